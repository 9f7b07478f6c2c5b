/*
 * onCreateView sets up the list and calls home_Response, which sends the keyword to kcsearch and,
 * on success, passes the "articles" array to GameCategoryAdapter. Each row shows its 1-based
 * number, title, date and image. A tap records the origin in "variable" and the keyword in
 * "search_keyword", then replaces the screen with an ArticleFragment that carries the article both
 * as a constructor argument and as Bundle strings. The back key and the on-screen back view both
 * call onBackPressed, which puts a new HomeFragment in container_body.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's search results for one keyword. A row opens ArticleFragment, whose back
 * returns to these results; back from here goes home.
 */
@SuppressLint("ValidFragment")
public class Search_Fragment extends Fragment implements OnBackPressed {

    /**
     * A screen built with the no-argument constructor searches for this empty keyword.
     */
    String keyword = "";
    RecyclerView game_category;
    private LinearLayout back;

    public Search_Fragment() {
    }

    public Search_Fragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_inside_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        back = v.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        game_category = v.findViewById(R.id.game_category);
        game_category.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not drive the nested scrolling of a surrounding
        // scrolling view.
        game_category.setNestedScrollingEnabled(false);
        game_category.setItemAnimator(new DefaultItemAnimator());
        home_Response();
        return v;
    }

    public void home_Response() {
        ApiClient.getClient().create(ApiInterface.class).kcsearch(keyword).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx answer, or a failed request, leaves the list without an adapter, so it
                // shows nothing.
                if (!response.isSuccessful())
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Only a "success" of "true", in any letter case, fills the list; a parse
                    // error is ignored the same way.
                    if (jsonObject.getString("success").equalsIgnoreCase("true"))
                        game_category.setAdapter(new GameCategoryAdapter(jsonObject.getJSONArray("articles")));
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells MainActivity the press was handled, so the activity is not
        // finished; the replace adds no back stack entry.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, new HomeFragment());
        transaction.commit();
        return true;
    }

    /**
     * An inner class, so rows use the enclosing fragment's activity, fragment manager and keyword.
     */
    public class GameCategoryAdapter extends RecyclerView.Adapter<GameCategoryAdapter.MyViewHolder> {

        private final JSONArray gameList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView count, name, create;
            LinearLayout row;
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                count = view.findViewById(R.id.count);
                name = view.findViewById(R.id.name);
                create = view.findViewById(R.id.create);
                row = view.findViewById(R.id.row);
                image = view.findViewById(R.id.image);
            }
        }

        public GameCategoryAdapter(JSONArray gameList) {
            this.gameList = gameList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notifications_category_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                // The object is final so the click listener can read the same article when tapped.
                final JSONObject article = gameList.getJSONObject(position);
                // Numbers are 1-based: the first result shows 1.
                holder.count.setText(String.valueOf(position + 1));
                holder.name.setText(article.getString("title"));
                holder.create.setText(article.getString("created"));
                // An empty image address is skipped, since Picasso rejects an empty path.
                if (!article.getString("image").isEmpty())
                    Picasso.with(getActivity()).load(article.getString("image")).into(holder.image);
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            SessionManager sessionManager = new SessionManager();
                            // The origin and keyword are stored in preferences rather than passed
                            // to ArticleFragment.
                            sessionManager.setPreferences(getActivity(), "variable", "search");
                            sessionManager.setPreferences(getActivity(), "search_keyword", keyword);
                            // The article goes in twice, as the constructor argument and as string
                            // arguments below, where "location" is stored under "city".
                            Fragment fragment = new ArticleFragment(article);
                            Bundle bundle = new Bundle();
                            // Any of these keys missing throws before the transaction, so the tap
                            // then only logs; for example, an article without "href" does not
                            // open.
                            bundle.putString("title", article.getString("title"));
                            bundle.putString("image", article.getString("image"));
                            bundle.putString("id", article.getString("id"));
                            bundle.putString("created", article.getString("created"));
                            bundle.putString("content", article.getString("content"));
                            bundle.putString("city", article.getString("location"));
                            bundle.putString("href", article.getString("href"));
                            fragment.setArguments(bundle);
                            // The replace adds no back stack entry, so this list is discarded when
                            // the article opens.
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.container_body, fragment);
                            transaction.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Every entry counts, so an entry that is not an object gives a row whose bind fails
            // and is left unfilled.
            return gameList.length();
        }
    }
}
