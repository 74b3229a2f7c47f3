/* Stand-in for the Shiyue SDK's LoginMessageInfo (outside code): members this project calls only. */
package com.shiyue.game.common;

public class LoginMessageInfo {
    private final String result;
    private final String message;
    private final String userName;
    private final String timestamp;
    private final String token;

    /**
     * Only the Syyx stub builds these; the timestamp is whole seconds as a string, and the token
     * is null on failure.
     */
    LoginMessageInfo(String result, String message, String userName, String timestamp, String token) {
        this.result = result;
        this.message = message;
        this.userName = userName;
        this.timestamp = timestamp;
        this.token = token;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }
}
