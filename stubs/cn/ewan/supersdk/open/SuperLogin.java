/* Stand-in for the Ewan super SDK's SuperLogin (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public class SuperLogin {
    private final String openid;
    private final String token;

    SuperLogin(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUsername() {
        return "ewan_" + openid;
    }

    public String getToken() {
        return token;
    }
}
