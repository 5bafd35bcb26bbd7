package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideRequests {

    /**
     * The cast assumes Glide returns an AppRequestManager; otherwise a ClassCastException is
     * thrown.
     */
    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
