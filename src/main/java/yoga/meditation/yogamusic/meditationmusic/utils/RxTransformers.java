/*
 * Provides a stream transformer that subscribes and unsubscribes on the worker scheduler and
 * delivers results on the main scheduler.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import unnamed.MainSchedulers;
import unnamed.StreamTransformer;
import unnamed.WorkerSchedulers;

public class RxTransformers {

    public static <T> StreamTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(WorkerSchedulers.worker())
                .unsubscribeOn(WorkerSchedulers.worker())
                .observeOn(MainSchedulers.main());
    }
}
