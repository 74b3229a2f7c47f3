/* Stand-in for the Gfan SDK's ExitControl (outside code): members this project calls only. */
package com.mappn.sdk.exit;

public class ExitControl {
    public interface Listener {
        void exit(boolean result);
    }
}
