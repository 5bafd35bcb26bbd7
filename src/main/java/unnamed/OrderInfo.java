package unnamed;

/**
 * One order of the pay gateway: what PayManager sets and what the order threads and handlers read.
 */
public class OrderInfo {
    public String appId;
    public String orderNo;
    /**
     * Boxed Long, so amount and orderId can be null while unset.
     */
    public Long amount;
    public String subject;
    public String body;
    public String extra;
    public String notifyUrl;
    public String returnUrl;
    public String packageName;
    public String channel;
    public String payUserId;
    public Long orderId;
}
