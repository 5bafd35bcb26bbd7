/*
 * Online means ConnectivityManager reports an active network that is connected. The no-argument
 * form uses App's stored instance, so it depends on App.onCreate having run.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import yoga.meditation.yogamusic.meditationmusic.App;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(App.getAppContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }
}
