/*
 * Static helpers that show a time-reward result dialog and an unfinished-video dialog, holding at
 * most one live instance of each in static fields. Showing a dialog dismisses the one shown
 * before. The shared listener handles the result dialog's action in one of two ways: it starts a
 * rewarded ad whose outcome marks the result info, or it reports an event and shows an
 * interstitial picked by reward time. On close, a video attempt that left the video state at 1
 * triggers an interstitial, but only if one is already cached.
 */
package com.free.vpn.timedialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.free.vpn.init.ads.AdLoadCallback;
import com.free.vpn.ad.show.InterstitialAdHelper2;
import com.free.vpn.ad.show.RewardedVideoHelper;
import com.free.vpn.analytics.event.GetTimeEvents;
import com.free.vpn.dialog.time.TimeResultDialogFragment;
import com.free.vpn.dialog.time.TimeResultInfo;
import com.free.vpn.dialog.time.TimeResultListener;
import com.free.vpn.dialog.time.TimeUnFinishVideoDialogFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TimeDialogs {

    private static TimeResultDialogFragment timeResultDialog;
    private static TimeUnFinishVideoDialogFragment timeUnFinishVideoDialog;
    /**
     * Attached to each result dialog in showTimeResultDialog; because it is public and static, any
     * caller can replace it for later dialogs.
     */
    public static TimeResultListener dialogListener = new TimeResultListener() {
        @Override
        public void onAction(boolean watchVideo, final AppCompatActivity context, final TimeResultInfo resultInfo) {
            if (watchVideo) {
                // The rewarded ad's outcome is forwarded to handleDoubleRewardResult with the same
                // resultInfo, so the result dialog's info object is changed in place.
                RewardedVideoHelper.showRewardedAd(context, "double", new AdLoadCallback() {
                    @Override
                    public void onResult(boolean success, long videoOpenTime, long rewardEarnedTime, AppCompatActivity context) {
                        TimeDialogs.handleDoubleRewardResult(success, videoOpenTime, rewardEarnedTime, resultInfo, context);
                    }
                });
            } else {
                String entry = "";
                // A reward time of 90 reports the free-time event with entry "get_free", and 120
                // reports the video-time event with "get_video". Any other value reports no event
                // and shows the interstitial with an empty entry.
                if (resultInfo.getRewardTime() == 90L) {
                    GetTimeEvents.reportFreeTimeAction3(context.getApplicationContext());
                    entry = "get_free";
                } else if (resultInfo.getRewardTime() == 120L) {
                    GetTimeEvents.reportVideoTimeAction3(context.getApplicationContext());
                    entry = "get_video";
                }
                InterstitialAdHelper2.showAd(context.getApplicationContext(), entry, null);
            }
        }

        @Override
        public void onClose(TimeResultInfo resultInfo, AppCompatActivity context) {
            // Video state 1 is set by handleDoubleRewardResult after any rewarded attempt. So
            // closing after a video try shows an interstitial, but only when one is already
            // cached.
            if (resultInfo.getVideoState() == 1 && InterstitialAdHelper2.hasCachedAd(context.getApplicationContext())) {
                InterstitialAdHelper2.showAd(context.getApplicationContext(),
                        "get_video", null);
            }
        }
    };

    public static String formatCount(long count) {
        // US symbols for this format only; the process-wide default locale stays as it is.
        // Groups by thousands, e.g. 1234567 becomes "1,234,567".
        DecimalFormat numberFormat = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
        return numberFormat.format(count);
    }

    private static void handleDoubleRewardResult(boolean success, long videoOpenTime, long rewardEarnedTime, TimeResultInfo resultInfo, AppCompatActivity context) {
        // Set before the success check, so the state becomes 1 whether or not the reward was
        // earned.
        resultInfo.setVideoState(1);
        if (success) {
            resultInfo.setDoubleResult(true);
        } else {
            resultInfo.setDoubleResult(false);
            // A failed or unfinished rewarded video marks the result as not doubled and opens the
            // unfinished-video dialog.
            showUnFinishVideoDialog(context, resultInfo);
        }
    }

    public static void showTimeResultDialog(TimeResultInfo result, FragmentManager supportFragmentManager) {
        if (timeResultDialog != null) {
            // The previous dialog is dismissed before the field is overwritten, so at most one
            // result dialog stays referenced.
            timeResultDialog.dismiss();
        }
        timeResultDialog = new TimeResultDialogFragment();
        timeResultDialog.setResultInfo(result);
        timeResultDialog.setListener(dialogListener);
        // Shown with an empty tag, so the dialog cannot be told apart by tag in the
        // FragmentManager.
        timeResultDialog.show(supportFragmentManager, "");
    }

    public static void showUnFinishVideoDialog(FragmentActivity context, TimeResultInfo resultInfo) {
        // Replacing works the same way as for the result dialog: dismiss the old one first, then
        // keep only the new one.
        if (timeUnFinishVideoDialog != null) {
            timeUnFinishVideoDialog.dismiss();
        }
        timeUnFinishVideoDialog = new TimeUnFinishVideoDialogFragment();
        timeUnFinishVideoDialog.show(context.getSupportFragmentManager(), "");
    }
}
