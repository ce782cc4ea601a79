/*
 * Checks that AdReportUtil, after loading a UnifiedNativeAd, shows it by starting
 * NativeAdActivity. The activity shows the ad's headline and reports shown and then closed to the
 * listener. Once the close tap and full teardown are done, AdReportUtil.currentNativeAd is null.
 */
package com.telsavio.telsavio.ad.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.free.vpn.fastvpn.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telsavio.telsavio.listener.AdEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ad.cache.item.AdReportUtil;

@RunWith(RobolectricTestRunner.class)
public class NativeAdActivityTest {

    @Test
    public void showsTheHandedOverNativeAdAndReportsShownThenClosed() {
        final List<String> events = new ArrayList<>();
        AdReportUtil item = new AdReportUtil();
        item.load(new UnifiedNativeAd("unit-7", null, null), "unit-7", "nat_ad_n_h", 400002);
        // The listener gets nat_ad_n_h and unit-7 from the load call as scene and placement, not
        // the home passed here.
        item.show(RuntimeEnvironment.getApplication(), "home", new AdEventListener() {
            @Override
            public void onAdShown(String requestId, String scene, String placement) {
                events.add("shown " + scene + " " + placement);
            }

            @Override
            public void onAdClosed(String requestId, String scene, String placement) {
                events.add("closed " + scene + " " + placement);
            }
        });
        // Takes the start that show recorded, so it can be replayed into a real activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NativeAdActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<NativeAdActivity> controller =
                Robolectric.buildActivity(NativeAdActivity.class, started).setup();
        // The headline is built from the ad's unit id: unit-7 gives "Ad unit-7".
        assertEquals("Ad unit-7", ((TextView) controller.get().findViewById(R.id.ad_headline)).getText().toString());
        controller.get().findViewById(R.id.ad_close).performClick();
        // Runs the full teardown before the recorded events and the static field are checked.
        controller.pause().stop().destroy();

        assertEquals("[shown nat_ad_n_h unit-7, closed nat_ad_n_h unit-7]", events.toString());
        assertEquals(null, AdReportUtil.currentNativeAd);
    }
}
