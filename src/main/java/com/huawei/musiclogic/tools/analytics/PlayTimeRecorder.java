package com.huawei.musiclogic.tools.analytics;

/**
 * Timing of the song being fetched for playback, for the "playsongspeed", "requestsongdelay" and
 * "playsongdelay" reports: when its URL arrived (start), when its first data segment was
 * buffered, and whether each report was sent for it. reset starts a new song.
 */
public final class PlayTimeRecorder {

    private static final PlayTimeRecorder INSTANCE = new PlayTimeRecorder();

    private volatile long startTime;

    private volatile long firstSegmentTime;

    private volatile boolean speedReported;

    private volatile boolean delayReported;

    private PlayTimeRecorder() {
    }

    public static PlayTimeRecorder getInstance() {
        return INSTANCE;
    }

    public void reset() {
        startTime = 0;
        firstSegmentTime = 0;
        speedReported = false;
        delayReported = false;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFirstSegmentTime() {
        return firstSegmentTime;
    }

    /**
     * Records the time the first data segment of the song was buffered.
     */
    public void setFirstBufferTime(long firstBufferTime) {
        this.firstSegmentTime = firstBufferTime;
    }

    public boolean isSpeedReported() {
        return speedReported;
    }

    public void setSpeedReported(boolean speedReported) {
        this.speedReported = speedReported;
    }

    public boolean isDelayReported() {
        return delayReported;
    }

    public void setDelayReported(boolean delayReported) {
        this.delayReported = delayReported;
    }
}
