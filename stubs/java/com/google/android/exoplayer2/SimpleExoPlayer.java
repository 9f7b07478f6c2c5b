/* Stand-in for ExoPlayer 2.7 (not served here): a player is a renderer; it keeps what it is told and plays nothing. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady, stopped, released;
    private int windowIndex;
    private long position;
    private VideoRendererEventListener videoDebugListener;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        stopped = false;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.position = positionMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getContentPosition() {
        return position;
    }

    public boolean isPlayingAd() {
        return false;
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }
}
