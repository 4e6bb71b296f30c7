// Stands in for the local video module com.yg.mylibrary: where a MyVideoView's video stands
// (position and length in ms, playing or not).
package com.yg.mylibrary;

public class VideoData {
    private int cruntTime;
    private int totalTime;
    private boolean videoPlaying;

    public int getCruntTime() {
        return cruntTime;
    }

    public void setCruntTime(int cruntTime) {
        this.cruntTime = cruntTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        this.videoPlaying = videoPlaying;
    }
}
