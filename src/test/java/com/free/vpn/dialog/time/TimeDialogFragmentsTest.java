package com.free.vpn.dialog.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.free.vpn.fastvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeDialogFragmentsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final TimeResultListener listener = new TimeResultListener() {
        @Override
        public void onAction(boolean watchVideo, AppCompatActivity context, TimeResultInfo info) {
            calls.add((watchVideo ? "video " : "accept ") + info.getRewardTime() + (context == activity ? "" : " ?"));
        }

        @Override
        public void onClose(TimeResultInfo info, AppCompatActivity context) {
            calls.add("close " + info.getRewardTime() + (context == activity ? "" : " ?"));
        }
    };

    private TimeResultDialogFragment show(TimeResultInfo info) {
        TimeResultDialogFragment fragment = new TimeResultDialogFragment();
        fragment.setResultInfo(info);
        fragment.setListener(listener);
        fragment.show(activity.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static String reward(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_time_result_reward)).getText().toString();
    }

    @Test
    public void resultDialogShowsRewardDoublesItAndReportsItsButtons() {
        TimeResultInfo info = new TimeResultInfo(120);
        TimeResultDialogFragment fragment = show(info);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+120 mins", reward(dialog));

        dialog.findViewById(R.id.btn_time_result_double).performClick();
        info.setVideoState(1);
        info.setDoubleResult(true);
        assertEquals("+240 mins", reward(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_time_result_double).getVisibility());

        dialog.findViewById(R.id.btn_time_result_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(fragment.getDialog());
        assertEquals("[video 120, accept 120]", calls.toString());
    }

    @Test
    public void closeButtonAndBackReportOnClose() {
        TimeResultDialogFragment fragment = show(new TimeResultInfo(90));
        fragment.getDialog().findViewById(R.id.btn_time_result_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());

        fragment = show(new TimeResultInfo(90));
        fragment.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("[close 90, close 90]", calls.toString());
    }

    @Test
    public void unfinishedVideoDialogSaysSoAndCloses() {
        TimeUnFinishVideoDialogFragment fragment = new TimeUnFinishVideoDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertEquals(activity.getString(R.string.time_unfinish_video),
                ((TextView) dialog.findViewById(R.id.tv_time_unfinish_video)).getText().toString());
        dialog.findViewById(R.id.btn_time_unfinish_video_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
    }
}
