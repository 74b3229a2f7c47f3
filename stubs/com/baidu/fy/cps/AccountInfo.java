/* Stand-in for the Baidu CPS promotion SDK's AccountInfo (outside code): members this project calls only. */
package com.baidu.fy.cps;

public class AccountInfo {
    private String accountId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
