/*
 * Plays a live HLS stream in an ExoPlayer view and shows the current program title, a horizontal
 * list of upcoming programs and a clickable banner. On create it requests two feeds: the stream
 * feed saves high and low URLs in shared preferences, and the player later reads one of them
 * according to the saved quality mode, while the plan feed fills the title, the list, the banner
 * image and its link. onResume builds the player and starts a repeating timer that refetches the
 * plan while the "isPortrait" preference is "true", and the player is released in onPause or
 * onStop depending on the SDK level. Two more timers show the banner from time to time, and a
 * countdown hides it again. Going fullscreen writes "isPortrait" as "false" and the quality,
 * releases the player, then starts the fullscreen activity.
 */
package cartoon.club.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.activity.FullScreenActivityNewExoplayer;
import cartoon.club.channel.adapter.LiveNextProgramAdapter;
import cartoon.club.channel.dao.FeedLivePlanCollection;
import cartoon.club.channel.dao.FeedLiveStreamCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.manager.LivePlanManager;
import cartoon.club.channel.manager.LiveStramingManager;
import cartoon.club.channel.util.Config;
import cartoon.club.channel.util.UtilMethod;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragmentNewExoplayer extends Fragment implements View.OnClickListener {

    private final String URL_HIGHT = "http://stream-edge.example:1935/Live_Stream/live_480P.stream/playlist.m3u8";
    private final String URL_LOW = "http://stream-edge.example:1935/Live_Stream/live_480P.stream/playlist.m3u8";
    private static final String LOG_TAG = "ORN >> " + LiveFragmentNewExoplayer.class.getSimpleName();

    // player
    private View videoLayoutView;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Passed to setPlayWhenReady when a new player is built; releasePlayer copies the old player's
     * play-when-ready into it, and onResume resets it to true on the branch that rebuilds.
     */
    private boolean shouldAutoPlay;

    // xml view
    private RecyclerView recycleView;
    private TextView currentTitle,nextText;
    private ImageView icon_full,bannerAds,refreshButton;
    private LinearLayout menuController;
    private VideoView videoview;
    private RelativeLayout loadingPanel;

    // share preference
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    // adapter
    private LiveNextProgramAdapter liveNextProgramAdapter;

    // manager
    private LivePlanManager livePlanManager;
    private LiveStramingManager liveStreamManager;

    //Collection
    private FeedLivePlanCollection livePlanFeedCollection;
    private FeedLiveStreamCollection liveStreamFeedCollection;

    // flag
    private boolean isPressFullscreen,isPressQuality,returnResultOnce = true;

    //Support function
    private Context mContext;
    /**
     * Static, so every instance shares one meter; it is passed both to the outer data source
     * factory and to the HTTP factory it wraps.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private String userAgent;
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the server that
        // sent it.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    //Auto show ads
    public static Timer timerAdsShow;
    public static Handler handlerAdsShow;
    public static TimerTask doAsynchronousAdsShow;

    //Auto show ads when open app
    public TimerTask doAsynchronousShowAdsWhenOpenApp;
    public Handler handlerShowAdsWhenOpenApp;
    public  Timer timerShowAdsWhenOpenApp;

    //Live plan
    public static TimerTask doAsynchronousTaskCallFeed;
    public static Handler handlerCallFeed;
    public static Timer timerCallFeed;

    /**
     * Picks which stored URL initializePlayer uses; it is read from the "qualityMode" preference
     * in init and again in onResume, and onCreateView can override it from the arguments.
     */
    private qualityMode qualityMode_state;

    /**
     * The arguments bundle is empty, so the "qualityMode" check in onCreateView finds nothing
     * unless a caller adds that key.
     */
    public static LiveFragmentNewExoplayer newInstance() {
        LiveFragmentNewExoplayer liveFragment = new LiveFragmentNewExoplayer();
        Bundle args = new Bundle();
        liveFragment.setArguments(args);
        return liveFragment;
    }

    private String tmpBannerImg = "",bannerLink= "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter already exists when initInstances attaches it
        // to the list.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        initInstances(view, savedInstanceState);
        // An argument, when present, overrides the quality that init read from preferences.
        if (getArguments() != null && getArguments().containsKey("qualityMode")) {
            qualityMode_state = (qualityMode) (Object) getArguments().getParcelable("qualityMode");
        }
        return view;
    }

    private void init() {
        mContext = getActivity();
        // The feed callbacks use sp, editor and the managers assigned below; Retrofit on Android
        // delivers them on the main thread, so they run only after init has returned.
        callLivePlanFeed();
        callLiveStreamFeed();
        shouldAutoPlay = true;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        sp = mContext.getSharedPreferences("CartoonClub", Context.MODE_PRIVATE);
        editor = sp.edit();

        // With nothing stored the default "" has no "high" in it, so the mode starts as low.
        qualityMode_state = getQuality(sp.getString("qualityMode", ""));

        livePlanManager = new LivePlanManager();
        liveStreamManager = new LiveStramingManager();

        liveNextProgramAdapter = new LiveNextProgramAdapter(mContext);
        // The list first shows whatever the new manager's DAO holds; the plan callback replaces it
        // once the feed arrives.
        liveNextProgramAdapter.setLivePlanCollection(livePlanManager.getDao());
        liveNextProgramAdapter.notifyDataSetChanged();

        UtilMethod.sendGoogleAnalytic(mContext, getString(R.string.title_live_th));
        UtilMethod.sendFirebaseAnalytic(mContext, getString(R.string.title_live_th), "Open", "Tab");
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        videoLayoutView = rootView.findViewById(R.id.videoPlayerView);
        loadingPanel = videoLayoutView.findViewById(R.id.loadingVPanel);
        playerView = videoLayoutView.findViewById(R.id.playerView);
        playerView.requestFocus();
        icon_full = rootView.findViewById(R.id.icon_full);
        bannerAds = rootView.findViewById(R.id.img_banner);

        // menu
        menuController = rootView.findViewById(R.id.menu_controller);

        // menu
        currentTitle = rootView.findViewById(R.id.title_name);
        refreshButton = rootView.findViewById(R.id.refresh_btn);

        //next title
        recycleView = rootView.findViewById(R.id.recycleview_live);
        nextText = rootView.findViewById(R.id.next_text);

        // set listener
        videoLayoutView.setOnClickListener(this);
        icon_full.setOnClickListener(this);
        bannerAds.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Upcoming programs scroll sideways, and nested scrolling is turned off so the list
        // doesn't take part in a parent's nested scroll.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.setAdapter(liveNextProgramAdapter);
        recycleView.setNestedScrollingEnabled(false);

        // Both banner timers are started each time the view is created.
        autoShowAdsWhenOpenApp();
        autoShowAds();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_full:
                gotoFullScreen();
                break;
            case R.id.videoPlayerView:

                // The assignment flips the flag and the test reads the new value: from false the
                // tap shows the banner and starts the auto-hide countdown, and from true it hides
                // the banner at once.
                if (isPressFullscreen = !isPressFullscreen) {
                    setVisibleAds();
                    // onTick is empty, so only the total time matters; when it ends, setGoneAds
                    // hides the banner and also resets the flag, so the next tap shows it again.
                    new CountDownTimer(Config.getTimeCloseMenuAdsFull(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            setGoneAds();
                        }
                    }.start();
                } else {
                    setGoneAds();
                }
                break;
            case R.id.img_banner:
                LogHelper.d(LOG_TAG, ">>>>>>>>>>>>>>>>>>>>>> bannerLink  " + bannerLink);
                // An empty or missing link means no banner target, so nothing is opened.
                if(bannerLink != null && !bannerLink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bannerLink));
                    startActivity(intent);
                }
                break;
            case R.id.refresh_btn:
                // Builds a new HLS source from the stored URL for the current mode and prepares
                // it, reusing the existing player object when there is one.
                initializePlayer(qualityMode_state);
                break;
            default:
                break;

        }
    }


    /**
     * Any string containing "high" gives high, and every other string, including "low" and "",
     * gives low; the stored values come from the enum's toString, so they are "high" or "low".
     */
    private qualityMode getQuality(String qualityMode){
        if(qualityMode.contains("high")) {
            return LiveFragmentNewExoplayer.qualityMode.high;
        }
        return LiveFragmentNewExoplayer.qualityMode.low;
    }
    private void gotoFullScreen() {
        // commit writes synchronously, so the values are in preferences before the fullscreen
        // activity starts; "false" also makes the plan timer skip its fetch while that activity is
        // in front.
        editor.putString("isPortrait", "false");
        editor.putString("qualityMode", qualityMode_state.toString());
        editor.commit();
        if (player != null) {
            player.release();
        }
        Intent intent = new Intent(mContext, FullScreenActivityNewExoplayer.class);
        startActivity(intent);
    }

    private void setVisibleAds() {
        bannerAds.setVisibility(View.VISIBLE);
    }

    /**
     * Resetting the flag keeps tap handling in step when the banner is hidden by a countdown
     * rather than by a tap.
     */
    private void  setGoneAds() {
        bannerAds.setVisibility(View.GONE);
        isPressFullscreen = false;
    }




    /**
     * Only delegates to initializePlayer; no title text is changed here.
     */
    private void setQualityTitle(qualityMode qualityMode) {
        initializePlayer(qualityMode);
    }

 private void autoShowAdsWhenOpenApp() {

        //create handler to show banner ads when open app
        handlerShowAdsWhenOpenApp = new Handler();
        timerShowAdsWhenOpenApp = new Timer();

        //create runnable to show banner ads when open app
        doAsynchronousShowAdsWhenOpenApp = new TimerTask() {
            @Override
            public void run() {
                //set run on ui thread
                handlerShowAdsWhenOpenApp.post(new Runnable() {
                    public void run() {
                        try {
                             // If the banner is already showing, nothing happens and the timer
                             // fires again after one more period; once it finds the banner hidden
                             // it shows it and cancels itself, so this path shows the banner at
                             // most once.
                             if(bannerAds.getVisibility() == View.GONE) {
                                setVisibleAds();
                                LogHelper.d(LOG_TAG, "autoShowAdsWhenOpenApp  >>>>>>>>>>>>>>>>>> ");
                                timerShowAdsWhenOpenApp.cancel();
                                 timerShowAdsWhenOpenApp.purge();
                                 new CountDownTimer(Config.getTimeCloseMenuAdsFull(), 1000) {
                                     @Override
                                     public void onTick(long millisUntilFinished) {
                                     }
                                     @Override
                                     public void onFinish() {
                                         setGoneAds();
                                     }
                                 }.start();
                            }


                        } catch (Exception e) {

                        }
                    }
                });

            }

        };
         // The first run waits one full period, then repeats at that same period until the task
         // cancels the timer.
         timerShowAdsWhenOpenApp.schedule(doAsynchronousShowAdsWhenOpenApp, Config.getTimeShowAdsWhenOpenApp(), Config.getTimeShowAdsWhenOpenApp());


    }

    // ------------------------ Auto Show Ads ---------------------------------

    private void autoShowAds() {

        //create handler to show banner ads
        if (timerAdsShow != null) timerAdsShow.cancel();
        // Unlike the open-app timer this one never cancels itself: every Config.getTimeShowAds()
        // ms it shows the banner if hidden, and a countdown hides it after
        // Config.getTimeCloseMenuAdsFull() ms.
        handlerAdsShow = new Handler();
        timerAdsShow = new Timer();

        //create runnable to show banner ads
        doAsynchronousAdsShow = new TimerTask() {
            @Override
            public void run() {
                //set run on ui thread
                handlerAdsShow.post(new Runnable() {
                    public void run() {
                        try {
                            if(bannerAds.getVisibility() == View.GONE) {
                                setVisibleAds();
                                new CountDownTimer(Config.getTimeCloseMenuAdsFull(), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }
                                    @Override
                                    public void onFinish() {
                                        setGoneAds();
                                    }
                                }.start();
                            }
                            // Logged on every run, whether or not the banner was shown.
                            LogHelper.d(LOG_TAG, "autoShowAds  >>>>>>>>>>>>>>>>>> ");
                        } catch (Exception e) {

                        }
                    }
                });

            }

        };

        timerAdsShow.schedule(doAsynchronousAdsShow, Config.getTimeShowAds(), Config.getTimeShowAds());



    }


    //------------------------- Auto Call Feed --------------------------
    public void autoCallLivePlan() {

        //create handler to call live plan feed
        if (timerCallFeed != null) timerCallFeed.cancel();
        // Cancelling first means repeated onResume calls replace the timer instead of stacking
        // several fetch loops.
        handlerCallFeed = new Handler();
        timerCallFeed = new Timer();

        //create runnable to call live plan feed
        doAsynchronousTaskCallFeed = new TimerTask() {
            @Override
            public void run() {
                //set run on ui thread
                handlerCallFeed.post(new Runnable() {
                    public void run() {
                        try {
                            // onResume writes "true" and gotoFullScreen writes "false", so while
                            // the fullscreen activity is in front the timer keeps firing but no
                            // request is sent.
                            if(sp.getString("isPortrait", "").equals("true")) {
                                callLivePlanFeed();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            }

        };
        // A delay of 0 makes the first fetch happen right away, on top of the one already sent
        // from init.
        timerCallFeed.schedule(doAsynchronousTaskCallFeed, 0, Config.getTimeForCallFeed());

    }

    private void initializePlayer(qualityMode qualityState) {

        LogHelper.d(LOG_TAG, "initializePlayer qualityState  >>> " + qualityState);
        // The player is built only when none exists; later calls keep it and only swap the media
        // source.
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {

            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

            player = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();

            player.addListener(new PlayerEventListener());

            playerView.setPlayer(player);

            // Set before prepare, so playback starts as soon as enough is buffered whenever the
            // saved state was playing.
            player.setPlayWhenReady(shouldAutoPlay);

        }
        Uri uri = Uri.parse(getUrlStreaming(qualityState));
        LogHelper.d(LOG_TAG, "uri >>>> "+uri);
        // Each call makes a fresh HLS source, and prepare replaces whatever the player was playing
        // before.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        ConcatenatingMediaSource mediaSourceCreator = new ConcatenatingMediaSource(mediaSource);
        player.prepare(mediaSourceCreator);

    }

    private String getUrlStreaming(qualityMode qualityState) {
        String url = "";
        if(qualityState == qualityMode.high) {
            // These keys are written by LiveStreamFeedDataCallBack; high reads "urlHigh" and any
            // other mode reads "urlLow".
            url = sp.getString("urlHigh", "");
        } else {
            url = sp.getString("urlLow", "");
        }
        return url;
    }

    /**
     * toString gives "low" or "high", the strings saved under "qualityMode" and parsed back by
     * getQuality.
     */
    public  enum qualityMode {low,high}

    /**
     * Only state changes and errors do anything; the other callbacks are empty.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // returnResultOnce is never set back, so a player rebuilt later in the same fragment
            // doesn't report RESULT_OK again.
            if (playbackState == Player.STATE_READY && returnResultOnce) {
                getActivity().setResult(Activity.RESULT_OK);
                returnResultOnce = false;
            }

            LogHelper.d(LOG_TAG, "playbackState  " + playbackState);
            // The loading panel is visible only while buffering and hidden in every other known
            // state.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    loadingPanel.setVisibility(View.GONE);
                    break;
                case Player.STATE_BUFFERING:
                    loadingPanel.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_READY:
                    loadingPanel.setVisibility(View.GONE);
                    break;
                case Player.STATE_ENDED:
                    loadingPanel.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LogHelper.d(LOG_TAG, "ExoPlaybackException " + error);
            // Falling behind the live window means the playlist no longer holds the position being
            // played, so a fresh player is built on the same URL to rejoin the live edge.
            if (isBehindLiveWindow(error)) {
                LogHelper.d(LOG_TAG, "onPlayerError isBehindLiveWindow(error)" );
                releasePlayer();
                initializePlayer(qualityMode_state);
            } else {
                LogHelper.d(LOG_TAG, "onPlayerError  else" );
                // For any other error the player is released and stays null until refresh,
                // onResume or the stream callback calls initializePlayer again.
                getActivity().setResult(Activity.RESULT_CANCELED);
                releasePlayer();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

    }

    private void setGoneQualityMode() {
    }

    private void setVisibleQualityMode() {
    }

    // Fragment lifecyycle
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // On SDK 23 and below onPause has released the player, so this always rebuilds; on later
        // SDKs it rebuilds only when onStop or an error left player null.
        if (Util.SDK_INT <= 23 || player == null) {
            shouldAutoPlay = true;
            qualityMode_state = getQuality(sp.getString("qualityMode", ""));
            setQualityTitle(qualityMode_state);
            initializePlayer(qualityMode_state);
            // Turns plan fetching back on after a fullscreen visit set this to "false".
            editor.putString("isPortrait", "true");
            editor.commit();
            autoCallLivePlan();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // On SDKs above 23 the player is kept through onPause and released only once the fragment
        // stops.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three timers so no task keeps posting to this fragment's views after it is
        // destroyed.
        if (timerShowAdsWhenOpenApp != null) timerShowAdsWhenOpenApp.cancel();
        if (timerAdsShow != null) timerAdsShow.cancel();
        if (timerCallFeed != null) timerCallFeed.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    /**
     * Saves play-when-ready for the next player and nulls the field so initializePlayer builds a
     * new one; a second call does nothing because player is already null.
     */
    private void releasePlayer() {

        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player = null;

        }
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // true passes the shared meter and false passes null, so no bandwidth is measured.
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory sends http and https URIs to the HTTP factory and handles other
        // schemes, such as file or asset, on its own.
        return new DefaultDataSourceFactory(
                mContext,  bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The user agent combines the given app name with device and ExoPlayer library details; it
        // is also kept in the userAgent field.
        userAgent = Util.getUserAgent(mContext, "Cartoon Club");
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    private static boolean isBehindLiveWindow(ExoPlaybackException e) {

        // Only source errors can carry this exception, so other error types are rejected at once.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        // The whole cause chain is walked, so a BehindLiveWindowException wrapped inside an
        // IOException still returns true.
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogHelper.d(LOG_TAG,"onConfigurationChanged >>>> ");

    }



    // Call feed data

    private void callLivePlanFeed() {

        // With no connection a long toast is shown and no request is made.
        if (UtilMethod.isInternetconnected(mContext))
            HttpManager.getInstance().getService().getLivePlanFeed().enqueue(new LivePlanFeedDataCallBack());
        else
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");

    }

    private void callLiveStreamFeed() {
        // Unlike the plan feed, a missing connection here is silent.
        if (UtilMethod.isInternetconnected(mContext))
            HttpManager.getInstance().getService().getLiveStreamFeed().enqueue(new LiveStreamFeedDataCallBack());
    }

    private class LiveStreamFeedDataCallBack implements Callback<FeedLiveStreamCollection> {

        @Override
        public void onResponse(Call<FeedLiveStreamCollection> call, Response<FeedLiveStreamCollection> response) {

            // Retrofit gives a null body for non-success responses, and those, like a reply with
            // no high URL, leave the stored URLs unchanged.
            liveStreamFeedCollection = response.body();
            if (liveStreamFeedCollection != null && liveStreamFeedCollection.getStream_quality_high() != null) {

                liveStreamManager.setDao(liveStreamFeedCollection);
                editor.putString("urlHigh", liveStreamFeedCollection.getStream_quality_high());
                editor.putString("urlLow", liveStreamFeedCollection.getStream_quality_low());
                editor.commit();
                // A reply that comes while the tab is not shown only stores the URLs; onResume
                // plays them.
                if (isResumed()) initializePlayer(qualityMode_state);
                LogHelper.d(LOG_TAG, "LiveStreamFeedDataCallBack  >>>>>>>>>>>>>>>>>> " + liveStreamFeedCollection.getStream_quality_high());

            }
        }

        @Override
        public void onFailure(Call<FeedLiveStreamCollection> call, Throwable t) {
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
        }
    }

    private class LivePlanFeedDataCallBack implements Callback<FeedLivePlanCollection> {

        @Override
        public void onResponse(Call<FeedLivePlanCollection> call, Response<FeedLivePlanCollection> response) {

            // A null body or missing data leaves the title, list and banner exactly as they were.
            livePlanFeedCollection = response.body();
            if (livePlanFeedCollection != null && livePlanFeedCollection.getData() != null) {
                // current program

                livePlanManager.setDao(livePlanFeedCollection);
                // The title and the "next" label are made visible only once plan data has arrived.
                currentTitle.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                currentTitle.setText(livePlanFeedCollection.getData().getCurrentLiveItem());

                // get next program
                liveNextProgramAdapter.setLivePlanCollection(livePlanManager.getDao());
                liveNextProgramAdapter.notifyDataSetChanged();
                LogHelper.d(LOG_TAG, "LivePlanFeedDataCallBack getCurrentLiveBanner >>>>>>>>>>>>>>>>>> " + livePlanFeedCollection.getData().getCurrentLiveBanner());

                // tmpBannerImg holds the last banner URL received. The image and link change only
                // when that URL is non-empty, so an empty or missing banner leaves the previous
                // image and link in place.
                if(!TextUtils.equals(tmpBannerImg, livePlanFeedCollection.getData().getCurrentLiveBanner())) {
                    tmpBannerImg = livePlanFeedCollection.getData().getCurrentLiveBanner();
                }
                LogHelper.d(LOG_TAG, "LivePlanFeedDataCallBack bannerAds " + String.valueOf(bannerAds));
                if (!TextUtils.isEmpty(tmpBannerImg)) {
                    // After the update above tmpBannerImg equals this same value, so the image
                    // shown is the one just received.
                    UtilMethod.setImageUrl(mContext, bannerAds, livePlanFeedCollection.getData().getCurrentLiveBanner());
                    bannerLink = livePlanFeedCollection.getData().getCurrentLiveLink();
                }
            }
        }

        @Override
        public void onFailure(Call<FeedLivePlanCollection> call, Throwable t) {
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
        }
    }


}
