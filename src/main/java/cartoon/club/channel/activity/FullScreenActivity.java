/*
 * Runs a landscape full-screen player for a live stream and shows the title of the programme
 * currently on air. onCreate builds the HTTP data source factory, sets the "isLandscape"
 * preference to "true", fetches the live-plan feed and starts two repeating timers: one hides the
 * menu every 10 s, the other refetches the feed every 2 min while that flag is "true". onResume
 * reads the saved quality from preferences and creates an ExoPlayer bound to the PlayerView,
 * resolving the stream URL from preferences with built-in fallbacks. The player is released in
 * onPause or onStop depending on the SDK level. Leaving through the screen icon or a rotation to
 * portrait writes "isLandscape" = "false" and the quality back to preferences, releases the player
 * and finishes.
 */
package cartoon.club.channel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedLivePlanCollection;
import cartoon.club.channel.fragment.LiveFragment;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.manager.LivePlanManager;
import cartoon.club.channel.util.UtilMethod;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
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

public class FullScreenActivity extends AppCompatActivity implements Player.EventListener, View.OnClickListener {

    // ------------  for exoplayer - start
    private static final String LOG_TAG = "ORN >> " + FullScreenActivity.class.getSimpleName();
    /**
     * One static meter shared by the HTTP and default data source factories when
     * buildDataSourceFactory(true) is used, so both report transfers to the same estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // With ACCEPT_ORIGINAL_SERVER, a cookie is accepted only when its domain matches the host
        // that sent it.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Null whenever no player exists: initializePlayer creates one only when this is null, and
     * releasePlayer sets it back to null.
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Carries playWhenReady across a release and a later re-creation, although onResume sets it
     * back to true before it recreates the player.
     */
    private boolean shouldAutoPlay;
    private Context mContext;
    // ------------  for exoplayer - end

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private View videoLayoutView;
    private RelativeLayout loadingPanel;
    private ImageView icon_screen, refreshButton;
    private FrameLayout qualitybarLand;
    private LinearLayout menuController;
    /**
     * isPressScreen flips on each tap of the video area, and setGoneMenu clears it so that the
     * next tap shows the menu again.
     */
    private boolean isPressScreen,isPressQuality;
    /**
     * Fallback URLs, used only when preferences hold no "urlHigh" or "urlLow" entry.
     */
    private final String URL_HIGHT = "http://live.example:1935/live_stream/channel_480P.stream/playlist.m3u8";
    private final String URL_LOW = "http://live.example:1935/live_stream/channel_480P.stream/playlist.m3u8";
    private String userAgent;
    /**
     * Set only in onResume; gotoScreen and onConfigurationChanged call toString on it, so they
     * rely on onResume having run first.
     */
    private qualityMode qualityMode_state;
    private VideoView videoview;

    private LivePlanManager livePlanManager;
    private FeedLivePlanCollection livePlanFeedCollection;
    private TextView currentTitle;

    /**
     * These are static, so a new instance of this screen overwrites the previous timer references;
     * onDestroy cancels whichever timer the field currently holds.
     */
    static TimerTask doAsynchronousTaskBottonGoneFull;
    static Handler handlerBottonGoneFull;
    static Timer timerBottonGoneFull;
    private PlayerView simpleExoPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen);

        // Older devices hide the status bar through window flags
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // init runs before initInstances, yet the feed callback can still set currentTitle.
        // Retrofit on Android delivers callbacks on the main thread, which is still busy with
        // onCreate until initInstances has assigned the view.
        init();
        initInstances();
    }

    private void init() {

        mContext = this;
        shouldAutoPlay = true;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // Preferences read by getUrlStreaming and onResume and written when leaving; editor is
        // reused for every write.
        sp = getSharedPreferences("CartoonClub", Context.MODE_PRIVATE);
        editor = sp.edit();

        livePlanManager = new LivePlanManager();
        callLivePlanFeed();

        // This flag gates the periodic feed refresh in autoCallLivePlan. commit writes
        // synchronously, so the timer's first run sees "true".
        editor.putString("isLandscape", "true");
        editor.commit();


        autoCallLivePlan();
    }

    private void initInstances() {
        videoLayoutView = findViewById(R.id.videoPlayerView);
        loadingPanel = videoLayoutView.findViewById(R.id.loadingVPanel);
        simpleExoPlayerView = videoLayoutView.findViewById(R.id.playerView);

        icon_screen = findViewById(R.id.icon_screen);
        qualitybarLand = findViewById(R.id.qualitybar_land);
        menuController = findViewById(R.id.menu_controller);
        currentTitle = findViewById(R.id.title_name);

        refreshButton = findViewById(R.id.refresh_btn);

        videoLayoutView.setOnClickListener(this);
        icon_screen.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        autoGoneMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_screen:
                gotoScreen();
                break;
            case R.id.refresh_btn:
                // Refresh reuses the existing player if there is one, because initializePlayer
                // builds a new player only when the field is null.
                initializePlayer(qualityMode_state);
                break;
            case R.id.videoPlayerView:
                isPressScreen = !isPressScreen;
                if (isPressScreen) {
                    setGoneQualityMode();
                    setVisibleMenu();
                } else {
                    setGoneMenu();
                    setGoneQualityMode();
                }
                break;
            default:

        }
    }

    public enum qualityMode {
        low, high
    }

    /**
     * Matching is by substring and is case-sensitive: "high" or "quality_high" give high, while
     * "low" or "HIGH" give low. Any string that lacks "high" therefore falls back to low.
     */
    public qualityMode getQuality(String qualityString) {
        qualityMode quality = qualityMode.high;
        if (qualityString.contains(qualityMode.high.toString())) {
            quality = qualityMode.high;
        } else {
            quality = qualityMode.low;
        }
        return quality;
    }

    /**
     * State is persisted before the release and finish calls, so the next screen can read
     * "isLandscape" = "false" and the chosen quality.
     */
    public void gotoScreen() {
        editor.putString("isLandscape", "false");
        editor.putString("qualityMode", qualityMode_state.toString());
        editor.commit();
        releasePlayer();
        finish();
    }

    public void setVisibleMenu() {
        icon_screen.setVisibility(View.VISIBLE);
        qualitybarLand.setVisibility(View.VISIBLE);
    }

    public void setGoneMenu() {
        icon_screen.setVisibility(View.GONE);
        qualitybarLand.setVisibility(View.GONE);
        // Resetting the toggle here keeps onClick consistent when the timer hides the menu rather
        // than a tap.
        isPressScreen = false;
    }

    public void setVisibleQualityMode() {
    }

    public void setGoneQualityMode() {
        isPressQuality = false;
    }

    /**
     * Ignores its parameter and uses qualityMode_state. From onResume this means initializePlayer
     * runs twice; the second call finds a player already present and only resolves the URI again.
     */
    public void setQualityTitle(qualityMode quality) {
        initializePlayer(qualityMode_state);
    }

    /**
     * The Handler is created on the main thread, so the TimerTask, which runs on the Timer's
     * background thread, posts the view changes back to the UI thread. With a first delay of 0 and
     * a 10 s period, runs happen at 0, 10, 20 s… on a fixed grid. A menu shown at 9 s is therefore
     * hidden at 10 s, while one shown at 11 s stays until 20 s.
     */
    public void autoGoneMenu() {
        final int DELAY = 10000; //milliseconds
        handlerBottonGoneFull = new Handler();
        timerBottonGoneFull = new Timer();
        doAsynchronousTaskBottonGoneFull = new TimerTask() {
            @Override
            public void run() {
                handlerBottonGoneFull.post(new Runnable() {
                    public void run() {
                        try {
                            // The menu is hidden only when the quality bar is showing, and
                            // setGoneMenu hides both views together.
                            if(qualitybarLand.getVisibility() == View.VISIBLE){
                                setGoneMenu();
                            }

                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        timerBottonGoneFull.schedule(doAsynchronousTaskBottonGoneFull, 0, DELAY);
    }

    // ------------  for exoplayer - start
    private void initializePlayer(qualityMode quality) {
        if (player == null) {

            AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();

            // Create the player
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();
            // Bind the player to the view.
            player.addListener(this);
            simpleExoPlayerView.setPlayer(player);
            player.setPlayWhenReady(shouldAutoPlay);
        }
        Uri uri = Uri.parse(getUrlStreaming(quality));

        LogHelper.d(LOG_TAG, "uri >>>> " + uri);
    }

    /**
     * high reads "urlHigh"; any other value, including null, reads "urlLow". Each key falls back
     * to its built-in URL.
     */
    private String getUrlStreaming(qualityMode quality) {
        String urlVideo = URL_LOW;

        if (quality == qualityMode.high) {
            urlVideo = sp.getString("urlHigh", URL_HIGHT);
        } else {
            urlVideo = sp.getString("urlLow", URL_LOW);
        }
        return urlVideo;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating back to portrait leaves this screen the same way the screen icon does.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogHelper.d(LOG_TAG, "ORIENTATION_PORTRAIT");
            editor.putString("isLandscape", "false");
            editor.putString("qualityMode", qualityMode_state.toString());
            editor.commit();


            releasePlayer();
            finish();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The play/pause intent is saved before release, because the player's state is lost
            // once it is released.
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // true shares the static meter; false passes null, so no bandwidth is reported.
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The default factory serves non-HTTP URIs itself and passes http(s) requests to the HTTP
        // factory built below.
        return new DefaultDataSourceFactory(mContext, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent combines the given name with the app's version and platform details;
        // the result is also kept in userAgent.
        userAgent = Util.getUserAgent(mContext, "Cartoon Club");
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The loading panel is shown only while buffering; every other state hides it.
        switch (playbackState) {
            case Player.STATE_IDLE:
                loadingPanel.setVisibility(View.GONE);
                break;
            case Player.STATE_BUFFERING:
                // Buffering the data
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
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are only logged and playback is not retried; the refresh button is the manual way
        // to call initializePlayer again.
        LogHelper.d(LOG_TAG, "error >>> " + error);
    }

    // ------------  for exoplayer - end

    // ------------  lifecycle - start
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On SDK 23 and below the player is created here and released in onPause. Above 23 it is
        // released in onStop, so a pause without a stop keeps the current player and this block is
        // skipped.
        if ((Util.SDK_INT <= 23 || player == null)) {
            LogHelper.d(LOG_TAG, "initializePlayer onResume  >>> ");
            shouldAutoPlay = true;
            // A missing preference yields the default string, which getQuality maps to low.
            qualityMode_state = getQuality(sp.getString("qualityMode", ""));
            LogHelper.d(LOG_TAG, "qualityMode_state >>> " + qualityMode_state);
            setQualityTitle(qualityMode_state);
            initializePlayer(qualityMode_state);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the menu timer is cancelled here; the feed task keeps firing but skips the request
        // once "isLandscape" is no longer "true".
        timerBottonGoneFull.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    /**
     * The task is scheduled on LiveFragment's static timer and posted through its static handler,
     * replacing LiveFragment's task reference. The first run is immediate, so with init's own call
     * two requests go out at about 0 s, then one at 120 s, 240 s and so on.
     */
    private void autoCallLivePlan() {
        final int DELAY = 120000; //milliseconds
        LiveFragment.doAsynchronousTaskCallFeed = new TimerTask() {
            @Override
            public void run() {
                LiveFragment.handlerCallFeed.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogHelper.d(LOG_TAG, "autoCallLivePlan isLandscape>>> " + sp.getString("isLandscape", ""));
                            if (sp.getString("isLandscape", "").equals("true")) {
                                callLivePlanFeed();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        };
        LiveFragment.timerCallFeed.schedule(LiveFragment.doAsynchronousTaskCallFeed, 0, DELAY);
    }

    private void callLivePlanFeed() {
        // When offline, a long toast replaces the request; the next attempt comes only at the next
        // timer tick.
        if (UtilMethod.isInternetconnected(mContext)) {
            HttpManager.getInstance().getService().getLivePlanFeed().enqueue(new LivePlanFeedDataCallBack());
        } else {
            UtilMethod.showToast(FullScreenActivity.this, getString(R.string.connection_problem), "long");
        }
    }

    private class LivePlanFeedDataCallBack implements Callback<FeedLivePlanCollection> {

        @Override
        public void onResponse(Call<FeedLivePlanCollection> call, Response<FeedLivePlanCollection> response) {
            // Retrofit's body() is null for non-2xx responses, so the null checks also cover HTTP
            // errors.
            livePlanFeedCollection = response.body();
            if (livePlanFeedCollection != null && livePlanFeedCollection.getData() != null) {
                // The manager receives the whole collection, and the title view shows the current
                // live item.
                livePlanManager.setDao(livePlanFeedCollection);
                currentTitle.setText(livePlanFeedCollection.getData().getCurrentLiveItem());
                LogHelper.d(LOG_TAG, "LivePlanFeedDataCallBack  >>>>>>>>>>>>>>>>>> " + livePlanFeedCollection.getData().getCurrentLiveItem());
            }
        }

        @Override
        public void onFailure(Call<FeedLivePlanCollection> call, Throwable t) {
            // Network failures are only logged, so the title keeps its previous text.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
        }
    }

    // ------------  lifecycle - end
}
