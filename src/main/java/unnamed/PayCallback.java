package unnamed;

import android.content.Context;

/**
 * 支付结果回调
 */
public interface PayCallback {

    /**
     * orderId is a boxed Long, so implementations must allow null.
     */
    public void onEvent(Context ctx, String productId, int resultCode,
                        String message, int payType, Long orderId, String notifyUrl);
}
