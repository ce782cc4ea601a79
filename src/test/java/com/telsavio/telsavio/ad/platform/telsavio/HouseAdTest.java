/*
 * Tests TelsavioAdPlatform's push ad. setUp gives AdConfigManager one push bean plus
 * AdConfigProvider's sense configs; each test then loads through loadDefault, which hands AdItems
 * to loadListener. The first test renders the ad into a FrameLayout and checks its text, click
 * reports, show interval and click limit. The second shows the ad full screen in
 * TelsaVioAdActivity and checks the shown, clicked and closed events and the stored show count.
 * Callbacks are recorded as strings so their order can be compared as one list.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.vpn.common.cloud.TelsavioConfigResponse;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.fastvpn.R;
import com.free.vpn.init.ads.AdConfigProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ad.cache.pool.AdConfigManager;
import app.ad.cache.item.AdItem;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    /**
     * The push bean's landing URL; clicks must start an ACTION_VIEW intent with exactly this data.
     */
    private static final String LANDING = "http://localhost/landing";
    private Context context;
    private TelsavioAdPlatform platform;
    private final List<AdItem> loaded = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /**
     * Keeps each loaded item and ignores failures, so a refused load shows only as an unchanged
     * list size.
     */
    private final AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(Context context, AdItem item, String placementId, int priority) {
            loaded.add(item);
        }

        @Override
        public void onAdLoadFailed(Context context, String placementId, String scene, int errorCode,
                                   String adPlatform, String adPlacement) {
        }
    };

    /**
     * Records each click with its int value, so both the order and the value of each report can be
     * asserted.
     */
    private final AdEventListener recorder = new AdEventListener() {
        @Override
        public void onAdShown(String requestId, String scene, String placement) {
            events.add("shown");
        }

        @Override
        public void onAdClicked(String requestId, String scene, String placement, int value) {
            events.add("clicked " + value);
        }

        @Override
        public void onAdClosed(String requestId, String scene, String placement) {
            events.add("closed");
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SettingsStore.init(context);
        // The sense configs are AdConfigProvider's; the push bean is the cloud's, with the
        // landing page on this machine.
        Gson gson = new Gson();
        // The push bean is written by hand and the sense configs are added as a tree, so the whole
        // object parses into one TelsavioConfigResponse.
        JsonObject json = JsonParser.parseString("{\"telsavio_push_beans\":[{\"adId\":\"xyz_20200415\","
                + "\"pushTitle\":\"Melon Pro VPN\",\"pushDesc\":\"Worldwide, Fast, Free\","
                + "\"btnDesc\":\"INSTALL\",\"landingUrl\":\"" + LANDING + "\"}]}").getAsJsonObject();
        json.add("telsavio_sense_configs", gson.toJsonTree(new AdConfigProvider().loadSenseConfigs()));
        AdConfigManager.getInstance().updateConfig(gson.fromJson(json, TelsavioConfigResponse.class));

        platform = new TelsavioAdPlatform();
        // The same id, with the ad id, builds the show-count key read in the second test.
        platform.setPriority(AdConfigProvider.BOTTOM_PLATFORM_ID);
        platform.setPlacementId("bottom_ydx_i");
        platform.setAdUnitId("1001");
    }

    /**
     * Loads, renders the newest item into a new FrameLayout, expects exactly one child and returns
     * it. The cast needs the loaded item to be a TelsaVioPushAd.
     */
    private View render() {
        platform.loadDefault(context, loadListener);
        FrameLayout group = new FrameLayout(context);
        ((TelsaVioPushAd) loaded.get(loaded.size() - 1)).renderInGroup(context, group, recorder);
        assertEquals(1, group.getChildCount());
        return group.getChildAt(0);
    }

    /**
     * getNextStartedActivity takes the next recorded start off the queue, so each call checks one
     * start.
     */
    private void assertLandingOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LANDING, intent.getDataString());
    }

    @Test
    public void aPushAdRendersCountsClicksAndStopsAtItsLimits() throws Exception {
        View view = render();
        assertEquals("Melon Pro VPN", ((TextView) view.findViewById(R.id.txt_content_ad_title)).getText().toString());
        assertEquals("Worldwide, Fast, Free", ((TextView) view.findViewById(R.id.txt_content_ad_desc)).getText().toString());
        TextView action = view.findViewById(R.id.tv_content_ad_action);
        assertEquals("INSTALL", action.getText().toString());

        // Inside its 0.01-minute show interval the ad is not offered again.
        platform.loadDefault(context, loadListener);
        // Still one item, since the reload came inside the interval.
        assertEquals(1, loaded.size());

        // The action button reports 2 and the whole view reports 1; only the first started intent
        // is checked.
        action.performClick();
        view.performClick();
        assertLandingOpened();
        assertEquals("[shown, clicked 2, clicked 1]", events.toString());

        // 700 ms passes the 0.01-minute interval (600 ms), so the next load offers the ad again.
        Thread.sleep(700);
        // The third click overall.
        render().findViewById(R.id.tv_content_ad_action).performClick();
        assertEquals(2, loaded.size());

        // The third click reached clickCountMax 3.
        Thread.sleep(700);
        platform.loadDefault(context, loadListener);
        // The interval has passed again, yet no item is added, so the click limit is what blocks
        // it.
        assertEquals(2, loaded.size());
    }

    @Test
    public void aPushAdShownFullScreenReportsShownClickedAndClosed() {
        platform.loadDefault(context, loadListener);
        // Showing the item starts TelsaVioAdActivity instead of rendering it inline.
        loaded.get(0).show(context, "home", recorder);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TelsaVioAdActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<TelsaVioAdActivity> controller =
                Robolectric.buildActivity(TelsaVioAdActivity.class, started).setup();
        Activity activity = controller.get();
        TextView action = activity.findViewById(R.id.tv_content_ad_action);
        assertEquals("INSTALL", action.getText().toString());
        // Tapping opens the landing page and finishes the activity.
        action.performClick();
        assertLandingOpened();
        assertTrue(activity.isFinishing());
        controller.destroy();

        // A full-screen click reports 0, and closed is checked only after destroy.
        assertEquals("[shown, clicked 0, closed]", events.toString());
        // One show is stored under the key built from the platform id and the ad id.
        assertEquals(1, AdConfigManager.getInstance().getShowCount(
                AdConfigManager.getInstance().buildKey(AdConfigProvider.BOTTOM_PLATFORM_ID, "xyz_20200415")));
    }
}
