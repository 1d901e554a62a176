/*
 * At process start, initialises the Contextor singleton with the application context and builds
 * one user agent string. The ExoPlayer data source factories below reuse that string for their
 * HTTP requests.
 */
package cartoon.club.channel;

import android.app.Application;

import cartoon.club.channel.manager.Contextor;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

public class MainApplication extends Application {
    private String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        Contextor.getInstance().init(this.getApplicationContext());

        // Util.getUserAgent combines the given app name with the app version and platform details.
        userAgent = Util.getUserAgent(this, "Cartoon Club");

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * DefaultDataSourceFactory sends network URIs to the HTTP factory and handles local URIs
     * itself; both share the given bandwidth meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Each call returns a new factory carrying the user agent stored in onCreate.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }
}
