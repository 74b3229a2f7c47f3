/* Stand-in for the Umipay (Ouwan) SDK's PayCallbackListener (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public interface PayCallbackListener {
    void onPay(int code);
}
