package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

/**
 * Opens a house ad's landing page.
 */
public class AdClickHelper {

    /**
     * source tells where the click came from ("_native" for the in-list view).
     */
    public static void onAdClicked(Context context, TelsaVioPushBean bean, String source) {
        // A missing context, bean or URL means the click is silently ignored.
        if (context == null || bean == null || TextUtils.isEmpty(bean.getLandingUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getLandingUrl()));
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
