/* Stand-in for the Nox (bignox) SDK's OnExitListener (outside code): members this project calls only. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnExitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
