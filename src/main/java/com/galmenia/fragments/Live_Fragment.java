/*
 * Shows a live video stream in an ExoPlayer view, with a fullscreen dialog, mute controls, a
 * banner ad and a list of clips below it. The constructor's query becomes the stream address in
 * onCreateView, which builds the media source once and hands it to initExoPlayer. onPause records
 * the playback place and releases the player, and onResume builds a new player on the same source.
 * The list is drawn first from a cached JSON string in preferences and then again from a server
 * response. Tapping a clip stores its address and opens PlayerActivity_Youtube; the live tab,
 * closing fullscreen and the back key each replace this fragment.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Rest.ApiClient;
import com.galmenia.Rest.ApiInterface;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.activities.PlayerActivity_Youtube;
import com.galmenia.adapters.TabAdapter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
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
 * The lint check is silenced because the class keeps a constructor with an argument. As an
 * OnBackPressed, it answers back presses by swapping in HomeFragment and returning true.
 */
@SuppressLint("ValidFragment")
public class Live_Fragment extends Fragment implements OnBackPressed {

    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    ViewPager viewPager;
    TabLayout indicator;
    List<String> colorName;
    List<Integer> color;
    TabAdapter adapters;
    LinearLayout sliderlayout;
    LinearLayout all_sports, cricket;
    List<String> bannerText;
    NestedScrollView scroll;
    RecyclerView game_vedio, game_category;
    LinearLayout youtubeFragmentlayout;
    /**
     * The player view is moved between main_media_frame and the fullscreen dialog. onPause,
     * onBackPressed and the click handlers reach the player through its getPlayer().
     */
    private SimpleExoPlayerView mExoPlayerView;
    /**
     * Built once in onCreateView and reused by every initExoPlayer call, so a player rebuilt in
     * onResume plays the same stream.
     */
    private MediaSource mVideoSource;
    /**
     * Bundle keys, shared by onSaveInstanceState and onActivityCreated so each value is read back
     * under the key it was written with.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * True while the player view sits in the dialog. openFullscreenDialog sets it;
     * closeFullscreenDialog and a change to portrait clear it.
     */
    private boolean mExoPlayerFullscreen = false;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private Dialog mFullScreenDialog;
    /**
     * C.INDEX_UNSET means no place has been captured, and initExoPlayer seeks only when this holds
     * a real window index.
     */
    private int mResumeWindow = C.INDEX_UNSET;
    /**
     * Content position in milliseconds, paired with mResumeWindow. onPause clamps it to zero or
     * more.
     */
    private long mResumePosition;
    ArrayList<String> jsonArrayfinal = new ArrayList<String>();
    JSONObject jsonObject = new JSONObject();
    /**
     * Set in onAttach only when the host is a FragmentActivity, otherwise it stays null. Clip taps
     * start the player activity through it.
     */
    private FragmentActivity myContext;
    private DefaultTimeBar exo_progress;
    private LinearLayout back;
    private YouTubePlayerFragment youtubeFragment;
    private JSONObject listobject;
    private YouTubePlayer YPlayer;
    /**
     * Null after onPause, and onResume uses that null to decide whether a new player must be
     * built.
     */
    private SimpleExoPlayer player;
    /**
     * The stream address given to the constructor. onCreateView copies it into streamUrl.
     */
    String query = "";
    /**
     * Starts as query, but a clip tap overwrites it. closeFullscreenDialog then passes the current
     * value to the fragment it creates.
     */
    private String streamUrl = "";
    private YouTubePlayer youTubePlayer1;
    /**
     * Looked up in the activity's layout rather than in this fragment's view. It is shown on
     * entering fullscreen and hidden on a change to portrait.
     */
    FrameLayout visivlefullback;
    LinearLayout live_layout;
    ImageView unmuteimage, muteimage;
    FrameLayout main_media_frame;
    LinearLayout videoclip;
    RelativeLayout live_tv_layout;
    // Whether this screen's view holds a mute of the music stream.
    boolean muted;

    /**
     * A fragment made through this constructor keeps query at its default, so its stream address
     * comes from that default.
     */
    @SuppressLint("ValidFragment")
    public Live_Fragment() {
    }

    /**
     * The given address becomes streamUrl, and it picks the media source type in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public Live_Fragment(String query) {
        this.query = query;
    }

    /**
     * The activity is cached before calling super, so myContext is ready for later clip taps.
     */
    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    /**
     * The three values are read from the keys that onSaveInstanceState writes, and only when a
     * saved bundle exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore the player and fullscreen state
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the player and fullscreen state
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * The dialog's own back handler ends fullscreen first, which replaces this fragment, and then
     * lets the default handling dismiss the dialog. onCreateView calls this before
     * initFullscreenButton, so the dialog exists before any click can reach it.
     */
    private void initFullscreenDialog() {
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * A view can have only one parent, so the player view is detached from its frame before the
     * dialog adopts it at full size. The order is: switch the icon to shrink, set the flag, lock
     * landscape, show the dialog, then reveal the activity's back overlay.
     */
    private void openFullscreenDialog() {
        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mFullScreenDialog.show();
        visivlefullback.setVisibility(View.VISIBLE);

    }

    /**
     * The player view is not moved back. The dialog is dismissed, portrait is locked, and a new
     * Live_Fragment on streamUrl replaces this one and is added to the back stack. The new
     * fragment's onCreateView rebuilds the player in its normal frame. For example, after a clip
     * tap streamUrl holds that clip's "video" value, so the new fragment plays that address.
     */
    private void closeFullscreenDialog() {
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));

        SessionManager sessionManager=new SessionManager();

        Live_Fragment fragment=new Live_Fragment(streamUrl);
        FragmentTransaction trns = getActivity().getSupportFragmentManager().beginTransaction();
        trns.replace(R.id.container_body, fragment);
        trns.addToBackStack(null);
        trns.commit();
    }

    /**
     * The icon, the time bar and the button are found by id inside the player view's control view,
     * so they must exist in its controller layout. The time bar is hidden. The click toggles
     * between open and close based on mExoPlayerFullscreen.
     */
    private void initFullscreenButton() {
        PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);

        exo_progress = controlView.findViewById(R.id.exo_progress);
        exo_progress.setVisibility(View.GONE);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }

    /**
     * Adaptive track selection reads the bandwidth meter to pick video quality, and a default load
     * control buffers the stream. The new player is attached to the view before any seek.
     * mVideoSource must already be set, because prepare reads it. onCreateView and onResume are
     * the callers.
     */
    private void initExoPlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getActivity()), trackSelector, loadControl);
        mExoPlayerView.setPlayer(player);

        // A fresh fragment has no resume window, so a live stream starts at its live edge. After
        // onPause the values are the window and position captured there.
        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        }

        // prepare runs after the seek, so playback begins at the restored place and not at the
        // stream's default start.
        player.prepare(mVideoSource);
        mExoPlayerView.getPlayer().setPlayWhenReady(true);
    }

    /**
     * The window and position are read before release, because a released player cannot report
     * them. Setting player to null makes onResume build a new one. Dismissing the dialog keeps it
     * from staying on screen while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("hellll", "onPauseonDetach");
        if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
            mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
            // Math.max keeps a negative reading out of the saved place. A reading of -5 is stored
            // as 0.
            mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getContentPosition());
            mExoPlayerView.getPlayer().release();
            player = null;
        }

        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();

    }

    /**
     * A player that onPause released is built again on the same source, from the place captured
     * there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mExoPlayerView != null && player == null)
            initExoPlayer();
    }

    /**
     * The keep-screen-on flag is on the activity's window and the mute on the device's music
     * stream, so both are undone when this screen's view goes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (muted)
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
        muted = false;
    }


    /**
     * Only the move to portrait is handled. It clears the flag, dismisses the dialog, locks
     * portrait, restores the expand icon and hides the activity's back overlay, without replacing
     * the fragment. A move to landscape changes nothing here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("screen", "change");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mExoPlayerFullscreen = false;
            mFullScreenDialog.dismiss();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_expand));
            visivlefullback.setVisibility(View.GONE);
        }
    }

    /**
     * The view setup runs in order. First come the ad and the placement of the player view, then
     * the mute controls, the fullscreen pieces, the media source and player, the restored
     * fullscreen state, the starting mute, the listeners, and last the list load.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.live_inside_layout, container, false);
        {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            // The flag is set on the activity's window; onDestroyView clears it.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
            AdView mAdView = v.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mAdView.loadAd(adRequest);

            // The player view is detached from the parent it was inflated into and placed into
            // main_media_frame, which is where it is shown outside fullscreen.
            mExoPlayerView = v.findViewById(R.id.exoplayer);
            main_media_frame = v.findViewById(R.id.main_media_frame);
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            main_media_frame.addView(mExoPlayerView);

            visivlefullback = getActivity().findViewById(R.id.visivlefullback);
            live_layout = v.findViewById(R.id.live_layout);
            live_layout.setBackground(getResources().getDrawable(R.drawable.corner_ract_blue));
            live_tv_layout = v.findViewById(R.id.live_tv_layout);
            scroll = v.findViewById(R.id.scroll);
            final ImageView loadingshow = v.findViewById(R.id.loadingshow);
            unmuteimage = v.findViewById(R.id.unmuteimage);
            muteimage = v.findViewById(R.id.muteimage);
            // muteimage is the control shown while muted. Tapping it unmutes the music stream,
            // swaps in unmuteimage and clears muted, so onDestroyView knows no mute is left to
            // undo.
            muteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    muteimage.setVisibility(View.GONE);
                    unmuteimage.setVisibility(View.VISIBLE);
                    ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
                    muted = false;
                }
            });

            // The reverse of the handler above. It mutes the music stream, shows muteimage and
            // sets muted, so onDestroyView undoes it if the view goes away while muted.
            unmuteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unmuteimage.setVisibility(View.GONE);
                    muteimage.setVisibility(View.VISIBLE);
                    ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, true);
                    muted = true;
                }
            });

            // The dialog has to exist before the button, because a click calls
            // openFullscreenDialog, which adds the view to it.
            initFullscreenDialog();
            initFullscreenButton();
            youtubeFragmentlayout = v.findViewById(R.id.youtubeFragmentlayout);
            SessionManager sessionManager = new SessionManager();
            // streamUrl is set from the constructor's query before it chooses the media source
            // below.
            streamUrl = query;
            // Live TV
            String userAgent = Util.getUserAgent(getActivity(), getActivity().getApplicationInfo().packageName);
            // The default connect and read timeouts. The final true allows redirects between http
            // and https.
            DataSource.Factory manifestDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
            // The default factory passes http and https addresses to the HTTP factory above and
            // serves other URI schemes itself.
            DataSource.Factory httpDataSourceFactory = new DefaultDataSourceFactory(getActivity(), null, manifestDataSourceFactory);
            Uri videoUrl;
            // Any address containing "youtube" as a substring is read as a single progressive file
            // through extractors. Every other address is treated as an HLS playlist. For example,
            // an address ending in .m3u8 without that substring goes to the HLS branch.
            if (streamUrl.contains("youtube")) {
                videoUrl = Uri.parse(streamUrl);
                mVideoSource = new ExtractorMediaSource(videoUrl, httpDataSourceFactory, new DefaultExtractorsFactory(), null, null);
            } else {
                videoUrl = Uri.parse(streamUrl);
                // The 3 is the minimum retry count for a failed load. The two nulls mean no event
                // handler and no event listener.
                mVideoSource = new HlsMediaSource(videoUrl, httpDataSourceFactory, 3, null, null);

            }
            // The source is ready at this point, so the player can be built and prepared on it at
            // once.
            initExoPlayer();
            // When the flag is already set, the view re-enters the dialog with the shrink icon.
            // Orientation and the back overlay are left as they are.
            if (mExoPlayerFullscreen) {
                ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
                mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fullscreen_skrink));

                mFullScreenDialog.show();
            }

            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, true);
            muted = true;
            // Every callback logs a number from 1 to 7. Only a change of video input format acts:
            // it hides the loading image once the first video format is known.
            player.setVideoDebugListener(new VideoRendererEventListener() {
                @Override
                public void onVideoEnabled(DecoderCounters counters) {
                    Log.d("videosatart", "1");
                }

                @Override
                public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                    Log.d("videosatart", "2");
                }

                @Override
                public void onVideoInputFormatChanged(Format format) {
                    Log.d("videosatart", "3");
                    loadingshow.setVisibility(View.GONE);
                }

                @Override
                public void onDroppedFrames(int count, long elapsedMs) {
                    Log.d("videosatart", "4");
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.d("videosatart", "5");
                }

                @Override
                public void onRenderedFirstFrame(Surface surface) {
                    Log.d("videosatart", "6");
                }

                @Override
                public void onVideoDisabled(DecoderCounters counters) {
                    Log.d("videosatart", "7");
                }
            });
            // The live tab pauses the current player and opens a new Live_Fragment on the address
            // stored under "livetv_link", added to the back stack.
            live_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExoPlayerView != null)
                        mExoPlayerView.getPlayer().setPlayWhenReady(false);
                    SessionManager sessionManager = new SessionManager();
                    Live_Fragment fragment = new Live_Fragment(sessionManager.getPreferences(getActivity(), "livetv_link"));
                    FragmentTransaction trns = getActivity().getSupportFragmentManager().beginTransaction();
                    trns.replace(R.id.container_body, fragment);
                    trns.addToBackStack(null);
                    trns.commit();
                }
            });


            // The three colors set the page count for SliderTimer: with size 3 it cycles through
            // pages 0, 1, 2 and back to 0.
            game_category = v.findViewById(R.id.game_category);
            colorName = new ArrayList<>();
            color = new ArrayList<>();
            bannerText = new ArrayList<String>();
            // adding colors to list
            color.add(Color.RED);
            color.add(Color.GREEN);
            color.add(Color.BLUE);

            // Called last, because it fills game_category, which must already be found in the
            // view.
            home_Response();
        }
        return v;
    }

    /**
     * Cache first, then network. A non-empty "livefragment_data" string is drawn straight away,
     * and the server answer then replaces both the cache and the list. Either source is drawn only
     * when "success" equals "true", ignoring case, and it carries an "articles" array. A JSON
     * error leaves the list as it was.
     */
    public void home_Response() {
        final SessionManager sessionManager = new SessionManager();
        if (!sessionManager.getPreferences(getActivity(), "livefragment_data").isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(sessionManager.getPreferences(getActivity(), "livefragment_data"));
                sessionManager.setPreferences(getActivity(), "livefragment_data", String.valueOf(jsonObject));

                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONArray data = jsonObject.getJSONArray("articles");

                    GameCategoryAdapter game_adapter = new GameCategoryAdapter(data);
                    // A staggered grid with one span and vertical orientation gives a
                    // single-column list. Turning off nested scrolling makes the list scroll with
                    // the outer NestedScrollView.
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    game_category.setLayoutManager(manager);
                    game_category.setNestedScrollingEnabled(false);
                    game_category.setItemAnimator(new DefaultItemAnimator());
                    game_category.setAdapter(game_adapter);
                }
            } catch (JSONException e) {
            }
        }
        // The request runs off the main thread, and Retrofit on Android delivers the callback on
        // the main thread, so the RecyclerView can be touched there. A failure does nothing, so
        // the cached list stays.
        ApiClient.getClient().create(ApiInterface.class).kclivevideosnew().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body; the cached list stays. A screen that was left takes
                // no answer.
                if (!isAdded() || !response.isSuccessful())
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // The body is cached before the success check, so an answer whose "success" is
                    // not "true" still replaces the stored string.
                    sessionManager.setPreferences(getActivity(), "livefragment_data", String.valueOf(jsonObject));

                    if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                        JSONArray data = jsonObject.getJSONArray("articles");
                        GameCategoryAdapter game_adapter = new GameCategoryAdapter(data);
                        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        game_category.setLayoutManager(manager);
                        game_category.setNestedScrollingEnabled(false);
                        game_category.setItemAnimator(new DefaultItemAnimator());
                        game_category.setAdapter(game_adapter);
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
     * Pauses the player and then replaces this fragment with HomeFragment without adding to the
     * back stack. Returning true reports that the press was handled.
     */
    @Override
    public boolean onBackPressed() {
        if (mExoPlayerView != null)
            mExoPlayerView.getPlayer().setPlayWhenReady(false);
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction trns = getFragmentManager().beginTransaction();
        trns.replace(R.id.container_body, fragment);
        trns.commit();
        return true;
    }

    /**
     * Each run moves viewPager one page forward on the UI thread and wraps from the last color
     * index back to 0. The catch swallows any exception raised while posting to the activity.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {

            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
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

    /******************* Home Game Category adapter **********************/
    public class GameCategoryAdapter extends RecyclerView.Adapter<GameCategoryAdapter.MyViewHolder> {

        /**
         * The "articles" array from the cached or server JSON, read by position and never copied.
         */
        private JSONArray gameList;

        public GameCategoryAdapter(JSONArray data) {
            this.gameList = data;
        }

        @Override
        public GameCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_category_list_row, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Rows are filled only when their "type" is "video", ignoring case. Rows of other types
         * keep whatever the inflated or recycled holder already shows. A missing key throws
         * JSONException, which is printed and stops the binding for that row, but the click
         * handler is still set.
         */
        @Override
        public void onBindViewHolder(GameCategoryAdapter.MyViewHolder holder, final int position) {

            try {
                if (gameList.getJSONObject(position).getString("type").equalsIgnoreCase("video")) {
                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);
                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));
                    // The image is loaded only for a non-empty "image" value, so rows without one
                    // keep the previous image in the view.
                    if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.image);
                    }


                    holder.image_view.setVisibility(View.VISIBLE);
                    holder.video_view.setVisibility(View.GONE);
                    holder.name.setText(gameList.getJSONObject(position).getString("title"));
                    holder.create.setText(gameList.getJSONObject(position).getString("created"));
                    if (!gameList.getJSONObject(position).getString("image").isEmpty()) {
                        Picasso.with(getActivity()).load(gameList.getJSONObject(position).getString("image")).into(holder.image);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // A tap pauses the live player and scrolls the screen to the top. It then sets
            // streamUrl and the "play_url" preference to the row's "video" value and opens
            // PlayerActivity_Youtube, which receives the address through that preference.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExoPlayerView != null)
                        mExoPlayerView.getPlayer().setPlayWhenReady(false);
                    scroll.setScrollY(0);
                    try {
                        streamUrl = gameList.getJSONObject(position).getString("video");
                        SessionManager sessionManager = new SessionManager();
                        sessionManager.setPreferences(getActivity(), "play_url", gameList.getJSONObject(position).getString("video"));
                        myContext.startActivity(new Intent(getActivity(), PlayerActivity_Youtube.class));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the array's length, so an empty "articles" array gives an
            // empty list.
            return gameList.length();
        }

        /**
         * Each view is looked up once when the holder is made, so binding a row does not search
         * the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView name, create, create1;
            public TextView number;
            public TextView content;
            LinearLayout row;
            ImageView image, v_image;
            LinearLayout image_view, video_view;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                create = view.findViewById(R.id.create);
                create1 = view.findViewById(R.id.create1);
                content = view.findViewById(R.id.content);
                row = view.findViewById(R.id.row);
                image = view.findViewById(R.id.image);
                v_image = view.findViewById(R.id.v_image);
                image_view = view.findViewById(R.id.image_view);
                video_view = view.findViewById(R.id.video_view);

            }
        }
    }
}
