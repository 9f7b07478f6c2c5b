/*
 * Shows one category's items from a JSON payload given at construction, as a RecyclerView list
 * built by the inner GameCategoryAdapterDash. For category "all", row 0 also carries a top-banner
 * pager that SliderTimer turns, and row 2 carries an ad pager. Scrolling drives two things: a
 * delayed check that rebinds the newly first fully visible row so a video there can autoplay, and
 * paging that fetches further article pages with Retrofit, appends them to the shared array and
 * installs a fresh adapter. A video row builds its own ExoPlayer on a play tap or by autoplay, and
 * the fragment keeps only the newest one in newestPlayer, newestPlayerRow and
 * newestPlayerPosition, releasing the one before it. Lifecycle callbacks pause that player,
 * onDestroyView releases it and any mute of the music stream held in muted, and fullscreen moves a
 * row's player view into a Dialog while forcing landscape.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Rest.ApiInterface;
import com.galmenia.adapters.SliderAdapterAdvertise;
import com.galmenia.adapters.SliderAdapterdashboard;
import com.galmenia.adapters.TabAdapter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint's check on fragments with a non-default constructor is silenced because category_id and
 * jsonObject arrive through the two-argument constructor and not through arguments. A fragment
 * built with the empty constructor keeps an empty jsonObject, so home_Response finds no
 * "addbanner" array, throws before setting an adapter, and the list stays empty.
 */
@SuppressLint("ValidFragment")
public class DashboardFragment extends Fragment {

    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_DEVELOPER_KEY";
    SwipeRefreshLayout pullToRefresh;
    List<String> colorName;
    List<String> bannerText;
    List<Integer> color;
    // The top-banner slider's timer, one per dashboard.
    Timer timer;
    //Pager Slider
    ViewPager viewPager;
    TabLayout indicator;
    TabAdapter adapters;
    LinearLayout sliderlayout;
    /**
     * The whole dashboard payload. home_Response reads its "addbanner" and "topbanner" arrays and
     * its "articles" object, which is keyed by category id; the instance starts empty until the
     * two-argument constructor replaces it.
     */
    JSONObject jsonObject = new JSONObject();
    private LinearLayout linearLayout;
    /**
     * game_category is the list itself; home_Responseloadmore replaces its adapter and layout
     * manager after each page it appends.
     */
    RecyclerView game_category, game_vedio;
    LinearLayout all_sports, cricket, videoclip;
    public static LinearLayout red_pannel;
    private RelativeLayout mContentView;
    private FrameLayout mCustomViewContainer;
    FrameLayout visivlefullback;
    private View mCustomView;
    private YouTubePlayer YPlayer;
    /**
     * The "articles" object, mapping each category id to the JSON array of that category's items.
     */
    private JSONObject listobject;
    /**
     * The adapter currently on game_category. A new one is made over the same jsonArraylist after
     * each page, and the scroll handler always notifies whichever one this field holds at that
     * moment.
     */
    private GameCategoryAdapterDash mAdapter;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * The player most recently created by a row, or null. Before a row stores a new one here it
     * calls releaseNewestPlayer, so at most one row player is held unreleased at a time.
     */
    SimpleExoPlayer newestPlayer;
    // The row that shows newestPlayer, and the position it was started for.
    GameCategoryAdapterDash.MyViewHolder newestPlayerRow;
    int newestPlayerPosition;
    FrameLayout main_media_frame;
    private SimpleExoPlayerView mExoPlayerView;
    /**
     * The fullscreen dialog. Each row that starts a player builds a new one into this field, so
     * opening and closing fullscreen act on the dialog of the latest started player.
     */
    private Dialog mFullScreenDialog;
    /**
     * Both point into the controls of the player view that last started playing; open and close
     * swap the icon between the shrink and expand drawables.
     */
    private FrameLayout mFullScreenButton;

    private ImageView mFullScreenIcon;
    /**
     * True while a row's player view sits in the fullscreen dialog. Every row's fullscreen button
     * reads it to decide between open and close, and it is saved in and restored from the instance
     * state.
     */
    private boolean mExoPlayerFullscreen = false;
    /**
     * The media source last prepared by a row, built from that item's "video" URL.
     */
    private MediaSource mVideoSource;
    /**
     * Window and position that each newly created player seeks to. They start at 0, and 0 is not
     * C.INDEX_UNSET, so every new player seeks to (0, 0) unless closeexo recorded or a saved state
     * restored something else.
     */
    private int mResumeWindow;
    private long mResumePosition;

    /**
     * Bundle keys pairing onSaveInstanceState with the restore in onActivityCreated.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";

    private final String STATE_RESUME_POSITION = "resumePosition";

    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * The key into the "articles" object and the category sent with every load-more request. The
     * value "all" turns on the banner rows, and "26" switches article rows to a compact layout
     * with location and date.
     */
    String category_id = "";

    private NestedScrollView nestedscroll;
    private FragmentActivity myContext;
    ArrayList<String> jsonArrayfinal = new ArrayList<>();

    /**
     * The category's items. The adapter, the scroll listener's end-of-list test and load-more all
     * share this one array, and new pages are appended to it in place.
     */
    private JSONArray jsonArraylist=new JSONArray();
    /**
     * Top banner entries; their count sets how many dots row 0 draws for its slider.
     */
    private JSONArray jsonObjecttopbanner=new JSONArray();
    /**
     * Ad entries, each read for "image" and "href" when row 2 of category "all" is bound.
     */
    private JSONArray addbanner=new JSONArray();
    /**
     * Last first-completely-visible position the scroll listener saw. It starts at 0, so row 0 can
     * autoplay on its first bind without any scroll.
     */
    private int visiblePosition = 0;
    private int lastPosition = 0;
    /**
     * Starts true, so the first video row bound at visiblePosition starts a player even before the
     * user scrolls.
     */
    private boolean autoplayPending = true;
    private int dataindex = 1;
    boolean isLoading = false;
    // Whether this screen holds a mute of the device's music stream.
    boolean muted;

    /**
     * Used when the system recreates the fragment; jsonObject stays empty and category_id stays
     * "".
     */
    public DashboardFragment() {
    }

    /**
     * Keeps the payload object and the category key; nothing is parsed until onCreateView calls
     * home_Response.
     */
    public DashboardFragment(String category_id, JSONObject jsonObjectex) {
        jsonObject = jsonObjectex;
        this.category_id = category_id;
    }

    /**
     * Keeps the activity as myContext only when it is a FragmentActivity; for any other activity
     * myContext stays null.
     */
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    /**
     * Restores the resume point and the fullscreen flag. This runs after onCreateView, before rows
     * are bound, so the restored values reach players that rows create later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }
    }

    /**
     * Pauses the newest row player, then, when mExoPlayerView has a player, records its window and
     * content position as the resume point and releases it, and finally dismisses the fullscreen
     * dialog. The recorded values are what the next player created by a row seeks to.
     */
    public void closeexo() {
        Log.d("hellll", "closeexo");
        if (newestPlayer != null)
            newestPlayer.setPlayWhenReady(false);
        if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
            mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
            // A negative content position is clamped to 0; for example -5 becomes 0.
            mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getContentPosition());

            mExoPlayerView.getPlayer().release();
        }

        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    /**
     * Saves the resume point and fullscreen flag. They hold what closeexo last recorded or what
     * was restored earlier, not the live position of newestPlayer.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);

        super.onSaveInstanceState(outState);
    }

    /**
     * create Dialog full screen screen container
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * open Dialog full screen
     */
    private void openFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mFullScreenDialog.show();
    }

    /**
     * close the Dialog full screen
     */
    private void closeFullscreenDialog() {
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
    }

    private void initFullscreenButton() {
        PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();

            }
        });
    }

    private void initExoPlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        SimpleExoPlayer player =
                ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
        mExoPlayerView.setPlayer(player);
        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        }
        player.prepare(mVideoSource);
        mExoPlayerView.getPlayer().setPlayWhenReady(true);
    }

    /**
     * Inflates the dashboard layout, shows the activity's action bar and finds the list and pager
     * views. It then builds the list at once from the constructor's payload through home_Response.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dashboard_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        sliderlayout = view.findViewById(R.id.sliderlayout);
        // visivlefullback and lay are looked up in the activity, not in this fragment's layout;
        // visivlefullback is the backdrop shown when a player goes fullscreen.
        visivlefullback = getActivity().findViewById(R.id.visivlefullback);
        game_category = view.findViewById(R.id.game_category);
        linearLayout = getActivity().findViewById(R.id.lay);

        colorName = new ArrayList<>();
        color = new ArrayList<>();
        bannerText = new ArrayList<>();
        color.add(Color.RED);
        color.add(Color.GREEN);
        color.add(Color.BLUE);
        //Pager Slider
        viewPager = view.findViewById(R.id.viewPager);
        indicator = view.findViewById(R.id.indicator);
        // The list is built before the view is returned, so rows bind as soon as the fragment's
        // view is laid out.
        home_Response();
        return view;
    }

    /**
     * These teardown callbacks pause the newest player; onDestroyView releases it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("hellll", "onDetach");
        if (newestPlayer != null)
            newestPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("hellll", "onPause");
        if (newestPlayer != null)
            newestPlayer.setPlayWhenReady(false);
    }

    /**
     * Resuming pauses as well. Playback starts again only through a play tap or an autoplay bind.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("hellll", "onResume");
        if (newestPlayer != null)
            newestPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("hellll", "onDestroy");
        if (newestPlayer != null)
            newestPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("hellll", "onDestroyView");
        // Cancelling the timer stops the top-banner rotation; a turn that was already posted to
        // the UI thread is dropped by SliderTimer's getView check.
        if (timer != null)
            timer.cancel();
        // The newest player goes with the view, and so does this screen's mute of the music
        // stream.
        releaseNewestPlayer();
        if (muted)
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
        // Reset so a view this instance creates later starts with no mute held.
        muted = false;
    }

    /**
     * Releases the newest player, the only one not yet released, and its row shows its picture
     * again.
     */
    private void releaseNewestPlayer() {
        if (newestPlayer != null) {
            newestPlayer.release();
            // newestPlayerRow is set together with newestPlayer, so it is non-null here. The row's
            // thumbnail block sports1 comes back and its player block live_tv_layout is hidden.
            newestPlayerRow.sports1.setVisibility(View.VISIBLE);
            newestPlayerRow.live_tv_layout.setVisibility(View.GONE);
        }
        newestPlayer = null;
    }

    private void extractYoutubeUrl() {
        String youtubeLink = "https://www.youtube.com/watch?v=lfBSHI8GXmg";

        YouTubeExtractor mExtractor = new YouTubeExtractor(getActivity()) {

            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                if (ytFiles != null) {
                    int itag = 18;
                    String downloadUrl = ytFiles.get(itag).getUrl();
                    Log.d("urllll", downloadUrl);
                }
            }
        };
        mExtractor.extract(youtubeLink, true, true);
    }

    /**
     * Reads "addbanner", "topbanner", then articles[category_id] from the payload, and only then
     * installs the adapter and the scroll listener. The reads happen in that order, so if
     * "articles" lacks category_id, the two banner arrays are already filled, but no adapter and
     * no listener are set.
     */
    public void home_Response() {
        try {
            addbanner = jsonObject.getJSONArray("addbanner");
            jsonObjecttopbanner = jsonObject.getJSONArray("topbanner");
            listobject = jsonObject.getJSONObject("articles");
            // The category key picks the array; for "all" that is the array stored under the key
            // "all" in "articles".
            jsonArraylist=listobject.getJSONArray(category_id);
            mAdapter = new GameCategoryAdapterDash(jsonArraylist, addbanner, 0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            game_category.setLayoutManager(layoutManager);
            game_category.setNestedScrollingEnabled(false);
            game_category.setItemAnimator(new DefaultItemAnimator());
            game_category.setAdapter(mAdapter);
            initScrollListener();
        } catch (JSONException e) {
        }
    }

    /**
     * Adds a scroll listener to game_category that tracks the first fully visible row for autoplay
     * and asks for the next page when the last row of jsonArraylist comes fully into view.
     */
    private void initScrollListener() {
        game_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                visiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns NO_POSITION when no row is fully
                // on screen, for example when a row is taller than the list. In that case nothing
                // is paused or rebound.
                if (visiblePosition != RecyclerView.NO_POSITION) {
                    Log.d("postion", String.valueOf(visiblePosition));
                    // Every scroll event with a fully visible row pauses the newest player at
                    // once, before the delayed check decides whether to rebind a row.
                    if (newestPlayer != null) {
                        newestPlayer.setPlayWhenReady(false);
                    }

                    // Each scroll callback posts its own one-second check, so a fling queues many
                    // of them. Only the checks that find visiblePosition different from
                    // lastPosition rebind a row.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newestPlayer != null) {
                                newestPlayer.setPlayWhenReady(false);
                            }
                            // Rebinding the newly visible row with autoplayPending set is what lets
                            // onBindViewHolder start its video. An unchanged position leaves
                            // playback paused.
                            if (visiblePosition != lastPosition) {
                                autoplayPending = true;
                                mAdapter.notifyItemChanged(visiblePosition);
                            }
                            // Recorded even when unchanged, so the next check compares against the
                            // latest position seen.
                            lastPosition = visiblePosition;

                        }
                    }, 1000);

                }
                // Starts a page load when the last row of jsonArraylist is fully visible.
                // isLoading stops repeated scroll events from queueing more requests, and it is
                // cleared only after a page with articles has been parsed.
                if (!isLoading && (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == jsonArraylist.length() - 1)) {
                    Log.d("hello", recyclerView.getId() + " last");
                    loadMore();
                    // Set right after loadMore has only queued the request, so the flag stays up
                    // through the 2 s delay and the whole network call.
                    isLoading = true;
                }
            }
        });

    }

    public void home_Responseloadmore() {
        // dataindex starts at 1 for the rows passed to the constructor, so the first load-more
        // asks for page "2", the next for "3", and so on. It is incremented before the call, and
        // a failed request takes it back.
        dataindex++;
        // ApiClient supplies the Retrofit instance. The request carries the page number as a
        // string plus the category id, and Retrofit runs these callbacks on the main thread, so
        // the adapter can be replaced directly.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.new_Article_responsemore(String.valueOf(dataindex),category_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response outside the 2xx range goes to onFailure with a null throwable, which
                // rolls the page number back.
                if (response.isSuccessful()) {
                    Log.e("response", response.body().toString());
                    try {
                        // The Gson body is turned into org.json through its string form, since the
                        // list and adapter work on org.json arrays.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONArray list = jsonObject.getJSONArray("articles");
                        // A page with no articles ends load-more: isLoading stays true.
                        if (list.length() == 0)
                            return;
                        // This is the index of the last row before appending. With 10 rows and a
                        // page of 10 more, lastRow is 9, the list grows to 20, and the view returns
                        // to row 9 after the adapter is replaced.
                        int lastRow = jsonArraylist.length()-1;
                        Log.d("sizzze", String.valueOf(lastRow));
                        // Appends in place to jsonArraylist, the same array the adapter reads as
                        // gameList, so getItemCount grows with it.
                        for (int position = 0; position < list.length(); position++) {
                            jsonArraylist.put(list.getJSONObject(position));
                        }
                        // The new adapter and layout manager make the list bind its visible rows
                        // from scratch, under the current visiblePosition and autoplayPending.
                        mAdapter = new GameCategoryAdapterDash(jsonArraylist, addbanner, 0);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        game_category.setLayoutManager(layoutManager);
                        game_category.setNestedScrollingEnabled(false);
                        game_category.setItemAnimator(new DefaultItemAnimator());
                        game_category.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        game_category.scrollToPosition(lastRow);
                        // Cleared only after the new rows are in place, so the next end-of-list
                        // test compares against the new length, 19 in the example above.
                        isLoading = false;
                        initScrollListener();
                    } catch (JSONException e1) {
                        // A body that fails to parse is handled like a failed request, so the page
                        // number goes back and the same page is asked for again.
                        onFailure(call, e1);
                    }
                } else
                    onFailure(call, null);
            }

            // The same page is asked for again at the next scroll to the end of the list.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dataindex--;
                isLoading = false;
            }
        });
    }

    /**
     * Waits 2 seconds on the main thread before calling home_Responseloadmore; the caller sets
     * isLoading as soon as this returns, long before the request is sent.
     */
    private void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                home_Responseloadmore();
            }
        }, 2000);
    }

    /**
     * Called only when the activity handles configuration changes itself. A change to landscape
     * does nothing, and a change back to portrait hides the activity's fullscreen backdrop.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("screen", "change");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The backdrop is hidden 1.5 s after the change to portrait, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    visivlefullback.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    /**
     * Binds each item of gameList to one row layout. Position, category_id and the item's "type"
     * choose between article, video, top-banner and ad parts, and a video row starts ExoPlayer
     * playback on a play tap or by autoplay. As an inner class it reads and writes the fragment's
     * player, fullscreen, mute and scroll fields directly.
     */
    public class GameCategoryAdapterDash extends RecyclerView.Adapter<GameCategoryAdapterDash.MyViewHolder> {
        private JSONArray gameList;
        /**
         * Cleared and refilled with every ad's "image" and "href" each time row 2 of category
         * "all" is bound, and then passed to a new ad slider adapter.
         */
        List<String> adImages = new ArrayList<>();
        List<String> adHrefs = new ArrayList<>();
        private FrameLayout main_media_frame;
        /**
         * Shadows the fragment's field of the same name with the array given to the constructor.
         */
        private JSONArray addbanner;
        int pos = 0;

        /**
         * Holds every view a row can show. Which of them are visible is decided anew on each bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textvideo, name, create, create1, create11, content;
            LinearLayout row;
            ImageView image, v_image;
            LinearLayout image_view, video_view, bannerlayout, bannerlayout1, progressBar;
            ImageView unmuteimage, muteimage;
            ViewPager viewPager1, viewPager;
            TabLayout indicator;
            LinearLayout indicator1;
            ImageView playimg;
            RelativeLayout raj_layout;
            ImageView raj_image;
            public TextView raj_text;
            RelativeLayout sports1;
            SimpleExoPlayerView exoplayer;
            FrameLayout ViewVideo;
            ImageView b_image;
            YouTubeThumbnailView youTubeThumbnailView;
            YouTubePlayerFragment youtubeFragment;
            private WebView myWebView;
            private WebChromeClient.CustomViewCallback mCustomViewCallback;
            protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
            protected ImageView playButton;
            YouTubePlayerView youtubeview;
            View viewdata;
            RelativeLayout live_tv_layout,relativebottom;


            /**
             * Finds the row's views by id. The player view is detached from its parent in the
             * inflated layout before it is placed in main_media_frame.
             */
            public MyViewHolder(View view) {
                super(view);
                viewPager = view.findViewById(R.id.viewPager);
                indicator = view.findViewById(R.id.indicator);
                viewPager1 = view.findViewById(R.id.viewPager1);
                indicator1 = view.findViewById(R.id.indicator1);

                textvideo = view.findViewById(R.id.textvideo);
                name = view.findViewById(R.id.name);
                create = view.findViewById(R.id.create);
                create1 = view.findViewById(R.id.create1);
                create11 = view.findViewById(R.id.create11);
                content = view.findViewById(R.id.content);
                row = view.findViewById(R.id.row);
                image = view.findViewById(R.id.image);
                v_image = view.findViewById(R.id.v_image);
                image_view = view.findViewById(R.id.image_view);
                video_view = view.findViewById(R.id.video_view);

                bannerlayout = view.findViewById(R.id.bannerlayout);
                bannerlayout1 = view.findViewById(R.id.bannerlayout1);
                unmuteimage = view.findViewById(R.id.unmuteimage);
                muteimage = view.findViewById(R.id.muteimage);
                progressBar = view.findViewById(R.id.progresss);
                playimg = view.findViewById(R.id.playimg);
                raj_layout = view.findViewById(R.id.raj_layout);
                raj_image = view.findViewById(R.id.raj_image);
                raj_text = view.findViewById(R.id.raj_text);
                sports1 = view.findViewById(R.id.sports1);
                exoplayer = view.findViewById(R.id.exoplayer);
                main_media_frame = view.findViewById(R.id.main_media_frame);
                ((ViewGroup) exoplayer.getParent()).removeView(exoplayer);
                // The player view goes into main_media_frame, the same frame the fullscreen close
                // path adds it back to.
                FrameLayout frameLayout = view.findViewById(R.id.main_media_frame);
                frameLayout.addView(exoplayer);
                viewdata = view.findViewById(R.id.viewdata);
                live_tv_layout = view.findViewById(R.id.live_tv_layout);
                relativebottom = view.findViewById(R.id.relativebottom);
            }
        }

        public GameCategoryAdapterDash(JSONArray gameList, JSONArray addbanner, int pos) {
            this.gameList = gameList;
            this.addbanner = addbanner;
            this.pos = pos;
        }

        /**
         * Every item uses the same row layout; the item's type is handled in onBindViewHolder by
         * switching the visibility of its parts.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_category_list_row, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Resets the views that some branches change, then fills the row: the top banner on row 0
         * and the ad slider on row 2 of category "all", the article or video parts by "type", and
         * tap handlers for mute, play and the row. It then pauses the newest player and, for the
         * autoplay row, creates a new one. A JSONException in the first block skips the rest of
         * that setup, but the autoplay block still runs.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A player's row taken for another row stops it.
            if (holder == newestPlayerRow && position != newestPlayerPosition)
                releaseNewestPlayer();
            // Reset on every bind because the category "26" branch changes these five views, and a
            // reused holder must not carry that state into a row that does not pass through it.
            holder.content.setVisibility(View.VISIBLE);
            holder.create11.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.viewdata.setVisibility(View.GONE);
            holder.relativebottom.setVisibility(View.VISIBLE);
            try {
                holder.create11.setText(gameList.getJSONObject(position).getString("created"));
                // Row 0 of category "all" hosts the top banner: a pager over the top banner
                // entries and one dot per entry, drawn by hand in indicator1.
                if (position == 0 && category_id.equalsIgnoreCase("all")) {
                    holder.bannerlayout1.setVisibility(View.VISIBLE);
                    holder.viewPager1.setAdapter(new SliderAdapterdashboard(getActivity(), jsonObjecttopbanner));
                    // With 3 entries, 3 dots are added with 8 px margins on either side, and dot 0
                    // starts selected; selecting page 2 resets all three and then marks dots[2].
                    int dotscount = jsonObjecttopbanner.length();
                    ImageView[] dots = new ImageView[dotscount];
                    // The dots of an earlier bind are removed first, so binding row 0 again does
                    // not add a second set.
                    holder.indicator1.removeAllViews();
                    for (int i = 0; i < dotscount; i++) {
                        dots[i] = new ImageView(getActivity());
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_indicator));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(8, 0, 8, 0);
                        holder.indicator1.addView(dots[i], params);
                    }
                    // An empty top banner array draws no dots, and then there is no first dot to
                    // select.
                    if (dotscount > 0)
                        dots[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_indicator));
                    // The dots of an earlier bind are gone, and so is their listener.
                    holder.viewPager1.clearOnPageChangeListeners();
                    holder.viewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            for (int i = 0; i < dotscount; i++) {
                                dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_indicator));
                            }
                            dots[position].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_indicator));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // One timer per fragment. Binding row 0 again cancels the old one, so only the
                    // newest pager is turned; the first turn comes 2.5 s after the bind, and one
                    // follows every 5 s.
                    if (timer != null)
                        timer.cancel();
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new SliderTimer(holder.viewPager1, holder.indicator1), 2500, 5000);
                } else {
                    holder.bannerlayout1.setVisibility(View.GONE);
                }

                // Row 2 of category "all" shows the ad slider when there is at least one ad.
                if (position == 2 && category_id.equalsIgnoreCase("all")) {
                    if (addbanner.length() != 0) {
                        adImages.clear();
                        adHrefs.clear();
                        for (int i = 0; i < addbanner.length(); i++) {
                            adImages.add(addbanner.getJSONObject(i).getString("image"));
                            adHrefs.add(addbanner.getJSONObject(i).getString("href"));
                        }
                        holder.viewPager.setAdapter(new SliderAdapterAdvertise(getActivity(), adImages, adHrefs));
                        // The TabLayout builds one tab per pager page and, with autoRefresh true,
                        // rebuilds them when the pager's adapter content changes.
                        holder.indicator.setupWithViewPager(holder.viewPager, true);
                        holder.bannerlayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.bannerlayout.setVisibility(View.GONE);
                }

                // An item whose "type" equals "article" in any case uses the image layout; every
                // other type, "video" included, uses the video layout.
                if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("article")) {
                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);
                    holder.raj_layout.setVisibility(View.GONE);

                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));
                    holder.content.setText(Html.fromHtml(gameList.getJSONObject(position).getString("detailtext")));
                    if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.image);
                    }
                    // For row 0 the order of the tests matters: "all" and "26" keep the normal
                    // article layout, and any other category swaps it for the raj layout, showing
                    // only the image and title.
                    if (position == 0 && category_id.equalsIgnoreCase("all")) {
                        holder.raj_layout.setVisibility(View.GONE);
                    } else if (position == 0 && category_id.equalsIgnoreCase("26")) {
                        holder.raj_layout.setVisibility(View.GONE);
                    } else if (position == 0 && !category_id.equalsIgnoreCase("all")) {
                        holder.image_view.setVisibility(View.GONE);
                        holder.video_view.setVisibility(View.GONE);
                        holder.raj_layout.setVisibility(View.VISIBLE);
                        if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                            Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.raj_image);
                        }
                        holder.raj_text.setText(Html.fromHtml(gameList.getJSONObject(position).getString("title")));
                    }

                    // Category "26" shows every article row in a compact form, without content or
                    // image, and with location and date shown in both create and create11.
                    if (category_id.equalsIgnoreCase("26")) {
                        holder.content.setVisibility(View.GONE);
                        holder.create11.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.GONE);
                        holder.viewdata.setVisibility(View.VISIBLE);
                        holder.relativebottom.setVisibility(View.GONE);
                        // ':' and '|' are stripped from the location before the separator is
                        // added, so location "City: A|B" with created "x" gives "City AB | x".
                        holder.create.setText(gameList.getJSONObject(position).getString("location").replace(":", "").replace("|", "")
                                + " | " + gameList.getJSONObject(position).getString("created"));
                        holder.create11.setText(gameList.getJSONObject(position).getString("location").replace(":", "").replace("|", "")
                                + " | " + gameList.getJSONObject(position).getString("created"));
                    }
                } else {
                    // Non-article rows show title, date and thumbnail in the video block; the
                    // player itself is created only by the play tap or the autoplay block.
                    holder.image_view.setVisibility(View.GONE);
                    holder.video_view.setVisibility(View.VISIBLE);
                    holder.raj_layout.setVisibility(View.GONE);

                    holder.textvideo.setText(Html.fromHtml(gameList.getJSONObject(position).getString("title")));
                    holder.create1.setText(gameList.getJSONObject(position).getString("created"));
                    if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.v_image);
                    }
                }
                // muteimage is visible while this screen holds the mute, so tapping it unmutes the
                // music stream and shows unmuteimage; the next handler does the reverse.
                holder.muteimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.muteimage.setVisibility(View.GONE);
                        holder.unmuteimage.setVisibility(View.VISIBLE);
                        AudioManager amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        muted = false;
                    }
                });
                holder.unmuteimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.unmuteimage.setVisibility(View.GONE);
                        holder.muteimage.setVisibility(View.VISIBLE);
                        AudioManager amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        // Mutes add up on some devices, so this screen holds one at most.
                        if (!muted)
                            amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        muted = true;

                    }
                });
                // On an article, the play tap opens its ArticleFragment in container_body; on any
                // other item it builds a player for this row. The handler reads gameList at the
                // position captured when the row was bound.
                holder.playimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("article")) {
                                // The item goes to the constructor and, field by field, into the
                                // arguments; an item without, for example, "location" throws
                                // before the transaction, and nothing opens.
                                ArticleFragment articleFragment = new ArticleFragment(gameList.getJSONObject(position));
                                Bundle bundle = new Bundle();
                                bundle.putString("title", gameList.getJSONObject(position).getString("title"));
                                bundle.putString("image", gameList.getJSONObject(position).getString("image"));
                                bundle.putString("id", gameList.getJSONObject(position).getString("id"));
                                bundle.putString("created", gameList.getJSONObject(position).getString("created"));
                                bundle.putString("content", gameList.getJSONObject(position).getString("content"));
                                bundle.putString("city", gameList.getJSONObject(position).getString("location"));
                                articleFragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                // The transaction replaces the dashboard in container_body and
                                // adds no back stack entry.
                                fragmentTransaction.replace(R.id.container_body, articleFragment);
                                fragmentTransaction.commit();
                            } else {
                                try {
                                    // This row's fullscreen button is wired again each time a
                                    // player starts, and the shared icon and button fields now
                                    // point at this row's controls.
                                    PlaybackControlView controlView = holder.exoplayer.findViewById(R.id.exo_controller);
                                    mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
                                    mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
                                    mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opening moves this row's player view into the dialog
                                            // created just below for the same start, shows the
                                            // activity's backdrop, forces landscape and shows the
                                            // dialog.
                                            if (!mExoPlayerFullscreen) {
                                                visivlefullback.setVisibility(View.VISIBLE);
                                                ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                                mFullScreenDialog.addContentView(holder.exoplayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
                                                mExoPlayerFullscreen = true;
                                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                                mFullScreenDialog.show();
                                            } else {
                                                ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                                ((ViewGroup) holder.itemView.findViewById(R.id.main_media_frame)).addView(holder.exoplayer);
                                                // The view is back in its row's main_media_frame
                                                // before the flag flips. notifyDataSetChanged then
                                                // rebinds every row, and since each bind pauses
                                                // newestPlayer, playback is paused after leaving
                                                // fullscreen.
                                                mExoPlayerFullscreen = false;
                                                mFullScreenDialog.dismiss();
                                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    // Each started player gets its own dialog in
                                    // mFullScreenDialog, so the fullscreen handlers act on the
                                    // latest one.
                                    mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                                        public void onBackPressed() {
                                            // Back in fullscreen clicks the fullscreen button of
                                            // the player view in this dialog, which puts that view
                                            // back in its own row.
                                            if (mExoPlayerFullscreen)
                                                findViewById(R.id.exo_fullscreen_button).performClick();
                                            super.onBackPressed();
                                        }
                                    };
                                    // Adaptive track selection is driven by a bandwidth meter;
                                    // default load control and default renderers complete the
                                    // player.
                                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                    TrackSelection.Factory videoTrackSelectionFactory =
                                            new AdaptiveTrackSelection.Factory(bandwidthMeter);
                                    TrackSelector trackSelector =
                                            new DefaultTrackSelector(videoTrackSelectionFactory);
                                    LoadControl loadControl = new DefaultLoadControl();

                                    SimpleExoPlayer player =
                                            ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
                                    holder.exoplayer.setPlayer(player);
                                    boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                                    if (haveResumePosition) {
                                        holder.exoplayer.getPlayer().seekTo(mResumeWindow, mResumePosition);
                                    }
                                    // The item's "video" string is used directly as the media URL.
                                    String videourl = gameList.getJSONObject(position).getString("video");
                                    String userAgent = Util.getUserAgent(getActivity(), getActivity().getApplicationInfo().packageName);
                                    // The HTTP source sends the app's user agent, uses the
                                    // library's default connect and read timeouts, and with true
                                    // follows redirects that switch between http and https.
                                    DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
                                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), null, defaultHttpDataSourceFactory);
                                    // This is the MediaSource representing the media to be played.
                                    Uri videoUri = Uri.parse(videourl);
                                    // ExtractorMediaSource plays progressive files such as MP4
                                    // rather than adaptive streams; with a null handler and
                                    // listener, no load events are reported.
                                    mVideoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                                    player.prepare(mVideoSource);
                                    holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                    // The player before this one is released, so the lifecycle
                                    // callbacks and the scroll handler have only this one to pause.
                                    releaseNewestPlayer();
                                    newestPlayer = player;
                                    newestPlayerRow = holder;
                                    newestPlayerPosition = position;
                                    // Two seconds after the start, playback is requested again and
                                    // the music stream muted if this screen holds no mute yet, so
                                    // a started video plays silently until the user unmutes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Nothing is left to play once the view has gone.
                                            if (getView() == null)
                                                return;
                                            holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                            AudioManager amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                                            if (!muted)
                                                amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                            muted = true;
                                        }
                                    }, 2000);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                // The row swaps its thumbnail block for the player block;
                                // releaseNewestPlayer reverses this when the player is dropped.
                                holder.sports1.setVisibility(View.GONE);
                                holder.live_tv_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

                // A tap anywhere on the row opens an article the same way the play tap does; for
                // any other type it does nothing.
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("article")) {
                                ArticleFragment articleFragment = new ArticleFragment(gameList.getJSONObject(position));
                                Bundle bundle = new Bundle();
                                bundle.putString("title", gameList.getJSONObject(position).getString("title"));
                                bundle.putString("image", gameList.getJSONObject(position).getString("image"));
                                bundle.putString("id", gameList.getJSONObject(position).getString("id"));
                                bundle.putString("created", gameList.getJSONObject(position).getString("created"));
                                bundle.putString("content", gameList.getJSONObject(position).getString("content"));
                                bundle.putString("city", gameList.getJSONObject(position).getString("location"));
                                articleFragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.container_body, articleFragment);
                                fragmentTransaction.commit();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Pauses the most recently created player before this row may create a new one.
            // Earlier players have been released.
            if (newestPlayer != null) {
                newestPlayer.setPlayWhenReady(false);
            }
            try {
                // Autoplay runs only for the row the scroll listener last reported as first
                // completely visible, and only once per change of that row. The delayed scroll
                // handler sets autoplayPending to true, and it is cleared here as soon as a video
                // row starts a player.
                if (position == visiblePosition) {
                    // Only a "video" row clears the flag, so an article at visiblePosition leaves
                    // autoplay pending.
                    if (autoplayPending)
                        if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("video")) {
                            autoplayPending = false;
                            try {

                                // From here the setup is the same as the play-tap path: wire
                                // fullscreen, make a new dialog and player, seek to the resume
                                // point, prepare the item's "video" URL, then release the previous
                                // newest player and record this one.
                                PlaybackControlView controlView = holder.exoplayer.findViewById(R.id.exo_controller);
                                mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
                                mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
                                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!mExoPlayerFullscreen) {
                                            visivlefullback.setVisibility(View.VISIBLE);
                                            ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                            mFullScreenDialog.addContentView(holder.exoplayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
                                            mExoPlayerFullscreen = true;
                                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                            mFullScreenDialog.show();
                                        } else {
                                            ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                            ((ViewGroup) holder.itemView.findViewById(R.id.main_media_frame)).addView(holder.exoplayer);
                                            mExoPlayerFullscreen = false;
                                            mFullScreenDialog.dismiss();
                                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                                    public void onBackPressed() {
                                        // Back in fullscreen clicks the fullscreen button of the
                                        // player view in this dialog, which puts that view back in
                                        // its own row.
                                        if (mExoPlayerFullscreen)
                                            findViewById(R.id.exo_fullscreen_button).performClick();
                                        super.onBackPressed();
                                    }
                                };
                                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                TrackSelection.Factory videoTrackSelectionFactory =
                                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                                TrackSelector trackSelector =
                                        new DefaultTrackSelector(videoTrackSelectionFactory);
                                LoadControl loadControl = new DefaultLoadControl();

                                SimpleExoPlayer player =
                                        ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
                                holder.exoplayer.setPlayer(player);
                                boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                                if (haveResumePosition) {
                                    holder.exoplayer.getPlayer().seekTo(mResumeWindow, mResumePosition);
                                }
                                String videourl = gameList.getJSONObject(position).getString("video");
                                String userAgent = Util.getUserAgent(getActivity(), getActivity().getApplicationInfo().packageName);
                                DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
                                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), null, defaultHttpDataSourceFactory);
                                // This is the MediaSource representing the media to be played.
                                Uri videoUri = Uri.parse(videourl);
                                mVideoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                                player.prepare(mVideoSource);
                                holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                // The previous player is released only after this one is prepared.
                                // If its row is this same holder, the thumbnail and player blocks
                                // it resets are set back right after this try.
                                releaseNewestPlayer();
                                newestPlayer = player;
                                newestPlayerRow = holder;
                                newestPlayerPosition = position;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null)
                                            return;
                                        AudioManager amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                                        holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                        if (!muted)
                                            amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                        muted = true;
                                    }
                                }, 2000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            holder.sports1.setVisibility(View.GONE);
                            holder.live_tv_layout.setVisibility(View.VISIBLE);
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For a row that has just autoplayed, this pauses its own new player. Autoplay
            // therefore really begins when the 2 s runnable requests playback again, with the
            // music stream muted.
            if (newestPlayer != null) {
                newestPlayer.setPlayWhenReady(false);
            }
        }

        /**
         * Reads the live length of the shared array, so appended pages count as soon as they are
         * added.
         */
        @Override
        public int getItemCount() {
            return gameList.length();
        }

        /**
         * create Dialog full screen screen container
         */
        private void initFullscreenDialog() {

            mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                public void onBackPressed() {
                    if (mExoPlayerFullscreen)
                        closeFullscreenDialog();
                    super.onBackPressed();
                }
            };
        }

        /**
         * open Dialog full screen
         */
        private void openFullscreenDialog() {

            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
            mExoPlayerFullscreen = true;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFullScreenDialog.show();
        }

        /**
         * close the Dialog full screen
         */
        private void closeFullscreenDialog() {
            mExoPlayerFullscreen = false;
            mFullScreenDialog.dismiss();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
        }

        private void initFullscreenButton() {
            PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
            mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mExoPlayerFullscreen)
                        openFullscreenDialog();
                    else
                        closeFullscreenDialog();

                }
            });
        }

        private void initExoPlayer() {
            // 1. Create a default TrackSelector
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            LoadControl loadControl = new DefaultLoadControl();

            // 2. Create the player
            SimpleExoPlayer player =
                    ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
            mExoPlayerView.setPlayer(player);
            boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
            }
            player.prepare(mVideoSource);
            mExoPlayerView.getPlayer().setPlayWhenReady(true);
        }
    }

    /**
     * Turns the top banner pager by one page per tick. Timer runs tasks on its own background
     * thread, so the turn is posted to the UI thread, where views may be changed.
     */
    private class SliderTimer extends TimerTask {
        ViewPager viewPager;
        LinearLayout indicator;

        public SliderTimer(ViewPager viewPager, LinearLayout indicator) {
            this.viewPager = viewPager;
            this.indicator = indicator;
        }

        @Override
        public void run() {
            // getActivity() returns null once the fragment is detached; the exception that follows
            // is caught, so a late tick does nothing.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A turn posted before the view was destroyed is dropped.
                        if (viewPager != null && getView() != null) {
                            // Wraps to 0 after the pager's last page, one page per top banner.
                            if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                                // With 3 pages the pager shows 0, 1, 2, 0, and so on, one step
                                // every 5 s.
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            } else {
                                viewPager.setCurrentItem(0);
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
