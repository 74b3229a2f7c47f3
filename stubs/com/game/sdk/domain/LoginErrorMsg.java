/* Stand-in for the YXF SDK's LoginErrorMsg (outside code): members this project calls only. */
package com.game.sdk.domain;

public class LoginErrorMsg {
    public int code;
    public String msg;
}
