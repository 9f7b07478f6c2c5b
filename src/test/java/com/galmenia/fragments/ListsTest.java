/*
 * Covers the list screens reached from MainActivity's options menu (notifications, live, bookmarks
 * and search) against the local news server that NewsApp starts. choose opens a screen through
 * onOptionsItemSelected and runs the pending fragment transaction. list() reads the RecyclerView
 * of whichever fragment container_body shows. The tests check that cached rows show first, that
 * page one replaces them and is cached, and that later pages load at the list's end, with a failed
 * page asked for again. They also check that late answers leave the shown screen alone, bookmarks
 * keep one entry per article, and back returns to where an article was opened.
 */
package com.galmenia.fragments;

import static com.galmenia.fragments.NewsApp.choose;
import static com.galmenia.fragments.NewsApp.home;
import static com.galmenia.fragments.NewsApp.inRow;
import static com.galmenia.fragments.NewsApp.later;
import static com.galmenia.fragments.NewsApp.rows;
import static com.galmenia.fragments.NewsApp.search;
import static com.galmenia.fragments.NewsApp.settle;
import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = start().get();
    }

    RecyclerView list() {
        return shown(activity).getView().findViewById(R.id.game_category);
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) inRow(list, position, R.id.name)).getText().toString();
    }

    @Test
    public void notificationsShowTheCacheThenPageOneThenTheNextPage() throws Exception {
        // Seeds the notifications cache with one article, so the screen's first layout shows that
        // row before the server answers.
        new SessionManager().setPreferences(activity, "notificationfragment_data",
                "{\"success\":\"true\",\"articles\":[{\"id\":\"1\",\"type\":\"article\",\"title\":\"Cached\",\"created\":\"\",\"image\":\"\"}]}");
        choose(activity, R.id.action_notifications);
        assertEquals(1, rows(shown(activity).getView()));

        // Page one brings 10 rows and also replaces the cache, as the next assertion reads back.
        waitFor(() -> rows(shown(activity).getView()) == 10);
        RecyclerView list = list();
        assertEquals("Old Town bridge reopens after repairs", title(list, 0));
        assertEquals(10, new org.json.JSONObject(new SessionManager().getPreferences(activity, "notificationfragment_data"))
                .getJSONArray("articles").length());

        // Showing row 9 asks for page 2, whose 3 rows make 13.
        list.scrollToPosition(9);
        later(2000);
        waitFor(() -> rows(shown(activity).getView()) == 13);

        // An article opened here returns here.
        inRow(list, 12, R.id.row).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        activity.findViewById(R.id.back).performClick();
        waitFor(() -> shown(activity) instanceof Notifiaction_Fragment);
    }

    @Test
    public void notificationsKeepTheirRowsThroughServerErrorsAndLoadThePageLater() throws Exception {
        String server = ApiClient.BASE_URL;
        new SessionManager().setPreferences(activity, "notificationfragment_data",
                "{\"success\":\"true\",\"articles\":[{\"id\":\"1\",\"type\":\"article\",\"title\":\"Cached\",\"created\":\"\",\"image\":\"\"}]}");
        // With the base under missing/, the first load fails and the cached row stays.
        ApiClient.BASE_URL = server + "missing/";
        choose(activity, R.id.action_notifications);
        settle();
        assertEquals(1, rows(shown(activity).getView()));

        ApiClient.BASE_URL = server;
        // Choosing the screen again with the base restored loads page one.
        choose(activity, R.id.action_notifications);
        waitFor(() -> rows(shown(activity).getView()) == 10);
        // Page 2 now fails, and the list keeps its 10 rows.
        ApiClient.BASE_URL = server + "missing/";
        RecyclerView list = list();
        list.scrollToPosition(9);
        later(2000);
        settle();
        assertEquals(10, rows(shown(activity).getView()));

        // The next time the end shows, the same page is asked for again.
        ApiClient.BASE_URL = server;
        // Scrolling to the top and back to row 9 shows the end again, which asks for page 2 once
        // more.
        list.scrollToPosition(0);
        later(100);
        list.scrollToPosition(9);
        later(2000);
        waitFor(() -> rows(shown(activity).getView()) == 13);
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        // Both screens are left before their answers arrive; settle then lets those answers come,
        // and Home must still be the shown fragment.
        choose(activity, R.id.action_notifications);
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        choose(activity, R.id.action_live);
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    /** Opens the first article of the home list and taps its bookmark control. */
    void bookmarkFirstHomeArticle() throws Exception {
        // Home goes back into container_body first, since the caller may be on another screen;
        // home then waits for its first 10 rows.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new HomeFragment()).commitNow();
        HomeFragment home = home(activity);
        inRow(home.adapter.getItem(0).getView().findViewById(R.id.game_category), 0, R.id.row).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        activity.findViewById(R.id.bookmark).performClick();
    }

    @Test
    public void bookmarksListSavedArticlesOnceAndAnArticleReturnsToThem() throws Exception {
        choose(activity, R.id.action_bookmarks);
        // Nothing is saved yet, so the list is empty.
        assertEquals(0, rows(shown(activity).getView()));

        bookmarkFirstHomeArticle();
        choose(activity, R.id.action_bookmarks);
        assertEquals(1, rows(shown(activity).getView()));
        assertEquals("Old Town bridge reopens after repairs", title(list(), 0));
        // The list's last row is on screen, and it still holds only what was saved.
        later(2000);
        settle();
        assertEquals(1, rows(shown(activity).getView()));

        // Bookmarking the same article a second time must not add a second row.
        bookmarkFirstHomeArticle();
        choose(activity, R.id.action_bookmarks);
        assertEquals(1, rows(shown(activity).getView()));

        inRow(list(), 0, R.id.row).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        // Back from an article opened in bookmarks returns to BookMark, and back again reaches
        // Home.
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof BookMark);
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
    }

    @Test
    public void searchListsMatchesAndAnArticleReturnsToThem() throws Exception {
        // The keyword is sent in capitals, and the 4 matches include titles with bridge in lower
        // case.
        search(activity, "BRIDGE");
        waitFor(() -> shown(activity) instanceof Search_Fragment && rows(shown(activity).getView()) == 4);
        assertEquals("Old Town bridge reopens after repairs", title(list(), 0));
        assertEquals("Marathon route changes for next year", title(list(), 2));

        inRow(list(), 2, R.id.row).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        // Back from a match returns to Search_Fragment with its 4 rows in the same order.
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof Search_Fragment && rows(shown(activity).getView()) == 4);
        assertEquals("Marathon route changes for next year", title(list(), 2));

        search(activity, "no such words");
        // A search with no matches still sets an adapter, which holds 0 rows.
        waitFor(() -> list().getAdapter() != null);
        assertEquals(0, rows(shown(activity).getView()));

        // An error status shows no results.
        ApiClient.BASE_URL += "missing/";
        search(activity, "bridge");
        settle();
        assertEquals(0, rows(shown(activity).getView()));
    }
}
