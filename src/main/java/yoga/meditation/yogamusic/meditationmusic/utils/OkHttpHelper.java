/*
 * Lazily builds one OkHttpClient that all callers share, using double-checked locking.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import okhttp3.OkHttpClient;

public class OkHttpHelper {
    /**
     * Declared volatile so other threads see the fully built client once it is assigned.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient(){
        if (client == null)
            synchronized (OkHttpClient.class){
                if (client == null){
                    client = new OkHttpClient();
                }
            }
        return client;
    }
}
