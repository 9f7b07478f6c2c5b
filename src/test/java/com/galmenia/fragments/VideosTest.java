package com.galmenia.fragments;

import static com.galmenia.fragments.NewsApp.firstShown;
import static com.galmenia.fragments.NewsApp.fullscreenInAndOut;
import static com.galmenia.fragments.NewsApp.home;
import static com.galmenia.fragments.NewsApp.inRow;
import static com.galmenia.fragments.NewsApp.lastRowThenTop;
import static com.galmenia.fragments.NewsApp.later;
import static com.galmenia.fragments.NewsApp.rows;
import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmenia.R;
import com.galmenia.activities.MainActivity;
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
        assertTrue(((SimpleExoPlayerView) inRow(videos, 0, R.id.exoplayer)).getPlayer().getPlayWhenReady());
        fullscreenInAndOut(inRow(videos, 0, R.id.exoplayer));

        inRow(videos, 3, R.id.playimg).performClick();
        assertTrue(video(videos, 3).endsWith("/media/110.mp4"));
        assertEquals(View.VISIBLE, inRow(videos, 3, R.id.live_tv_layout).getVisibility());
        fullscreenInAndOut(inRow(videos, 3, R.id.exoplayer));
    }

    @Test
    public void anArticleRowOpensTheArticle() throws Exception {
        inRow(videos, 6, R.id.playimg).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        assertEquals("Film club shows classics all winter", ((ArticleFragment) shown(activity)).title.getText().toString());
    }

    @Test
    public void reachingTheLastRowAppendsTheNextPage() throws Exception {
        videos.scrollToPosition(9);
        later(2000);
        waitFor(() -> rows(videos) == 12);

        // The next page has no articles: load-more ends, and a scroll back up stays there.
        lastRowThenTop(videos);
        assertEquals(0, firstShown(videos));
        assertEquals(12, rows(videos));
    }
}
