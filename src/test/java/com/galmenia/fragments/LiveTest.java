/*
 * Covers live TV and the live video list against the local news server that NewsApp starts. Setup
 * waits until home's load has stored the livetv_link preference and keeps that value. player()
 * reads the SimpleExoPlayer on the shown exoplayer view. The tests check that Live_Fragment plays
 * that link as an HLS source, starts muted, goes fullscreen and reloads, builds a new player after
 * pause and resume, and restores sound and screen flags when left. They also check that a YouTube
 * address plays as an ExtractorMediaSource and that the live list shows its cache, then the
 * server's rows, and opens PlayerActivity_Youtube.
 */
package com.galmenia.fragments;

import static com.galmenia.fragments.NewsApp.choose;
import static com.galmenia.fragments.NewsApp.inRow;
import static com.galmenia.fragments.NewsApp.rows;
import static com.galmenia.fragments.NewsApp.settle;
import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.activities.MainActivity;
import com.galmenia.activities.PlayerActivity_Youtube;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    ActivityController<MainActivity> app;
    MainActivity activity;
    String link;

    @Before
    public void startApp() throws Exception {
        app = start();
        activity = app.get();
        // The link comes from home's load, which can arrive after setup returns; without this wait
        // the tests could read an empty value.
        waitFor(() -> !new SessionManager().getPreferences(activity, "livetv_link").isEmpty());
        link = new SessionManager().getPreferences(activity, "livetv_link");
    }

    SimpleExoPlayer player() {
        return ((SimpleExoPlayerView) activity.findViewById(R.id.exoplayer)).getPlayer();
    }

    @Test
    public void liveTvPlaysTheStreamMutesGoesFullscreenAndReloads() throws Exception {
        choose(activity, R.id.action_live);
        Live_Fragment live = (Live_Fragment) shown(activity);
        assertTrue(player().getMediaSource() instanceof HlsMediaSource);
        // The HLS source's address must be exactly the stored link.
        assertEquals(link, player().getMediaSource().getUri().toString());
        assertTrue(player().getPlayWhenReady());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts muted, and muteimage unmutes it.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.muteimage).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        View fullscreen = activity.findViewById(R.id.exo_fullscreen_button);
        fullscreen.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visivlefullback).getVisibility());
        // Closing fullscreen by the button puts a new Live_Fragment in place of the shown one,
        // which the wait detects by identity.
        fullscreen.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shown(activity) instanceof Live_Fragment && shown(activity) != live);

        Live_Fragment shownBefore = (Live_Fragment) shown(activity);
        // Tapping live_layout reloads the screen as another new Live_Fragment, which plays the
        // same link, mutes again and keeps the screen on.
        activity.findViewById(R.id.live_layout).performClick();
        waitFor(() -> shown(activity) != shownBefore);
        assertEquals(link, player().getMediaSource().getUri().toString());
        assertNotSame(live, shown(activity));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(keepsScreenOn());
    }

    boolean keepsScreenOn() {
        // Tests the keep-screen-on bit in the window's layout attribute flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void liveTvPlaysAgainAfterAPauseAndLeavesScreenAndSoundAsTheyWere() throws Exception {
        choose(activity, R.id.action_live);
        SimpleExoPlayer first = player();
        // Pause must release the player, and resume must build a new one on the same link, set to
        // play.
        app.pause().resume();
        assertTrue(first.isReleased());
        assertFalse(player().isReleased());
        assertEquals(link, player().getMediaSource().getUri().toString());
        assertTrue(player().getPlayWhenReady());

        // Going back to Home must unmute the music stream and clear the keep-screen-on flag.
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertFalse(keepsScreenOn());
    }

    @Test
    public void aYoutubeAddressPlaysAsAProgressiveStream() {
        // A Live_Fragment given a YouTube watch address goes straight into container_body and must
        // play it through ExtractorMediaSource instead of HLS.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new Live_Fragment("https://www.youtube.com/watch?v=abc")).commitNow();
        assertTrue(player().getMediaSource() instanceof ExtractorMediaSource);
    }

    @Test
    public void theLiveListShowsItsCacheThenTheServersVideosAndARowOpensThePlayer() throws Exception {
        // Seeds the live list cache with one video, shown before the server answers; the server
        // then brings 11 rows.
        new SessionManager().setPreferences(activity, "livefragment_data",
                "{\"success\":\"true\",\"articles\":[{\"type\":\"video\",\"title\":\"Cached\",\"created\":\"\",\"image\":\"\"}]}");
        choose(activity, R.id.action_live);
        assertEquals(1, rows(shown(activity).getView()));
        waitFor(() -> rows(shown(activity).getView()) == 11);
        RecyclerView list = shown(activity).getView().findViewById(R.id.game_category);
        // Tapping a row stores its video under play_url and starts PlayerActivity_Youtube, read
        // back from the shadow's started intents.
        inRow(list, 1, R.id.row).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity_Youtube.class.getName(), started.getComponent().getClassName());
        String video = new SessionManager().getPreferences(activity, "play_url");
        assertTrue(video.endsWith("/media/105.mp4"));

        // Builds the player activity from that intent. It must play play_url as a progressive
        // source and release its player on pause.
        ActivityController<PlayerActivity_Youtube> controller = Robolectric.buildActivity(PlayerActivity_Youtube.class, started).setup();
        SimpleExoPlayer player = ((SimpleExoPlayerView) controller.get().findViewById(R.id.exoplayer)).getPlayer();
        assertTrue(player.getMediaSource() instanceof ExtractorMediaSource);
        assertEquals(video, player.getMediaSource().getUri().toString());
        assertTrue(player.getPlayWhenReady());
        controller.pause();
        assertTrue(player.isReleased());
    }

    @Test
    public void anErrorStatusKeepsTheCachedLiveList() throws Exception {
        new SessionManager().setPreferences(activity, "livefragment_data",
                "{\"success\":\"true\",\"articles\":[{\"type\":\"video\",\"title\":\"Cached\",\"created\":\"\",\"image\":\"\"}]}");
        // The base now points under missing/, so the live list load fails and the single cached
        // row stays; the next test's start() resets BASE_URL.
        ApiClient.BASE_URL += "missing/";
        choose(activity, R.id.action_live);
        settle();
        assertEquals(1, rows(shown(activity).getView()));
    }
}
