/* Stand-in for the Nox (bignox) SDK's OnInitListener (outside code): members this project calls only. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
