/*
 * Provides one shared Retrofit implementation of ApiServices. The first getInstance call builds
 * it, reading the base URL from the "feedBase" entry of the "CartoonClub" preferences with
 * REAL_FEED as the fallback. Every later call returns that same service. The URL is read only
 * once, so a changed preference takes effect only in a new process.
 */
package cartoon.club.channel.manager;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static final String LOG_TAG = "APP >> " + HttpManager.class.getSimpleName();
    private static HttpManager instance;
    private final String REAL_FEED ="https://feed.example/api/";
    private final String TEST_FEED = "https://test.example/api/";
    private Context mContext;
    private ApiServices service;
    private String feedBase;

    private HttpManager() {
        this.mContext = Contextor.getInstance().getContext();
        // Timeouts are configured but the client is never built or attached to Retrofit
        new OkHttpClient.Builder()
                .callTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // The "feedBase" preference points the app at another feed server.
        feedBase = mContext.getSharedPreferences("CartoonClub", Context.MODE_PRIVATE).getString("feedBase", REAL_FEED);
        // Retrofit needs the base URL to end in "/" so relative paths such as "movie_all" append
        // to it. A stored value without it makes baseUrl throw IllegalArgumentException.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(feedBase)
                .addConverterFactory(GsonConverterFactory.create());
        this.service = builder.build().create(ApiServices.class);
    }

    /**
     * Creates the instance on first use and caches it in a static field for the rest of the
     * process.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public ApiServices getService() {
        return this.service;
    }
}
