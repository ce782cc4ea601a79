/*
 * Displays a granted reward's minutes and sends the dialog's buttons to a TimeResultListener. The
 * caller must set the info and the listener before the view is created, because onCreateView reads
 * resultInfo at once and registers a redraw hook on it. From then on, any setDoubleResult call on
 * that info runs showResult, which redraws the minutes and the double button. onDestroyView
 * removes the hook and drops the view references, so a change that comes later does not reach
 * views that are gone.
 */
package com.free.vpn.dialog.time;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.free.vpn.fastvpn.R;

/**
 * Shows the reward time; once the double result arrives it shows twice the time and hides the
 * double button. Accepting and watching go to the listener's onAction, closing to its onClose.
 */
public class TimeResultDialogFragment extends DialogFragment {
    /**
     * Read without a null check in onCreateView and onDestroyView, so it has to be set before the
     * fragment is shown. It is the same object that other code later updates with setDoubleResult.
     */
    private TimeResultInfo resultInfo;
    private TimeResultListener listener;
    private TextView rewardView;
    private View doubleButton;

    public void setResultInfo(TimeResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setListener(TimeResultListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_result, container, false);
        rewardView = view.findViewById(R.id.tv_time_result_reward);
        doubleButton = view.findViewById(R.id.btn_time_result_double);
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The double button reports watchVideo true and leaves the dialog open, so the
                    // redraw hook can show the doubled time once the result arrives.
                    listener.onAction(true, (AppCompatActivity) requireActivity(), resultInfo);
                }
            }
        });
        view.findViewById(R.id.btn_time_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The accept button reports watchVideo false and then dismisses. A dismiss()
                    // call does not run onCancel, so no close is reported on this path.
                    listener.onAction(false, (AppCompatActivity) requireActivity(), resultInfo);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_time_result_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button reports the close itself, because dismiss() alone would not go
                // through onCancel.
                reportClose();
                dismiss();
            }
        });
        // Whoever calls setDoubleResult triggers this redraw while the view exists.
        resultInfo.setOnChange(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        });
        // First draw; every later draw comes from the hook.
        showResult();
        return view;
    }

    private void showResult() {
        // Skips the redraw once onDestroyView has cleared the views.
        if (rewardView == null) return;
        // For a reward of 90 this shows 90, or 180 once the double result is set.
        long minutes = resultInfo.isDoubleResult() ? resultInfo.getRewardTime() * 2 : resultInfo.getRewardTime();
        rewardView.setText(getString(R.string.time_result_reward, minutes));
        doubleButton.setVisibility(resultInfo.isDoubleResult() ? View.GONE : View.VISIBLE);
    }

    /** Back press or a touch outside the dialog. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        reportClose();
    }

    private void reportClose() {
        // getActivity can be null after the fragment is detached; the instanceof test covers that
        // case and also avoids a failing cast.
        if (listener != null && getActivity() instanceof AppCompatActivity) {
            listener.onClose(resultInfo, (AppCompatActivity) getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // The hook is cleared before the views, so a late setDoubleResult no longer calls into
        // this fragment.
        resultInfo.setOnChange(null);
        rewardView = null;
        doubleButton = null;
        super.onDestroyView();
    }
}
