/* Stand-in for the LB SDK's Response (outside code): members this project calls only. */
package com.lb.sdk.bean;

public class Response {
    private final int code;
    private final String msg;

    /** Built by the LB stand-ins: code 1 is success. */
    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
