/* Stand-in for the Snowfish (Yijie) online SDK's SFOnlineUser (outside code): members this project calls only. */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
}
