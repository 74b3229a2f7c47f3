/* Stand-in for the Moge (Leyou) SDK's LoginResult (outside code): members this project calls only. */
package com.moge.sdk.listener;

public class LoginResult {
    public String username;
    public String memkey;
    public String logintime;
    public String sign;
}
