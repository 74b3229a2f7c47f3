/* Stand-in for the Sogou game SDK's v2 PayParam (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.bean.v2;

public class PayParam {
    private String appData;
    private int amount;

    /** The app data the game attached, handed back by the stand-in on the pay result. */
    public String getAppData() {
        return appData;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }

    public static class Builder {
        private final PayParam param = new PayParam();

        public Builder setCurrency(String currency) {
            return this;
        }

        public Builder setRate(float rate) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setAmount(int amount) {
            param.amount = amount;
            return this;
        }

        public Builder setAppData(String appData) {
            param.appData = appData;
            return this;
        }

        public Builder setAppModes(boolean appModes) {
            return this;
        }

        public PayParam build() {
            return param;
        }
    }
}
