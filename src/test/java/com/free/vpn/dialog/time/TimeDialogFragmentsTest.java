package com.free.vpn.dialog.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    private TimeResultDialogFragment show(TimeResultInfo info) {
        TimeResultDialogFragment fragment = new TimeResultDialogFragment();
        fragment.setResultInfo(info);
        fragment.setListener(new TimeResultListener() {
            @Override
            public void onAction(boolean watchVideo, AppCompatActivity context, TimeResultInfo info) {
                calls.add("action");
            }

            @Override
            public void onClose(TimeResultInfo info, AppCompatActivity context) {
                calls.add("close " + info.getRewardTime() + (context == activity));
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void closeButtonAndBackReportOnClose() {
        TimeResultDialogFragment fragment = show(new TimeResultInfo(90));
        fragment.getDialog().findViewById(R.id.btn_time_result_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());

        show(new TimeResultInfo(120)).getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("[close 90true, close 120true]", calls.toString());
    }
}
