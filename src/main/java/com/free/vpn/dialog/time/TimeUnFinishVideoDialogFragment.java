/*
 * Shows a fixed message from its layout with a single button that only dismisses the dialog. It
 * takes no arguments, has no listener and reports nothing back, so a caller only needs to show it.
 */
package com.free.vpn.dialog.time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.free.vpn.fastvpn.R;

/**
 * Tells the user the video was not watched to the end, so the time was not doubled.
 */
public class TimeUnFinishVideoDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_unfinish_video, container, false);
        view.findViewById(R.id.btn_time_unfinish_video_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only action; the dialog has no result to return.
                dismiss();
            }
        });
        return view;
    }
}
