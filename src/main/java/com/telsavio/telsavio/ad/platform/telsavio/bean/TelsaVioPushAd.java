/*
 * Holds one TelsaVioPushBean with the placement, scene and priority given to load, and offers it
 * through the ViewAdItem API in two ways. In-group rendering, with or without a layout id, goes
 * through a new NativeAdRenderer each call. show instead wraps the bean in a
 * TelsaVioSplashPushBean and starts TelsaVioAdActivity with it as a serializable extra. load must
 * come first: until a bean is set, every path returns early and isAvailable reports false.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.NativeAdRenderer;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.AdEventListener;

import ads.sdk.core.config.AdConstants;
import app.ad.cache.item.ViewAdItem;

import ad.cache.pool.AdConfigManager;

import java.util.UUID;

/**
 * Ad wrapper for a TelsaVioPushBean, shown either inside a ViewGroup or as a full activity.
 */
public class TelsaVioPushAd extends ViewAdItem<TelsaVioPushBean> {
    @Override
    public void renderInGroup(Context context, ViewGroup group, AdEventListener listener) {
        // A new renderer per call means a new random layout each time.
        NativeAdRenderer renderer = new NativeAdRenderer(this);
        renderer.renderInto(group, listener);
    }

    public TelsaVioPushBean getPushBean() {
        if (ad == null) return null;
        return ad;
    }

    @Override
    public void load(TelsaVioPushBean bean, String placementId, String scene, int priority) {
        // Each load call gets a new request id and resets the load time, so reusing a wrapper
        // makes it a new ad to listeners.
        requestId = UUID.randomUUID().toString();
        this.ad = bean;
        this.placement = placementId;
        this.scene = scene;
        this.priority = priority;
        loadTime = System.currentTimeMillis();
    }

    public void startAdActivity(@NonNull Context context, AdEventListener listener) {
        try {
            // The listener goes to the shared AdConfigManager, not into the intent, and is set
            // before the bean check, so it replaces any earlier listener even when no activity
            // starts.
            AdConfigManager.getInstance().setListener(listener);
            TelsaVioPushBean pushBean = getPushBean();
            if (pushBean == null) return;
            TelsaVioSplashPushBean splashAdPushBean = new TelsaVioSplashPushBean();
            // The loaded bean itself is stamped with the scene before it is wrapped.
            pushBean.setPlatformType(getScene());
            splashAdPushBean.setTelsaVioPushBean(pushBean);
            splashAdPushBean.setPlatformType(getScene());
            splashAdPushBean.setPlatformId(getPriority());
            // The request id from load travels in the extra as the cache id.
            splashAdPushBean.setAdCacheId(getRequestId());
            Intent intent = new Intent(context, TelsaVioAdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AdConstants.EXTRA_PUSH_BEAN, splashAdPushBean);
            // NEW_TASK lets the activity start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        // Beyond the base checks, a loaded bean is required.
        if (ad == null) return false;
        return true;
    }

    @Override
    public void show(Context context, String placeId, AdEventListener listener) {
        startAdActivity(context, listener);
    }

    @Override
    public void renderInGroupWithLayout(@NonNull Context context, ViewGroup viewGroup, int layoutId, AdEventListener listener) {
        // layoutId is not used; the renderer picks its own layout at random.
        renderInGroup(context, viewGroup, listener);
    }
}
