/* Stand-in for the Douyin/Toutiao union SDK's SdkParamsConfig (outside code): members this project calls only. */
package com.ss.union.game.sdk;

public class SdkParamsConfig {
    private SdkParamsConfig() {
    }

    public static class Builder {
        public Builder buildClientKeyForOne(String clientKey) {
            return this;
        }

        public Builder buildPayKeyForOne(String payKey) {
            return this;
        }

        public Builder buildClientKeyForDouYin(String clientKey) {
            return this;
        }

        public SdkParamsConfig build() {
            return new SdkParamsConfig();
        }
    }
}
