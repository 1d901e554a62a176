/*
 * Hosts a single fragment container under a custom toolbar, with a bottom navigation bar that
 * swaps in one fragment per tab. onCreate runs init, initToolbar and initInstances in that order.
 * init reads the Firebase messaging token and, when it is non-empty, sends it to the server
 * through the Retrofit service. initToolbar sets the action bar and caches the fragment manager,
 * both of which initInstances needs before it loads the live fragment as the default screen. The
 * navigation listener reuses the toolbar title and logo views found in initInstances, and leaving
 * the screen with back takes two presses within two seconds.
 */
package cartoon.club.channel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedFcmCollection;
import cartoon.club.channel.fragment.CartoonAllFragment;
import cartoon.club.channel.fragment.ContactFragment;
import cartoon.club.channel.fragment.HilightFragment;
import cartoon.club.channel.fragment.LiveFragmentNewExoplayer;
import cartoon.club.channel.fragment.ScheduleFragment;
import cartoon.club.channel.helper.BottomNavigationViewHelper;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.util.UtilMethod;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * Token read in init and sent by callSetFCMToken; it stays null when Firebase has not produced
     * a token yet.
     */
    private String mRegistationId;
    private FragmentManager fragmentManager;
    private TextView mTextMessage;
    private TextView textToolbar;
    private Toolbar toolbar;
    private FrameLayout frameLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView logo1, logo2;
    private FeedFcmCollection fcmFeedCollection;


    /**
     * Each known item id sets the toolbar title, shows logo2 (hidden only on the cartoon tab),
     * puts a new fragment instance into fragment_frame and returns true so the tab shows as
     * selected. An unknown id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_live:
                    textToolbar.setText(R.string.title_live_th);
                    logo2.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.fragment_frame, new LiveFragmentNewExoplayer()).commit();
                    return true;

                case R.id.navigation_hilight:
                    textToolbar.setText(R.string.title_hilight_th);
                    logo2.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.fragment_frame, new HilightFragment()).commit();
                    return true;

                case R.id.navigation_cartoon:
                    textToolbar.setText(R.string.title_cartoon_th);
                    logo2.setVisibility(View.GONE);
                    fragmentManager.beginTransaction().replace(R.id.fragment_frame, new CartoonAllFragment()).commit();
                    return true;

                case R.id.navigation_contact:
                    textToolbar.setText(R.string.title_contact_th);
                    logo2.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.fragment_frame, new ContactFragment()).commit();
                    return true;

                case R.id.navigation_schedule:
                    textToolbar.setText(R.string.title_schedule_th);
                    logo2.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.fragment_frame, new ScheduleFragment()).commit();
                    return true;
            }
            return false;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        initToolbar();
        initInstances();
    }

    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Cached here because initInstances and the navigation listener both use it, so
        // initToolbar must run before initInstances.
        fragmentManager = getSupportFragmentManager();

    }

    //initialize
    private void init(){

        //get fcm token and register it with the server
        FirebaseApp.initializeApp(this);
        // getToken can return null before Firebase has generated a token, so registration is
        // skipped in that case rather than sending an empty id.
        mRegistationId = FirebaseInstanceId.getInstance().getToken();
        LogHelper.d(LOG_TAG,"Refreshed token: " + mRegistationId);
        // A null or empty token sends no request, and nothing here retries later.
        if (mRegistationId != null && !mRegistationId.equals("")){
            callSetFCMToken();
        }

    }


    private void initInstances() {
        // getSupportActionBar only returns the toolbar after setSupportActionBar in initToolbar.
        // The built-in title is hidden so that only the toolbar_title text view shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textToolbar = toolbar.findViewById(R.id.toolbar_title);
        logo1 = toolbar.findViewById(R.id.logo1);
        logo2 = toolbar.findViewById(R.id.logo2);
        textToolbar.setText(R.string.title_live_th);

        frameLayout = findViewById(R.id.fragment_frame);
        //initialize default fragment
        fragmentManager.beginTransaction().replace(R.id.fragment_frame, new LiveFragmentNewExoplayer()).commit();

        BottomNavigationView navigation = findViewById(R.id.bottomnav);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // The live tab is selected before the listener is attached on the next line, so this call
        // does not trigger a second fragment replace. The explicit replace above supplies the
        // first screen.
        navigation.setSelectedItemId(R.id.navigation_live);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by the first back press and cleared 2000 ms later by the posted runnable. A second press
     * while it is still set falls through to the default back behaviour.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        UtilMethod.showToast(MainActivity.this, "\u0e01\u0e14\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e48\u0e19", "short");

        // A Handler built with no arguments uses the current thread's looper, here the main
        // thread. The reset therefore runs on the UI thread after the two-second window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * When there is no connection, a long connection-problem toast is shown and the token is not
     * sent.
     */
    private void callSetFCMToken() {

        // Check internet connection
        if (UtilMethod.isInternetconnected(this)) {

            // Sends the platform name "android" with the token. enqueue runs the call in the
            // background and delivers the result to ResponseCallBack.
            Call<FeedFcmCollection> call = HttpManager.getInstance().getService().setFcmToken("android", mRegistationId);
            call.enqueue(new ResponseCallBack());
        } else {
            UtilMethod.showToast(this, getString(R.string.connection_problem), "long");
        }
    }

    /**
     * Handles the registration result by logging only. Retrofit gives a null body for non-success
     * responses, which the null check below covers.
     */
    private class ResponseCallBack implements Callback<FeedFcmCollection> {

        @Override
        public void onResponse(Call<FeedFcmCollection> call, Response<FeedFcmCollection> response) {
            fcmFeedCollection = response.body();
            LogHelper.d(LOG_TAG, "onResponse  >>>>>>>>>>>>>>>>>> " + String.valueOf(response.body()));
            if (fcmFeedCollection != null && fcmFeedCollection.getData() != null) {
                LogHelper.d(LOG_TAG, "fcmFeedCollection.getData()  >>>>>>>>>>>>>>>>>> " + fcmFeedCollection.getData());
            }
        }

        @Override
        public void onFailure(Call<FeedFcmCollection> call, Throwable t) {
            // Network and conversion failures are only logged, and the registration is not
            // retried.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
        }

    }
}
