/* Stand-in for the Nox (bignox) SDK's OnLogoutListener (outside code): members this project calls only. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> event);
}
