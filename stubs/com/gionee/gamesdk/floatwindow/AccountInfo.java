/* Stand-in for the Gionee game SDK's AccountInfo (outside code): members this project calls only. */
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mUserId;
    public String mPlayerId;
    public String mToken;
    public String mNickName;
}
