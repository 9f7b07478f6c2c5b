/*
 * Shows a paged list of articles. It first draws the list from a JSON response cached in
 * preferences under "notificationfragment_data", then asks for page one, caches that answer and
 * rebuilds the list from it. Scrolling until the last row is fully visible waits two seconds and
 * then fetches the next page, which is appended to the shared articles array. The fields dataindex
 * and isLoading hold the paging state between these callbacks. Tapping a row opens an
 * ArticleFragment, and the back control or a back press swaps in a HomeFragment.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Rest.ApiInterface;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.adapters.TabAdapter;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint is silenced because of the constructor that takes an argument; a fragment the system
 * recreates goes through the empty constructor instead, so query is then "".
 */
@SuppressLint("ValidFragment")
public class Notifiaction_Fragment extends Fragment implements OnBackPressed {
    LinearLayout cricket, all_sports, sliderlayout, videoclip;
    private FragmentActivity myContext;
    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer YPlayer;
    private LinearLayout back;
    public static LinearLayout red_pannel;
    ViewPager viewPager;
    TextView resulttxt;
    List<Integer> color;
    List<String> bannerText;
    List<String> colorName;
    TabLayout indicator;
    RecyclerView game_vedio, game_category;
    private GameCategoryAdapter mAdapter;
    ArrayList<String> jsonArrayfinal = new ArrayList<String>();
    private JSONObject listobject;
    JSONObject jsonObject = new JSONObject();
    String query = "";
    /**
     * Holds every article loaded so far: page one, then each appended page. Scroll listeners read
     * its length when they fire, so the end-of-list check follows its growth.
     */
    private JSONArray articles = new JSONArray();
    /**
     * Number of the page most recently asked for. Page one is 1, and load-more raises it before
     * each request.
     */
    private int dataindex = 1;
    TabAdapter adapters;

    public Notifiaction_Fragment() {

    }

    public Notifiaction_Fragment(String query) {
        this.query = query;
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    /**
     * Lets each arrival at the end of the list schedule only one load-more. It is set right after
     * loadMore() is scheduled and cleared when a page is appended or the request fails.
     */
    boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notification_inside_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        back = rootView.findViewById(R.id.back);

        resulttxt = rootView.findViewById(R.id.resulttxt);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SessionManager sessionmanager = new SessionManager();
                Fragment fragment1 = new HomeFragment();
                android.support.v4.app.FragmentManager manager1 = getFragmentManager();
                FragmentTransaction ft = manager1.beginTransaction();
                // Replaces the contents of container_body without adding to the back stack, so
                // back navigation cannot return here.
                ft.replace(R.id.container_body, fragment1);
                ft.commit();
            }
        });
        game_category = rootView.findViewById(R.id.game_category);
        colorName = new ArrayList<String>();
        color = new ArrayList<Integer>();
        bannerText = new ArrayList<String>();
        // The size of color, three here, is the wrap point SliderTimer uses when it cycles the
        // ViewPager pages.
        color.add(Color.RED);
        color.add(Color.GREEN);
        color.add(Color.BLUE);
        // Called last because it fills game_category, which must already be looked up.
        home_Response();

        return rootView;
    }

    /**
     * Draws the cached response at once if one exists, then requests page one and redraws from the
     * network answer.
     */
    public void home_Response() {
        final SessionManager sessionManager = new SessionManager();
        final String session_data = sessionManager.getPreferences(getActivity(), "notificationfragment_data");
        // With nothing cached the list stays empty until the network reply comes.
        if (!session_data.isEmpty()) {
            try {
                JSONObject response = new JSONObject(session_data);

                // success is read as a string and compared without case, so "true" and "TRUE" both
                // pass; any other value skips drawing. A missing key throws, and the empty catch
                // ignores it.
                if (response.getString("success").equalsIgnoreCase("true")) {

                    articles = response.getJSONArray("articles");
                    mAdapter = new GameCategoryAdapter(articles);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    game_category.setLayoutManager(mLayoutManager);
                    game_category.setNestedScrollingEnabled(false);
                    game_category.setItemAnimator(new DefaultItemAnimator());
                    game_category.setAdapter(mAdapter);


                    // Fires on each scroll step. When the last fully visible position equals the
                    // last index (9 for 10 articles) and no load is pending, it schedules the next
                    // page.
                    game_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                            if (!isLoading) {
                                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == articles.length() - 1) {
                                    // bottom of list!

                                    Log.d("hello", recyclerView.getId() + " last");
                                    loadMore();

                                    // Set right after loadMore(), which only posts a delayed task,
                                    // so later scroll steps during the 2 s wait do not schedule
                                    // more.
                                    isLoading = true;
                                }
                            }

                        }
                    });
                }
            } catch (JSONException e) {
            }
        }

        // Sends dataindex as a string, "1" on first display. The callback runs on the main thread,
        // so it may touch the views directly.
        ApiClient.getClient().create(ApiInterface.class).kcpushedarticles(String.valueOf(dataindex)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body; the cached list stays. A screen that was left takes
                // no answer.
                if (!isAdded() || !response.isSuccessful())
                    return;
                try {
                    JSONObject response1 = new JSONObject(response.body().toString());
                    // The raw answer is cached before success is checked, so the next opening
                    // draws from it only if its success was "true".
                    sessionManager.setPreferences(getActivity(), "notificationfragment_data", String.valueOf(response1));
                    if (response1.getString("success").equalsIgnoreCase("true")) {

                        // Replaces articles with page one, dropping any pages appended earlier,
                        // so paging starts again after it.
                        articles = response1.getJSONArray("articles");
                        dataindex = 1;
                        // A new adapter over the new array. The earlier adapter keeps the array it
                        // was built with.
                        mAdapter = new GameCategoryAdapter(articles);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        game_category.setLayoutManager(mLayoutManager);
                        game_category.setNestedScrollingEnabled(false);
                        game_category.setItemAnimator(new DefaultItemAnimator());
                        game_category.setAdapter(mAdapter);


                        game_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                if (!isLoading) {
                                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == articles.length() - 1) {
                                        // bottom of list!

                                        Log.d("hello", recyclerView.getId() + " last");
                                        loadMore();

                                        isLoading = true;
                                    }
                                }

                            }
                        });
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


            }
        });

    }

    /**
     * Fetches the next page and appends it. Every failure path goes through onFailure, which
     * undoes the page increment and clears isLoading.
     */
    public void home_Responseloadmore() {
        // Incremented before the request, so the first load-more asks for "2"; a failed request
        // lowers it again.
        dataindex = dataindex + 1;
        ApiClient.getClient().create(ApiInterface.class).kcpushedarticles(String.valueOf(dataindex)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status goes to the same rollback as a network failure.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                try {
                    JSONObject response1 = new JSONObject(response.body().toString());
                    if (response1.getString("success").equalsIgnoreCase("true")) {
                        JSONArray array = response1.getJSONArray("articles");
                        // A page with no articles ends load-more: isLoading stays true.
                        if (array.length() == 0)
                            return;
                        // Taken before appending. For example, with 10 articles lastRow is 9, and
                        // after 10 more arrive the view is moved back to row 9 so the reader stays
                        // near where they were.
                        int lastRow = articles.length() - 1;
                        Log.d("sizzze", String.valueOf(lastRow));
                        for (int i = 0; i < array.length(); i++) {
                            // Appends into the same array that the scroll listeners measure, so
                            // their end-of-list index moves to the new last row.
                            articles.put(array.getJSONObject(i));
                        }


                        // A new adapter and layout manager reset the scroll position, which is why
                        // scrollToPosition(lastRow) follows.
                        mAdapter = new GameCategoryAdapter(articles);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        game_category.setLayoutManager(mLayoutManager);
                        game_category.setNestedScrollingEnabled(false);
                        game_category.setItemAnimator(new DefaultItemAnimator());
                        game_category.setAdapter(mAdapter);
                        // The fresh adapter already sees the full array; this call does no harm
                        // after setAdapter.
                        mAdapter.notifyDataSetChanged();
                        game_category.scrollToPosition(lastRow);

                        // Cleared only after the rows are in place, so the next arrival at the end
                        // can load the following page.
                        isLoading = false;
                        game_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                if (!isLoading) {
                                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == articles.length() - 1) {
                                        // bottom of list!

                                        Log.d("hello", recyclerView.getId() + " last");
                                        loadMore();
                                        isLoading = true;
                                    }
                                }

                            }
                        });
                    } else
                        onFailure(call, null);
                } catch (JSONException e) {
                    onFailure(call, e);
                }
            }

            // The same page is asked for again at the next scroll to the end of the list.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Undoes the increment from home_Responseloadmore, e.g. from 3 back to 2.
                dataindex--;
                isLoading = false;
            }
        });

    }


    /**
     * Binds each element of a JSONArray of article objects to one notifications row. Each object
     * needs the keys title, created, image, type, id, content, location and href.
     */
    public class GameCategoryAdapter extends RecyclerView.Adapter<GameCategoryAdapter.MyViewHolder> {

        /**
         * Same instance as articles when the adapter is built, so a put into articles shows here
         * too.
         */
        private JSONArray gameList;

        /**
         * Looks up the row's views once so binding does not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView number;
            public TextView count, name, create, create1, content;
            LinearLayout row;
            ImageView image, v_image;
            LinearLayout image_view, video_view, progresss;


            public MyViewHolder(View view) {
                super(view);
                count = view.findViewById(R.id.count);
                name = view.findViewById(R.id.name);
                create = view.findViewById(R.id.create);
                create1 = view.findViewById(R.id.create1);
                content = view.findViewById(R.id.content);
                row = view.findViewById(R.id.row);
                image = view.findViewById(R.id.image);
                v_image = view.findViewById(R.id.v_image);
                image_view = view.findViewById(R.id.image_view);
                video_view = view.findViewById(R.id.video_view);
                progresss = view.findViewById(R.id.progresss);

            }
        }


        public GameCategoryAdapter(JSONArray gameList) {
            this.gameList = gameList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notifications_category_list_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {
                // Numbers rows from 1: position 0 shows "1".
                holder.count.setText(String.valueOf(position + 1));


                // Both branches show image_view and hide video_view with the same fields, so a
                // "video" item is drawn like any other article. A missing key throws and leaves
                // the row partly filled.
                if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("video")) {


                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);

                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));

                    // An image is loaded only when the URL is non-empty. Otherwise the picture of
                    // the row that this holder showed before is cleared.
                    if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.image);
                    } else {
                        Picasso.with(getActivity()).cancelRequest(holder.image);
                        holder.image.setImageDrawable(null);
                    }


                } else {


                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);
                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));
                    if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.image);
                    } else {
                        Picasso.with(getActivity()).cancelRequest(holder.image);
                        holder.image.setImageDrawable(null);
                    }


                }
                // The progress view appears on the last row only, whether or not another page
                // exists, and is hidden on reused rows elsewhere.
                if (position == gameList.length() - 1) {
                    holder.progresss.setVisibility(View.VISIBLE);
                } else {
                    holder.progresss.setVisibility(View.GONE);
                }

            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
            // The listener keeps the position from bind time and reads gameList when tapped.
            holder.row.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View view) {
                    try {
                        SessionManager sessionManager1 = new SessionManager();
                        sessionManager1.setPreferences(getActivity(), "variable", "notification");
                        // The article gets both the JSON object and a bundle of its fields, with
                        // "location" stored under the key "city". If any key is missing, getString
                        // throws and no navigation happens.
                        Fragment fragment = new ArticleFragment(gameList.getJSONObject(position));
                        Bundle bundle = new Bundle();
                        bundle.putString("title", gameList.getJSONObject(position).getString("title"));
                        bundle.putString("image", gameList.getJSONObject(position).getString("image"));
                        bundle.putString("id", gameList.getJSONObject(position).getString("id"));
                        bundle.putString("created", gameList.getJSONObject(position).getString("created"));
                        bundle.putString("content", gameList.getJSONObject(position).getString("content"));
                        bundle.putString("city", gameList.getJSONObject(position).getString("location"));
                        bundle.putString("href", gameList.getJSONObject(position).getString("href"));
                        fragment.setArguments(bundle);
                        android.support.v4.app.FragmentManager manager = getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        // Like the back control, this replaces the screen without a back stack
                        // entry.
                        ft.replace(R.id.container_body, fragment);
                        ft.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        @Override
        public int getItemCount() {

            // Tracks articles directly, since load-more appends to the same array this adapter
            // holds.
            return gameList.length();
        }


    }


    /**
     * The Handler is tied to the calling thread, the main thread from a scroll callback. The
     * request starts 2000 ms later, and the caller sets isLoading meanwhile.
     */
    private void loadMore() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                home_Responseloadmore();
            }
        }, 2000);
    }

    /**
     * Does the same as the back control and returns true to show the press was handled.
     */
    @Override
    public boolean onBackPressed() {
        Fragment fragment1 = new HomeFragment();
        android.support.v4.app.FragmentManager manager1 = getFragmentManager();
        FragmentTransaction ft = manager1.beginTransaction();
        ft.replace(R.id.container_body, fragment1);
        ft.commit();
        return true;
    }



    /**
     * Moves the ViewPager one page per run, wrapping from index color.size() - 1 to 0 (0, 1, 2, 0
     * with three colors). TimerTask runs off the main thread, so the change is posted with
     * runOnUiThread. Any exception, such as getActivity() returning null after detach, is
     * swallowed.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (viewPager.getCurrentItem() < color.size() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }
}
