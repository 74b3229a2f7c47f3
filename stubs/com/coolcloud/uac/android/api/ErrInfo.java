/* Stand-in for the Coolpad account SDK's ErrInfo (outside code): members this project calls only. */
package com.coolcloud.uac.android.api;

public class ErrInfo {
    ErrInfo() {
    }
}
