/* Stand-in for the Webus service SDK's QDWebusSdk (outside code): members this project calls only. */
package com.webus.sdk;

import android.app.Activity;

import com.webus.sdk.utils.USListener;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/** A customer-service host service: keeps what it is given, opens no page, has no messages. */
public class QDWebusSdk {
    private final Map<String, String> params = new HashMap<String, String>();
    private USListener switchListener;
    private boolean on;

    public void setSwitchListener(USListener listener) {
        switchListener = listener;
    }

    public void setMessageListener(USListener listener) {
    }

    /** Tells the switch listener (posted) that the service is ready. */
    public void init(Activity activity, String appId, String ditchId) {
        final USListener listener = switchListener;
        if (listener != null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.qdServiceCallFunc();
                }
            });
        }
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public boolean getStatus() {
        return on;
    }

    public void setParams(Map<String, String> map) {
        params.putAll(map);
    }

    public void setSingleParam(String key, String value) {
        params.put(key, value);
    }

    public void enterServer(Activity activity) {
    }

    public int getMsgNum() {
        return 0;
    }

    public void logout() {
    }

    public void onDestory() {
    }

    public void startSVIPPage(Activity activity) {
    }

    public void startQuesPage(Activity activity) {
    }
}
