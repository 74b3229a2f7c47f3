/* Stand-in for the Shiyue SDK's RegisterMessage (outside code): members this project calls only. */
package com.shiyue.game.common;

public class RegisterMessage {
    private String result;
    private String registerMethod;

    RegisterMessage() {
    }

    public String getResult() {
        return result;
    }

    public String getRegisterMethod() {
        return registerMethod;
    }
}
