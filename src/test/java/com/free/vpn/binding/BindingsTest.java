/*
 * Checks the view binding classes. inflate can attach the root to a parent and exposes each view
 * found by its id. bind throws a NullPointerException naming the first required id it cannot find.
 * ViewBindingItem binds rows through the binding its createBinding returns.
 */
package com.free.vpn.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.vpn.fastvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewBindingItem;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachBindingInflatesAndBindsItsLayout() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // Passing true attaches the inflated root to parent, which the next assertion checks.
        ListItemRequestNewLocationBinding location = ListItemRequestNewLocationBinding.inflate(inflater, parent, true);
        assertSame(parent, location.getRoot().getParent());
        assertSame(location.getRoot().findViewById(R.id.request_new_location_item_region_name_tv),
                location.requestNewLocationItemRegionNameTv);

        TopRegionSmartConnectItemBinding top = TopRegionSmartConnectItemBinding.inflate(inflater);
        // This layout's root view is itself one of the bound fields.
        assertSame(top.getRoot(), top.topRegionSmartConnectItem);
        assertSame(top.getRoot().findViewById(R.id.top_region_smart_connect_select_label),
                top.topRegionSmartConnectSelectLabel);

        ViewTimeHomeGuideBinding guide = ViewTimeHomeGuideBinding.inflate(inflater);
        // The field name does not follow the id here: baseView maps to view_base_2.
        assertSame(guide.getRoot().findViewById(R.id.view_base_2), guide.baseView);
        assertSame(guide.getRoot().findViewById(R.id.tv_home_time_normal_btn), guide.tvHomeTimeNormalBtn);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // The root holds only ll_guide_time_action, so bind gets past that view and fails at the
        // next required one, ll_home_time_normal. The message uses the full resource name, package
        // included.
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        LinearLayout action = new LinearLayout(root.getContext());
        action.setId(R.id.ll_guide_time_action);
        root.addView(action);
        try {
            ViewTimeHomeGuideBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.free.vpn.fastvpn:id/ll_home_time_normal", e.getMessage());
        }
    }

    @Test
    public void viewBindingItemBindsThroughItsBinding() {
        ViewBindingItem<ListItemRequestNewLocationBinding> item = new ViewBindingItem<ListItemRequestNewLocationBinding>() {
            @Override
            public int getLayout() {
                return R.layout.list_item_reqest_new_location;
            }

            @Override
            public void bind(@NonNull ListItemRequestNewLocationBinding binding, int position) {
                binding.requestNewLocationItemRegionNameTv.setText("Region " + position);
            }

            @NonNull
            @Override
            protected ListItemRequestNewLocationBinding createBinding(@NonNull View itemView) {
                return ListItemRequestNewLocationBinding.bind(itemView);
            }
        };
        BindingViewHolder<ListItemRequestNewLocationBinding> holder =
                item.createViewHolder(inflater.inflate(item.getLayout(), null));
        // The overload that takes payloads passes on to bind(binding, position), which sets
        // "Region 3".
        item.bind(holder, 3, Collections.emptyList());
        assertEquals("Region 3", holder.binding.requestNewLocationItemRegionNameTv.getText().toString());
        try {
            // The two-argument bind(holder, position) is not supported and throws a
            // RuntimeException with this message, so callers must go through the payload overload.
            item.bind(holder, 3);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Doesn't get called", e.getMessage());
        }
    }
}
