/* Stand-in for the Yixin game SDK's YXGameApi (outside code): members this project calls only. */
package im.yixin.gamesdk.api;

import android.app.Activity;

import standin.StandIn;

/** Init, login (1000) and logout (1001) events all go to the listener given to init, posted. */
public class YXGameApi {
    private final String gameId;
    private final YXGameCallbackListener<Void> listener;
    private volatile String token;

    YXGameApi(String packageName, YXGameCallbackListener<Void> listener) {
        this.gameId = "game_" + packageName;
        this.listener = listener;
    }

    void answer(final int code) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(code, null);
            }
        });
    }

    /**
     * Signs in with the handed account: 1000, the token then read through getToken. With no
     * account the login view stays open and nothing is called back (the adapter handles no
     * login-failure code).
     */
    public void login(Activity activity) {
        token = StandIn.token();
        if (token != null) {
            answer(1000);
        }
    }

    public void logout() {
        token = null;
        answer(1001);
    }

    /** The exit dialog answers StandIn.exit(): TRUE quits, FALSE keeps playing. */
    public void exit(Activity activity, final YXGameCallbackListener<Boolean> callback) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(0, exit);
            }
        });
    }

    public String getGameId() {
        return gameId;
    }

    public String getToken() {
        return token;
    }
}
