/*
 * Stand-in support, not outside code: builds the UserLoginRet that the YSDK stand-in (YSDKApi) answers
 * a login with, from the account handed to standin.StandIn, and copies one for getLoginRecord: the
 * token fields of UserLoginRet are read through getters only.
 */
package com.tencent.ysdk.module.user;

import standin.StandIn;

public final class UserStandIn {
    private UserStandIn() {
    }

    /** platform 1 = QQ, 2 = WeChat. Without a handed account the answer is a failed login. */
    public static UserLoginRet signIn(int platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform;
        String account = StandIn.account();
        if (account == null) {
            ret.ret = -1;
            ret.flag = -1;
            return ret;
        }
        String token = StandIn.token();
        ret.ret = 0;
        ret.flag = 0;
        ret.open_id = account;
        ret.pf = (platform == 1 ? "qq-" : "wx-") + account;
        ret.pf_key = "pfkey-" + token;
        ret.accessToken = token;
        ret.payToken = "pay-" + token;
        return ret;
    }

    /** Copies a login, tokens included, as YSDKApi.getLoginRecord hands it out. */
    public static void copy(UserLoginRet from, UserLoginRet to) {
        to.ret = from.ret;
        to.flag = from.flag;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.accessToken = from.accessToken;
        to.payToken = from.payToken;
    }
}
