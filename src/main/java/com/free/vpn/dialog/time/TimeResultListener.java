package com.free.vpn.dialog.time;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The result dialog's actions: accept (watchVideo false) or watch a video for double, and close.
 */
public interface TimeResultListener {
    /**
     * Called before the dialog closes; when watchVideo is true the dialog stays open.
     */
    void onAction(boolean watchVideo, AppCompatActivity context, TimeResultInfo info);

    void onClose(TimeResultInfo info, AppCompatActivity context);
}
