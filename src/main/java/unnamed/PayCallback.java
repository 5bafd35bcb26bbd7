package unnamed;

import android.content.Context;

/**
 * 支付结果回调
 */
public abstract interface PayCallback {

    /**
     * sysPayChannel is a boxed Long, so implementations must allow null.
     */
    public void onEvent(Context ctx, String productId, int eventId,
                        String orderId, int eventCode, Long sysPayChannel, String eventMsg);
}
