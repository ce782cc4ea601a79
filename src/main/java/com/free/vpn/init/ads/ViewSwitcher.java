/*
 * Switches three views between ad-state layouts by visibility alone, choosing the layout from a
 * mode constant.
 */
package com.free.vpn.init.ads;

import android.view.View;

public class ViewSwitcher {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * 几种显示model
     * @param vAd       广告view
     * @param vPlaceHolder 广告加载中View
     * @param vLoading 广告占位View
     * @param modeId   显示模式
     */
    public static void switchView(View vAd, View vPlaceHolder, View vLoading, int modeId) {
        // MODE_ONE shows only vLoading, MODE_TWO shows only the ad, and MODE_THREE shows only
        // vPlaceHolder. In modes one and three the ad is INVISIBLE rather than GONE, so it keeps
        // its layout space.
        try {
            switch (modeId) {
                case MODE_ONE:
                    //广告
                    vAd.setVisibility(View.INVISIBLE);
                    //加载中view
                    vPlaceHolder.setVisibility(View.GONE);
                    //占位View
                    vLoading.setVisibility(View.VISIBLE);
                    break;
                case MODE_TWO:
                    //广告
                    vAd.setVisibility(View.VISIBLE);
                    //加载中view
                    vPlaceHolder.setVisibility(View.GONE);
                    //占位View
                    vLoading.setVisibility(View.GONE);
                    break;
                case MODE_THREE:
                    //广告
                    vAd.setVisibility(View.INVISIBLE);//占位
                    //加载中view
                    vPlaceHolder.setVisibility(View.VISIBLE);
                    //占位View
                    vLoading.setVisibility(View.GONE);
                    break;
                // Any other mode leaves all three views as they were.
                default:
                    break;
            }
        } catch (Throwable t) {
            // A null view or any other throwable is printed and swallowed. Views already changed
            // before the failure keep their new state.
            t.printStackTrace();
        }
    }
}
