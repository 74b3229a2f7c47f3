/* Stand-in for the OkFramework SDK's UserApiListenerInfo (outside code): members this project calls only. */
package com.OkFramework.common;

public interface UserApiListenerInfo {
    void onLogout(Object tag);
}
