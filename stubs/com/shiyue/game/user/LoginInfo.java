/* Stand-in for the Shiyue SDK's LoginInfo (outside code): members this project calls only. */
package com.shiyue.game.user;

public class LoginInfo {
    private String oritation;

    public void setOritation(String oritation) {
        this.oritation = oritation;
    }

    @Override
    public String toString() {
        return "LoginInfo{oritation=" + oritation + "}";
    }
}
