/*
 * Hosts a live video stream: an ExoPlayer view, a title for the current show and a horizontal list
 * of upcoming shows. Two Retrofit feeds are requested in onCreate: the plan feed fills the title
 * and list, and the stream feed saves the high and low URLs into SharedPreferences.
 * getUrlStreaming later reads those URLs, falling back to the constants. Lifecycle callbacks build
 * and release the player at points that depend on the API level. Two static timers auto-hide the
 * fullscreen icon and re-poll the plan feed. Tapping the fullscreen icon saves state and hands off
 * to FullScreenActivity.
 */
package cartoon.club.channel.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import cartoon.club.channel.activity.FullScreenActivity;
import cartoon.club.channel.adapter.LiveNextProgramAdapter;
import cartoon.club.channel.dao.FeedLivePlanCollection;
import cartoon.club.channel.dao.FeedLiveStreamCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.manager.LivePlanManager;
import cartoon.club.channel.manager.LiveStramingManager;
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

/**
 * Registers itself as the player's event listener in initializePlayer and as the click listener
 * for the video area, the fullscreen icon and the refresh button in initInstances.
 */
public class LiveFragment extends Fragment implements Player.EventListener,
        View.OnClickListener {
    private static final String LOG_TAG = "DEV >> " + LiveFragment.class.getSimpleName();

	/**
	 * Static, so it is shared by every instance; buildDataSourceFactory(true) passes it to the
	 * data source factory so measured bandwidth feeds adaptive selection.
	 */
	private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
	private static final CookieManager DEFAULT_COOKIE_MANAGER;
	private DataSource.Factory mediaDataSourceFactory;
	private SimpleExoPlayer player;
	private DefaultTrackSelector trackSelector;
	/**
	 * Passed to setPlayWhenReady only when a new player is built; releasePlayer copies the old
	 * player's value back here.
	 */
	private boolean shouldAutoPlay;
	private PlayerView simpleExoPlayerView;
	private RelativeLayout loadingPanel;
	private Context mContext;
	private RecyclerView recycleView;
	private LiveNextProgramAdapter liveNextProgramAdapter;
	private FeedLivePlanCollection livePlanFeedCollection;
	private FeedLiveStreamCollection liveStreamFeedCollection;
	private ImageView icon_full;
	private View videoLayoutView;
	private LinearLayout menuController;
	/**
	 * Toggled by taps on the video area; setGoneMenu also clears it, so after the timer hides the
	 * icon the next tap shows it again.
	 */
	private boolean isPressFullscreen;
	private boolean isPressQuality;
	private TextView currentTitle;
	private TextView nextText;
	private VideoView videoview;
	/**
	 * Chooses which URL getUrlStreaming returns; it is loaded from preferences and saved back
	 * under "qualityMode" before going fullscreen.
	 */
	private qualityMode  qualityMode_state;
	private ImageView refreshButton;
	/**
	 * The "CartoonClub" preferences hold the keys isPortrait, qualityMode, urlHigh and urlLow that
	 * this class writes and reads.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private LivePlanManager livePlanManager;
	private LiveStramingManager liveStreamManager;

	/**
	 * Fallbacks used only while the preferences have no urlHigh or urlLow entry from the stream
	 * feed.
	 */
	private final String URL_HIGHT = "http://stream.example:1935/live/channel_480P.stream/playlist.m3u8";
	private final String URL_LOW = "http://stream.example:1935/live/channel_480P.stream/playlist.m3u8";
	private String userAgent;

	/**
	 * toString yields "low" or "high", which is the form gotoFullScreen stores and getQuality
	 * parses back.
	 */
	public enum qualityMode {
		low, high
	}

	/**
	 * These static fields are shared by all instances. Each call to autoGoneScreenButton or
	 * autoCallLivePlan cancels the Timer it replaces and overwrites them with a new Handler, Timer
	 * and task; onDestroy cancels both Timers.
	 */
	static Handler handlerBottonGone;
	static Timer timerBottonGone;
	static TimerTask doAsynchronousTaskBottonGone;

	public static Handler handlerCallFeed;
	public static Timer timerCallFeed;
	public static TimerTask doAsynchronousTaskCallFeed;

	static {
		DEFAULT_COOKIE_MANAGER = new CookieManager();
		DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	public LiveFragment() {
	}

	/**
	 * The Bundle starts empty, so onCreateView's "qualityMode" override only applies if a caller
	 * adds that key afterwards.
	 */
	public static LiveFragment newInstance() {
		LiveFragment fragment = new LiveFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the adapter built in init already exists when
		// initInstances attaches it to the RecyclerView.
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live, container, false);
		initInstances(view, savedInstanceState);
		Bundle bundle = getArguments();
		// An argument takes priority over the quality loaded from preferences in init.
		if(bundle != null && bundle.containsKey("qualityMode")) {
			qualityMode_state = (qualityMode) (Object) getArguments().getParcelable("qualityMode");
		}
		return view;
	}

	private void init() {
		// The fragment is attached before onCreate, so getActivity returns the host here.
		mContext = getActivity();
		// Both requests are asynchronous; Retrofit on Android delivers callbacks to the main
		// thread after init returns, by which time the managers and editor assigned below exist.
		callLivePlanFeed();
		callLiveStreamFeed();
		shouldAutoPlay = true;
		mediaDataSourceFactory = buildDataSourceFactory(true);
		sp = mContext.getSharedPreferences("CartoonClub",
				Context.MODE_PRIVATE);
		editor = sp.edit();
		// With nothing stored, getString returns "" and getQuality maps it to low.
		qualityMode_state = getQuality(sp.getString("qualityMode", ""));
		livePlanManager = new LivePlanManager();
		liveStreamManager = new LiveStramingManager();
		liveNextProgramAdapter = new LiveNextProgramAdapter(mContext);
		// Seeds the list from whatever the manager holds before any plan feed has answered.
		liveNextProgramAdapter.setLivePlanCollection(livePlanManager.getDao());
		liveNextProgramAdapter.notifyDataSetChanged();

		//Google Analytic
		UtilMethod.sendGoogleAnalytic(mContext, getString(R.string.title_live_th));
		// Firebase Analytic
		UtilMethod.sendFirebaseAnalytic(mContext, getString(R.string.title_live_th), "Open", "Tab");
	}

	private void initInstances(View rootView, Bundle savedInstanceState) {
		videoLayoutView = rootView.findViewById(R.id.videoPlayerView);
		loadingPanel = videoLayoutView.findViewById(R.id.loadingVPanel);
		simpleExoPlayerView = videoLayoutView.findViewById(R.id.playerView);
		icon_full = rootView.findViewById(R.id.icon_full);
		menuController = rootView.findViewById(R.id.menu_controller);
		currentTitle = rootView.findViewById(R.id.title_name);
		refreshButton = rootView.findViewById(R.id.refresh_btn);
		recycleView = rootView.findViewById(R.id.recycleview_live);
		nextText = rootView.findViewById(R.id.next_text);
		videoLayoutView.setOnClickListener(this);
		icon_full.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		LinearLayoutManager horizontalLayoutManagaer
				= new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		recycleView.setLayoutManager(horizontalLayoutManagaer);
		recycleView.setAdapter(liveNextProgramAdapter);
		recycleView.setNestedScrollingEnabled(false);
		// Starts the periodic auto-hide of the fullscreen icon once the views it touches are
		// bound.
		autoGoneScreenButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.videoPlayerView:
				// Each tap flips the state: the first shows the icon, the second hides it, and
				// quality state is cleared either way.
				if (isPressFullscreen) {
					isPressFullscreen = false;
					setGoneMenu();
					setGoneQualityMode();
				}else{
					isPressFullscreen = true;
					setVisibleMenu();
					setGoneQualityMode();
				}
				break;
			case R.id.refresh_btn:
				// If the player already exists, initializePlayer only re-resolves the stream URL
				// for the current quality.
				initializePlayer(qualityMode_state);
				break;
			case R.id.icon_full:
					gotoFullScreen();
				break;

		}

	}

	/**
	 * Matches by substring, so "high" or any string containing it gives high, and everything else,
	 * including "", gives low.
	 */
	private qualityMode getQuality(String key) {
		if(key.contains("high")) {
			return qualityMode.high;
		}else {
			return qualityMode.low;
		}
	}

	private void setVisibleQualityMode() {
	}

	private void gotoFullScreen() {
		// Writing "false" makes the autoCallLivePlan task skip its feed calls while the fullscreen
		// screen is shown; onResume writes "true" again.
		editor.putString("isPortrait", "false");
		editor.putString("qualityMode", qualityMode_state.toString());
		editor.commit();
		// Frees the decoder and stream before the fullscreen activity starts its own playback.
		player.release();
		Intent i = new Intent(mContext,
				FullScreenActivity.class);
		startActivity(i);
	}

	private void setVisibleMenu() {
		icon_full.setVisibility(View.VISIBLE);

	}

	private void setGoneMenu() {
		icon_full.setVisibility(View.GONE);
		isPressFullscreen = false;
	}

	private void setGoneQualityMode() {
		isPressQuality = false;
	}

	private void setQualityTitle(qualityMode qualityMode) {
		initializePlayer(qualityMode);
		setGoneQualityMode();
	}

	/**
	 * Cancels any earlier timer first so only one hide task runs at a time across instances.
	 */
	private void autoGoneScreenButton(){
		if (timerBottonGone != null) timerBottonGone.cancel();
		// Handler() binds to the calling thread's Looper (here the main thread), so the
		// TimerTask's background thread can post view changes to it.
		handlerBottonGone = new Handler();
		timerBottonGone = new Timer();
		doAsynchronousTaskBottonGone = new TimerTask() {
			@Override
			public void run() {
				handlerBottonGone.post(new Runnable() {
					public void run() {
						try {
							// The first tick fires at once and the following ones every 10 s, so
							// an icon shown at 3 s is hidden at the 10 s tick; errors are
							// swallowed so a detached view cannot stop the timer thread.
							if(icon_full.getVisibility() == View.VISIBLE){
								setGoneMenu();
							}
						} catch (Exception e) {
						}
					}
				});
			}
		};
		timerBottonGone.schedule(doAsynchronousTaskBottonGone, 0, 10000);
	}

	/**
	 * Re-polls the schedule at once and then every 120000 ms, two minutes, but only while
	 * "isPortrait" is "true".
	 */
	public void autoCallLivePlan() {
		if (timerCallFeed != null) timerCallFeed.cancel();
		handlerCallFeed = new Handler();
		timerCallFeed = new Timer();
		doAsynchronousTaskCallFeed = new TimerTask() {
			@Override
			public void run() {
				handlerCallFeed.post(new Runnable() {
					public void run() {
						try {
							String isPortrait = sp.getString("isPortrait", "");
							if(isPortrait.equals("true")) {
								callLivePlanFeed();
							}
						} catch (Exception e) {
						}
					}
				});
			}
		};
		timerCallFeed.schedule(doAsynchronousTaskCallFeed, 0, 120000);
	}

	/**
	 * The player is built once and reused; later calls with a player present skip straight to
	 * resolving the URL.
	 */
	private void initializePlayer(qualityMode quality) {
		LogHelper.d(LOG_TAG, "initializePlayer qualityState  >>> " + quality);
		if (player == null) {
			AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
					new AdaptiveTrackSelection.Factory();
			trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
			player = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();
			player.addListener(this);
			// Attaches the new player to the view so its frames and controls appear there.
			simpleExoPlayerView.setPlayer(player);
			player.setPlayWhenReady(shouldAutoPlay);
		}
		Uri uri = Uri.parse(getUrlStreaming(quality));
		LogHelper.d(LOG_TAG, "uri >>>> " + uri);
	}

	/**
	 * Prefers URLs saved by the stream feed; with none stored, high gives URL_HIGHT and low gives
	 * URL_LOW.
	 */
	private String getUrlStreaming(qualityMode quality) {
		String url = null;
		if(quality == qualityMode.high) {
			url = sp.getString("urlHigh", URL_HIGHT);
		}else {
			url = sp.getString("urlLow", URL_LOW);
		}
		return url;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogHelper.d(LOG_TAG, "onConfigurationChanged >>>> ");
	}

	private void releasePlayer() {
		if (player != null) {
			// Stores whether playback was running so the next player built can resume in the same
			// state.
			shouldAutoPlay = player.getPlayWhenReady();
			player.release();
			player = null;
		}
	}

	/**
	 * true selects the shared BANDWIDTH_METER and false passes null, which builds the factory
	 * without bandwidth measurement.
	 */
	private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
		return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	}

	/** Returns a {@link DataSource.Factory}. */
	public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		return new DefaultDataSourceFactory(
				mContext, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
	}

	/** Returns a {@link HttpDataSource.Factory}. */
	public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// Recomputed and stored in the field on every call.
		userAgent = Util.getUserAgent(mContext, "Cartoon Club");
		return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// The loading overlay is visible only in the buffering state; the ready, idle and ended
		// states all hide it.
		switch (playbackState) {
			case Player.STATE_BUFFERING:
				loadingPanel.setVisibility(View.VISIBLE);
				break;
			case Player.STATE_ENDED:
				loadingPanel.setVisibility(View.GONE);
				break;
			case Player.STATE_IDLE:
				loadingPanel.setVisibility(View.GONE);
				break;
			case Player.STATE_READY:
				loadingPanel.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		LogHelper.d(LOG_TAG, "error >>> " + error);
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
		// On API 23 and below the player is released in onPause, so every resume rebuilds; above
		// that, onStop releases it and the rebuild happens only once player is null.
		if ((Util.SDK_INT <= 23 || player == null)) {
			shouldAutoPlay = true;
			qualityMode_state = getQuality(sp.getString("qualityMode", ""));
			// setQualityTitle already calls initializePlayer, so the following call finds the
			// player built and only resolves the URL again.
			setQualityTitle(qualityMode_state);
			initializePlayer(qualityMode_state);
			editor.putString("isPortrait", "true");
			editor.commit();
			// Restarts the plan-feed timer, replacing the one running from any earlier resume.
			autoCallLivePlan();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Mirrors onResume's API split: above 23 the player lives until onStop, so it survives
		// while the fragment is visible but paused.
		if (Util.SDK_INT > 23) {
			releasePlayer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timers are static, so this cancels the most recently scheduled ones, whichever
		// instance created them.
		if (timerBottonGone != null) timerBottonGone.cancel();
		if (timerCallFeed != null) timerCallFeed.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Util.SDK_INT <= 23) {
			releasePlayer();
		}
	}

	private void callLivePlanFeed() {
		LogHelper.d(LOG_TAG, "LiveFragment callLivePlanFeed  >>>>>>>>>>>>>>>>>> ");

		// Only this feed warns the user when offline; the stream feed skips the request without a
		// message.
		if(UtilMethod.isInternetconnected(mContext) == true) {
			Call<FeedLivePlanCollection> call = HttpManager.getInstance().getService().getLivePlanFeed();
			call.enqueue(new LivePlanFeedDataCallBack());
		}else {
			UtilMethod.showToast(getActivity(), getString(R.string.connection_problem),
					"long");
		}
	}

	private class LivePlanFeedDataCallBack implements Callback<FeedLivePlanCollection> {

		@Override
		public void onResponse(Call<FeedLivePlanCollection> call,
							   Response<FeedLivePlanCollection> response) {
			// body() is null for a non-2xx reply, in which case the title and list keep their
			// previous content.
			livePlanFeedCollection = response.body();

			if(livePlanFeedCollection != null && livePlanFeedCollection.getData() != null) {
				livePlanManager.setDao(livePlanFeedCollection);
				currentTitle.setVisibility(View.VISIBLE);
				nextText.setVisibility(View.VISIBLE);
				// Shows the current program name from the plan feed's data.
				currentTitle.setText(livePlanFeedCollection
						.getData().getCurrentLiveItem());
				liveNextProgramAdapter.setLivePlanCollection(livePlanManager.getDao());
				liveNextProgramAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(Call<FeedLivePlanCollection> call, Throwable t) {
			LogHelper.d(LOG_TAG,"onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
		}
	}

	private void callLiveStreamFeed() {
		if(UtilMethod.isInternetconnected(mContext) == true) {
			Call<FeedLiveStreamCollection> call = HttpManager.getInstance().getService().getLiveStreamFeed();
			call.enqueue(new LiveStreamFeedDataCallBack());
		}
	}

	private class LiveStreamFeedDataCallBack implements Callback<FeedLiveStreamCollection> {

		@Override
		public void onResponse(Call<FeedLiveStreamCollection> call,
							   Response<FeedLiveStreamCollection> response) {
			liveStreamFeedCollection = response.body();
			// Only the high URL is checked; if the low one is null, putString with null removes
			// "urlLow" and getUrlStreaming falls back to URL_LOW.
			if(liveStreamFeedCollection != null && liveStreamFeedCollection.getStream_quality_high() != null) {
				liveStreamManager.setDao(liveStreamFeedCollection);
				editor.putString("urlHigh", liveStreamFeedCollection.getStream_quality_high());
				editor.putString("urlLow", liveStreamFeedCollection.getStream_quality_low());
				editor.commit();
				LogHelper.d(LOG_TAG,"LiveStreamFeedDataCallBack  >>>>>>>>>>>>>>>>>> "
						+ liveStreamFeedCollection.getStream_quality_high());

			}
		}

		@Override
		public void onFailure(Call<FeedLiveStreamCollection> call, Throwable t) {
			LogHelper.d(LOG_TAG,"onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
		}
	}
}
