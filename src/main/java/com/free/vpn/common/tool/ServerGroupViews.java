/*
 * Fills one server-group row with a flag image from the group's iso code, a label from its
 * description, and a VIP badge shown only when ServerGroup.isAllVip() holds. Each view argument
 * may be null and is then skipped, but group must not be null.
 */
package com.free.vpn.common.tool;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.free.vpn.common.regions.server.bean.ServerGroup;
import com.free.vpn.fastvpn.R;

import java.util.Locale;

public class ServerGroupViews {
    /**
     * Context is only checked here, never used, and a null context leaves the text unchanged.
     */
    private static void setTextIfAttached(@Nullable TextView view, Context context, String text) {
        if (context == null || view == null) return;
        view.setText(text);
    }

    public static void bindServerGroup(@Nullable TextView textView, @Nullable ImageView flagView,@Nullable ImageView vipBadge, Context context, ServerGroup group) {
        setFlagImage(flagView, group.isoCode);
        setTextIfAttached(textView, context, group.description);
        setVisible(vipBadge, group.isAllVip());
    }

    private static void setFlagImage(ImageView view, String isoCode) {
        if (view == null || TextUtils.isEmpty(isoCode)) return;

        Resources resources = view.getResources();
        // Looks up a mipmap named after the lower-cased code, so "US" becomes us. getIdentifier
        // returns 0 when no such mipmap exists, and that falls back to iso_default.
        int imgRes = resources.getIdentifier(isoCode.toLowerCase(Locale.ROOT), "mipmap", view.getContext().getPackageName());
        if (TextUtils.equals(isoCode.toLowerCase(), "auto")) imgRes = R.mipmap.ic_regions_smart;
        view.setImageResource((imgRes == 0) ? R.mipmap.iso_default : imgRes);
    }

    private static void setVisible(ImageView vipImage, boolean isVip) {
        if (vipImage == null) return;
        if(isVip){
            vipImage.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
            vipImage.setVisibility(View.GONE);
        }
    }
}
