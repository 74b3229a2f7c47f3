/* Stand-in for the Momo game SDK's MDKInfo (outside code): members this project calls only. */
package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.StandIn;

public class MDKInfo {
    /** Answers the signed-in user; fails (-1) when nobody signed in. */
    public void getPersonalInfo(Activity activity, final HttpCallBack<MDKPersional> callback) throws MDKException {
        final MDKPersional user = MDKMomo.defaultMDKMomo().user;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.doFailure(new Exception("not signed in"), -1);
                } else {
                    callback.doSucess(user);
                }
            }
        });
    }
}
