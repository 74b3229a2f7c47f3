/* Stand-in for the Nox (bignox) SDK's OnConsumeListener (outside code): members this project calls only. */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> event);
}
