/*
 * Shows one category's articles and videos as a vertical list, taken first from the JSON passed in
 * and then extended page by page from the server. home_Response hands the category's array to
 * GameCategoryAdapter and attaches a scroll listener. That listener tracks the first fully visible
 * row, rebinds it a second later so populateItemRows builds an ExoPlayer for it, and schedules
 * loadMore once the last row is fully visible. Only the player built last is kept in newestPlayer;
 * each new one releases the one before, and onDestroyView releases the last. Tapping a row opens
 * article rows in ArticleFragment and plays other rows in place, and a player's fullscreen button
 * moves its view into a full-screen Dialog and back.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Rest.ApiInterface;
import com.galmenia.Uitils.EndlessScrollListener;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeThumbnailView;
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

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * The lint check on fragment constructors with arguments is silenced because the data comes
 * through the two-argument constructor. With the no-argument constructor, category_id is empty and
 * jsonObject has no keys, so home_Response throws on 'tabarray', swallows the exception and builds
 * no list.
 */
@SuppressLint("ValidFragment")
public class Videp_iinside_Fragment extends Fragment {
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_DEVELOPER_KEY";
    private  JSONObject listobject;
    public static LinearLayout red_pannel;
    ViewPager viewPager;
    TabLayout indicator;

    List<Integer> color;
    private YouTubePlayer YPlayer;

    LinearLayout sliderlayout;

    /**
     * Full-screen dialog that a row's player view is moved into; a new one is built each time a
     * row builds a player, so it belongs to the row started last.
     */
    FrameLayout main_media_frame;
    private Dialog mFullScreenDialog;
    private SimpleExoPlayerView mExoPlayerView;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    /**
     * Media source of the player built most recently; overwritten for each new player.
     */
    private MediaSource mVideoSource;
    /**
     * True while a player view sits in mFullScreenDialog; every fullscreen button and back press
     * branches on it, and it is saved with the instance state.
     */
    private boolean mExoPlayerFullscreen = false;

    private GameCategoryAdapter mAdapter;
    /**
     * The player built last, or null. It is the only player this fragment can still pause or
     * release, and the scroll listener and every bind pause it.
     */
    SimpleExoPlayer newestPlayer;
    // The row that shows newestPlayer, and the position it was started for.
    GameCategoryAdapter.MyViewHolder newestPlayerRow;
    int newestPlayerPosition;
    // Whether this screen holds a mute of the device's music stream.
    boolean muted;
    private EndlessScrollListener scrollListener;
    ArrayList<String> jsonArrayfinal = new ArrayList<>();
    RecyclerView game_category;
    RecyclerView game_vedio;
    LinearLayout all_sports;
    LinearLayout cricket;
    LinearLayout videoclip;
    List<String> bannerText;
    /**
     * Bundle keys under which onSaveInstanceState writes the resume window, the position and the
     * fullscreen flag, and onActivityCreated reads them back.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";

    /**
     * Only a saved state assigns these two fields here. Otherwise they stay 0 and 0, and since 0
     * is not C.INDEX_UNSET every new player seeks to window 0 at position 0 before it starts.
     */
    private int mResumeWindow;
    private long mResumePosition;
    /**
     * Set in onAttach when the host is a FragmentActivity, otherwise left null; the autoplay
     * branch uses it in place of getActivity() for the dialog, renderers, user agent and audio
     * service.
     */
    private FragmentActivity myContext;
    private int dataindex = 1;
    /**
     * Data handed to the constructor; it must hold 'tabarray' and an 'articles' object whose keys
     * are category ids, each mapping to an array of rows.
     */
    JSONObject jsonObject = new JSONObject();
    String category_id = "";
    List<String> colorName;

    /**
     * The rows shown. The same array object goes to every adapter built here, and load-more pages
     * are put into it in place, so its length is always the adapter's item count.
     */
    private JSONArray jsonArraylist = new JSONArray();
    NestedScrollView nestedscroll;
    /**
     * A view in the host activity, not in this fragment's layout; the fullscreen button shows it,
     * and a return to portrait hides it 1.5 s later.
     */
    FrameLayout visivlefullback;
    /**
     * First completely visible row as last seen by the scroll listener. It starts at 0, so row 0
     * autoplays on its first bind while autoplayPending is still true.
     */
    private int visiblePosition = 0;
    /**
     * The row the delayed scroll task handled last; comparing it with visiblePosition tells a real
     * change of row from repeated scroll events.
     */
    private int lastPosition = 0;
    /**
     * Set true just before a rebind that should start a player and cleared as soon as the autoplay
     * branch runs, so later binds of the same row start nothing.
     */
    private boolean autoplayPending = true;

    public Videp_iinside_Fragment() {

    }


    TabAdapter adapters;


    /**
     * Keeps references to both arguments; nothing is parsed until onCreateView calls
     * home_Response.
     */
    public Videp_iinside_Fragment(String category_id, JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.category_id = category_id;

    }

    /**
     * Uses the Activity overload of onAttach; myContext stays null when the host is not a
     * FragmentActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }


    /**
     * Restores what onSaveInstanceState wrote. This runs after onCreateView, so the restored
     * resume point reaches only players built afterwards, and without a saved state the fields
     * keep their defaults.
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
     * The newest player goes with the view, and so does this screen's mute of the music stream.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseNewestPlayer();
        // Unmutes only when this screen set the mute, so a mute set by something else on the
        // device is left in place.
        if (muted)
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
        muted = false;
    }

    /**
     * Releases the newest player, the only one not yet released, and its row shows its picture
     * again.
     */
    private void releaseNewestPlayer() {
        if (newestPlayer != null) {
            newestPlayer.release();
            // newestPlayerRow is always assigned together with newestPlayer, so it is set whenever
            // this branch runs; the row goes back to its picture layout.
            newestPlayerRow.sports1.setVisibility(View.VISIBLE);
            newestPlayerRow.live_tv_layout.setVisibility(View.GONE);
        }
        // Nulling the field makes a second call do nothing, which lets onDestroyView and every new
        // player call this without checks.
        newestPlayer = null;
    }

    /**
     * The three values are read back in onActivityCreated; only the resume point and the
     * fullscreen flag are kept, not the media or the row that played it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);

        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a full-screen dialog whose back press first leaves fullscreen through
     * closeFullscreenDialog when the flag is set, then lets the dialog's default back handling
     * run.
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
     * Moves mExoPlayerView out of its parent into the dialog. A view may have only one parent, so
     * the removal must come first, or addContentView throws; the icon, flag and orientation then
     * switch to fullscreen.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        getActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
        mFullScreenDialog.show();
    }


    /**
     * Undoes the flag, dialog, orientation and icon that openFullscreenDialog set;
     * mFullScreenDialog must already exist.
     */
    private void closeFullscreenDialog() {

        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
    }


    /**
     * Looks up the icon and button inside the player's control view and toggles between
     * openFullscreenDialog and closeFullscreenDialog on mExoPlayerFullscreen.
     */
    private void initFullscreenButton() {

        PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!mExoPlayerFullscreen) openFullscreenDialog();
                else closeFullscreenDialog();
            }
        });
    }

    /**
     * Builds a player with adaptive track selection and default buffering, attaches it to
     * mExoPlayerView, seeks to the resume point and starts as soon as it is ready. mVideoSource
     * must be set before this call, since prepare reads it.
     */
    private void initExoPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        LoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
        mExoPlayerView.setPlayer(player);

        // C.INDEX_UNSET marks no saved window; the default 0 counts as a resume point, so this
        // seeks to window 0 at mResumePosition.
        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        }


        player.prepare(mVideoSource);

        mExoPlayerView.getPlayer().setPlayWhenReady(true);

    }

    /**
     * RequiresApi marks this method for API 23 and above. It inflates the layout, fills the list
     * through home_Response and returns the view; the list is set up before the view is attached.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.video_inside_layout, container, false);

        // The host must be an AppCompatActivity with a support action bar; both the cast and the
        // show call depend on it.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.getSupportActionBar().show();
        // Found in the activity's view tree, not in rootView, so it stays reachable while a player
        // view is moved into the dialog.
        visivlefullback = getActivity().findViewById(R.id.visivlefullback);

        game_category = rootView.findViewById(R.id.game_category);
        colorName = new ArrayList<String>();
        color = new ArrayList<>();
        bannerText = new ArrayList<>();

        // SliderTimer takes the page count from this list, three entries here.
        color.add(Color.RED);
        color.add(Color.GREEN);
        color.add(Color.BLUE);

        home_Response();

        return rootView;

    }


    /**
     * Reads the category's rows from jsonObject and attaches the adapter, the layout manager and
     * the scroll listener. Any JSONException, from a missing 'tabarray', 'articles' or category
     * key, is swallowed and leaves the list without an adapter.
     */
    public void home_Response() {

        try {
            // The returned array is discarded; the call only requires the key to exist, because a
            // missing key throws before the list is built.
            jsonObject.getJSONArray("tabarray");

            listobject = jsonObject.getJSONObject("articles");

            jsonArraylist = listobject.getJSONArray(category_id);

            mAdapter = new GameCategoryAdapter(jsonArraylist);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            game_category.setLayoutManager(linearLayoutManager);
            // The list does not take part in nested scrolling with the scrolling parents around
            // it.
            game_category.setNestedScrollingEnabled(false);
            game_category.setItemAnimator(new DefaultItemAnimator());
            game_category.setAdapter(mAdapter);
            initScrollListener();
        } catch (JSONException e) {
        }

    }

    /**
     * The framework calls this when the host activity handles the change itself rather than being
     * re-created. On a return to portrait, visivlefullback is hidden after 1.5 s; landscape leaves
     * it as the fullscreen button set it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d("screen","change");
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    visivlefullback.setVisibility(View.GONE);
                }
            };

            handler.postDelayed(r, 1500);
        }
    }

    /**
     * Adds a listener that pauses the current player on every scroll, schedules a check one second
     * later that rebinds a newly first-visible row for autoplay, and starts loading the next page
     * once the last row is fully visible.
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
                // Returns NO_POSITION when no row is fully visible, for example with a row taller
                // than the screen. The autoplay branch is then skipped.
                visiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (visiblePosition != RecyclerView.NO_POSITION) {
                    Log.d("postion", String.valueOf(visiblePosition));
                    // Paused on every scroll event, so the row that is leaving the screen does not
                    // keep playing while the list moves.
                    if (newestPlayer != null) {
                        newestPlayer.setPlayWhenReady(false);
                        if (newestPlayer.isPlayingAd()) {
                            newestPlayer.stop();
                        }
                    }
                    // once scrolling settles, start playback for the newly visible row
                    Handler handler = new Handler();
                    // Each scroll event posts its own task, and each task reads visiblePosition
                    // when it runs, not when it was posted. Example: after scrolling from row 2 to
                    // row 4, the first task that finds 4 against a lastPosition of 2 rebinds row 4
                    // and stores 4, and later tasks find 4 equal to 4 and leave the new player
                    // alone.
                    Runnable r = new Runnable() {
                        public void run() {
                            if (newestPlayer != null) {
                                newestPlayer.setPlayWhenReady(false);
                                if (newestPlayer.isPlayingAd()) {
                                    newestPlayer.stop();
                                }
                            }
                            // Only a real change of the first fully visible row re-arms
                            // autoplayPending and rebinds that row, so populateItemRows starts a
                            // player for it. Re-firing on the same row leaves the current player
                            // alone.
                            if (visiblePosition != lastPosition) {
                                autoplayPending = true;
                                mAdapter.notifyItemChanged(visiblePosition);
                            }
                            lastPosition = visiblePosition;
                        }
                    };

                    handler.postDelayed(r, 1000);
                }


                // isLoading blocks further requests from the moment loadMore is scheduled until a
                // page is appended or the request fails.
                if (!isLoading) {

                    if (layoutManager != null) {
                        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Fires when the last row is fully visible. Example: with 10 rows, a
                        // lastVisiblePosition of 9 triggers it. With an empty array both sides are
                        // -1, the value of NO_POSITION, so it also fires.
                        if (lastVisiblePosition == jsonArraylist.length() - 1) {
                            Log.d("hello", String.valueOf(recyclerView.getId())+" "+"last");
                            loadMore();
                            // Set right after loadMore, which only posts a delayed task, so the
                            // flag is already true during the 2 s wait and further scroll events
                            // cannot schedule a second request.
                            isLoading = true;
                        }
                    }


                }
            }
        });


    }

    /**
     * Each run moves viewPager one page forward on the UI thread and wraps after the last page,
     * taking color.size() as the page count. Example: with 3 colors, pages 0 and 1 advance and
     * page 2 returns to 0. Only exceptions raised while posting are caught; the page change itself
     * runs later on the UI thread, outside the try.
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

    /**
     * Requests the next page for category_id, appends its 'articles' to jsonArraylist and rebuilds
     * the list around the old last row. On Android, Retrofit delivers both callbacks on the main
     * thread, so they can touch the views directly.
     */
    public void home_Responseloadmore() {
        // dataindex starts at 1 and is raised before the request, so the first request asks for
        // page 2; a failed request lowers it again. The first page's rows come from jsonObject
        // passed to the constructor.
        dataindex = dataindex + 1;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.new_Video_responsemore(String.valueOf(dataindex), category_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    Log.e("response", response.body().toString());
                    JSONObject jsonObject1 = null;
                    try {
                        // The Gson JsonObject is turned into text and parsed again as an org.json
                        // JSONObject, because the list works with org.json types.
                        jsonObject1 = new JSONObject(response.body().toString());
                        JSONArray articles = jsonObject1.getJSONArray("articles");
                        // A page with no articles ends load-more: isLoading stays true.
                        if (articles.length() == 0)
                            return;
                        // lastRow is the index of the last row before appending. After the rebuild
                        // the list scrolls back to it. Example: 10 rows gives lastRow 9; 5 new rows
                        // make 15, and the view returns to row 9.
                        int lastRow =  jsonArraylist.length() -1;
                        Log.d("sizzze", String.valueOf(lastRow));
                        for (int i = 0; i < articles.length(); i++) {
                            jsonArraylist.put(articles.getJSONObject(i));
                        }
                        // A new adapter and a new layout manager replace the old ones instead of
                        // notifying the existing adapter. The new layout manager starts at the
                        // top, which is why scrollToPosition brings the view back to lastRow.
                        mAdapter = new GameCategoryAdapter(jsonArraylist);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        game_category.setLayoutManager(linearLayoutManager);
                        game_category.setNestedScrollingEnabled(false);
                        game_category.setItemAnimator(new DefaultItemAnimator());
                        game_category.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        game_category.scrollToPosition(lastRow);
                        // Cleared only after a page with articles has been parsed, which allows
                        // the next page to load.
                        isLoading = false;
                        initScrollListener();
                    } catch (JSONException e) {
                        // A parse error is handled like a failed request, so dataindex goes back
                        // down and the same page is asked for again later.
                        onFailure(call, e);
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
     * Guards load-more. The scroll listener sets it when it schedules a request, and it is cleared
     * when a page with articles is appended or a request fails.
     */
    boolean isLoading;

    /**
     * Delays the request by 2 s on the thread that calls this, which is the main thread when
     * called from the scroll listener.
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
     * Binds each element of the given JSONArray to one row; the array is kept by reference, not
     * copied.
     */
    public class GameCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private boolean isLoading;
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        private JSONArray gameList;

        public GameCategoryAdapter(JSONArray gameList) {
            this.gameList = gameList;
        }

        public void setLoaded() {
            isLoading = false;
        }

        /**
         * The default getItemViewType returns 0, which equals VIEW_TYPE_ITEM, so rows here inflate
         * video_category_list_row into a MyViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_category_list_row, viewGroup, false);
                return new MyViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
                return new LoadingViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                populateItemRows((MyViewHolder) holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                showLoadingView((LoadingViewHolder) holder, position);
            }
        }


        /**
         * Fills the title, date and picture, pauses the current player, sets the mute, unmute and
         * play handlers, and builds and starts a player when this row is visiblePosition and
         * autoplayPending is set. Rebinding for any reason passes through here, so every bind
         * pauses newestPlayer.
         */
        private void populateItemRows(final MyViewHolder holder, final int position) {
            // A player's row taken for another row stops it.
            if (holder == newestPlayerRow && position != newestPlayerPosition)
                releaseNewestPlayer();
            try {
                // Both branches show the picture layout and fill the same fields; the type matters
                // only when the row is tapped.
                if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("video")) {

                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);
                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));
                    // An empty 'image' skips loading, and holder.image keeps whatever drawable it
                    // already had.
                    if (gameList.getJSONObject(position).getString("image").isEmpty()) {

                    } else {

                        // Picasso loads in the background into holder.image; a new request for the
                        // same ImageView replaces any earlier one still pending.
                        Picasso.with(getActivity())
                                .load(gameList.getJSONObject(position).getString("image"))
                                .into(holder.image);
                    }
                } else {

                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);


                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));
                    if (gameList.getJSONObject(position).getString("image").isEmpty()) {

                    } else {

                        Picasso.with(getActivity())
                                .load(gameList.getJSONObject(position).getString("image"))
                                .into(holder.image);
                    }
                }
            } catch (JSONException e) {
                // A row missing 'type', 'title', 'created' or 'image' stops filling at that key;
                // the pause, handlers and autoplay below still run.
                e.printStackTrace();
            }

            // Pausing here means any bind, even of a row far from the one playing, stops playback
            // until something sets it playing again.
            if (newestPlayer != null) {
                newestPlayer.setPlayWhenReady(false);
                if (newestPlayer.isPlayingAd()) {
                    newestPlayer.stop();
                }

            }
            // Tapping muteimage lifts the mute of STREAM_MUSIC and shows unmuteimage; tapping
            // unmuteimage sets the mute and shows muteimage.
            holder.muteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.muteimage.setVisibility(View.GONE);
                    holder.unmuteimage.setVisibility(View.VISIBLE);

                    AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    muted = false;

                }
            });
            holder.unmuteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.unmuteimage.setVisibility(View.GONE);
                    holder.muteimage.setVisibility(View.VISIBLE);
                    AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                    // Mutes add up on some devices, so this screen holds one at most.
                    if (!muted)
                        am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    muted = true;

                }
            });
            // Branches on the row's 'type' at tap time: 'article' opens ArticleFragment, and any
            // other value builds a new player for this row and shows it.
            holder.playimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("article")) {
                            ArticleFragment detailFragment = new ArticleFragment(gameList.getJSONObject(position));
                            Bundle args = new Bundle();

                            // getString throws for a missing key, so a row lacking any of the
                            // seven keys read here ends in the outer catch without opening the
                            // fragment; 'location' is passed on under the name 'city'.
                            args.putString("title", null == gameList.getJSONObject(position).getString("title") ? "" : gameList.getJSONObject(position).getString("title"));
                            args.putString("image", null == gameList.getJSONObject(position).getString("image") ? "" : gameList.getJSONObject(position).getString("image"));
                            args.putString("id", null == gameList.getJSONObject(position).getString("id") ? "" : gameList.getJSONObject(position).getString("id"));
                            args.putString("created", null == gameList.getJSONObject(position).getString("created") ? "" : gameList.getJSONObject(position).getString("created"));
                            args.putString("content", null == gameList.getJSONObject(position).getString("content") ? "" : gameList.getJSONObject(position).getString("content"));
                            args.putString("city", null == gameList.getJSONObject(position).getString("location") ? "" : gameList.getJSONObject(position).getString("location"));
                            args.putString("href", null == gameList.getJSONObject(position).getString("href") ? "" : gameList.getJSONObject(position).getString("href"));

                            detailFragment.setArguments(args);
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // The transaction is not added to the back stack, so this fragment is
                            // removed, its view is destroyed, and onDestroyView releases its
                            // player.
                            fragmentTransaction.replace(R.id.container_body, detailFragment);
                            fragmentTransaction.commit();
                        } else {
                            try {
                                // The fullscreen icon and button fields now point at this row's
                                // controls, replacing those of any row set up earlier.
                                PlaybackControlView controlView = holder.exoplayer.findViewById(R.id.exo_controller);
                                mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
                                mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
                                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Entering fullscreen moves holder.exoplayer into the
                                        // dialog. Leaving moves it back into main_media_frame and
                                        // calls notifyDataSetChanged, which rebinds the visible
                                        // rows, and each of those binds pauses newestPlayer.
                                        if (!mExoPlayerFullscreen) {
                                            visivlefullback.setVisibility(View.VISIBLE);
                                            ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                            mFullScreenDialog.addContentView(holder.exoplayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
                                            mExoPlayerFullscreen = true;
                                            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                                            mFullScreenDialog.show();
                                        } else {
                                            ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                            holder.main_media_frame.addView(holder.exoplayer);
                                            mExoPlayerFullscreen = false;
                                            mFullScreenDialog.dismiss();
                                            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                                            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
                                            notifyDataSetChanged();

                                        }
                                    }
                                });
                                // The button listener reads mFullScreenDialog only when clicked,
                                // so it uses whichever dialog was built last, here or in the
                                // autoplay branch.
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
                                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                TrackSelection.Factory videoTrackSelectionFactory =
                                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                                TrackSelector trackSelector =
                                        new DefaultTrackSelector(videoTrackSelectionFactory);

                                LoadControl loadControl = new DefaultLoadControl();
                                SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(
                                        new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
                                holder.exoplayer.setPlayer(player);

                                boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                                if (haveResumePosition) {
                                    holder.exoplayer.getPlayer().seekTo(mResumeWindow, mResumePosition);
                                }

                                String url = gameList.getJSONObject(position).getString("video");

                                String userAgent = Util.getUserAgent(getActivity(), getActivity().getApplicationInfo().packageName);
                                // The final true allows redirects between http and https, so a URL
                                // that redirects across protocols still plays.
                                DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                                        DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                                        true);
                                // DefaultDataSourceFactory wraps the HTTP factory, so file, asset
                                // and content URIs open locally, and only network URIs go through
                                // HTTP.
                                DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(getActivity(), null, dataSourceFactory);
                                Uri videoUri = Uri.parse(url);
                                // ExtractorMediaSource plays progressive files such as MP4 from
                                // the row's 'video' URL; adaptive stream manifests are not handled
                                // by this source type.
                                mVideoSource = new ExtractorMediaSource(videoUri, mediaDataSourceFactory, new DefaultExtractorsFactory(), null, null);
                                player.prepare(mVideoSource);
                                holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                // The player started before this one is released, so the scroll
                                // and bind paths have only this one to pause.
                                releaseNewestPlayer();
                                newestPlayer = player;
                                newestPlayerRow = holder;
                                newestPlayerPosition = position;
                                Handler handler = new Handler();
                                Runnable r = new Runnable() {
                                    public void run() {

                                        // Runs 2 s after start and mutes STREAM_MUSIC through
                                        // AudioManager. That mute applies to the whole device
                                        // stream, not just this player. Nothing is left to play
                                        // once the view has gone.
                                        if (getView() == null)
                                            return;
                                        holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                                        if (!muted)
                                            am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                        muted = true;

                                    }
                                };

                                handler.postDelayed(r, 2000);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even when the setup above threw, so the row shows its player
                            // layout in place of its picture either way.
                            holder.sports1.setVisibility(View.GONE);
                            holder.live_tv_layout.setVisibility(View.VISIBLE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Paused again after the handlers are set; if this is the visible row with
            // autoplayPending set, the branch below replaces it with a new player.
            if (newestPlayer != null) {
                newestPlayer.setPlayWhenReady(false);
                if (newestPlayer.isPlayingAd()) {
                    newestPlayer.stop();
                }
            }
            // auto-play the first completely visible row once per position change
            if (position == visiblePosition) {
                if (autoplayPending) {
                    autoplayPending = false;
                    try {
                        // Same setup as the tap path, except that the dialog, renderers, user
                        // agent and audio service take myContext instead of getActivity().
                        PlaybackControlView controlView = holder.exoplayer.findViewById(R.id.exo_controller);
                        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
                        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
                        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (!mExoPlayerFullscreen) {
                                    visivlefullback.setVisibility(View.VISIBLE);
                                    ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                    mFullScreenDialog.addContentView(holder.exoplayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
                                    mExoPlayerFullscreen = true;
                                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                                    mFullScreenDialog.show();
                                } else {
                                    ((ViewGroup) holder.exoplayer.getParent()).removeView(holder.exoplayer);
                                    holder.main_media_frame.addView(holder.exoplayer);
                                    mExoPlayerFullscreen = false;
                                    mFullScreenDialog.dismiss();
                                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
                                    notifyDataSetChanged();

                                }
                            }
                        });
                        mFullScreenDialog = new Dialog(myContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                            public void onBackPressed() {
                                // Back in fullscreen clicks the fullscreen button of the player
                                // view in this dialog, which puts that view back in its own row.
                                if (mExoPlayerFullscreen)
                                    findViewById(R.id.exo_fullscreen_button).performClick();
                                super.onBackPressed();
                            }
                        };
                        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                        TrackSelection.Factory videoTrackSelectionFactory =
                                new AdaptiveTrackSelection.Factory(bandwidthMeter);
                        TrackSelector trackSelector =
                                new DefaultTrackSelector(videoTrackSelectionFactory);

                        LoadControl loadControl = new DefaultLoadControl();
                        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(
                                new DefaultRenderersFactory(myContext), trackSelector, loadControl);
                        holder.exoplayer.setPlayer(player);

                        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                        if (haveResumePosition) {
                            holder.exoplayer.getPlayer().seekTo(mResumeWindow, mResumePosition);
                        }

                        String url = gameList.getJSONObject(position).getString("video");

                        String userAgent = Util.getUserAgent(myContext, myContext.getApplicationInfo().packageName);
                        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                                true);
                        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(myContext, null, dataSourceFactory);
                        Uri videoUri = Uri.parse(url);
                        mVideoSource = new ExtractorMediaSource(videoUri, mediaDataSourceFactory, new DefaultExtractorsFactory(), null, null);

                        player.prepare(mVideoSource);

                        holder.exoplayer.getPlayer().setPlayWhenReady(true);
                        // The previous player must be paused and released before newestPlayer is
                        // reassigned. After the assignment the old instance can no longer be
                        // reached from here.
                        if (newestPlayer != null) {
                            newestPlayer.setPlayWhenReady(false);
                            if (newestPlayer.isPlayingAd()) {
                                newestPlayer.stop();
                            }

                        }
                        releaseNewestPlayer();
                        newestPlayer = player;
                        newestPlayerRow = holder;
                        newestPlayerPosition = position;
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                if (getView() == null)
                                    return;
                                holder.exoplayer.getPlayer().setPlayWhenReady(true);
                                AudioManager am = (AudioManager) myContext.getSystemService(Context.AUDIO_SERVICE);
                                if (!muted)
                                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                muted = true;

                            }
                        };

                        handler.postDelayed(r, 2000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // As in the tap path, these run even if the setup threw, swapping the picture
                    // for the player layout.
                    holder.sports1.setVisibility(View.GONE);
                    holder.live_tv_layout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Reads the array length at each call, so rows put into the shared array count once the
         * adapter is notified.
         */
        @Override
        public int getItemCount() {
            return gameList.length();
        }

        private void showLoadingView(LoadingViewHolder viewHolder, int position) {

        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            public LoadingViewHolder(@NonNull View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }

        /**
         * Looks up the row's views once per inflated layout; a recycled holder keeps its player
         * view and controls, and through them any player attached to it.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name, create,create1, number, content;
            LinearLayout row, progresss;
            ImageView image, v_image;
            LinearLayout image_view, video_view;
            FrameLayout ViewVideo;
            private FrameLayout main_media_frame;
            RelativeLayout sports1;
            RelativeLayout live_tv_layout;
            private WebChromeClient.CustomViewCallback mCustomViewCallback;
            private WebView myWebView;

            SimpleExoPlayerView exoplayer;
            YouTubeThumbnailView youTubeThumbnailView;
            YouTubePlayerFragment youtubeFragment;
            protected ImageView playButton;
            protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
            private final ImageView playimg;
            FrameLayout main_media_frame1;
            ImageView unmuteimage, muteimage;


            public MyViewHolder(View view) {
                super(view);
                progresss = view.findViewById(R.id.progresss);
                name = view.findViewById(R.id.name);
                create = view.findViewById(R.id.create);
                create1 = view.findViewById(R.id.create1);

                content = view.findViewById(R.id.content);
                row = view.findViewById(R.id.row);
                image = view.findViewById(R.id.image);
                v_image = view.findViewById(R.id.v_image);
                image_view = view.findViewById(R.id.image_view);
                video_view = view.findViewById(R.id.video_view);
                playimg = view.findViewById(R.id.playimg);
                sports1 = view.findViewById(R.id.sports1);
                exoplayer = view.findViewById(R.id.exoplayer);
                main_media_frame = view.findViewById(R.id.main_media_frame);
                // re-attach the player view inside the media frame
                ((ViewGroup) exoplayer.getParent()).removeView(exoplayer);
                main_media_frame.addView(exoplayer);
                live_tv_layout = view.findViewById(R.id.live_tv_layout);
                // Looks up the same id as main_media_frame, so both fields hold the same frame.
                main_media_frame1 = view.findViewById(R.id.main_media_frame);
                unmuteimage = view.findViewById(R.id.unmuteimage);
                muteimage = view.findViewById(R.id.muteimage);
            }
        }
    }
}
