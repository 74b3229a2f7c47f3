/* Stand-in for the CH SDK's UpdateRoleCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface UpdateRoleCallBack {
    void success();

    void failed(String msg);
}
