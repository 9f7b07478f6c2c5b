/*
 * Exercises HomeFragment, the screen MainActivity shows at start, against the local news server
 * that NewsApp starts. Setup waits through NewsApp.home until the tab adapter exists and tab 0 has
 * its first 10 rows. list(tab) then selects a tab and returns that page's RecyclerView. The tests
 * cover tabs built from the server's answer, banner rows, and a banner opening a web page. They
 * also cover one tab's compact rows, paged loading at the end of the list with a failed page asked
 * for again, and the inline video rows: play tap, muting, fullscreen dialog, automatic play and
 * player release.
 */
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.activities.MainActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    MainActivity activity;
    HomeFragment home;

    @Before
    public void startHome() throws Exception {
        activity = start().get();
        home = home(activity);
    }

    /**
     * The 100 ms of looper time lets the pager attach the selected tab's fragment view before it
     * is read; the fragment comes from the adapter by the same index.
     */
    RecyclerView list(int tab) {
        home.viewPager.setCurrentItem(tab);
        later(100);
        return home.adapter.getItem(tab).getView().findViewById(R.id.game_category);
    }

    @Test
    public void tabsAreBuiltFromTheServersTabarray() throws Exception {
        // The three tabs are two DashboardFragment lists and, at index 2, the Videos tab.
        assertEquals(3, home.tabs.getTabCount());
        assertTrue(home.adapter.getItem(0) instanceof DashboardFragment);
        assertTrue(home.adapter.getItem(1) instanceof DashboardFragment);
        assertTrue(home.adapter.getItem(2) instanceof Videp_iinside_Fragment);
        assertEquals("Videos", home.tabs.getTabAt(2).getText());
        // Home's load also stores a livetv_link preference, which LiveTest later reads.
        assertFalse(new com.galmenia.Uitils.SessionManager().getPreferences(activity, "livetv_link").isEmpty());
        TextView firstTitle = inRow(list(0), 0, R.id.name);
        assertEquals("Old Town bridge reopens after repairs", firstTitle.getText().toString());
    }

    @Test
    public void allShowsTheTopBannersOnRowZeroAndTheAdsOnRowTwo() throws Exception {
        RecyclerView all = list(0);
        // Row 0 carries the top banner slider and row 2 the ad slider; the other rows hide these
        // layouts.
        assertEquals(View.VISIBLE, inRow(all, 0, R.id.bannerlayout1).getVisibility());
        assertEquals(2, ((ViewPager) inRow(all, 0, R.id.viewPager1)).getAdapter().getCount());
        assertEquals(View.GONE, inRow(all, 1, R.id.bannerlayout1).getVisibility());
        assertEquals(View.VISIBLE, inRow(all, 2, R.id.bannerlayout).getVisibility());
        assertEquals(View.GONE, inRow(all, 3, R.id.bannerlayout).getVisibility());

        // Bound again, each row still shows each banner once.
        LinearLayout dots = inRow(all, 0, R.id.indicator1);
        // A payload forces the same holder to bind again; if binding added the dots once more, the
        // indicator would count 4 instead of 2.
        all.getAdapter().notifyItemChanged(0, "again");
        later(100);
        assertEquals(2, dots.getChildCount());
        ViewPager ads = inRow(all, 2, R.id.viewPager);
        all.getAdapter().notifyItemChanged(2, "again");
        later(100);
        // The ad slider holds 3 banners and still holds 3 after its rebind.
        assertEquals(3, ads.getAdapter().getCount());

        // The top slider turns by itself and comes back to the first banner after the last.
        ViewPager top = inRow(all, 0, R.id.viewPager1);
        // Set to the last of the 2 top banners, the next automatic turn must wrap back to 0.
        top.setCurrentItem(1);
        waitFor(() -> top.getCurrentItem() == 0);

        // With no top banners, row 0 shows an empty slider.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new DashboardFragment("all", new JSONObject(
                "{\"addbanner\":[],\"topbanner\":[],\"articles\":{\"all\":[{\"type\":\"article\",\"title\":\"Only\","
                        + "\"created\":\"\",\"detailtext\":\"\",\"image\":\"\",\"location\":\"\"}]}}"))).commitNow();
        // The replacement DashboardFragment is built from inline JSON with empty banner arrays, so
        // row 0 binds with no top banners and its indicator gets no dots.
        later(100);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.indicator1)).getChildCount());
    }

    @Test
    public void aTopBannerTapShowsItsAddressAndBackReturnsHome() throws Exception {
        ViewPager banners = inRow(list(0), 0, R.id.viewPager1);
        // Tapping the first top banner opens INsideTabWebFragment, whose WebView must have loaded
        // that banner's address.
        banners.getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof INsideTabWebFragment);
        WebView web = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/winter-festival"));

        // The web screen's back control returns to HomeFragment.
        activity.findViewById(R.id.back).performClick();
        waitFor(() -> shown(activity) instanceof HomeFragment);
    }

    @Test
    public void category26ShowsItsCompactRows() throws Exception {
        RecyclerView city = list(1);
        // This tab loads its own first page of 10 rows after it is selected, hence the wait.
        waitFor(() -> rows(city) == 10);
        TextView place = inRow(city, 0, R.id.create11);
        assertEquals(View.VISIBLE, place.getVisibility());
        // The compact row joins location and created time with " | " in one text, and hides the
        // picture and the other row parts.
        assertEquals("Old Town | 2026-12-16 18:40", place.getText().toString());
        assertEquals(View.GONE, inRow(city, 0, R.id.image).getVisibility());
        assertEquals(View.GONE, inRow(city, 0, R.id.relativebottom).getVisibility());
        assertEquals(View.GONE, inRow(city, 0, R.id.raj_layout).getVisibility());
    }

    @Test
    public void reachingTheLastRowAppendsTheNextPage() throws Exception {
        RecyclerView all = list(0);
        // A page that fails is asked for again the next time the last row shows.
        String server = ApiClient.BASE_URL;
        // With the base under missing/, the page requested when row 9 shows fails, and the list
        // stays at 10 rows.
        ApiClient.BASE_URL = server + "missing/";
        all.scrollToPosition(9);
        // 2000 ms of looper time covers the screen's delayed work before the request; settle then
        // waits until OkHttp has no running calls.
        later(2000);
        settle();
        assertEquals(10, rows(all));
        ApiClient.BASE_URL = server;
        // Scrolling away and back shows the last row again, which asks for the same page now that
        // the base is restored.
        all.scrollToPosition(0);
        later(100);
        all.scrollToPosition(9);
        later(2000);
        waitFor(() -> rows(all) == 20);
        // Row 13 lies in the second page of 10, which holds rows 10 to 19.
        assertEquals("Town hall budget debate", ((TextView) inRow(all, 13, R.id.name)).getText().toString());

        // After the last page, a page with no articles ends load-more: a scroll back up stays there.
        all.scrollToPosition(19);
        later(2000);
        // The third page brings 7 rows, 27 in all. lastRowThenTop then shows row 26, waits out the
        // request that row makes, and scrolls to the top.
        waitFor(() -> rows(all) == 27);
        lastRowThenTop(all);
        // Had the final answer appended rows or moved the list, the first shown row or the count
        // would differ.
        assertEquals(0, firstShown(all));
        assertEquals(27, rows(all));
    }

    @Test
    public void aVideoRowPlaysInlineMutesAndGoesFullscreen() throws Exception {
        RecyclerView all = list(0);
        // Row 1 is a video row. Its play tap puts a player on the row's view and swaps the picture
        // layout sports1 for live_tv_layout.
        inRow(all, 1, R.id.playimg).performClick();
        SimpleExoPlayerView playerView = inRow(all, 1, R.id.exoplayer);
        assertTrue(playerView.getPlayer().getMediaSource().getUri().toString().endsWith("/media/102.mp4"));
        assertEquals(View.GONE, inRow(all, 1, R.id.sports1).getVisibility());
        assertEquals(View.VISIBLE, inRow(all, 1, R.id.live_tv_layout).getVisibility());
        // The back key in fullscreen leaves it, and the view is back in its row.
        playerView.findViewById(R.id.exo_fullscreen_button).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(R.id.main_media_frame, ((View) playerView.getParent()).getId());
        // After two seconds of looper time, the player must be set to play, with the music stream
        // muted.
        later(2000);
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Tapping muteimage unmutes the stream and shows unmuteimage in its place.
        inRow(all, 1, R.id.muteimage).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, inRow(all, 1, R.id.unmuteimage).getVisibility());

        // A second entry into fullscreen shows the dialog and visivlefullback and sets landscape.
        // The next tap closes the dialog, restores portrait and puts the view back in its frame.
        playerView.findViewById(R.id.exo_fullscreen_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visivlefullback).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        playerView.findViewById(R.id.exo_fullscreen_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(R.id.main_media_frame, ((View) playerView.getParent()).getId());
    }

    @Test
    public void aNewerPlayerReleasesTheOlderAndLeavingHomeReleasesItAndTheMute() throws Exception {
        RecyclerView all = list(0);
        inRow(all, 1, R.id.playimg).performClick();
        // player reads whatever player the row's view holds at that moment, so a later read can
        // return a different one.
        SimpleExoPlayer tapped = player(all, 1);
        // Two seconds of looper time let the automatic play run; it puts a new player on the row,
        // releases the tapped one and leaves the stream muted.
        later(2000);
        // Row 1, now at the top, has played by itself since.
        SimpleExoPlayer first = player(all, 1);
        assertNotSame(tapped, first);
        assertTrue(tapped.isReleased());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Each play tap makes a new player and releases the one before it.
        inRow(all, 1, R.id.playimg).performClick();
        assertTrue(first.isReleased());
        SimpleExoPlayer second = player(all, 1);
        assertFalse(second.isReleased());

        // Binding row 1's holder as row 3 must release its player and show the picture again;
        // bindForAnotherRow asserts both.
        bindForAnotherRow(all, 1, 3);

        // Home is left within the two seconds after a play tap.
        inRow(all, 1, R.id.playimg).performClick();
        SimpleExoPlayer third = player(all, 1);
        // Row 0's article opens within two seconds of the play tap, so the delayed play work runs
        // after HomeFragment has been left.
        inRow(all, 0, R.id.row).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        later(2000);
        // Leaving Home must release that player and lift the mute.
        assertTrue(third.isReleased());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theFirstFullyVisibleVideoRowPlaysByItselfUntilTheTabIsLeft() throws Exception {
        RecyclerView all = list(0);
        ((LinearLayoutManager) all.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        later(1000);
        SimpleExoPlayerView playerView = inRow(all, 1, R.id.exoplayer);
        later(2000);
        assertTrue(playerView.getPlayer().getMediaSource().getUri().toString().endsWith("/media/102.mp4"));
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        // fullscreenInAndOut enters and leaves fullscreen twice, once by the button and once by
        // the back key, checking each time that the view is back in main_media_frame.
        fullscreenInAndOut(playerView);

        // Leaving the tab stops the video.
        home.viewPager.setCurrentItem(1);
        assertFalse(playerView.getPlayer().getPlayWhenReady());
    }
}
