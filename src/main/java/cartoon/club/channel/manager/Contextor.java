package cartoon.club.channel.manager;

import android.content.Context;

/**
 * Holds the application context for classes that are not handed one. MainApplication calls init
 * first thing in onCreate.
 */
public class Contextor {

    private static Contextor instance;
    private Context mContext;

    private Contextor() {
    }

    public static Contextor getInstance() {
        if (instance == null) {
            instance = new Contextor();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
