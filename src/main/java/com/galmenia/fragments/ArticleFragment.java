/*
 * Shows one article with a banner ad, a bookmark button, and a slider and list of recommended
 * articles. The visible texts come from the arguments bundle. The article JSONObject passed to the
 * constructor, and kept across recreation through the saved state, supplies the first slider page
 * and the id for the recommendation request. onCreateView builds that page and calls
 * home_Response. Its asynchronous answer appends the recommendations to the same slides array,
 * installs the slider adapter, starts a Timer that cycles pages and fills the list. Back returns
 * to the screen named by the stored "variable" preference, or home.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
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
import com.galmenia.Uitils.WrapContentViewPager;
import com.galmenia.adapters.SliderAdapterAtricles;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing OnBackPressed lets a host forward the system back key to onBackPressed below.
 */
@SuppressLint("ValidFragment")
public class ArticleFragment extends Fragment implements OnBackPressed {

    WrapContentViewPager viewPager;
    TabLayout indicator;
    Bundle arguments;
    LinearLayout back;
    NestedScrollView scroll;

    /**
     * The opened article. Its id drives the recommendation request and its fields form slide 0. It
     * starts empty, so onSaveInstanceState always has an object to write.
     */
    JSONObject jsonObject=new JSONObject();
    /**
     * Slider pages: slide 0 is the opened article, then each recommendation in response order.
     */
    JSONArray slides=new JSONArray();
    // Turns the slider; stopped with the view.
    Timer timer;

    ImageView image;
    TextView title,content,city,created;


    // Used when the system recreates the fragment; onCreate gives back the article it showed.
    public ArticleFragment() {
    }

    /**
     * Receives the article for the slider and the request; the display texts arrive separately
     * through the arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public ArticleFragment(JSONObject jsonObject) {

        this.jsonObject=jsonObject;

    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the constructor's article stands. On recreation
        // the saved text is parsed back, and a parse failure leaves the empty object.
        if (savedInstanceState != null) {
            try {
                jsonObject = new JSONObject(savedInstanceState.getString("article"));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // String.valueOf writes the object as JSON text, the form onCreate parses.
        outState.putString("article", String.valueOf(jsonObject));

    }

    /**
     * Holds the recommendation list, filled only after a successful answer to home_Response.
     */
    RecyclerView game_category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.article_layout,container,false);
        viewPager= view.findViewById(R.id.viewPager);
        indicator= view.findViewById(R.id.indicator);
        // The ads SDK is initialized and a banner requested each time the view is created.
        AdView adView = view.findViewById(R.id.adView);
        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        scroll=view.findViewById(R.id.scroll);
        back=view.findViewById(R.id.back);
        image=view.findViewById(R.id.image);
        title=view.findViewById(R.id.title);
        content=view.findViewById(R.id.content);
        city=view.findViewById(R.id.city);
        created=view.findViewById(R.id.time);

        game_category=view.findViewById(R.id.game_category);


        // The bundle must carry image, title, content, city and created. Content is rendered from
        // HTML to styled text.
        arguments=getArguments();

        // An empty image URL skips the Picasso load and leaves the image view as inflated.
        if(!arguments.getString("image").isEmpty())
            Picasso.with(getActivity()).load(""+arguments.getString("image")).into(image);
        title.setText(arguments.getString("title"));
        content.setText(Html.fromHtml(arguments.getString("content")));
        city.setText(arguments.getString("city"));
        created.setText(arguments.getString("created"));


        // Tapping the header image always goes home, whatever return target is stored.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomeFragment fragobj = new HomeFragment();
                FragmentTransaction fmt = getFragmentManager().beginTransaction();
                fmt.replace(R.id.container_body,fragobj);
                fmt.commit();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SessionManager sessionManager=new SessionManager();

                // The "variable" preference, compared ignoring case, names where the article was
                // opened from. A match replaces the container with that screen and clears the
                // preference to an empty string, so a later article opened from home returns home.
                // The fallback goes home and leaves the preference as is.
                if(sessionManager.getPreferences(getActivity(),"variable").equalsIgnoreCase("notification")){

                    Notifiaction_Fragment fragobj = new Notifiaction_Fragment();
                    FragmentTransaction fmt = getFragmentManager().beginTransaction();
                    fmt.replace(R.id.container_body,fragobj);
                    fmt.commit();
                    sessionManager.setPreferences(getActivity(),"variable","");


                }else if(sessionManager.getPreferences(getActivity(),"variable").equalsIgnoreCase("bookmark")){

                    BookMark fragobj = new BookMark();
                    FragmentTransaction fmt = getFragmentManager().beginTransaction();
                    fmt.replace(R.id.container_body,fragobj);
                    fmt.commit();
                    sessionManager.setPreferences(getActivity(),"variable","");


                }else if(sessionManager.getPreferences(getActivity(),"variable").equalsIgnoreCase("search")){

                    // The search screen is rebuilt with the keyword stored under the
                    // search_keyword preference.
                    Search_Fragment fragobj = new Search_Fragment(sessionManager.getPreferences(getActivity(),"search_keyword"));
                    FragmentTransaction fmt = getFragmentManager().beginTransaction();
                    fmt.replace(R.id.container_body,fragobj);
                    fmt.commit();
                    sessionManager.setPreferences(getActivity(),"variable","");


                }else{
                    HomeFragment fragobj = new HomeFragment();
                    FragmentTransaction fmt = getFragmentManager().beginTransaction();
                    fmt.replace(R.id.container_body,fragobj);
                    fmt.commit();
                }

            }
        });


        view.findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the ARTICLE array from ARTICLE_DATA, defaulting to an empty array, appends
                // this article and writes the whole array back. Each press appends, so two presses
                // store two copies. A stored value that is not a JSON array throws, and nothing is
                // written.
                SharedPreferences saved = getActivity().getSharedPreferences("ARTICLE_DATA", Context.MODE_PRIVATE);
                try {
                    JSONArray articles = new JSONArray(saved.getString("ARTICLE", "[]"));
                    saved.edit().putString("ARTICLE", String.valueOf(articles.put(jsonObject))).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Copies the eight keys the slider reads from the opened article. If any key is missing,
        // getString throws before slides.put, so no slide 0 is added and recommendation pages
        // start at 0.
        JSONObject slide=new JSONObject();

        try {

            slide.put("id",jsonObject.getString("id"));
            slide.put("title",jsonObject.getString("title"));
            slide.put("location",jsonObject.getString("location"));
            slide.put("image",jsonObject.getString("image"));
            slide.put("detailtext",jsonObject.getString("detailtext"));
            slide.put("created",jsonObject.getString("created"));
            slide.put("type",jsonObject.getString("type"));
            slide.put("href",jsonObject.getString("href"));

            slides.put(slide);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is asynchronous; until it answers, the slider has no adapter and the list is
        // empty.
        home_Response();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer exists only after a successful recommendation answer, hence the null check.
        // Cancelling stops SliderTimer from paging a view that is gone.
        if (timer != null)
            timer.cancel();
    }


    /**
     * Routes like the on-screen back control, which it clicks. Returns true so the caller treats
     * the back press as consumed and does no default handling.
     */
    @Override
    public boolean onBackPressed() {

        Log.d("hello","click");
        back.performClick();
        return true;

    }

    /**
     * Requests recommendations for the opened article's id. A missing id throws JSONException
     * before any call is made, and the screen keeps no recommendations.
     */
    public void home_Response(){

        try {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<JsonObject> call = apiService.kcarticlerecommend(jsonObject.getString("id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // An error status has no body and no recommendations. A screen that was left
                    // takes no answer.
                    if (!isAdded() || !response.isSuccessful())
                        return;
                    try {
                        // The Gson body is turned into text and reparsed with org.json. This local
                        // object shadows the article field.
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // "success" is read as text and compared ignoring case. Any other value,
                        // or a missing key, leaves the slider and list unset.
                        if(jsonObject.getString("success").equalsIgnoreCase("true")){

                            JSONArray recommendations = jsonObject.getJSONArray("articles");

                            // Each recommendation becomes a slide with the same eight keys,
                            // appended after slide 0. Three recommendations give four slides,
                            // pages 0 to 3. A recommendation missing a key throws, which ends the
                            // loop and skips all setup below.
                            for(int i=0;i<recommendations.length();i++){

                                JSONObject slide=new JSONObject();
                                JSONObject recommendation=recommendations.getJSONObject(i);

                                slide.put("id",recommendation.getString("id"));
                                slide.put("title",recommendation.getString("title"));
                                slide.put("location",recommendation.getString("location"));
                                slide.put("image",recommendation.getString("image"));
                                slide.put("detailtext",recommendation.getString("detailtext"));
                                slide.put("created",recommendation.getString("created"));
                                slide.put("type",recommendation.getString("type"));
                                slide.put("href",recommendation.getString("href"));

                                slides.put(slide);

                            }

                            Log.d("hello",String.valueOf(slides.length())+"poss");

                            viewPager.setAdapter(new SliderAdapterAtricles(getActivity(), slides));
                            indicator.setupWithViewPager(viewPager, true);
                            timer = new Timer();
                            // The first advance comes after 2.5 seconds, then one every 5 seconds
                            // at a fixed rate.
                            timer.scheduleAtFixedRate(new SliderTimer(), 2500, 5000);
                            // The list gets the raw recommendations rather than slides, so list
                            // row i matches slider page i+1.
                            GameCategoryAdapter gameCategoryAdapter=new GameCategoryAdapter(recommendations);
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                            game_category.setLayoutManager(layoutManager);
                            game_category.setNestedScrollingEnabled(false);
                            game_category.setItemAnimator(new DefaultItemAnimator());
                            game_category.setAdapter(gameCategoryAdapter);


                        }

                    }catch (JSONException e){

                    }

                }

                // A network failure is ignored; the screen keeps only its article texts.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        } catch (JSONException e) {

        }

    }


    /**
     * Steps the slider one page forward and wraps to page 0 after the last; with four slides the
     * pages go 0, 1, 2, 3, 0. The page change is posted to the UI thread because the Timer runs
     * its tasks on its own thread.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            try {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // slides.length() - 1 is the last page index, so the wrap happens only
                        // once the last page is showing.
                        if (viewPager.getCurrentItem() < slides.length() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
            }catch (Exception e){

            }
        }
    }



    /**
     * Binds each recommendation to a row. Video entries and all other types fill different
     * sub-layouts of the same row layout.
     */
    public class GameCategoryAdapter extends RecyclerView.Adapter<GameCategoryAdapter.MyViewHolder>  {

        JSONArray jsonArray=new JSONArray();


        public GameCategoryAdapter(JSONArray jsonArray) {
            this.jsonArray=jsonArray;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_list_alyout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            try {

                JSONObject jsonObject=jsonArray.getJSONObject(position);
                // Rows are numbered from 1, so position 0 shows 1.
                holder.count.setText(String.valueOf(position+1));

                // A type of "video", in any case, shows only the thumbnail and creation time.
                // Every other type shows title, time, summary text and image. Picasso falls back
                // to R.drawable.bg when loading fails, and an empty URL skips loading.
                if(jsonObject.getString("type").equalsIgnoreCase("video")){
                    holder.image_view.setVisibility(View.GONE);
                    holder.video_view.setVisibility(View.VISIBLE);
                    holder.create1.setText(jsonObject.getString("created"));
                    if(!jsonObject.getString("image").isEmpty())
                        Picasso.with(getActivity()).load(jsonObject.getString("image")).error(R.drawable.bg).into(holder.v_image);
                }else{
                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);
                    holder.name.setText(jsonObject.getString("title"));
                    holder.create.setText(jsonObject.getString("created"));
                    holder.content.setText(jsonObject.getString("detailtext"));

                    if(!jsonObject.getString("image").isEmpty())
                        Picasso.with(getActivity()).load(jsonObject.getString("image")).error(R.drawable.bg).into(holder.image);
                }


                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // page 0 of the slider holds the opened article, recommendations follow it
                        viewPager.setCurrentItem(position+1);
                        // Scrolls the outer NestedScrollView to the top so the newly selected
                        // slider page is in view.
                        scroll.setScrollY(0);
                    }
                });


            }catch (JSONException e){

            }

        }

        @Override
        public int getItemCount() {
            // One row per recommendation; slide 0, the opened article, has no row.
            return jsonArray.length();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder  {

            public TextView name,create,create1,content,count;
            LinearLayout row;
            ImageView image,v_image;
            LinearLayout image_view,video_view;

            /**
             * Looks up the views once per holder. Both sub-layouts are kept because binding
             * toggles their visibility per entry type.
             */
            public MyViewHolder(View view) {
                super(view);
                name =view.findViewById(R.id.name);
                create =view.findViewById(R.id.create);
                create1 =view.findViewById(R.id.create1);
                content =view.findViewById(R.id.content);
                row =view.findViewById(R.id.row);
                image =view.findViewById(R.id.image);

                v_image =view.findViewById(R.id.v_image);

                image_view =view.findViewById(R.id.image_view);
                video_view =view.findViewById(R.id.video_view);

                count =view.findViewById(R.id.count);

            }
        }
    }

    private void closefragment() {
        // Pops the back stack of the activity's android.app fragment manager, not the support
        // manager used by the transactions above.
        getActivity().getFragmentManager().popBackStack();

    }

}
