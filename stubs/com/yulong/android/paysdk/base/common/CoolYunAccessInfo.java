/* Stand-in for the Coolpad pay SDK's CoolYunAccessInfo (outside code): members this project calls only. */
package com.yulong.android.paysdk.base.common;

public class CoolYunAccessInfo {
    public void setAccessToken(String accessToken) {
    }

    public void setOpenId(String openId) {
    }
}
