/* Stand-in for the Ld SDK's EntryCallback (outside code): members this project calls only. */
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(int code, String message);
}
