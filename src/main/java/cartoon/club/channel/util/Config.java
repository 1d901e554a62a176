package cartoon.club.channel.util;

/**
 * Periods of the live and full-screen timers, in milliseconds.
 */
public class Config {

    /** How long the menu and banner stay before they are hidden again. */
    public static long getTimeCloseMenuAdsFull() {
        return 10000;
    }

    /** How often the banner is shown again. */
    public static long getTimeShowAds() {
        return 300000;
    }

    /** When the banner is first shown after the app opens. */
    public static long getTimeShowAdsWhenOpenApp() {
        return 5000;
    }

    /** How often the live plan feed is fetched again. */
    public static long getTimeForCallFeed() {
        return 120000;
    }
}
