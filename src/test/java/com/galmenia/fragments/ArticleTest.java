/*
 * Drives MainActivity's article screen under Robolectric, against the local news server that
 * NewsApp starts. Every test begins in the @Before method. That method taps the home list's first
 * row and waits until ArticleFragment fills container_body. It then waits until the fragment's
 * slider has an adapter, which marks that the recommendations have arrived. The tests check the
 * shown fields, the slider and list of recommendations, the slider's own timer, bookmarking after
 * a recreation while the server fails, and the back key.
 */
package com.galmenia.fragments;

import static com.galmenia.fragments.NewsApp.home;
import static com.galmenia.fragments.NewsApp.inRow;
import static com.galmenia.fragments.NewsApp.later;
import static com.galmenia.fragments.NewsApp.rows;
import static com.galmenia.fragments.NewsApp.settle;
import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.activities.MainActivity;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Kept so a test can recreate the activity; activity and article refer to the instances opened
     * in setup.
     */
    ActivityController<MainActivity> app;
    MainActivity activity;
    ArticleFragment article;

    /** Opens the first article of the home list, as a tap on its row does. */
    @Before
    public void openFromHome() throws Exception {
        app = start();
        activity = app.get();
        HomeFragment home = home(activity);
        // Tab 0's page holds the home list, and its row 0 is tapped as a user would tap it.
        RecyclerView all = home.adapter.getItem(0).getView().findViewById(R.id.game_category);
        inRow(all, 0, R.id.row).performClick();
        waitFor(() -> shown(activity) instanceof ArticleFragment);
        article = (ArticleFragment) shown(activity);
        // A null adapter means the recommendations are not laid out yet, so tests that read the
        // slider would race without this wait.
        waitFor(() -> article.viewPager.getAdapter() != null);
    }

    @Test
    public void showsTheArticleAndItsRecommendationsInSliderAndList() throws Exception {
        assertEquals("Old Town bridge reopens after repairs", article.title.getText().toString());
        // The content is shown as HTML, not as markup.
        assertEquals("The stone bridge carries traffic again after eight months of work.\n\nReported from Old Town.",
                article.content.getText().toString().trim());
        assertEquals("Old Town:", article.city.getText().toString());
        assertEquals("2026-12-16 18:40", article.created.getText().toString());

        // Page 0 is the opened article, the other City articles follow in the server's order.
        assertEquals(12, article.viewPager.getAdapter().getCount());
        assertEquals("Old Town bridge reopens after repairs",
                ((TextView) article.viewPager.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("New tram line approved by the council", article.slides.getJSONObject(1).getString("title"));
        assertEquals(11, rows(article.getView()));

        // A list tap moves the slider to that article.
        inRow(article.game_category, 2, R.id.row).performClick();
        // List row 2 is slide 3, because the opened article comes before the recommendations in
        // the slider: 2 + 1 = 3.
        assertEquals(3, article.viewPager.getCurrentItem());
    }

    @Test
    public void theSliderTurnsByItself() throws Exception {
        assertEquals(0, article.viewPager.getCurrentItem());
        // waitFor idles the main looper for up to 20 seconds, so this passes once the fragment's
        // timer has turned the slider to page 1.
        waitFor(() -> article.viewPager.getCurrentItem() == 1);
    }

    @Test
    public void aRecreatedArticleKeepsItsArticleWhenRecommendationsFail() throws Exception {
        // Every request now goes under missing/, which these tests treat as failing; the next
        // test's start() sets BASE_URL back to the server's address.
        ApiClient.BASE_URL += "missing/";
        app.recreate();
        activity = app.get();
        // Recreation builds a new fragment instance, so its fields are read from it rather than
        // from article.
        ArticleFragment recreated = (ArticleFragment) shown(activity);
        settle();
        assertEquals("Old Town bridge reopens after repairs", recreated.title.getText().toString());
        activity.findViewById(R.id.bookmark).performClick();
        // The bookmark is stored as a JSON array string under ARTICLE in the ARTICLE_DATA
        // preferences, and its first entry must carry the opened article's id.
        String saved = activity.getSharedPreferences("ARTICLE_DATA", Context.MODE_PRIVATE).getString("ARTICLE", "");
        assertEquals(article.jsonObject.getString("id"), new JSONArray(saved).getJSONObject(0).getString("id"));
    }

    @Test
    public void aVideoRecommendationWithoutAPictureIsListed() throws Exception {
        // A one-item adapter replaces the recommendations: a video with an empty image, to check
        // that such a row still binds and shows its created text.
        article.game_category.setAdapter(article.new GameCategoryAdapter(
                new JSONArray("[{\"type\":\"video\",\"title\":\"Clip\",\"created\":\"today\",\"image\":\"\"}]")));
        // Moving the looper clock on lets the new adapter's rows be laid out.
        later(100);
        assertEquals("today", ((TextView) inRow(article.game_category, 0, R.id.create1)).getText().toString());
    }

    @Test
    public void theBackKeyReturnsHome() throws Exception {
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
    }

    @Test
    public void recommendationsThatComeAfterTheArticleIsLeftStartNoSlider() throws Exception {
        // The timer is kept before the late answer, so a new Timer made after the fragment has
        // gone would show as a different object.
        Timer slider = article.timer;
        // Calls the recommendations handler directly, as an answer arriving late would.
        article.home_Response();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertSame(slider, article.timer);
    }
}
