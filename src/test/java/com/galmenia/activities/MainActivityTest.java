/*
 * Drives MainActivity through NewsApp's helpers. It waits for Home's three tabs from the stub
 * server, opens Live TV and presses its fullscreen button twice. It then checks that back leads
 * from Live TV to Home, and from Home closes the activity.
 */
package com.galmenia.activities;

import static com.galmenia.fragments.NewsApp.choose;
import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.galmenia.R;
import com.galmenia.fragments.HomeFragment;
import com.galmenia.fragments.Live_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeAndTheBackKeyReachesTheShownScreen() throws Exception {
        MainActivity activity = start().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs appear only after the home request answers asynchronously, hence the wait.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Top Stories", tabs.getTabAt(0).getText());

        // Live TV's fullscreen exit puts a new Live TV on the back stack; its back goes home.
        choose(activity, R.id.action_live);
        View fullscreen = activity.findViewById(R.id.exo_fullscreen_button);
        fullscreen.performClick();
        fullscreen.performClick();
        // Only the fullscreen exit adds this single back stack entry; MainActivity's own screen
        // changes add none.
        waitFor(() -> shown(activity) instanceof Live_Fragment && activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());

        // Home takes no back press, so the app closes instead of bringing the old Live TV back.
        activity.onBackPressed();
        // finish() leaves the fragment in place, so Home still shows while the activity finishes.
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.isFinishing());
    }
}
