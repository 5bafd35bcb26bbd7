package yoga.meditation.yogamusic.meditationmusic.entity;

import cn.bmob.v3.BmobObject;

/**
 * The price object on the server: base price, and a discount text shown when infoStatus is 1.
 */
public class PriProData extends BmobObject {
    /**
     * Primitive ints: an object without these values reads them as 0, unlike the null fields of
     * MyUser.
     */
    private int priceBase;
    private int infoStatus;
    /**
     * The discount text is only shown when infoStatus is 1.
     */
    private String discountInfo;

    public int getPriceBase() {
        return priceBase;
    }

    public void setPriceBase(int priceBase) {
        this.priceBase = priceBase;
    }

    public int getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(int infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }
}
