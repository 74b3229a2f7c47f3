/* Stand-in for the Nox (bignox) SDK's OnLoginListener (outside code): members this project calls only. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {
    void finish(NoxEvent<KSUserEntity> event);
}
