/* Stand-in for the Shiyue SDK's AppConfig (outside code): members this project calls only. */
package com.shiyue.game.config;

public class AppConfig {
    /** The signed-in account id; the Syyx stand-in sets it on sign-in. */
    public static String Account_id;
    public static int IsLogin;
    public static int IfService;
}
