/*
 * Hosts one screen at a time in container_body and routes the action bar to it: a submitted search
 * opens Search_Fragment, and menu items open Live TV, notifications and bookmarks. Back is offered
 * first to the shown screen. show() replaces without adding to the back stack, so screens opened
 * here take each other's place outright.
 */
package com.galmenia.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.galmenia.R;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.fragments.BookMark;
import com.galmenia.fragments.HomeFragment;
import com.galmenia.fragments.Live_Fragment;
import com.galmenia.fragments.Notifiaction_Fragment;
import com.galmenia.fragments.OnBackPressed;
import com.galmenia.fragments.Search_Fragment;

/**
 * The news app: every screen is placed in container_body, Home first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start; after recreation the fragment manager restores the screen that
        // was shown, and showing Home here would put Home over it.
        if (savedInstanceState == null)
            show(new HomeFragment());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The shown screen is looked up again on every press, whatever fragment now sits in
        // container_body.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        // A screen that takes no back press (Home) closes the app, whatever the back stack holds.
        if (!(fragment instanceof OnBackPressed) || !((OnBackPressed) fragment).onBackPressed())
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                // The search field folds back into its icon before the results take the screen.
                searchItem.collapseActionView();
                show(new Search_Fragment(keyword));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Returning false leaves typing to the SearchView's default handling; only a
                // submit opens results.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_live:
                // The address comes from "livetv_link", which HomeFragment stores after a
                // successful home load; before that, getPreferences yields an empty string.
                show(new Live_Fragment(new SessionManager().getPreferences(this, "livetv_link")));
                return true;
            case R.id.action_notifications:
                show(new Notifiaction_Fragment());
                return true;
            case R.id.action_bookmarks:
                show(new BookMark());
                return true;
            default:
                // Items not listed here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
