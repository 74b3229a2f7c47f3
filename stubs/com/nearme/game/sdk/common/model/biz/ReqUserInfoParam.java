/* Stand-in for the Oppo (nearme) game SDK's ReqUserInfoParam (outside code): members this project calls only. */
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    private final String token;
    private final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }
}
