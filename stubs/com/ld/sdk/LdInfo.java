/* Stand-in for the Ld SDK's LdInfo (outside code): members this project calls only. */
package com.ld.sdk;

public class LdInfo {
    public String channel;
    public String sunChannel;
    public String gameId;
    public String appSecret;
}
