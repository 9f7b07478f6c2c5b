/*
 * Shows the saved list of bookmarked articles and opens an article screen when a row is tapped.
 * home_Response runs from onCreateView. It parses the "ARTICLE" shared-preference string as a JSON
 * array, drops repeated entries and binds the rest to a GameCategoryAdapter on the game_category
 * RecyclerView. A scroll listener watches for the last completely visible row to match the end of
 * the raw bookmarks array, then calls loadMore and sets isLoading. home_Responseloadmore fetches
 * the next numbered page over Retrofit, appends it to bookmarks, rebuilds the list and clears
 * isLoading.
 */
package com.galmenia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public class BookMark extends Fragment implements OnBackPressed {

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";

    public static LinearLayout red_pannel;

    private YouTubePlayer YPlayer;
    TabAdapter adapters;

    private FragmentActivity myContext;
    private LinearLayout back;
    RecyclerView game_category,game_vedio;
    private JSONObject listobject;

    private GameCategoryAdapter mAdapter;
    ArrayList<String> jsonArrayfinal = new ArrayList<String>();
    JSONObject jsonObject = new JSONObject();
    ViewPager viewPager;
    TabLayout indicator;
    TextView resulttxt;

    LinearLayout all_sports,cricket,sliderlayout,videoclip;

    String query="";

    @Override
    public void onAttach(Activity activity) {
        // myContext is set before super.onAttach runs and stays null when the host activity is not
        // a FragmentActivity.
        if (activity instanceof FragmentActivity) {
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.notification_inside_layout, container, false);

        ((AppCompatActivity)getActivity()).getSupportActionBar().show();


        back = v.findViewById(R.id.back);


        resulttxt=v.findViewById(R.id.resulttxt);
        resulttxt.setVisibility(View.INVISIBLE);

        // The transaction is not added to the back stack, so going back from HomeFragment does not
        // restore this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sm = new SessionManager();

                Fragment fragment = new HomeFragment();

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body, fragment);
                transaction.commit();
            }
        });

        game_category=v.findViewById(R.id.game_category);



        // The three colors bound the slider index in SliderTimer: with color.size() of 3, the page
        // steps 0, 1, 2 and then wraps to 0.
        colorName = new ArrayList<String>();
        color = new ArrayList<Integer>();
        bannerText = new ArrayList<String>();
        color.add(Color.RED);
        color.add(Color.GREEN);
        color.add(Color.BLUE);

        // A JSONException from parsing the saved bookmarks is only printed, and the fragment still
        // returns its view.
        try {
            home_Response();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }



    /**
     * Binds each JSONObject of a JSONArray to one notifications_category_list_row view. An adapter
     * position is used directly as the array index.
     */
    public class GameCategoryAdapter extends RecyclerView.Adapter<GameCategoryAdapter.MyViewHolder> {

        private JSONArray gameList;



        /**
         * Looks up each row's child views once per inflated row, so binding does not search the
         * view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView number,count;
            public TextView name,create,create1,content;
            LinearLayout row,progresss,image_view,video_view;
            ImageView v_image,image;

            public MyViewHolder(View view) {
                super(view);
                count=view.findViewById(R.id.count);
                name=view.findViewById(R.id.name);
                create=view.findViewById(R.id.create);
                create1=view.findViewById(R.id.create1);
                content=view.findViewById(R.id.content);
                row=view.findViewById(R.id.row);
                image=view.findViewById(R.id.image);
                v_image=view.findViewById(R.id.v_image);
                image_view=view.findViewById(R.id.image_view);
                video_view=view.findViewById(R.id.video_view);
                progresss=view.findViewById(R.id.progresss);

            }
        }


        /**
         * Keeps the array it is given rather than a copy, so getItemCount and binding read its
         * current contents.
         */
        public GameCategoryAdapter(JSONArray gameList) {
            this.gameList = gameList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notifications_category_list_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {


                // Shows a 1-based rank: position 0 displays "1" and position 9 displays "10".
                holder.count.setText(String.valueOf(position+1));

                // Either branch shows image_view, hides video_view and fills the title, created
                // and image fields. getString throws JSONException when one of these keys is
                // missing, which skips the rest of the binding, including the progress row.
                if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("video"))
                {
                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);

                    holder.name.setText(gameList.getJSONObject(position).getString("title"));

                    holder.create.setText(gameList.getJSONObject(position).getString("created"));

                    // An empty image URL is not passed to Picasso, which loads any other URL into
                    // holder.image asynchronously.
                    if (!gameList.getJSONObject(position).getString("image").isEmpty())
                    {

                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image"))
                                .into(holder.image);

                    }
                }
                else
                {
                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);

                    holder.name.setText(gameList.getJSONObject(position).getString("title"));

                    holder.create.setText(gameList.getJSONObject(position).getString("created"));

                    if (!gameList.getJSONObject(position).getString("image").isEmpty())
                    {

                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image"))
                                .into(holder.image);

                    }

                }



                // Only the final row shows the progress view. With 5 items, position 4 shows it
                // and positions 0 to 3 hide it.
                if (position == gameList.length()-1)
                {
                    holder.progresss.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.progresss.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener captures the position from bind time and reads that index from gameList
            // when the row is clicked.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        SessionManager sessionManager=new SessionManager();
                        sessionManager.setPreferences(getActivity(),"variable","bookmark");

                        // ArticleFragment gets the whole JSONObject through its constructor as
                        // well as a Bundle of its fields, and the bundle key "city" is filled from
                        // "location". If title, image, id, created, content, location or href is
                        // missing, getString throws before commit, so only the "variable"
                        // preference write takes effect.
                        Fragment fragment = new ArticleFragment(gameList.getJSONObject(position));

                        Bundle b = new Bundle();
                        b.putString("title", gameList.getJSONObject(position).getString("title"));
                        b.putString("image", gameList.getJSONObject(position).getString("image"));
                        b.putString("id", gameList.getJSONObject(position).getString("id"));
                        b.putString("created", gameList.getJSONObject(position).getString("created"));
                        b.putString("content", gameList.getJSONObject(position).getString("content"));
                        b.putString("city", gameList.getJSONObject(position).getString("location"));
                        b.putString("href", gameList.getJSONObject(position).getString("href"));
                        fragment.setArguments(b);
                        // The replace is not added to the back stack, so this list is not restored
                        // when the user goes back from the article.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, fragment);
                        transaction.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });



        }

        @Override
        public int getItemCount() {
            // An empty array gives 0 rows, and the list shows nothing.
            return gameList.length();
        }
    }


    List<String> colorName, bannerText;
    List<Integer> color;
    private JSONArray bookmarks = new JSONArray();
    private int dataindex=1;

    public void home_Response() throws JSONException
    {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ARTICLE_DATA", Context.MODE_PRIVATE);
        // If nothing was saved under "ARTICLE", the fallback text is not a JSON array. The
        // JSONArray constructor then throws JSONException, which reaches onCreateView before any
        // adapter or scroll listener is set.
        String savedString = sharedPreferences.getString("ARTICLE", "Data is not saved");
        bookmarks = new JSONArray(savedString);


        // Drop duplicate bookmarked articles
        List<String> list = new ArrayList<String>();
        // Entries are compared by their JSON text, and each one's first occurrence is kept in
        // order: [A, B, A] becomes [A, B]. Two objects with the same fields written in a different
        // key order count as different.
        for(int i = 0; i < bookmarks.length(); i++){
            if (!list.contains(bookmarks.get(i).toString())) {
                list.add(bookmarks.get(i).toString());
            }
        }

        // list.toString() joins the JSON text of each entry as "[x, y]", which parses back into a
        // JSONArray of the unique entries.
        JSONArray jsonArray = new JSONArray(list.toString());

        // The adapter shows the deduplicated copy. bookmarks keeps the raw list that the scroll
        // check and home_Responseloadmore use.
        mAdapter = new GameCategoryAdapter(jsonArray);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        game_category.setLayoutManager(mLayoutManager);
        game_category.setNestedScrollingEnabled(false);
        game_category.setItemAnimator(new DefaultItemAnimator());
        game_category.setAdapter(mAdapter);




        // onScrolled fires on every scroll step. With 10 raw bookmarks, row 9 becoming fully
        // visible while isLoading is false calls loadMore once. isLoading then blocks further
        // triggers until a successful page clears it.
        game_category.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
                super.onScrolled(v, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)v.getLayoutManager();
                if (!isLoading) {
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == bookmarks.length() - 1) {
                        Log.d("hello", v.getId()+" last");
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }


    /**
     * Shared by every scroll listener on game_category. It is set after loadMore and reset only in
     * the success path of home_Responseloadmore.
     */
    boolean isLoading = false;
    /**
     * dataindex starts at 1 and is incremented before the request, so the first call asks for page
     * "2". Each page is appended to bookmarks.
     */
    public void home_Responseloadmore() {
        dataindex++;
        // A new ApiInterface is created from ApiClient's Retrofit client on each call.
        final ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);

        // enqueue runs the request off the main thread, and Retrofit calls onResponse or onFailure
        // later.
        Call<JsonObject> mArticles = mApiService.kcpushedarticles(String.valueOf(dataindex));
        mArticles.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    // The Gson body is turned back into text and reparsed with org.json, so the
                    // rest of the handler uses the same JSON types as the adapter.
                    JSONObject jsonObject = new JSONObject(response.body().toString());

                    // "success" is compared case-insensitively. Any other value leaves bookmarks,
                    // the list and isLoading unchanged.
                    if (jsonObject.getString("success").equalsIgnoreCase("true")) {


                        JSONArray jsonArray = jsonObject.getJSONArray("articles");

                        // The last index before appending. With 10 items, lastRow is 9, and the
                        // list is scrolled back there after the rebuild.
                        int lastRow = bookmarks.length() - 1;
                        Log.d("sizzze", String.valueOf(lastRow));
                        // Each article object is appended in response order after the entries
                        // already in bookmarks.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bookmarks.put(jsonArray.getJSONObject(i));
                        }

                        // A fresh adapter and layout manager reset the scroll position, which is
                        // why scrollToPosition(lastRow) follows.
                        mAdapter = new GameCategoryAdapter(bookmarks);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        game_category.setLayoutManager(mLayoutManager);
                        game_category.setNestedScrollingEnabled(false);
                        game_category.setItemAnimator(new DefaultItemAnimator());
                        game_category.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        game_category.scrollToPosition(lastRow);
                        // Clearing the flag lets the next time the end of the list comes into view
                        // trigger again.
                        isLoading = false;


                        // Each successful page adds one more listener, and the earlier ones
                        // remain. All of them check and set the shared isLoading during the same
                        // dispatch, so only the first to see the end calls loadMore.
                        game_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
                                super.onScrolled(v, dx, dy);
                                LinearLayoutManager layoutManager = (LinearLayoutManager) v.getLayoutManager();
                                if (!isLoading) {
                                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == bookmarks.length() - 1) {
                                        Log.d("hello", v.getId() + " last");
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

            // On failure nothing is touched: bookmarks, the adapter and isLoading keep their
            // values, while dataindex has already moved on.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Posts a Runnable to run 2000 ms later on the looper of the calling thread, which is the UI
     * thread when called from onScrolled.
     */
    private void loadMore() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }


    /**
     * Always reports the back press as handled by returning true, after replacing container_body
     * with a new HomeFragment outside the back stack.
     */
    @Override
    public boolean onBackPressed() {
        Fragment fragment = new HomeFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment);
        transaction.commit();
        return true;
    }

    /**
     * A TimerTask runs on the timer's own thread, so the page change is posted to the UI thread
     * through runOnUiThread. Any exception here is swallowed, including a null activity after the
     * fragment is detached.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {

            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Advances one page until the index reaches color.size() - 1, then wraps
                        // to 0.
                        if (viewPager.getCurrentItem() < color.size() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem()
                                    + 1);
                        } else
                            viewPager.setCurrentItem(0);

                    }
                });
            } catch (Exception e) {


            }

        }

    }
}
