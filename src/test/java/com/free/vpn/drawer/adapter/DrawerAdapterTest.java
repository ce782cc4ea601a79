/*
 * Checks the drawer list adapter against a real RecyclerView: each row shows its item's text and
 * icon and reports its item id to the listener on click. The adapter gets the item ids, a click
 * listener and a linear layout before the list is laid out. A second pass swaps in a single
 * upgrade item to show that rebinding a reused row changes only its text.
 */
package com.free.vpn.drawer.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.drawer.DrawerItemIds;
import com.free.vpn.drawer.DrawerItemListener;
import com.free.vpn.fastvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerAdapterTest {

    /**
     * Measuring and laying out with fixed sizes makes the list create and bind its rows; without
     * this getChildCount stays 0. 1600 px is tall enough for all four rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void rowsShowTextAndIconAndReportTheirIdOnClick() {
        final List<Integer> clicks = new ArrayList<>();
        DrawerAdapter adapter = new DrawerAdapter();
        adapter.setItems(DrawerItemIds.getItems());
        adapter.setOnItemClickListener(new DrawerItemListener() {
            @Override
            public void onItemClick(int itemId) {
                clicks.add(itemId);
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        layout(list);

        // Feedback and FAQ are not in the drawer list.
        String[] texts = {"Apps using VPN", "Rate us", "Share", "About"};
        int[] icons = {R.mipmap.ic_side_proxy, R.mipmap.ic_side_rate, R.mipmap.ic_side_share, R.mipmap.ic_side_about};
        // Four rows confirm that getItems supplies just these items.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.tv_drawer_item)).getText().toString());
            ImageView icon = row.findViewById(R.id.iv_drawer_item);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Each click appends the row's id, so after the loop the list holds the four ids in
            // row order.
            row.performClick();
        }
        assertEquals(Arrays.asList(DrawerItemIds.ITEM_PROXY, DrawerItemIds.ITEM_RATE,
                DrawerItemIds.ITEM_SHARE, DrawerItemIds.ITEM_ABOUT), clicks);

        // The upgrade entry sets only its text: the rebound row keeps the proxy icon.
        adapter.setItems(Collections.singletonList(DrawerItemIds.ITEM_UPGRADE));
        // The list rebinds only after the change is announced and the list is laid out again.
        adapter.notifyDataSetChanged();
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("Upgrade to VIP", ((TextView) row.findViewById(R.id.tv_drawer_item)).getText().toString());
        assertEquals(R.mipmap.ic_side_proxy,
                shadowOf(((ImageView) row.findViewById(R.id.iv_drawer_item)).getDrawable()).getCreatedFromResId());
        row.performClick();
        // Index 4 is the fifth click, the one after the four from the first pass.
        assertEquals(DrawerItemIds.ITEM_UPGRADE, (int) clicks.get(4));
    }
}
