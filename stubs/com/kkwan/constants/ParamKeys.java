/* Stand-in for the Kuyou (kkwan) SDK's ParamKeys (outside code): members this project calls only. */
package com.kkwan.constants;

public enum ParamKeys {
    UID, TOKEN, USER_ID, ORDER_ID, ORDER_NAME, PAY_MONEY, EXT,
    NICK_NAME, SERVER_ID, LEVEL, VIP_LEVEL, GOLD,
    GUILD_ID, GUILD_NAME, GUILD_TITLE_ID, GUILD_TITLE_NAME,
    STAT_LOGIN, STAT_CREATEROLE, STAT_LEVEL
}
