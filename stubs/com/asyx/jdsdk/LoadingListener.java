/* Stand-in for the Jdkj (asyx) SDK's LoadingListener (outside code): members this project calls only. */
package com.asyx.jdsdk;

public interface LoadingListener {
    void loadingFinsh();
}
