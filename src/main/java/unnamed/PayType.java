/*
 * Pay channels, each carrying its integer code in value.
 */
package unnamed;

public enum PayType {
    TR_PAY_TYPE_ALIPAY(1),
    TR_PAY_TYPE_WEIXIN(2);

    public final int value;

    PayType(int value) {
        this.value = value;
    }
}
