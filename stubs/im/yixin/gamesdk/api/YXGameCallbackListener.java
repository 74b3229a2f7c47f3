/* Stand-in for the Yixin game SDK's YXGameCallbackListener (outside code): members this project calls only. */
package im.yixin.gamesdk.api;

public interface YXGameCallbackListener<T> {
    void callback(int code, T msg);
}
