/*
 * onCreateView finds the tab strip and pager, then calls home_Response, which loads the home page
 * asynchronously. On success it stores livetv_link and builds one tab fragment per tabarray entry,
 * each given the whole home object. A page listener tracks the selected tab in selectedTab, so
 * leaving a DashboardFragment calls its closeexo. onDestroyView removes those tab fragments from
 * the shared manager.
 */
package com.galmenia.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Rest.ApiInterface;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.adapters.TabAdapter;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: one tab per entry of the server's "tabarray", article tabs as dashboards and
 * video tabs as video lists, all built from the home first page.
 */
public class HomeFragment extends Fragment {

    TabLayout tabs;
    ViewPager viewPager;
    TabAdapter adapter;
    /**
     * Index of the last shown tab; it starts at 0, the page a new pager shows first.
     */
    private int selectedTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        home_Response();
        return view;
    }

    /**
     * The tabs go with Home, so that their players stop with them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter stays null until a successful answer arrives, so leaving before then removes
        // nothing.
        if (adapter != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (int i = 0; i < adapter.getCount(); i++)
                transaction.remove(adapter.getItem(i));
            // commitAllowingStateLoss still runs when the view is torn down after the activity has
            // saved its state, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    public void home_Response() {
        ApiClient.getClient().create(ApiInterface.class).new_Article_response().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Answers that arrive after the fragment has left its activity are dropped, since
                // getActivity and getFragmentManager would then be null.
                if (!isAdded() || !response.isSuccessful())
                    return;
                try {
                    // The Gson tree is serialized and parsed again with org.json. A missing
                    // "success", "livetv_link" or "tabarray" throws, and the catch leaves the tabs
                    // empty.
                    JSONObject home = new JSONObject(response.body().toString());
                    if (home.getString("success").equalsIgnoreCase("true")) {
                        new SessionManager().setPreferences(getActivity(), "livetv_link", home.getString("livetv_link"));
                        // The tabs live beside Home in its manager, where their rows open screens
                        // in container_body.
                        adapter = new TabAdapter(getFragmentManager());
                        JSONArray tabarray = home.getJSONArray("tabarray");
                        for (int i = 0; i < tabarray.length(); i++) {
                            JSONObject tab = tabarray.getJSONObject(i);
                            String id = tab.getString("id");
                            // The type check ignores case: "Video" or "VIDEO" gives a video list,
                            // and any other type gives a dashboard. For example, types "article"
                            // then "video" give a dashboard and then a video list.
                            adapter.addFragment(tab.getString("type").equalsIgnoreCase("video")
                                    ? new Videp_iinside_Fragment(id, home) : new DashboardFragment(id, home), tab.getString("name"));
                        }
                        viewPager.setAdapter(adapter);
                        // The tab strip takes its labels from the adapter's page titles.
                        tabs.setupWithViewPager(viewPager);
                        // Setting the first page is not reported as a selection, so that page
                        // matches selectedTab's starting value of 0.
                        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // The dashboard tab that was left stops its video.
                                Fragment left = adapter.getItem(selectedTab);
                                if (left instanceof DashboardFragment)
                                    ((DashboardFragment) left).closeexo();
                                // Example: moving from tab 0 to tab 2 closes tab 0's video if it
                                // is a dashboard, then records 2 as the tab to close next time.
                                selectedTab = position;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the tab strip and pager empty.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
