/* Stand-in for the Umipay (Ouwan) SDK's ExitDialogCallbackListener (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public interface ExitDialogCallbackListener {
    void onExit(int code);
}
