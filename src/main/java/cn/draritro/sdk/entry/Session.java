/*
 * A plain holder for the signed-in account's ids, flags, credentials and settings, all public
 * fields with no logic. RealNameInfoView, for example, reads loginRealNameCfg and sets
 * realNameStatus to 1 after a successful real-name check.
 */
package cn.draritro.sdk.entry;

/**
 * The signed-in account, as the login response and SessionDao give it.
 */
public class Session {
    public int sessionId;
    public int money;
    public int autoLogin;
    public int chargeLimit;
    public int realNameStatus;
    public int loginRealNameCfg;
    public int chargeLimitViewCfg;
    public int phoneBindCfg;
    public int phoneBindPromptTimes;
    public int age;
    public String userName;
    public String password;
    public String newPassword;
    public String oldId;
    public String mobile;
    public String email;
    public String sign;
    public String timestamp;
    public String gmUrl;
    public String realNameUrl;
    public long lastLoginTime;
    public boolean isPhoneReg;
}
