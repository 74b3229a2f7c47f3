/* Stand-in for the Yixin pay SDK's YXPayDelegate (outside code): members this project calls only. */
package im.yixin.paysdk.api;

public interface YXPayDelegate {
    void onTradeComplete(int resultCode);
}
