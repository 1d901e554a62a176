/*
 * Plays a live HLS stream full screen with ExoPlayer. The stream URL comes from shared
 * preferences, chosen by a stored quality mode. onResume reads that mode and prepares the player,
 * and onPause or onStop (split by API level) releases it. Two timers run alongside playback: one
 * periodically shows a tappable banner for a while, and one refetches the live plan, which updates
 * the title, the banner image and its link. The shared "isLandscape" flag limits the refetch to
 * this screen, and leaving through the screen icon or a portrait rotation sets it to "false" and
 * saves the quality mode.
 */
package cartoon.club.channel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedLivePlanCollection;
import cartoon.club.channel.fragment.LiveFragmentNewExoplayer;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.manager.LivePlanManager;
import cartoon.club.channel.util.Config;
import cartoon.club.channel.util.UtilMethod;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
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
import retrofit2.Response;

public class FullScreenActivityNewExoplayer extends AppCompatActivity
		implements Player.EventListener, View.OnClickListener {

	private static final String LOG_TAG = "ORN >> " + FullScreenActivityNewExoplayer.class.getSimpleName();
	/**
	 * Static, so every instance of this activity feeds bandwidth samples into the same meter.
	 */
	private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
	/**
	 * Its policy accepts cookies only from the server that set them.
	 */
	private static final CookieManager DEFAULT_COOKIE_MANAGER;
	static{
		DEFAULT_COOKIE_MANAGER = new CookieManager();
		DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}
	// Bar
	public TimerTask doAsynchronousTaskBottonGoneFull;
	/**
	 * Handler and timer belong to autoGoneMenu; the handler is created on whichever thread calls
	 * it.
	 */
	public Handler handlerBottonGoneFull;
	public Timer timerBottonGoneFull;
	// Ads and plan refresh, cancelled in onDestroy
	private TimerTask doAsynchronousAdsShow, doAsynchronousTaskCallFeed;
	private Handler handlerAdsShow;
	private Timer timerAdsShow;
	private Context mContext;

	// Controller
	private DataSource.Factory mediaDataSourceFactory;
	// UI Component
	private PlayerView playerView;
	private SimpleExoPlayer player;
	private LinearLayout menuController;
	private RelativeLayout loadingPanel;
	private VideoView videoview;
	private View videoLayoutView;
	private ImageView bannerAdsLand,refreshButton,icon_screen;
	private FrameLayout qualitybarLand;
	private TextView currentTitle;

	// DataSoruce
	private String userAgent;
	/**
	 * Carried across releases: releasePlayer saves the player's play-when-ready value here, and
	 * onResume sets it back to true.
	 */
	private boolean shouldAutoPlay;
	private DefaultTrackSelector trackSelector;

	// Data
	private qualityMode qualityMode_state;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String tmpBannerImg = "";
	/**
	 * isPressScreen is flipped by taps on the video, and setGoneMenu resets it to false.
	 */
	private boolean isPressScreen,isPressQuality;
	private LivePlanManager livePlanManager;
	private FeedLivePlanCollection livePlanFeedCollection;
	/**
	 * Ensures RESULT_OK is set only on the first READY state; it is never reset, so a later
	 * non-live-window error can still replace it with RESULT_CANCELED.
	 */
	private boolean returnResultOnce = true;

	private final String URL_HIGHT = "http://live.example:1935/live/stream_480P.stream/playlist.m3u8";
	private final String URL_LOW = "http://live.example:1935/live/stream_480P.stream/playlist.m3u8";
	private String bannerLink;
	/**
	 * Stored in preferences by its toString name and read back through getQuality.
	 */
	public enum qualityMode {
		low,high
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		if (Build.VERSION.SDK_INT < 16) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Runs on every API level, in addition to the window flag used below 16.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		init();
		initInstances();
	}

	private void init(){
		mContext = this;
		shouldAutoPlay = true;
		mediaDataSourceFactory = buildDataSourceFactory(true);
		sp = getSharedPreferences("CartoonClub", Context.MODE_PRIVATE);
		editor = sp.edit();
		livePlanManager = new LivePlanManager();
		callLivePlanFeed();
		// commit writes synchronously, so the feed task reading "isLandscape" sees "true" as soon
		// as it first runs.
		editor.putString("isLandscape", "true");
		editor.commit();
	}

	private void initInstances() {
		videoLayoutView = findViewById(R.id.videoPlayerView);
		playerView = videoLayoutView.findViewById(R.id.playerView);
		playerView.requestFocus();
		loadingPanel = videoLayoutView.findViewById(R.id.loadingVPanel);
		bannerAdsLand = findViewById(R.id.img_banner_land);
		LogHelper.d(LOG_TAG,">>>>>>>>>>>>>>>>>>>>>> bannerAdsLand  " + bannerAdsLand);
		icon_screen = findViewById(R.id.icon_screen);
		qualitybarLand = findViewById(R.id.qualitybar_land);
		menuController = findViewById(R.id.menu_controller);
		currentTitle = findViewById(R.id.title_name);
		refreshButton = findViewById(R.id.refresh_btn);

		videoLayoutView.setOnClickListener(this);
		icon_screen.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		bannerAdsLand.setOnClickListener(this);

		// Starts the repeating banner timer, which onDestroy cancels.
		autoShowAds();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.videoPlayerView:
				// Only the tap that turns the flag on shows the menu and banner. For example: the
				// first tap shows them and starts a countdown; a second tap before it ends only
				// flips the flag back to false, and the countdown still hides both when it
				// finishes.
				isPressScreen =! isPressScreen;
				if(isPressScreen) {
					setVisibleMenu();
					setVisibleAds();
					// Hides the menu and banner after Config.getTimeCloseMenuAdsFull()
					// milliseconds. onTick does nothing, so the 1000 ms interval only drives the
					// count.
					new CountDownTimer(Config.getTimeCloseMenuAdsFull(), 1000) {
						@Override
						public void onTick(long millisUntilFinished) {

						}
						@Override
						public void onFinish() {
							setGoneMenu();
							setGoneAds();
						}
					}.start();
				}


				break;
			case R.id.icon_screen:
				gotoScreen();
				break;
			case R.id.refresh_btn:
				// If an error released the player, this builds a new one; otherwise it prepares
				// the existing player again with a fresh source.
				initializePlayer(qualityMode_state);
				break;
			case R.id.img_banner_land:
				LogHelper.d(LOG_TAG,">>>>>>>>>>>>>>>>>>>>>> bannerLink  " + bannerLink);
				// Taps do nothing until a feed response has supplied a non-empty link.
				if(bannerLink != null && !bannerLink.equals("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(bannerLink));
					startActivity(intent);
				}
		}
	}

	/**
	 * Matches by substring: a stored "high" gives high, and anything else, including the ""
	 * default when nothing is stored, gives low.
	 */
	public qualityMode getQuality(String urlStreaming){

		if(urlStreaming.contains("high")) {
			return qualityMode.high;
		}else{
			return qualityMode.low;
		}
	}
	/**
	 * Saves the flag and mode before finishing, which stops the live-plan task from fetching. It
	 * needs qualityMode_state to be set, which onResume does.
	 */
	public void gotoScreen(){
		editor.putString("isLandscape", "false");
		editor.putString("qualityMode",qualityMode_state.toString());
		editor.commit();
		releasePlayer();
		finish();
	}



	public void setVisibleMenu(){

		icon_screen.setVisibility(View.VISIBLE);
		qualitybarLand.setVisibility(View.VISIBLE);

	}
	public void setVisibleQualityMode(){
	}

	public void setGoneMenu(){

		icon_screen.setVisibility(View.GONE);
		qualitybarLand.setVisibility(View.GONE);
		isPressScreen = false;

	}

	private void setVisibleAds(){
		bannerAdsLand.setVisibility(View.VISIBLE);
	}

	private void setGoneAds(){
		bannerAdsLand.setVisibility(View.GONE);
	}

	public void setGoneQualityMode(){
		isPressQuality = false;
	}

	/**
	 * Prepares the player for qualityMode_state, not for the argument, then clears isPressQuality.
	 */
	public void setQualityTitle(qualityMode qualitymode){

		initializePlayer(qualityMode_state);
		setGoneQualityMode();
	}


	/**
	 * Starts a repeating task with no initial delay, period Config.getTimeCloseMenuAdsFull() ms.
	 * Each run posts to the handler and hides the menu and banner only when the quality bar is
	 * visible; any exception there is swallowed.
	 */
	public void autoGoneMenu() {
		handlerBottonGoneFull = new Handler();
		timerBottonGoneFull = new Timer();

		doAsynchronousTaskBottonGoneFull = new TimerTask() {
			@Override
			public void run() {
				handlerBottonGoneFull.post(new Runnable() {
					public void run() {
						try {

							if(qualitybarLand.getVisibility() == View.VISIBLE){
								setGoneMenu();
								setGoneAds();
							}

						} catch (Exception e) {
						}
					}
				});
			}
		};
		timerBottonGoneFull.schedule(doAsynchronousTaskBottonGoneFull, 0, Config.getTimeCloseMenuAdsFull());
	}

	/////////---player part----
	private void initializePlayer(qualityMode qualityMode) {
		// The player is built once and then reused. Later calls only prepare a new source, which
		// replaces the one playing.
		if (player == null) {
			// a factory to create an AdaptiveTrackSelection
			AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
			trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

			player = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();
			player.addListener(this);
			player.addListener(new PlayerEventListener());
			playerView.setPlayer(player);
			player.setPlayWhenReady(shouldAutoPlay);
		}
		// The URL is read from preferences on each call, so a stored URL that has changed takes
		// effect on the next refresh.
		MediaSource mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(getUrlStreaming(qualityMode)));
		LogHelper.d(LOG_TAG,"uri >>>> " + Uri.parse(getUrlStreaming(qualityMode)));
		// Wraps the single HLS source in a one-item concatenating source.
		ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource(mediaSource);
		player.prepare(concatenatingMediaSource);
	}
	private class PlayerEventListener implements Player.EventListener {

		@Override
		public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		}

		@Override
		public void onLoadingChanged(boolean isLoading) {
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			// setResult only records the result; the caller gets it when the activity finishes.
			if(playbackState == Player.STATE_READY && returnResultOnce){
				setResult(RESULT_OK);
				returnResultOnce = false;
			}
			LogHelper.d(LOG_TAG,"playbackState  "+playbackState);

			// Shows the loading panel only while buffering. The activity's own listener applies
			// the same mapping, so each state change sets the panel twice.
			switch (playbackState) {
				case Player.STATE_READY:
					loadingPanel.setVisibility(View.GONE);
					break;
				case Player.STATE_BUFFERING:
					loadingPanel.setVisibility(View.VISIBLE);
					break;
				case Player.STATE_ENDED:
					loadingPanel.setVisibility(View.GONE);
					break;
				case Player.STATE_IDLE:
					loadingPanel.setVisibility(View.GONE);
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
			LogHelper.d(LOG_TAG,"ExoPlaybackException "+error);
			// A behind-live-window error builds the player again at the live edge and leaves the
			// result as it was; any other error marks RESULT_CANCELED and releases the player, so
			// the refresh button builds a new one.
			if (isBehindLiveWindow(error)) {
				LogHelper.d(LOG_TAG,"onPlayerError isBehindLiveWindow(error)");
				releasePlayer();
				initializePlayer(qualityMode_state);
			}else{
				LogHelper.d(LOG_TAG,"onPlayerError  else");
				setResult(RESULT_CANCELED);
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

	/**
	 * Checks the type first, because ExoPlayer's getSourceException throws IllegalStateException
	 * for any other error type. It then walks the whole cause chain, so a
	 * BehindLiveWindowException wrapped at any depth still counts.
	 */
	private static boolean isBehindLiveWindow(ExoPlaybackException e) {
		if (e.type != ExoPlaybackException.TYPE_SOURCE) {
			return false;
		}
		Throwable cause = e.getSourceException();
		while (cause != null) {
			if (cause instanceof BehindLiveWindowException) {
				return true;
			}
			cause = cause.getCause();
		}
		return false;
	}

	/**
	 * Both keys default to "", so a mode whose URL was never stored yields an empty URI.
	 */
	private String getUrlStreaming(qualityMode qualityMode){

		if(qualityMode == FullScreenActivityNewExoplayer.qualityMode.high){
			return sp.getString("urlHigh", "");
		}else{
			return sp.getString("urlLow", "");
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Leaving landscape follows the same path as gotoScreen: save the flag and mode, release
		// the player, then finish.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogHelper.d(LOG_TAG,"ORIENTATION_PORTRAIT");

			editor.putString("isLandscape", "false");
			editor.putString("qualityMode",qualityMode_state.toString());
			editor.commit();
			releasePlayer();
			finish();
		}
	}

	/**
	 * Safe to call repeatedly: nulling the field makes later calls no-ops and makes
	 * initializePlayer build a new player.
	 */
	private void releasePlayer() {
		if (player != null) {
			shouldAutoPlay = player.getPlayWhenReady();
			player.release();
			player = null;
		}
	}


	private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
		// Passing null gives factories with no bandwidth meter.
		return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	}

	public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// DefaultDataSourceFactory sends http(s) URIs to the HTTP factory and handles local
		// schemes itself.
		return new DefaultDataSourceFactory(mContext, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
	}

	public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// Also stores the user agent in the field each time a factory is built.
		userAgent = Util.getUserAgent(mContext, "Cartoon Club");
		return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
	}


	/////// Life Cycle ///////
	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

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
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		// Only logs; recovery and the activity result are handled by
		// PlayerEventListener.onPlayerError.
		LogHelper.d(LOG_TAG,"error >>> " +error);
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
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
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		//check API version
		if (Util.SDK_INT <= 23 || player == null) {
			LogHelper.d(LOG_TAG,"initializePlayer onResume  >>> " );
			shouldAutoPlay = true;
			// Reads the mode written by gotoScreen or the portrait branch; with no stored value it
			// falls back to low.
			qualityMode_state = getQuality(sp.getString("qualityMode", ""));
			LogHelper.d(LOG_TAG,"qualityMode_state >>> "+ qualityMode_state);
			setQualityTitle(qualityMode_state);
			initializePlayer(qualityMode_state);
			// Restarts the periodic live-plan fetch on each resume that rebuilds the player.
			autoCallLivePlan();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		//check API version
		if (Util.SDK_INT > 23) {
			releasePlayer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// timerAdsShow is always set by then, because initInstances starts it during onCreate. The
		// feed task only has its own run cancelled, since the timer it runs on is
		// LiveFragmentNewExoplayer's.
		timerAdsShow.cancel();
		if (doAsynchronousTaskCallFeed != null) doAsynchronousTaskCallFeed.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		//check API version
		if (Util.SDK_INT <= 23) {
			releasePlayer();
		}
	}


	/**
	 * Each run waits Config.getTimeShowAds() milliseconds, then repeats with the same period. The
	 * banner is shown only if it is currently gone, and it is hidden again after
	 * Config.getTimeCloseMenuAdsFull() ms. Any exception in the posted work is swallowed, so the
	 * timer keeps running.
	 */
	private void autoShowAds() {
		// The Handler is created on the main thread here, so posted work can touch views even
		// though Timer runs its tasks on a background thread.
		handlerAdsShow = new Handler();
		timerAdsShow  = new Timer();

		doAsynchronousAdsShow = new TimerTask() {
			@Override
			public void run() {
				handlerAdsShow.post(new Runnable() {
					public void run() {
						try {

							if(bannerAdsLand.getVisibility() == View.GONE){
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

							LogHelper.d(LOG_TAG,"autoShowAds  >>>>>>>>>>>>>>>>>> ");


						} catch (Exception e) {
						}
					}
				});
			}
		};
		timerAdsShow.schedule(doAsynchronousAdsShow, Config.getTimeShowAds(), Config.getTimeShowAds());
	}
	private void autoCallLivePlan() {

		try {
			// Each resume replaces the task of the resume before.
			if (doAsynchronousTaskCallFeed != null) doAsynchronousTaskCallFeed.cancel();
			doAsynchronousTaskCallFeed = new TimerTask() {
				@Override
				public void run() {
					// Runs on LiveFragmentNewExoplayer's static handler and timer. The first run
					// starts with no delay, then repeats every Config.getTimeForCallFeed() ms.
					LiveFragmentNewExoplayer.handlerCallFeed.post(new Runnable() {
						public void run() {
							try {
								LogHelper.d(LOG_TAG,"autoCallLivePlan isLandscape>>> " +  sp.getString("isLandscape", ""));

								// Fetches only while the flag is "true"; leaving through
								// gotoScreen or a portrait rotation sets it to "false", which
								// stops the fetches without cancelling the task.
								if (sp.getString("isLandscape", "").equals("true")) {
									callLivePlanFeed();
								}
							} catch (Exception e) {
							}
						}
					});
				}
			};
			LiveFragmentNewExoplayer.timerCallFeed.schedule(doAsynchronousTaskCallFeed, 0, Config.getTimeForCallFeed());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void callLivePlanFeed() {
		// When offline there is no request and no retry here; the user only sees a long toast, and
		// the next scheduled run tries again.
		if (UtilMethod.isInternetconnected(mContext)) {
			Call<FeedLivePlanCollection> call = HttpManager.getInstance().getService().getLivePlanFeed();
			call.enqueue(new LivePlanFeedDataCallBack());
		} else {
			UtilMethod.showToast(FullScreenActivityNewExoplayer.this, getString(R.string.connection_problem), "long");
		}
	}
	private class LivePlanFeedDataCallBack implements retrofit2.Callback<FeedLivePlanCollection> {
		@Override
		public void onResponse(@NonNull Call<FeedLivePlanCollection> call,
							   @NonNull Response<FeedLivePlanCollection> response) {
			// Retrofit gives a null body for non-2xx responses, so such responses change nothing.
			livePlanFeedCollection = response.body();
			if (livePlanFeedCollection != null) {
				if(livePlanFeedCollection.getData()!= null) {
					livePlanManager.setDao(livePlanFeedCollection);
					// The title is updated on every response that has data.
					currentTitle.setText(livePlanFeedCollection.getData().getCurrentLiveItem());
					LogHelper.d(LOG_TAG,"LivePlanFeedDataCallBack getCurrentLiveBanner >>>>>>>>>>>>>>>>>> " + livePlanFeedCollection.getData().getCurrentLiveBanner());
					// tmpBannerImg follows the latest banner, including an empty one. For example,
					// banners "a", "", "a" load the image on the first and third responses. A
					// non-empty banner reloads the image on every response, even when it has not
					// changed.
					if (!TextUtils.equals(tmpBannerImg, livePlanFeedCollection.getData().getCurrentLiveBanner())) {
						tmpBannerImg = livePlanFeedCollection.getData().getCurrentLiveBanner();
					}
					LogHelper.d(LOG_TAG,"LivePlanFeedDataCallBack bannerAds " + bannerAdsLand);
					// The banner image and its link are updated together, and only for a non-empty
					// banner. An empty or missing banner keeps the previous image and link.
					if (!TextUtils.isEmpty(tmpBannerImg)) {

						UtilMethod.setImageUrl(mContext, bannerAdsLand, livePlanFeedCollection.getData().getCurrentLiveBanner());
						bannerLink = livePlanFeedCollection.getData().getCurrentLiveLink();
					}
				}
			}

		}

		@Override
		public void onFailure(@NonNull Call<FeedLivePlanCollection> call, @NonNull Throwable t) {
			// Only logs; the next scheduled fetch is the retry.
			LogHelper.d(LOG_TAG,"onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
		}
	}
}
