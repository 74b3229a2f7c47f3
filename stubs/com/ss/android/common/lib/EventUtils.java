/* Stand-in for the Toutiao analytics SDK's EventUtils (outside code; host service, no-op): members this project calls only. */
package com.ss.android.common.lib;

public class EventUtils {
    private EventUtils() {
    }

    public static void setRegister(String method, boolean success) {
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean success, int currencyAmount) {
    }
}
