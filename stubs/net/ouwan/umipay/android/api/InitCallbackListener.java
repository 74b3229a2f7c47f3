/* Stand-in for the Umipay (Ouwan) SDK's InitCallbackListener (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public interface InitCallbackListener {
    void onSdkInitFinished(int code, String msg);
}
