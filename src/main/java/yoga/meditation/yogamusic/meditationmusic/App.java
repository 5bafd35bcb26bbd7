package yoga.meditation.yogamusic.meditationmusic;

import android.app.Application;
import android.content.Context;

/**
 * The application; holds itself so helpers without a context can reach it.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getInstance and getAppContext return null before the
        // application is created.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
