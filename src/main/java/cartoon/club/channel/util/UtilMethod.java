/*
 * Static helpers that hold no state and take the Context they need from the caller: toasts, a
 * network check, two kinds of Firebase Analytics events, and Glide image loads into an ImageView.
 */
package cartoon.club.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Helpers shared by the screens: toasts, the connection check, analytics and image loading.
 */
public class UtilMethod {

    /**
     * duration is "short" or "long".
     */
    public static void showToast(Context context, String msg, String duration) {
        // Any value other than exactly "short", null included, gives the long duration.
        Toast.makeText(context, msg, "short".equals(duration) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static boolean isInternetconnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network instead of being dereferenced.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Having no active network also counts as not connected.
        return info != null && info.isConnected();
    }

    public static void sendGoogleAnalytic(Context context, String screenName) {
        // Passes a null label, so the event carries only screen_name.
        sendGoogleAnalytic(context, screenName, null);
    }

    /**
     * Logs a screen view, with its label when one is given.
     */
    public static void sendGoogleAnalytic(Context context, String screenName, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        if (label != null) {
            bundle.putString("label", label);
        }
        // Logged as the custom event "open_screen", not as Firebase's own screen-view event.
        FirebaseAnalytics.getInstance(context).logEvent("open_screen", bundle);
    }

    public static void sendFirebaseAnalytic(Context context, String name, String action, String category) {
        Bundle bundle = new Bundle();
        // Uses Firebase's standard SELECT_CONTENT event with its item name and category params,
        // plus a custom "action" key.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString("action", action);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void setImageUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setImageUrl(Context context, ImageView imageView, String url, int placeholder) {
        // The placeholder drawable shows until the image has loaded.
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
