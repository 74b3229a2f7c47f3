/* Stand-in for the Fanyue SDK's PayCallbackInfo (outside code): members this project calls only. */
package com.fanyue.fygamesdk;

public class PayCallbackInfo {
    public int statusCode;

    @Override
    public String toString() {
        return "PayCallbackInfo{statusCode=" + statusCode + "}";
    }
}
