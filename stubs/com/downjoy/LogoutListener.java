/* Stand-in for the Downjoy SDK's LogoutListener (outside code): members this project calls only. */
package com.downjoy;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String message);
}
