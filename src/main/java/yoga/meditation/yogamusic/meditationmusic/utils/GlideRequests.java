/*
 * Returns Glide's RequestManager for the given Context, giving image loads a single entry point.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideRequests {

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }
}
