/*
 * Typed access to a list-item layout whose root is a LinearLayout, holding a divider view and a
 * region-name TextView. Both inflate overloads end in bind, which looks up each required child by
 * id and either builds the binding or throws, naming the first id it could not find. The root is
 * always inflated unattached and only added to the parent afterwards when asked, so bind sees the
 * same tree either way.
 */
package com.free.vpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.vpn.fastvpn.R;

public final class ListItemRequestNewLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View requestNewLocationItemDivider;

    @NonNull
    public final TextView requestNewLocationItemRegionNameTv;

    private ListItemRequestNewLocationBinding(@NonNull LinearLayout rootView,
                                              @NonNull View requestNewLocationItemDivider, @NonNull TextView requestNewLocationItemRegionNameTv) {
        this.rootView = rootView;
        this.requestNewLocationItemDivider = requestNewLocationItemDivider;
        this.requestNewLocationItemRegionNameTv = requestNewLocationItemRegionNameTv;
    }

    @NonNull
    public static ListItemRequestNewLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout's root layout_* attributes get no LayoutParams, so callers
        // that need them should use the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRequestNewLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent generate LayoutParams from the XML
        // while the actual attachment is left to the next step.
        View root = inflater.inflate(R.layout.list_item_reqest_new_location, parent,
                false);
        if (attachToParent) {
            // Attaching needs a non-null parent; with attachToParent true and parent null this
            // call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRequestNewLocationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that was not
        // found, so the code after the block can report it.
        missingId: {
            id = R.id.request_new_location_item_divider;
            View requestNewLocationItemDivider = rootView.findViewById(id);
            if (requestNewLocationItemDivider == null) {
                break missingId;
            }

            id = R.id.request_new_location_item_region_name_tv;
            TextView requestNewLocationItemRegionNameTv = rootView.findViewById(id);
            if (requestNewLocationItemRegionNameTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ListItemRequestNewLocationBinding((LinearLayout) rootView,
                    requestNewLocationItemDivider, requestNewLocationItemRegionNameTv);
        }
        // getResourceName turns the numeric id into its readable resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
