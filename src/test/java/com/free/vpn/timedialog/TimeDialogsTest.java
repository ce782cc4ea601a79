/*
 * Drives the time-reward result dialog through TimeDialogs on a Robolectric AppCompatActivity. The
 * tests cover showing and replacing the dialog, doubling the reward through a rewarded video, the
 * unfinished-video dialog when the video closes early, and the analytics logged on accept and
 * close. Ad helper statics are reset before each test so their state does not carry over between
 * tests. Results are read from Robolectric's ShadowLog. Each user action is followed by idling the
 * main looper so posted ad callbacks and fragment transactions finish first.
 */
package com.free.vpn.timedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.free.vpn.ad.loader.RewardedAdManager;
import com.free.vpn.ad.loader.NeoAdManager;
import com.free.vpn.ad.loader.PrimaryAdManager;
import com.free.vpn.ad.loader.SecondaryAdManager;
import com.free.vpn.ad.show.AdInitializer;
import com.free.vpn.ad.show.InterstitialAdHelper2;
import com.free.vpn.ad.show.RewardedVideoHelper;
import com.free.vpn.dialog.time.TimeResultDialogFragment;
import com.free.vpn.dialog.time.TimeResultInfo;
import com.free.vpn.dialog.time.TimeUnFinishVideoDialogFragment;
import com.free.vpn.fastvpn.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.ads.interstitial.InterstitialManager;

@RunWith(RobolectricTestRunner.class)
public class TimeDialogsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own set-up activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The ad helpers and pools keep timestamps and pools in statics; start each run fresh. */
    @Before
    public void resetAds() throws Exception {
        for (Class<?> c : new Class<?>[]{RewardedVideoHelper.class, InterstitialAdHelper2.class,
                RewardedAdManager.class, NeoAdManager.class, PrimaryAdManager.class, SecondaryAdManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only non-final statics are touched. Every long is zeroed, and a field named
                // instance is nulled so its singleton is rebuilt; other static fields keep their
                // values.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.getType() == long.class) f.setLong(null, 0L);
                if (f.getName().equals("instance")) f.set(null, null);
            }
        }
        // Cleared before initAds runs again, so the interstitial setup starts from nothing.
        InterstitialManager.wrappers = null;
        AdInitializer.initAds();
    }

    /**
     * Returns the first fragment of the given type whose dialog is showing, or null if none is.
     * Idling first commits pending show and dismiss transactions, so a fragment whose dialog was
     * just dismissed is skipped.
     */
    private <T extends DialogFragment> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    /**
     * True when any entry under the tag contains the text; entries build up over the test, so an
     * earlier match also counts.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void videoDoublesTheShownRewardAndAcceptingReachesTheInterstitial() {
        // Kept for the second dialog: 120 is the reward shown, and the video doubles it to 240.
        TimeResultInfo info = new TimeResultInfo(120);
        TimeDialogs.showTimeResultDialog(new TimeResultInfo(90), activity.getSupportFragmentManager());
        TimeResultDialogFragment first = shown(TimeResultDialogFragment.class);
        // A second result dialog replaces the first.
        TimeDialogs.showTimeResultDialog(info, activity.getSupportFragmentManager());
        Dialog dialog = shown(TimeResultDialogFragment.class).getDialog();
        // Showing a second result dialog removes the first fragment from the manager.
        assertFalse(first.isAdded());
        TextView reward = dialog.findViewById(R.id.tv_time_result_reward);
        assertEquals("+120 mins", reward.getText().toString());

        // No video is cached yet: the first tap loads one, the second shows it and earns the reward.
        dialog.findViewById(R.id.btn_time_result_double).performClick();
        // The first tap only starts loading the video, which shows up as a load_video_ad log
        // entry.
        assertTrue(logged("Kochava", "name=load_video_ad"));
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.btn_time_result_double).performClick();
        ShadowLooper.idleMainLooper();
        // Video state 1 follows an earned reward, and the shown reward doubles: 120 × 2 = 240
        // mins.
        assertEquals(1, info.getVideoState());
        assertEquals("+240 mins", reward.getText().toString());

        // Accepting logs ud_get_time together with the get_video placement.
        dialog.findViewById(R.id.btn_time_result_ok).performClick();
        assertTrue(logged("FirebaseAnalytics", "event ud_get_time"));
        assertTrue(logged("FirebaseAnalytics", "placement=get_video"));
        // formatCount groups thousands with commas: 1234567 becomes 1,234,567.
        assertEquals("1,234,567", TimeDialogs.formatCount(1234567));
    }

    @Test
    public void videoClosedBeforeItsEndOpensTheUnfinishedDialog() {
        TimeResultInfo info = new TimeResultInfo(120);
        TimeDialogs.showTimeResultDialog(info, activity.getSupportFragmentManager());
        Dialog dialog = shown(TimeResultDialogFragment.class).getDialog();
        // As in the other test, the first tap only loads the video.
        dialog.findViewById(R.id.btn_time_result_double).performClick();
        ShadowLooper.idleMainLooper();
        // closeBeforeReward is a static switch on RewardedAd; the finally block puts it back so
        // later tests get a normal video.
        RewardedAd.closeBeforeReward = true;
        try {
            dialog.findViewById(R.id.btn_time_result_double).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            RewardedAd.closeBeforeReward = false;
        }
        // The video state still reaches 1, yet the reward stays at 120 because no reward was
        // earned.
        assertEquals(1, info.getVideoState());
        assertEquals("+120 mins", ((TextView) dialog.findViewById(R.id.tv_time_result_reward)).getText().toString());
        TimeUnFinishVideoDialogFragment unfinished = shown(TimeUnFinishVideoDialogFragment.class);
        Dialog message = unfinished.getDialog();
        assertEquals(activity.getString(R.string.time_unfinish_video),
                ((TextView) message.findViewById(R.id.tv_time_unfinish_video)).getText().toString());
        // The OK button dismisses the unfinished dialog, and the fragment is then no longer added.
        message.findViewById(R.id.btn_time_unfinish_video_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(unfinished.isAdded());

        // Closing the result after the video shows a cached interstitial.
        InterstitialAdHelper2.preloadAd(activity, "home");
        // Idling lets the preload finish, so the close tap finds a cached interstitial.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.btn_time_result_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("FirebaseAnalytics", "placement=get_video"));
    }
}
