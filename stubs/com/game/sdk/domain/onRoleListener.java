/* Stand-in for the YXF SDK's onRoleListener (outside code): members this project calls only. */
package com.game.sdk.domain;

public interface onRoleListener {
    void onSuccess(RolecallBack back);

    void onError(RolecallBack back);
}
