/* Stand-in for the YXF SDK's LogincallBack (outside code): members this project calls only. */
package com.game.sdk.domain;

public class LogincallBack {
    public String userId;
    public String username;
    public String udtoken;
}
