/* Stand-in for the Ewan super SDK's SuperInitListener (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public interface SuperInitListener {
    void onSuccess();

    void onFail(String reason);
}
