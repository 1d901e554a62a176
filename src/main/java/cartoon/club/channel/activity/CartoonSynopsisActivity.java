/*
 * Shows one cartoon's synopsis screen. It reads a movie id from the launching intent, requests
 * that movie's details through the HttpManager service, and fills an image, name, episode line,
 * synopsis and air-time list when the answer arrives. onCreate calls init before initInstances, so
 * the request is enqueued before the views are looked up. Retrofit's enqueue delivers its callback
 * later on the main thread, after the view fields are set. The inner callback copies the response
 * into the activity's fields and hides the progress bar.
 */
package cartoon.club.channel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedSynopsisCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.util.UtilMethod;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartoonSynopsisActivity extends AppCompatActivity  {

    private static final String LOG_TAG =
            "ORN >> " + CartoonSynopsisActivity.class.getSimpleName();

    private ProgressBar progressBarLoading;

    private Context mContext;

    private ImageView img, logo1;
    private TextView txtName, movieEP, movieTime, movieSynopsis,textToolbar;

    private FeedSynopsisCollection synopsisCollection;
    private Toolbar toolbar;

    /**
     * These hold the last response's values; time accumulates the air-time lines.
     */
    private String name, imgUrl, ep, epTime, synopsis, time;

    private String movieID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoonsynopsis);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // movieID stays null when the intent carries no extras, and that value is passed on to
            // the request.
            movieID = extras.getString("movieID");
        }
        init();
        initInstances();
    }

    private void init() {
        mContext = CartoonSynopsisActivity.this;
        // No response has arrived yet, so name still holds its initial null in both analytics
        // calls.
        UtilMethod.sendGoogleAnalytic(this, getString(R.string.synopsis), name);
        UtilMethod.sendFirebaseAnalytic(mContext, name, "Open", "Content");
        callSynopsisFeed(movieID);
        LogHelper.d(LOG_TAG, "movieID  >>>>>>>>>>>>>>>>>> " + movieID);

    }

    private void initInstances() {
        toolbar = findViewById(R.id.toolbar);
        // The title and logo views are looked up inside the toolbar's own layout.
        textToolbar = toolbar.findViewById(R.id.toolbar_title);
        logo1 = toolbar.findViewById(R.id.logo1);
        logo1.setVisibility(View.GONE);
        // The getSupportActionBar calls below depend on the toolbar being installed here first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        textToolbar.setText(R.string.synopsis);
        // The back arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img = findViewById(R.id.img);
        txtName = findViewById(R.id.movie_name);
        movieEP = findViewById(R.id.movie_ep);
        movieTime = findViewById(R.id.movie_time);
        movieSynopsis = findViewById(R.id.movie_synopsis);
        progressBarLoading = findViewById(R.id.progressBar);
    }

    private void callSynopsisFeed(String movieID) {
        // When offline, only a toast is shown; no request is made and the progress bar stays as it
        // is.
        if (UtilMethod.isInternetconnected(mContext)) {
            HttpManager.getInstance().getService().getSynopsis(movieID).enqueue(
                    new SynopsisFeedDataCallBack());
        } else {
            UtilMethod.showToast(
                    this, getString(R.string.connection_problem), "long");
        }
    }

    /**
     * Runs on Retrofit's callback and writes into the enclosing activity's fields and views.
     */
    private class SynopsisFeedDataCallBack implements Callback<FeedSynopsisCollection> {
        @Override
        public void onResponse(
                Call<FeedSynopsisCollection> call, Response<FeedSynopsisCollection> response) {
            // Retrofit leaves the body null for unsuccessful HTTP responses, which the null check
            // below catches.
            synopsisCollection = response.body();
            LogHelper.d(LOG_TAG,
                    "synopsisCollection  >>>>>>>>>>>>>>>>>> " + String.valueOf(synopsisCollection));
            if (synopsisCollection != null && synopsisCollection.getData() != null) {
                name = synopsisCollection.getData().getMovie_name();
                imgUrl = synopsisCollection.getData().getMovie_image_banner();
                ep = synopsisCollection.getData().getMovie_episode();
                epTime = synopsisCollection.getData().getMovie_time();
                synopsis = synopsisCollection.getData().getMovie_description();
                // onAir is read as a list of preformatted air-time strings.
                List<String> onAir = synopsisCollection.getData().getMovie_onair();
                LogHelper.d(LOG_TAG, "name  >>>>>>>>>>>>>>>>>> " + name);
                LogHelper.d(LOG_TAG, "name  >>>>>>>>>>>>>>>>>> " + ep);
                LogHelper.d(LOG_TAG, "name  >>>>>>>>>>>>>>>>>> " + synopsis);

                UtilMethod.setImageUrl(mContext, img, imgUrl, R.drawable.default_loading2);
                txtName.setText(name);
                // Joins the episode count and running time, each followed by a fixed word, into
                // one line.
                movieEP.setText(ep + " \u0e15\u0e2d\u0e19 " + epTime + " \u0e19\u0e32\u0e17\u0e35");

                // The leading spaces indent the first line of the synopsis.
                movieSynopsis.setText("     " + synopsis);

                // The field is reset so a repeated response does not append to old text.
                time = "";
                // Each entry becomes its own line; "Mon 8:00" and "Sat 9:00" give "Mon 8:00\nSat
                // 9:00\n", ending with a newline.
                for (int i = 0; i < onAir.size(); i++) {
                    LogHelper.d(LOG_TAG,
                            "strtime  >>>>>>>>>>>>>>>>>> " + onAir.get(i));
                    time =  time  + onAir.get(i) + "\n";
                }
                movieTime.setText(time);

                // The spinner is hidden only after every view has been filled.
                progressBarLoading.setVisibility(View.GONE);

            } else {
                // Within this branch the logged expression is always false, and the spinner stays
                // visible.
                LogHelper.d(LOG_TAG,
                        "synopsisCollection  >>>>>>>>>>>>>>>>>> " +
                                String.valueOf(
                                        synopsisCollection != null && synopsisCollection.getData() != null));
            }
        }

        @Override
        public void onFailure(Call<FeedSynopsisCollection> call, Throwable t) {
            // A failure stops the spinner and says so.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
            // The spinner is hidden and a long toast reports the connection problem.
            progressBarLoading.setVisibility(View.GONE);
            UtilMethod.showToast(mContext, mContext.getString(R.string.connection_problem), "long");
        }
    }

    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
