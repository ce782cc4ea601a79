/*
 * Typed access to a region item laid out in a ConstraintLayout: a loading progress bar, a flag
 * image, a name text and a selection image. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and hand the root to bind. bind finds the four child views by
 * id in a fixed order and throws on the first one missing. The root serves double duty: it is both
 * the binding's root and the item field, so the layout's root view is itself the item view.
 */
package com.free.vpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.free.vpn.fastvpn.R;

public final class TopRegionSmartConnectItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar topRegionSmartConnectAdLoadingProgress;

    /**
     * Same object as the one getRoot returns, since bind takes it from the root rather than
     * looking it up.
     */
    @NonNull
    public final ConstraintLayout topRegionSmartConnectItem;

    @NonNull
    public final ImageView topRegionSmartConnectRegionFlagIv;

    @NonNull
    public final TextView topRegionSmartConnectRegionNameTv;

    @NonNull
    public final ImageView topRegionSmartConnectSelectLabel;

    private TopRegionSmartConnectItemBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ProgressBar topRegionSmartConnectAdLoadingProgress, @NonNull ConstraintLayout topRegionSmartConnectItem,
                                             @NonNull ImageView topRegionSmartConnectRegionFlagIv, @NonNull TextView topRegionSmartConnectRegionNameTv,
                                             @NonNull ImageView topRegionSmartConnectSelectLabel) {
        this.rootView = rootView;
        this.topRegionSmartConnectAdLoadingProgress = topRegionSmartConnectAdLoadingProgress;
        this.topRegionSmartConnectItem = topRegionSmartConnectItem;
        this.topRegionSmartConnectRegionFlagIv = topRegionSmartConnectRegionFlagIv;
        this.topRegionSmartConnectRegionNameTv = topRegionSmartConnectRegionNameTv;
        this.topRegionSmartConnectSelectLabel = topRegionSmartConnectSelectLabel;
    }

    @NonNull
    public static TopRegionSmartConnectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so root layout_* attributes get no LayoutParams until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopRegionSmartConnectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent build LayoutParams from
        // the XML before any attachment.
        View root = inflater.inflate(R.layout.layout_top_region_smart_connect_item, parent,
                false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, otherwise this call throws
            // a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopRegionSmartConnectItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in order; a null result breaks out with id set to that lookup, so only the
        // first missing view is reported even if several are absent.
        missingId: {
            id = R.id.top_region_smart_connect_ad_loading_progress;
            ProgressBar topRegionSmartConnectAdLoadingProgress = rootView.findViewById(id);
            if (topRegionSmartConnectAdLoadingProgress == null) {
                break missingId;
            }

            // The root itself is the item, so there is no lookup and no null check; a root that is
            // not a ConstraintLayout fails with ClassCastException.
            ConstraintLayout topRegionSmartConnectItem = (ConstraintLayout) rootView
                    ;

            id = R.id.top_region_smart_connect_region_flag_iv;
            ImageView topRegionSmartConnectRegionFlagIv = rootView.findViewById(id);
            if (topRegionSmartConnectRegionFlagIv == null) {
                break missingId;
            }

            id = R.id.top_region_smart_connect_region_name_tv;
            TextView topRegionSmartConnectRegionNameTv = rootView.findViewById(id);
            if (topRegionSmartConnectRegionNameTv == null) {
                break missingId;
            }

            id = R.id.top_region_smart_connect_select_label;
            ImageView topRegionSmartConnectSelectLabel = rootView.findViewById(id);
            if (topRegionSmartConnectSelectLabel == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as the item, so both end up
            // referring to the same view.
            return new TopRegionSmartConnectItemBinding((ConstraintLayout) rootView,
                    topRegionSmartConnectAdLoadingProgress, topRegionSmartConnectItem,
                    topRegionSmartConnectRegionFlagIv, topRegionSmartConnectRegionNameTv,
                    topRegionSmartConnectSelectLabel);
        }
        // The numeric id is turned into its resource name so the exception says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
