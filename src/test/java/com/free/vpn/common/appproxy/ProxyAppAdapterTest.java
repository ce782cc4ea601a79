/*
 * Drives ProxyAppAdapter inside a laid-out RecyclerView. It checks that toggling one row, or all
 * rows, writes the blocked package list to SettingsStore and keeps ProxyAppPrefs.selectedCount and
 * the listener in step. Helpers build AppInfo rows, read the stored list and force a measure and
 * layout so the rows exist as children.
 */
package com.free.vpn.common.appproxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.common.bean.AppInfo;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.fastvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppAdapterTest {

    private static AppInfo app(String name, String pkg, boolean selected, int position) {
        AppInfo info = new AppInfo();
        info.appName = name;
        info.packageName = pkg;
        info.selected = selected;
        info.position = position;
        return info;
    }

    /**
     * Uses a null default, so null means no list has been stored yet.
     */
    private static List<String> saved() {
        return SettingsStore.getObject(ProxyAppPrefs.KEY_BLOCKED_PACKAGES, null);
    }

    /**
     * RecyclerView only creates child rows during layout. An exact 480×1600 area gives all four
     * rows room.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void togglingRowsSavesBlockedPackagesAndSelectedCount() {
        final int[] changes = {0};
        ProxyAppAdapter adapter = new ProxyAppAdapter(RuntimeEnvironment.getApplication());
        adapter.setListener(new ProxyAppListener() {
            @Override
            public void onSelectionChanged() {
                changes[0]++;
            }
        });
        // selectedCount tracks totalCount minus the number of stored blocked packages: 4−2=2, then
        // 4−1=3, 4−3=1, 4−0=4 below. NoPkg is never stored, so it stays counted as selected.
        ProxyAppPrefs.totalCount = 4;
        // An app without a package is never stored as blocked.
        adapter.setItems(Arrays.asList(app("Alpha", "com.a", true, 0), app("Beta", "com.b", true, 1),
                app("NoPkg", "", true, 3)), Collections.singletonList(app("Gamma", "com.c", false, 2)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        layout(list);

        // Unselected apps come first.
        View gamma = list.getChildAt(0);
        assertEquals("Gamma", ((TextView) gamma.findViewById(R.id.app_proxy_app_name_tv)).getText().toString());
        assertEquals(R.drawable.bg_proxy_app_item_unselected, shadowOf(gamma.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_gray_dot,
                shadowOf(gamma.findViewById(R.id.app_proxy_switch_dot).getBackground()).getCreatedFromResId());

        list.getChildAt(1).performClick(); // Alpha off
        // The stored list holds the unselected packages: com.c, which started unselected, then
        // com.a once Alpha is turned off.
        assertEquals(Arrays.asList("com.c", "com.a"), saved());
        assertEquals(2, ProxyAppPrefs.selectedCount);
        gamma.performClick(); // Gamma on
        assertEquals(Collections.singletonList("com.a"), saved());
        assertEquals(3, ProxyAppPrefs.selectedCount);
        // A second layout rebinds the changed row so its background shows the selected drawable.
        layout(list);
        assertEquals(R.drawable.bg_proxy_app_item_selected, shadowOf(gamma.getBackground()).getCreatedFromResId());

        adapter.setAllSelected(false);
        // Turning everything off stores every package but NoPkg's, and adds com.b after the two
        // already present.
        assertEquals(Arrays.asList("com.c", "com.a", "com.b"), saved());
        assertEquals(1, ProxyAppPrefs.selectedCount);
        adapter.setAllSelected(true);
        assertEquals(Collections.emptyList(), saved());
        assertEquals(4, ProxyAppPrefs.selectedCount);
        // Four notifications: two row clicks and two setAllSelected calls.
        assertEquals(4, changes[0]);
    }
}
