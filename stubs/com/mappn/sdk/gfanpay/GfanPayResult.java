/* Stand-in for the Gfan SDK's GfanPayResult (outside code): members this project calls only. */
package com.mappn.sdk.gfanpay;

public class GfanPayResult {
    /** The pay outcome the adapter switches on; the type name is not named by this project. */
    public enum StatusCode {
        Success, UserBreak, Fail
    }

    private final StatusCode statusCode;
    private final String tag;

    public GfanPayResult(StatusCode statusCode, String tag) {
        this.statusCode = statusCode;
        this.tag = tag;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getTag() {
        return tag;
    }
}
