package com.galmenia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import com.galmenia.Rest.ApiClient;
import com.galmenia.R;
import com.galmenia.activities.MainActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stub news server (stubs/server), started once for the whole run, and the news
 * app started against it.
 */
public final class NewsApp {

    private NewsApp() {
    }

    /** Starts the stub server once per test run and points ApiClient at it. */
    public static void useStubServer() throws Exception {
        String base = System.getProperty("test.news.server");
        if (base == null) {
            Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/server/NewsServer.java", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            base = line.substring(line.indexOf("http://"));
            System.setProperty("test.news.server", base);
        }
        ApiClient.BASE_URL = base;
    }

    public static ActivityController<MainActivity> start() throws Exception {
        useStubServer();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Waits until Home shows its tabs and the first tab's first page. */
    public static HomeFragment home(MainActivity activity) throws InterruptedException {
        HomeFragment home = (HomeFragment) shown(activity);
        waitFor(() -> home.adapter != null && rows(home.adapter.getItem(0).getView()) == 10);
        return home;
    }

    /** Runs the main looper, letting the server's answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until no request to the server is running and its answer is laid out. */
    public static void settle() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0);
        later(100);
    }

    /** Shows the list's last row until what it asks of the server has come, then scrolls back to the top. */
    public static void lastRowThenTop(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(rows(list) - 1);
        later(2000);
        settle();
        list.scrollToPosition(0);
        later(2000);
        settle();
    }

    /** The first row that shows in the list. */
    public static int firstShown(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Moves the app's clock on, for the screens' delayed work. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Chooses an item of the main activity's options menu. */
    public static void choose(MainActivity activity, int item) {
        activity.onOptionsItemSelected(optionsMenu(activity).findItem(item));
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Types the keyword into the menu's search field and submits it. */
    public static void search(MainActivity activity, String keyword) {
        ((SearchView) optionsMenu(activity).findItem(R.id.action_search).getActionView()).setQuery(keyword, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Menu optionsMenu(MainActivity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    public static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.game_category);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Takes a row's player view into fullscreen and out, by the button and then by the back key: each time it is back in its row's frame. */
    public static void fullscreenInAndOut(View playerView) {
        View button = playerView.findViewById(R.id.exo_fullscreen_button);
        button.performClick();
        button.performClick();
        assertEquals(R.id.main_media_frame, ((View) playerView.getParent()).getId());
        button.performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.id.main_media_frame, ((View) playerView.getParent()).getId());
    }

    /** The player of the list row at the position. */
    public static SimpleExoPlayer player(RecyclerView list, int position) {
        return ((SimpleExoPlayerView) inRow(list, position, R.id.exoplayer)).getPlayer();
    }

    /** Binds the row's holder for another row, as recycling does: it shows that row's picture, and its player is released. */
    @SuppressWarnings("unchecked")
    public static void bindForAnotherRow(RecyclerView list, int position, int other) {
        SimpleExoPlayer player = player(list, position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, other);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.sports1).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.live_tv_layout).getVisibility());
        assertTrue(player.isReleased());
    }

    /** The view with the given id in the list row at the position, after scrolling it into view. */
    public static <T extends View> T inRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
