/* Stand-in for the Coolpad account SDK's OnResultListener (outside code): members this project calls only. */
package com.coolcloud.uac.android.api;

import android.os.Bundle;

public interface OnResultListener {
    void onResult(Bundle result);

    void onError(ErrInfo error);

    void onCancel();
}
