/*
 * Holds shared, package-visible static login state: the online user, a logged-in flag, a handler
 * and a session id.
 */
package cn.welmefen.common.util;

import android.os.Handler;

import com.snowfish.cn.ganga.helper.SFOnlineUser;

public class SdkState {
    private static SdkState instance = null;

    static SFOnlineUser onlineUser = null;

    static boolean loggedIn = false;

    static Handler handler = null;

    static String sessionId = "";
}
