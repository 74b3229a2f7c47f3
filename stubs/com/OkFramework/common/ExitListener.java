/* Stand-in for the OkFramework SDK's ExitListener (outside code): members this project calls only. */
package com.OkFramework.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
