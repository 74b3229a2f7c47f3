/* Stand-in for the 37wan SDK's SQResultListener (outside code): members this project calls only. */
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
