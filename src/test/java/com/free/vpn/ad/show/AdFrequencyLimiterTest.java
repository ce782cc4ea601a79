/*
 * Tests of AdFrequencyLimiter's daily rules: five clicks block further clicks, MAX_SHOW_COUNT
 * shows use up the day, and a stored time older than a day brings a count back to 0. Region
 * matching is also covered: US or IN in any letter case, and only while the VPN is connected. Each
 * test starts from AdTestSupport.reset.
 */
package com.free.vpn.ad.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.free.vpn.core.storage.SettingsStore;
import com.github.shadowsocks.bg.BaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The click, show and region rules every ad helper checks. */
@RunWith(RobolectricTestRunner.class)
public class AdFrequencyLimiterTest {

    /**
     * 86,400,000 ms, one day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void fiveClicksBlockUntilTheCountResetsOnANewDay() {
        // Four clicks stay under the limit.
        for (int i = 0; i < 4; i++) {
            AdFrequencyLimiter.incrementClickCount();
        }
        assertFalse(AdFrequencyLimiter.isTooManyClicks());
        // The fifth click reaches the limit.
        AdFrequencyLimiter.incrementClickCount();
        assertEquals(5, AdFrequencyLimiter.getClickCount());
        assertTrue(AdFrequencyLimiter.isTooManyClicks());

        // The last click a day ago: the count starts again from 0.
        SettingsStore.putLong(AdFrequencyLimiter.lastClickTimeKey, System.currentTimeMillis() - DAY - 1000);
        // After the stored last-click time is set back past a day, both the limit check and the
        // count read as reset.
        assertFalse(AdFrequencyLimiter.isTooManyClicks());
        assertEquals(0, AdFrequencyLimiter.getClickCount());
    }

    @Test
    public void fifteenShowsADayThenNoneUntilTomorrow() {
        // MAX_SHOW_COUNT - 1 shows still allow one more; the next show uses up the day.
        for (int i = 0; i < AdFrequencyLimiter.MAX_SHOW_COUNT - 1; i++) {
            AdFrequencyLimiter.incrementShowCount();
        }
        assertTrue(AdFrequencyLimiter.canShowAd());
        AdFrequencyLimiter.incrementShowCount();
        assertFalse(AdFrequencyLimiter.canShowAd());

        // Written under its literal stored key, so this test breaks if the limiter's key changes.
        SettingsStore.putLong("sp_key_common_key_ad_cache_last_show_time", System.currentTimeMillis() - DAY - 1000);
        assertEquals(0, AdFrequencyLimiter.getShowCount());
        assertTrue(AdFrequencyLimiter.canShowAd());
    }

    @Test
    public void targetRegionIsUsOrInOnlyWhileConnected() {
        // A matching region still fails while the VPN is idle.
        AdTestSupport.vpn("US", BaseService.State.Idle);
        assertFalse(AdFrequencyLimiter.isTargetRegion());
        // Lower-case "us" matches, so the comparison ignores letter case.
        AdTestSupport.vpn("us", BaseService.State.Connected);
        assertTrue(AdFrequencyLimiter.isTargetRegion());
        AdTestSupport.vpn("IN", BaseService.State.Connected);
        assertTrue(AdFrequencyLimiter.isTargetRegion());
        AdTestSupport.vpn("DE", BaseService.State.Connected);
        assertFalse(AdFrequencyLimiter.isTargetRegion());
    }
}
