/* Stand-in for the Nox (bignox) SDK's KSUserEntity (outside code): members this project calls only. */
package com.bignox.sdk.export.entity;

public class KSUserEntity {
    private final String uid;
    private final String accessToken;

    /** Built by the NoxSDKPlatform stand-in from the handed account. */
    public KSUserEntity(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
