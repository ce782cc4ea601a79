package com.free.vpn.drawer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerAdapterTest {

    private RecyclerView show(DrawerAdapter adapter) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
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
        RecyclerView list = show(adapter);

        // Feedback and FAQ are not in the drawer list.
        String[] texts = {"Apps using VPN", "Rate us", "Share", "About"};
        int[] icons = {R.mipmap.ic_side_proxy, R.mipmap.ic_side_rate, R.mipmap.ic_side_share, R.mipmap.ic_side_about};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.tv_drawer_item)).getText().toString());
            ImageView icon = row.findViewById(R.id.iv_drawer_item);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            row.performClick();
        }
        assertEquals(Arrays.asList(DrawerItemIds.ITEM_PROXY, DrawerItemIds.ITEM_RATE,
                DrawerItemIds.ITEM_SHARE, DrawerItemIds.ITEM_ABOUT), clicks);
    }

    @Test
    public void upgradeRowSetsTextButNoIcon() {
        DrawerAdapter adapter = new DrawerAdapter();
        adapter.setItems(Arrays.asList(DrawerItemIds.ITEM_UPGRADE, DrawerItemIds.ITEM_FAQ));
        RecyclerView list = show(adapter);
        View upgrade = list.getChildAt(0);
        assertEquals("Upgrade to VIP", ((TextView) upgrade.findViewById(R.id.tv_drawer_item)).getText().toString());
        assertNull(((ImageView) upgrade.findViewById(R.id.iv_drawer_item)).getDrawable());
        View faq = list.getChildAt(1);
        assertEquals("FAQ", ((TextView) faq.findViewById(R.id.tv_drawer_item)).getText().toString());
        assertEquals(R.mipmap.ic_side_faq,
                shadowOf(((ImageView) faq.findViewById(R.id.iv_drawer_item)).getDrawable()).getCreatedFromResId());
    }
}
