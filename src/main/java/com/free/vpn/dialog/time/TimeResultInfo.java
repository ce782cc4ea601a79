package com.free.vpn.dialog.time;

/**
 * One granted reward: its time in minutes (90 for the normal reward, 120 for the video reward),
 * whether the double-reward video was tried (video state 1) and whether it doubled the time.
 */
public class TimeResultInfo {
    private final long rewardTime;
    /**
     * 1 means the double-reward video was tried.
     */
    private int videoState;
    private boolean doubleResult;
    /** Lets an open result dialog redraw when the double result arrives. */
    private Runnable onChange;

    public TimeResultInfo(long rewardTime) {
        this.rewardTime = rewardTime;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public boolean isDoubleResult() {
        return doubleResult;
    }

    public void setDoubleResult(boolean doubleResult) {
        this.doubleResult = doubleResult;
        // The hook runs on the calling thread, and the dialog redraws its views in it, so call
        // this on the main thread.
        if (onChange != null) {
            onChange.run();
        }
    }

    /**
     * Package-private and holds one hook; setting another replaces the first.
     */
    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
