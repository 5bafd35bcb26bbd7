/*
 * Cancels the toast held in ToastUtil's shared static field and clears it, logging any exception
 * instead of throwing it.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import unnamed.AppLogger;

final class CancelToastTask implements Runnable {

    @Override
    public void run() {
        try {
            ToastUtil.currentToast.cancel();
            ToastUtil.currentToast = null;
        } catch (Exception e) {
            AppLogger.log("ToastUtil", "run方法出现错误：" + e.toString());
        }
    }
}
