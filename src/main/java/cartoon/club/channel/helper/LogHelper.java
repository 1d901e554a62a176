package cartoon.club.channel.helper;

import android.util.Log;

/**
 * One place for the app's debug logging.
 */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
