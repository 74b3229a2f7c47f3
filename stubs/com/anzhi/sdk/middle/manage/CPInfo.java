/* Stand-in for the Anzhi SDK's CPInfo (outside code): members this project calls only. */
package com.anzhi.sdk.middle.manage;

public class CPInfo {
    public void setAppKey(String appKey) {
    }

    public void setSecret(String secret) {
    }

    public void setChannel(String channel) {
    }

    public void setGameName(String gameName) {
    }
}
