/*
 * Displays one house ad from the push bean in its intent extra, then finishes right away if the
 * extra is missing or holds no push bean. A single click handler is used for both the whole view
 * and the action button, and the close button comes from NativeAdActivity.showWithCloseButton. The
 * skip and auto-close timers are posted on one main-thread Handler, and onDestroy removes both.
 * Shows and clicks are counted in AdConfigManager under the same key, built from the platform id
 * and the ad id.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.free.vpn.fastvpn.R;
import com.telsavio.telsavio.ad.platform.telsavio.AdClickHelper;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.listener.AdEventListener;

import ad.cache.pool.AdConfigManager;
import adkit.common.core.image.ImageLoader;
import ads.sdk.core.config.AdConstants;

/**
 * Full-screen house ad. Shows the push bean handed over under AdConstants.EXTRA_PUSH_BEAN, counts
 * the show, and reports shown, clicked and closed to AdConfigManager's listener. The close button
 * appears after skipTime seconds and the screen closes itself after countDownTime seconds (0 =
 * at once / never).
 */
public class TelsaVioAdActivity extends Activity {

    /**
     * Both delayed tasks go through this handler, so removeCallbacksAndMessages(null) in onDestroy
     * cancels both of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null when onCreate finishes early; onDestroy checks it for that reason.
     */
    private TelsaVioSplashPushBean splashBean;
    private AdEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(AdConstants.EXTRA_PUSH_BEAN);
        // instanceof is false for null, so a missing extra takes this path too.
        if (!(extra instanceof TelsaVioSplashPushBean)
                || ((TelsaVioSplashPushBean) extra).getTelsaVioPushBean() == null) {
            finish();
            return;
        }
        splashBean = (TelsaVioSplashPushBean) extra;
        // May be null; every call on it below is guarded.
        listener = AdConfigManager.getInstance().getListener();
        final TelsaVioPushBean bean = splashBean.getTelsaVioPushBean();

        // Inflating with a null parent means the root's XML layout params are not applied; the
        // view gets its size from the FrameLayout it is wrapped in later.
        View content = getLayoutInflater().inflate(R.layout.telsavio_native_view_2, null);
        ((TextView) content.findViewById(R.id.txt_content_ad_title)).setText(bean.getPushName());
        ((TextView) content.findViewById(R.id.txt_content_ad_desc)).setText(bean.getPushDesc());
        TextView action = content.findViewById(R.id.tv_content_ad_action);
        action.setText(bean.getBtnDesc());
        ImageLoader.loadRoundedImage(this, content.findViewById(R.id.img_content_ad_content),
                bean.getPushImageUrl(), 0);
        ImageLoader.loadRoundedImage(this, content.findViewById(R.id.img_content_ad_logo),
                bean.getPushLogoUrl(), (int) getResources().getDimension(R.dimen.dimen_8dp));
        // The order is: report to the listener, count the click under the same key that recordShow
        // uses, hand the bean to AdClickHelper with the "_full" suffix, then finish. Because
        // finish leads to onDestroy, a click is always followed by a close event.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The int argument is always 0 here.
                    listener.onAdClicked(splashBean.getAdCacheId(), splashBean.getPlatformType(),
                            bean.getAdId(), 0);
                }
                AdConfigManager.getInstance().incrementClickCount(AdConfigManager.getInstance()
                        .buildKey(splashBean.getPlatformId(), bean.getAdId()));
                AdClickHelper.onAdClicked(TelsaVioAdActivity.this, bean, "_full");
                finish();
            }
        };
        content.setOnClickListener(click);
        action.setOnClickListener(click);

        final TextView close = NativeAdActivity.showWithCloseButton(this, content);

        // For example, a skipTime of 3 keeps the close button gone for 3000 ms; 0 or less leaves
        // it visible from the start. Multiplying by 1000L does the product in long.
        if (splashBean.getSkipTime() > 0) {
            close.setVisibility(View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    close.setVisibility(View.VISIBLE);
                }
            }, splashBean.getSkipTime() * 1000L);
        }
        // For example, a countDownTime of 5 finishes the screen after 5000 ms; 0 or less means it
        // never closes by itself.
        if (splashBean.getCountDownTime() > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, splashBean.getCountDownTime() * 1000L);
        }

        // Recorded on every create that passes validation, and before the listener hears
        // onAdShown.
        AdConfigManager.getInstance().recordShow(AdConfigManager.getInstance()
                .buildKey(splashBean.getPlatformId(), bean.getAdId()));
        if (listener != null) {
            listener.onAdShown(splashBean.getAdCacheId(), splashBean.getPlatformType(), bean.getAdId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reveal or finish, so neither runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // splashBean is null when onCreate bailed out, so no close is reported for an ad that was
        // never shown.
        if (listener != null && splashBean != null) {
            listener.onAdClosed(splashBean.getAdCacheId(), splashBean.getPlatformType(),
                    splashBean.getTelsaVioPushBean().getAdId());
        }
    }
}
