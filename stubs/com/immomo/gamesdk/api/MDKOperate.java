/* Stand-in for the Momo game SDK's MDKOperate (outside code): members this project calls only. */
package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.StandIn;

public class MDKOperate {
    /** Sharing to the feed: answers success. */
    public void shareToFeedWithUrl(Activity activity, final HttpCallBack<Object> callback, final String title,
            String content, String scheme, String imageUrl, String webUrl) throws MDKException {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.doSucess(title);
            }
        });
    }
}
