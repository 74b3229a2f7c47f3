/* Stand-in for the Qdazzle common SDK's ICommonCallback (outside code): members this project calls only. */
package com.qdazzle.commonsdk;

import android.os.Bundle;

public interface ICommonCallback {
    void commonCallFunc(int code, int result, String msg, Bundle bundle);
}
