/* Stand-in for the Yixin game SDK's YXGameApiFactory (outside code): members this project calls only. */
package im.yixin.gamesdk.api;

import android.app.Activity;

public class YXGameApiFactory {

    /** Returns the API at once; the init result, code 0, comes later on the listener (posted). */
    public static YXGameApi init(Activity activity, YXGameCallbackListener<Void> listener) {
        YXGameApi api = new YXGameApi(activity.getPackageName(), listener);
        api.answer(0);
        return api;
    }
}
