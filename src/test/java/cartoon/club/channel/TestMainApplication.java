package cartoon.club.channel;

import cartoon.club.channel.manager.HttpManager;

import java.lang.reflect.Field;

/**
 * Robolectric's application for tests: each test gets a fresh Firebase and a fresh HttpManager,
 * so the feedBase it sets is read again.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        FirebaseTestSupport.reset();
        try {
            Field instance = HttpManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
