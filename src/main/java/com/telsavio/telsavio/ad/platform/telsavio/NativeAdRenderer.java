/*
 * Builds a native ad view from the push bean held by a TelsaVioPushAd and puts it into a caller's
 * ViewGroup. The constructor captures the wrapper and its bean and fills the two-entry layout
 * list. renderInto then draws a random index, inflates that layout and has bindViews fill the
 * texts and images and attach click handlers. The view then replaces every child of the group, a
 * show is reported to AdTracker and recorded in AdConfigManager, and the listener gets onAdShown.
 * Both click handlers report with the layout index that was shown, raise the click count under the
 * same key used for shows, and hand the bean to AdClickHelper.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

import adkit.common.core.R;
import ad.cache.pool.AdConfigManager;
import ext.sdk.ads.core.track.AdTracker;
import adkit.common.core.image.ImageLoader;

import com.telsavio.telsavio.listener.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Renders one TelsaVioPushAd as a native view, picking one of two layouts at random on each
 * renderInto call.
 */
public class NativeAdRenderer {
    private TelsaVioPushAd adWrapper;
    /**
     * Captured once in the constructor; renderInto checks the wrapper's current bean for null but
     * binds and reports with this copy.
     */
    private TelsaVioPushBean pushBean;
    /**
     * Index into layoutIds chosen in renderInto; bindViews reads it, and its click handlers keep
     * the value it had then, so it must be set before binding.
     */
    private int layoutIndex;
    /**
     * Its size bounds the random draw in renderInto. An entry with no matching case in bindViews'
     * switch falls to the default branch, which loads no content image and leaves dimenRes at 0.
     */
    private List<Integer> layoutIds;

    public NativeAdRenderer(TelsaVioPushAd adWrapper) {
        this.adWrapper = adWrapper;
        pushBean = adWrapper.getPushBean();
        initLayoutIds();
    }

    private void initLayoutIds() {
        layoutIds = new ArrayList<>();

        // Positions matter: indexes 0 and 1 select the branches of bindViews' switch, so
        // reordering these swaps which image URL and logo radius each layout gets.
        layoutIds.add(0, R.layout.telsavio_native_view_2);
        layoutIds.add(1, R.layout.telsavio_native_view_3);
    }

    /**
     * Every view looked up here must exist in both layouts; a missing one comes back null, the
     * following call on it throws, and renderInto catches the exception.
     */
    private void bindViews(final View mContentAdView,final TelsaVioPushBean telsaVioPushBean,final AdEventListener listener) throws Exception{
        TextView mTxtContentAdTitle = mContentAdView.findViewById(R.id.txt_content_ad_title);
        TextView mTxtContentAdDesc = mContentAdView.findViewById(R.id.txt_content_ad_desc);
        ImageView mImgContentAdContent = mContentAdView.findViewById(R.id.img_content_ad_content);
        ImageView mImgContentAdLogo = mContentAdView.findViewById(R.id.img_content_ad_logo);
        TextView mTvContentAdAction = mContentAdView.findViewById(R.id.tv_content_ad_action);
        int dimenRes = 0;
        // Copied to a final local so the anonymous click handlers capture the index of this
        // rendering.
        final int shownLayoutIndex = layoutIndex;
        mTxtContentAdTitle.setText(telsaVioPushBean.getPushName());
        mTxtContentAdDesc.setText(telsaVioPushBean.getPushDesc());
        mTvContentAdAction.setText(telsaVioPushBean.getBtnDesc());
        // Layout 0 shows the mid image and layout 1 the small image; each branch also picks the
        // logo radius resource in dimenRes, while the content image radius is dimen_6dp in both.
        switch (layoutIndex) {
            case 0:
                dimenRes = R.dimen.dimen_6dp;
                ImageLoader.loadRoundedCornerImage(mContentAdView.getContext(), mImgContentAdContent, telsaVioPushBean.getPushMidImageUrl(),
                        (int) mContentAdView.getContext().getResources().getDimension(R.dimen.dimen_6dp), false, true, false, true);
                break;
            case 1:
                dimenRes = R.dimen.dimen_8dp;
                ImageLoader.loadRoundedCornerImage(mContentAdView.getContext(), mImgContentAdContent, telsaVioPushBean.getPushSmallImageUrl(),
                        (int) mContentAdView.getContext().getResources().getDimension(R.dimen.dimen_6dp), false, false, true, true);
                break;
            default:
                break;
        }
        // Runs after the switch so dimenRes holds the branch's choice, for example dimen_8dp when
        // layoutIndex is 1.
        ImageLoader.loadRoundedImage(mContentAdView.getContext(), mImgContentAdLogo, telsaVioPushBean.getPushLogoUrl(),
                (int) mContentAdView.getContext().getResources().getDimension(dimenRes));

        // A tap anywhere on the ad reports click kind 1 to the listener; the action button below
        // reports kind 2, and otherwise the two handlers do the same work.
        mContentAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener){
                    listener.onAdClicked(adWrapper.getRequestId(),adWrapper.getScene(),adWrapper.getPlacement(),1);
                }
                // The tracking id combines the ad id with the shown layout index, the same way
                // renderInto builds the id for its show report, so clicks can be told apart per
                // layout.
                AdTracker.reportClick(adWrapper.getScene(),adWrapper.getLoadTime(), telsaVioPushBean.getAdId()+shownLayoutIndex);
                // The key is built from priority and ad id without the layout index, so both
                // layouts share one click counter per ad.
                AdConfigManager.getInstance().incrementClickCount(AdConfigManager.getInstance().buildKey(adWrapper.getPriority(), telsaVioPushBean.getAdId()));
                AdClickHelper.onAdClicked(mContentAdView.getContext(),telsaVioPushBean,"_native");
            }
        });
        mTvContentAdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener){
                    listener.onAdClicked(adWrapper.getRequestId(),adWrapper.getScene(),adWrapper.getPlacement(),2);
                }
                AdTracker.reportClick(adWrapper.getScene(),adWrapper.getLoadTime(), telsaVioPushBean.getAdId()+shownLayoutIndex);
                AdConfigManager.getInstance().incrementClickCount(AdConfigManager.getInstance().buildKey(adWrapper.getPriority(), telsaVioPushBean.getAdId()));
                AdClickHelper.onAdClicked(mContentAdView.getContext(),telsaVioPushBean,"_native");
            }
        });
    }

    /**
     * Returns without touching the group when the wrapper has no bean. Otherwise it draws a fresh
     * layout on each call, so rendering the same ad twice may give different layouts.
     */
    public void renderInto(ViewGroup group, AdEventListener listener){
        if (adWrapper.getPushBean() == null) {
            return;
        }
        layoutIndex = new Random().nextInt(layoutIds.size());
        int layoutId = layoutIds.get(layoutIndex);
        View mContentAdView = LayoutInflater.from(group.getContext()).inflate(layoutId, null);
        try {
            bindViews(mContentAdView, pushBean, listener);
        } catch (Exception e) {
            // The failure report uses the plain ad id, without the layout index that reportShow
            // below adds.
            AdTracker.reportShowFailed(adWrapper.getScene(), adWrapper.getLoadTime(), pushBean.getAdId());
            e.printStackTrace();
        }
        AdTracker.reportShow(adWrapper.getScene(), adWrapper.getLoadTime(), pushBean.getAdId()+layoutIndex);
        // Clearing first leaves this ad view as the group's only child.
        group.removeAllViews();
        group.addView(mContentAdView);
        // The show is counted under the same priority-and-ad-id key that the click handlers
        // increment.
        AdConfigManager.getInstance().recordShow(AdConfigManager.getInstance().buildKey(adWrapper.getPriority(), pushBean.getAdId()));
        if (null != listener){
            listener.onAdShown(adWrapper.getRequestId(),adWrapper.getScene(),adWrapper.getPlacement());
        }
    }
}
