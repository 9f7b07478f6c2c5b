package com.galmenia.activities;

import static com.galmenia.fragments.NewsApp.shown;
import static com.galmenia.fragments.NewsApp.start;
import static com.galmenia.fragments.NewsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.galmenia.R;
import com.galmenia.fragments.BookMark;
import com.galmenia.fragments.HomeFragment;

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
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Top Stories", tabs.getTabAt(0).getText());

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new BookMark()).commitNow();
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());

        // Home takes no back press, so the activity handles it and closes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
