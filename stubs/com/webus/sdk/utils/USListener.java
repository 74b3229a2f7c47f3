/* Stand-in for the Webus service SDK's USListener (outside code): members this project calls only. */
package com.webus.sdk.utils;

public interface USListener {
    void qdServiceCallFunc();
}
