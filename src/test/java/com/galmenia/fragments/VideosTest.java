package com.galmenia.fragments;

import static com.galmenia.fragments.NewsApp.bindForAnotherRow;
import static com.galmenia.fragments.NewsApp.firstShown;
import static com.galmenia.fragments.NewsApp.fullscreenInAndOut;
import static com.galmenia.fragments.NewsApp.home;
import static com.galmenia.fragments.NewsApp.inRow;
import static com.galmenia.fragments.NewsApp.lastRowThenTop;
import static com.galmenia.fragments.NewsApp.later;
import static com.galmenia.fragments.NewsApp.player;
import static com.galmenia.fragments.NewsApp.rows;
import static com.galmenia.fragments.NewsApp.settle;
import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.activities.MainActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    MainActivity activity;
    RecyclerView videos;

    @Before
    public void openTheVideosTab() throws Exception {
        activity = start().get();
        HomeFragment home = home(activity);
        home.viewPager.setCurrentItem(2);
        waitFor(() -> home.adapter.getItem(2).getView() != null && rows(home.adapter.getItem(2).getView()) == 10);
        videos = home.adapter.getItem(2).getView().findViewById(R.id.game_category);
    }

    static String video(RecyclerView list, int position) {
        return ((SimpleExoPlayerView) inRow(list, position, R.id.exoplayer)).getPlayer().getMediaSource().getUri().toString();
    }

    @Test
    public void theFirstVideoPlaysByItselfAndAPlayTapPlaysItsRow() {
        assertTrue(video(videos, 0).endsWith("/media/102.mp4"));
        later(2000);
        assertTrue(player(videos, 0).getPlayWhenReady());
        fullscreenInAndOut(inRow(videos, 0, R.id.exoplayer));

        inRow(videos, 3, R.id.playimg).performClick();
        assertTrue(video(videos, 3).endsWith("/media/110.mp4"));
        assertEquals(View.VISIBLE, inRow(videos, 3, R.id.live_tv_layout).getVisibility());
        fullscreenInAndOut(inRow(videos, 3, R.id.exoplayer));
    }

    @Test
    public void aNewerPlayerReleasesTheOlderAndLeavingReleasesItAndTheMute() throws Exception {
        SimpleExoPlayer first = player(videos, 0);
        later(2000);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        inRow(videos, 3, R.id.playimg).performClick();
        assertTrue(first.isReleased());
        assertEquals(View.GONE, inRow(videos, 0, R.id.live_tv_layout).getVisibility());
        // Row 3, scrolled to the top, plays by itself.
        SimpleExoPlayer tapped = player(videos, 3);
        later(2000);
        SimpleExoPlayer second = player(videos, 3);
        assertNotSame(tapped, second);
        assertTrue(tapped.isReleased());

        bindForAnotherRow(videos, 3, 4);

        // The tab is left within the two seconds after a play tap.
        inRow(videos, 3, R.id.playimg).performClick();
        SimpleExoPlayer third = player(videos, 3);
        inRow(videos, 6, R.id.playimg).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        later(2000);
        assertTrue(third.isReleased());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void anArticleRowOpensTheArticle() throws Exception {
        inRow(videos, 6, R.id.playimg).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        assertEquals("Film club shows classics all winter", ((ArticleFragment) shown(activity)).title.getText().toString());
    }

    @Test
    public void reachingTheLastRowAppendsTheNextPage() throws Exception {
        // A page that fails is asked for again the next time the last row shows.
        String server = ApiClient.BASE_URL;
        ApiClient.BASE_URL = server + "missing/";
        videos.scrollToPosition(9);
        later(2000);
        settle();
        assertEquals(10, rows(videos));
        ApiClient.BASE_URL = server;
        videos.scrollToPosition(0);
        later(100);
        videos.scrollToPosition(9);
        later(2000);
        waitFor(() -> rows(videos) == 12);

        // The next page has no articles: load-more ends, and a scroll back up stays there.
        lastRowThenTop(videos);
        assertEquals(0, firstShown(videos));
        assertEquals(12, rows(videos));
    }
}
