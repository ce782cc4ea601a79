/*
 * Ad placement id constants; SPECIAL_REWARD_ID works out to 110001.
 */
package com.free.vpn.init.ads;

public class AdPlacementIds {

    /**
     * 特殊激励广告 id
     */
    public static final int SPECIAL_REWARD_BASE_ID = 110000;
    public static final int SPECIAL_REWARD_ID = SPECIAL_REWARD_BASE_ID + 1;

}
