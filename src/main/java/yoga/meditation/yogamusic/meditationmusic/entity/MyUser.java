package yoga.meditation.yogamusic.meditationmusic.entity;

import cn.bmob.v3.BmobUser;

/**
 * The app's Bmob user. Fields stay null until set, so update(objectId, ...) sends only the fields
 * set on the object; the getters read an unset number as 0.
 */
public class MyUser extends BmobUser {
    private Integer vipLevel;
    private Integer validAccountLevel;
    /**
     * vipEndTime has only a setter, so this class can send it but cannot read it.
     */
    private Long vipEndTime;
    private String orderId;
    private String channel;
    private String imei;
    private Integer unbindTimes;

    public MyUser() {
    }

    /**
     * Starts empty whatever is passed: the callers set the fields to send and update by the
     * user's object id.
     */
    public MyUser(MyUser user) {
    }

    public int getVipLevel() {
        return vipLevel == null ? 0 : vipLevel;
    }

    /**
     * Setting the level, even to 0, makes it non-null, so it goes into the next update.
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getValidAccountLevel() {
        return validAccountLevel == null ? 0 : validAccountLevel;
    }

    public void setValidAccountLevel(int validAccountLevel) {
        this.validAccountLevel = validAccountLevel;
    }

    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImei() {
        return imei;
    }

    /**
     * An empty string is a value, not null, so it is sent. Clearing the device id on the server
     * depends on this.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getUnbindTimes() {
        return unbindTimes == null ? 0 : unbindTimes;
    }

    /**
     * The setter takes a primitive, so once the field is set it cannot be made null again through
     * this setter.
     */
    public void setUnbindTimes(int unbindTimes) {
        this.unbindTimes = unbindTimes;
    }
}
