/*
 * Supplies the googlePay and thirdWeb payment strings, readable as public constants or through
 * getters on the shared INSTANCE.
 */
package app.constants;

// 支付方式 key。
public final class PaymentKeys {
    public static final PaymentKeys INSTANCE = new PaymentKeys();

    public static final String googlePay = "googlePay";
    public static final String thirdWeb = "thirdWeb";

    private PaymentKeys() {
    }

    public final String getGooglePay() {
        return googlePay;
    }

    public final String getThirdWeb() {
        return thirdWeb;
    }
}
