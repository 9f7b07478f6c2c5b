/*
 * onResume builds a fresh ExoPlayer, seeks to the saved window and position, and prepares an
 * extractor source for the stored address. onPause saves that place and releases the player. The
 * two fields carry the place across this cycle and start at 0, so the first resume plays from the
 * beginning.
 */
package com.galmenia.activities;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;

import com.galmenia.R;
import com.galmenia.Uitils.SessionManager;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Plays the video address stored under "play_url" as a progressive stream. The player is released
 * when the screen pauses and built again, at the same place, when it resumes.
 */
public class PlayerActivity_Youtube extends AppCompatActivity {

    private SimpleExoPlayerView mExoPlayerView;
    private int mResumeWindow;
    private long mResumePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mExoPlayerView = findViewById(R.id.exoplayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl());
        mExoPlayerView.setPlayer(player);
        // Seeking before prepare is allowed; the player applies it once the source has loaded.
        player.seekTo(mResumeWindow, mResumePosition);
        String userAgent = Util.getUserAgent(this, getApplicationInfo().packageName);
        // The final true lets HTTP requests follow redirects that switch between http and https.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, null,
                new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                        DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true));
        // The address is read again on each resume, so a "play_url" stored while paused is picked
        // up, with the saved position still applied to it.
        player.prepare(new ExtractorMediaSource(Uri.parse(new SessionManager().getPreferences(this, "play_url")),
                dataSourceFactory, new DefaultExtractorsFactory(), null, null));
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SimpleExoPlayer player = mExoPlayerView.getPlayer();
        mResumeWindow = player.getCurrentWindowIndex();
        // Any negative reported position is clamped to 0, so the next seekTo starts at the
        // beginning instead.
        mResumePosition = Math.max(0, player.getContentPosition());
        // Releasing frees the player's resources; the view keeps the released player until the
        // next onResume sets a new one.
        player.release();
    }
}
