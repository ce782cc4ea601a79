/*
 * Typed access to a guide layout with a ConstraintLayout root holding three LinearLayouts, a
 * RelativeLayout, a TextView and a plain View. Inflation always goes through bind, which checks
 * six child ids in a fixed order and either builds the binding or throws for the first one not
 * present. The plain view field is filled from the id view_base_2, and its constructor parameter
 * sits last although the field is declared first, so the two orders differ.
 */
package com.free.vpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.free.vpn.fastvpn.R;

public final class ViewTimeHomeGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with id view_base_2, and held only as a plain View.
     */
    @NonNull
    public final View baseView;

    @NonNull
    public final LinearLayout llGuideTimeAction;

    @NonNull
    public final LinearLayout llHomeTimeNormal;

    @NonNull
    public final LinearLayout llHomeTimeVideo;

    @NonNull
    public final RelativeLayout rlGuideTimeDesc;

    @NonNull
    public final TextView tvHomeTimeNormalBtn;

    /**
     * Arguments bind by position, so callers must pass baseView last, after the TextView, matching
     * bind's call.
     */
    private ViewTimeHomeGuideBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull LinearLayout llGuideTimeAction, @NonNull LinearLayout llHomeTimeNormal,
                                     @NonNull LinearLayout llHomeTimeVideo, @NonNull RelativeLayout rlGuideTimeDesc,
                                     @NonNull TextView tvHomeTimeNormalBtn, @NonNull View baseView) {
        this.rootView = rootView;
        this.llGuideTimeAction = llGuideTimeAction;
        this.llHomeTimeNormal = llHomeTimeNormal;
        this.llHomeTimeVideo = llHomeTimeVideo;
        this.rlGuideTimeDesc = rlGuideTimeDesc;
        this.tvHomeTimeNormalBtn = tvHomeTimeNormalBtn;
        this.baseView = baseView;
    }

    @NonNull
    public static ViewTimeHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_* attributes get no LayoutParams until it is
        // added elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTimeHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so bind always sees a root that is not yet in the parent's
        // hierarchy.
        View root = inflater.inflate(R.layout.view_time_home_guide, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTimeHomeGuideBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any missing child breaks out of this labeled block with id left at that child's id;
        // views after it are never looked up.
        missingId: {
            id = R.id.ll_guide_time_action;
            LinearLayout llGuideTimeAction = rootView.findViewById(id);
            if (llGuideTimeAction == null) {
                break missingId;
            }

            id = R.id.ll_home_time_normal;
            LinearLayout llHomeTimeNormal = rootView.findViewById(id);
            if (llHomeTimeNormal == null) {
                break missingId;
            }

            id = R.id.ll_home_time_video;
            LinearLayout llHomeTimeVideo = rootView.findViewById(id);
            if (llHomeTimeVideo == null) {
                break missingId;
            }

            id = R.id.rl_guide_time_desc;
            RelativeLayout rlGuideTimeDesc = rootView.findViewById(id);
            if (rlGuideTimeDesc == null) {
                break missingId;
            }

            id = R.id.tv_home_time_normal_btn;
            TextView tvHomeTimeNormalBtn = rootView.findViewById(id);
            if (tvHomeTimeNormalBtn == null) {
                break missingId;
            }

            // The binding field for this view is named baseView, so a search by id name finds it
            // only under view_base_2.
            id = R.id.view_base_2;
            View baseView = rootView.findViewById(id);
            if (baseView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast, or a ClassCastException is thrown
            // before construction.
            return new ViewTimeHomeGuideBinding((ConstraintLayout) rootView, llGuideTimeAction,
                    llHomeTimeNormal, llHomeTimeVideo, rlGuideTimeDesc, tvHomeTimeNormalBtn,
                    baseView);
        }
        // The numeric id is turned into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
