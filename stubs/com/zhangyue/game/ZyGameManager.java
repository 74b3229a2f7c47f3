/* Stand-in for the Zhangyue game-event SDK's ZyGameManager (outside code): members this project calls only. */
package com.zhangyue.game;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Game events are a host service here: the parameters are kept, no event is shown. */
public class ZyGameManager {
    private static final ZyGameManager INSTANCE = new ZyGameManager();

    private final Map<String, String> params = new HashMap<String, String>();

    public static ZyGameManager getInstance() {
        return INSTANCE;
    }

    public void setGameParams(String key, String value) {
        params.put(key, value);
    }

    public void init(Context context) {
    }

    public void showEvent(Activity activity, ZyGameEventLocation location, IZyGameEventsListener listener) {
    }

    public void onResumeEvent(Activity activity, String appId, String openUid) {
    }
}
