/* Stand-in for the Ewan super SDK's SuperPayListener (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public interface SuperPayListener {
    void onComplete();

    void onCancel();

    void onFail(String reason);
}
