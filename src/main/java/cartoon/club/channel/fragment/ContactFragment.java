/*
 * Fetches one contact record from a feed and fills a contact page with company names, addresses,
 * up to three phone numbers, fax, email, a map image and a privacy-policy link. onCreate starts
 * the request, and ContactFeedDataCallBack copies the record into string fields and writes it into
 * the views bound in onCreateView, so those views must exist by the time the response arrives.
 * onClick reads the same string fields to open a dialer, an email chooser, the Maps app or a
 * dialog holding a WebView. Every tap except the privacy link also sends Google and Firebase
 * analytics events.
 */
package cartoon.club.channel.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedContactCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.manager.HttpManager;
import cartoon.club.channel.util.UtilMethod;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements View.OnClickListener{

    public static ContactFragment newInstance() {

        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private static final String LOG_TAG = "ORN " + ContactFragment.class.getSimpleName();
    private static int PAGE_LOAD_PROGRESS = 0;
    private TextView txtTel, txtFax, txtEmail, txtPrivacy;
    private TextView email, companyTel1, companyTel2, companyTel3, companyFax , companyName, companyAddress1, companyNameEng, companyAddressEng;
    private FeedContactCollection contactCollection;
    private Context mContext;
    private ImageView map;
    /**
     * Request code passed to requestPermissions; the permission result comes back tagged with it.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Written by the feed callback and read by onClick; all stay null until a usable response
     * arrives.
     */
    private String strAddress, strEmail,strFax,strPrivacy, strMapURL, strCompanyName, strUrlMap, strAddressEng , strCompanyNameEng;
    /**
     * Phone numbers in feed order; the three phone views read index 0, 1 and 2.
     */
    private List<String> strTel;
    private ProgressBar progressBarLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        this.initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Starts the contact request from onCreate, before the views exist; callContactFeed itself
     * shows a toast when offline.
     */
    private void init() {
        mContext = getActivity();
        this.callContactFeed();
        UtilMethod.sendGoogleAnalytic(mContext, getString(R.string.title_contact_th));
        UtilMethod.sendFirebaseAnalytic(mContext, getString(R.string.title_contact_th), "Open", "Tab");
    }

    /**
     * Binds the views the callback fills in and makes six of them clickable; onClick tells them
     * apart by view id.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        this.map = view.findViewById(R.id.img_map);
        this.companyName = view.findViewById(R.id.company_name);
        this.companyAddress1 = view.findViewById(R.id.company_address1);
        this.companyNameEng = view.findViewById(R.id.company_name_eng);
        this.companyAddressEng = view.findViewById(R.id.company_address_eng);
        this.companyTel1 = view.findViewById(R.id.company_tel1);
        this.companyTel2 = view.findViewById(R.id.company_tel2);
        this.companyTel3 = view.findViewById(R.id.company_tel3);
        this.txtTel = view.findViewById(R.id.tel);
        this.companyFax = view.findViewById(R.id.company_fax);
        this.txtFax = view.findViewById(R.id.fax);
        this.email = view.findViewById(R.id.company_email);
        this.txtEmail = view.findViewById(R.id.email);
        this.progressBarLoading = view.findViewById(R.id.progressBar);
        this.txtPrivacy = view.findViewById(R.id.privacy);

        map.setOnClickListener(this);
        companyTel1.setOnClickListener(this);
        companyTel2.setOnClickListener(this);
        companyTel3.setOnClickListener(this);
        email.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.company_tel1 :
                // strTel is the list the callback stored, so reading index 0 needs a response that
                // carried at least one number.
                UtilMethod.sendGoogleAnalytic(mContext, getString( R.string.tel), strTel.get(0));
                UtilMethod.sendFirebaseAnalytic(mContext, strTel.get(0), "Open", "Content");
                Intent call = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+ strTel.get(0)));
                // Without CALL_PHONE, this tap asks for the permission; ACTION_DIAL needs none, so
                // it dials either way.
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    LogHelper.d(LOG_TAG, "company_tel  >>>>>>>>>>>>>>>>>> " );
                }
                // A SecurityException from startActivity is only printed, so the tap then does
                // nothing visible.
                try {
                    startActivity(call);
                }catch (SecurityException e){
                    e.printStackTrace();
                }
                break;
            // Same flow as the first number, using index 1 of the feed list.
            case R.id.company_tel2 :
                UtilMethod.sendGoogleAnalytic(mContext, getString( R.string.tel), strTel.get(1));
                UtilMethod.sendFirebaseAnalytic(mContext, strTel.get(1), "Open", "Content");
                Intent call2 = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+ strTel.get(1)));
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    LogHelper.d(LOG_TAG, "company_tel  >>>>>>>>>>>>>>>>>> " );
                }
                try {
                    startActivity(call2);
                }catch (SecurityException e){
                    e.printStackTrace();
                }
                break;
            // Same flow again, using index 2.
            case R.id.company_tel3 :
                UtilMethod.sendGoogleAnalytic(mContext, getString( R.string.tel), strTel.get(2));
                UtilMethod.sendFirebaseAnalytic(mContext, strTel.get(2), "Open", "Content");
                Intent call3 = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+ strTel.get(2)));
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    LogHelper.d(LOG_TAG, "company_tel  >>>>>>>>>>>>>>>>>> " );
                }
                try {
                    startActivity(call3);
                }catch (SecurityException e){
                    e.printStackTrace();
                }
                break;
            case R.id.company_email :
                UtilMethod.sendGoogleAnalytic(mContext, getString(R.string.email), strEmail);
                UtilMethod.sendFirebaseAnalytic(mContext, strEmail, "Open", "Content");
                // ACTION_SEND with the message/rfc822 type is offered to apps registered for that
                // type. EXTRA_EMAIL takes an array of recipients, and createChooser makes the user
                // pick an app each time.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setAction(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                startActivity(Intent.createChooser(email, "Send Email Using: "));
                break;
            case R.id.img_map :
                UtilMethod.sendGoogleAnalytic(mContext,getString(R.string.company_map), "Map" );
                UtilMethod.sendFirebaseAnalytic(mContext, getString(R.string.company_map),
                        "Open", "Content");
                // Before the contact feed has answered there is no map link to open.
                if (strMapURL == null) break;
                Uri geoLocaion = Uri.parse(strMapURL);
                Intent intent = new Intent(Intent.ACTION_VIEW , geoLocaion);
                // setPackage limits the view intent to the Google Maps app. resolveActivity
                // returns null when no such app can handle it, and then the tap only sends the
                // analytics events.
                intent.setPackage("com.google.android.apps.maps");
                if(intent.resolveActivity(getActivity().getPackageManager()) != null){
                    startActivity(intent);
                    LogHelper.d(LOG_TAG, "img_map  >>>>>>>>>>>>>>>>>> "  );
                }
                break;
            case R.id.privacy :
                // Shows the policy page inside a dialog rather than in a separate browser.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                WebView wv = new WebView(mContext);
                wv.loadUrl(strPrivacy);
                // Loading the URL in the same WebView and returning true keeps followed links
                // inside the dialog instead of handing them to another app.
                wv.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                builder.setView(wv);
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // show builds and displays the dialog in one call; Close only dismisses it.
                builder.show();
                break;
        }
    }

    private class ContactFeedDataCallBack implements Callback<FeedContactCollection> {

        @Override
        public void onResponse(Call<FeedContactCollection> call, Response<FeedContactCollection> response) {
            contactCollection = response.body();
            if(contactCollection != null && contactCollection.getData() != null) {
                strMapURL = contactCollection.getData().getLink_map_web();
                strCompanyName = contactCollection.getData().getCompany();
                strAddress = contactCollection.getData().getAddress();
                strCompanyNameEng = contactCollection.getData().getCompany_eng();
                strAddressEng = contactCollection.getData().getAddress_eng();
                strTel = contactCollection.getData().getTel();
                strFax = contactCollection.getData().getFax();
                strEmail = contactCollection.getData().getEmail();
                strUrlMap = contactCollection.getData().getImage_map();
                strPrivacy = contactCollection.getData().getLink_policy();

                txtFax.setVisibility(View.VISIBLE);
                txtEmail.setVisibility(View.VISIBLE);
                txtTel.setVisibility(View.VISIBLE);
                txtPrivacy.setVisibility(View.VISIBLE);

                UtilMethod.setImageUrl(mContext, map, strUrlMap, R.drawable.default_loading2);
                companyName.setText(strCompanyName);
                companyAddress1.setText(strAddress);
                companyNameEng.setText(strCompanyNameEng);
                companyAddressEng.setText(strAddressEng);
                email.setText(strEmail);
                // Missing or null numbers stay empty so their views get hidden below
                String Tel[] = {"" , "", ""};
                // Numbers are copied into the three slots by position; a fourth or later is not
                // shown, and a record without a list shows no phone.
                for(int i=0 ; strTel != null && i < strTel.size() && i < Tel.length; i++){
                    if( strTel.get(i)!= null){
                        Tel[i] = strTel.get(i);
                    }
                }
                // Each shown number gets a trailing " ," only when a later slot is filled, and an
                // empty slot's view is hidden. Example: ["111", "222"] gives Tel = {"111", "222",
                // ""}, so view one shows "111 ,", view two shows "222" and view three is hidden.
                // With {"111", "", "333"}, view one shows "111 ," and view three shows "333",
                // while view two is hidden. Nothing in this class makes a hidden phone view
                // visible again.
                if(!Tel[0].equals("")) {
                    if (Tel[1].equals("") && Tel[2].equals(""))
                        companyTel1.setText(Tel[0]);
                    else
                        companyTel1.setText(Tel[0] + " ,");
                }else
                    companyTel1.setVisibility(View.GONE);

                if(!Tel[1].equals("")) {
                    if(!Tel[2].equals(""))
                        companyTel2.setText(Tel[1] + " ,");
                    else
                        companyTel2.setText(Tel[1]);
                }else
                    companyTel2.setVisibility(View.GONE);
                if(!Tel[2].equals(""))
                    companyTel3.setText(Tel[2]);
                else
                    companyTel3.setVisibility(View.GONE);
                companyFax.setText(strFax);
                // The progress bar is hidden after a usable response. On a null body it stays
                // visible.
                progressBarLoading.setVisibility(View.GONE);

                LogHelper.d(LOG_TAG, "ContactFeedDataCallBack  >>>>>>>>>>>>>>>>>> " + contactCollection.getData().getImage_map());
            }
        }

        @Override
        public void onFailure(Call<FeedContactCollection> call, Throwable t) {
            // A failure stops the spinner and says so. The fields stay null, so the labels stay
            // hidden and the tap targets have nothing to act on.
            LogHelper.d(LOG_TAG, "onFailure  >>>>>>>>>>>>>>>>>> " + t.toString());
            progressBarLoading.setVisibility(View.GONE);
            UtilMethod.showToast(mContext, mContext.getString(R.string.connection_problem), "long");
        }
    }

    private void callContactFeed() {
        // enqueue returns at once, and the result comes back later in ContactFeedDataCallBack.
        // When offline no request is made, a long toast is shown and the progress bar is left
        // untouched.
        if (UtilMethod.isInternetconnected(mContext)) {
            HttpManager.getInstance().getService().getContact()
                    .enqueue(new ContactFeedDataCallBack());
        } else {
            UtilMethod.showToast(getActivity(), getString(R.string.connection_problem), "long");
        }
    }

}
