/*
 * Drives a ProgressBar and a clock-style TextView from an integer ValueAnimator, and tells a
 * Callback whether the run finished or was cancelled. Each start method builds the animator and
 * attaches an update listener that pushes the current value into the views. It also attaches an
 * end listener that invokes the callback, then starts the animator and returns it so the caller
 * can cancel it.
 */
package com.free.vpn.common.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.free.vpn.core.callback.Callback;

public class ProgressAnimator {
    private static String TAG="a";
    /**
     * Animates from progressStart to progressStart + progressOffset over duration milliseconds.
     * The animated value is the bar's progress and, through TimeFormatter.formatClockSpaced, a
     * count of seconds for the text. A value of 0 formats to null, so the text keeps its previous
     * content on that frame. Either view may be null, but callback is called without a check.
     */
    public static ValueAnimator startProgressAnimation(@Nullable final ProgressBar progressBar,@Nullable final TextView progressText, int progressStart, int progressOffset, int duration, final Callback<Boolean> callback){
        ValueAnimator animator=ValueAnimator.ofInt(progressStart, progressStart+progressOffset).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(progressBar!=null){
                    progressBar.setProgress((Integer) animation.getAnimatedValue());
                }
                if(progressText!=null){
                    String time =TimeFormatter.formatClockSpaced((Integer) animation.getAnimatedValue());
                    if(time!=null){
                        progressText.setText(time);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag turns a cancelled
            // run into onResult(false) and a completed run into onResult(true).
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onResult(!cancelled);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Starts the count at 0, so an offset of 90 ends with the text 00  :  01  :  30.
     */
    public static ValueAnimator startProgressAnimationFromZero(@Nullable final ProgressBar progressBar,@Nullable final TextView progressText, int progressOffset, int duration, final Callback<Boolean> callback){
        return startProgressAnimation(progressBar,progressText,0,progressOffset,duration,callback);
    }

    /**
     * Behaves exactly like startProgressAnimation; both its listeners are the same.
     */
    public static ValueAnimator startTextProgressAnimation(@Nullable final ProgressBar progressBar, @Nullable final TextView progressText, int progressStart, int progressOffset, int duration, final Callback<Boolean> callback){
        ValueAnimator animator=ValueAnimator.ofInt(progressStart, progressStart+progressOffset).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(progressBar!=null){
                    progressBar.setProgress((Integer) animation.getAnimatedValue());
                }
                if(progressText!=null){
                    String time =TimeFormatter.formatClockSpaced((Integer) animation.getAnimatedValue());
                    if(time!=null){
                        progressText.setText(time);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onResult(!cancelled);
            }
        });
        animator.start();
        return animator;
    }

}
