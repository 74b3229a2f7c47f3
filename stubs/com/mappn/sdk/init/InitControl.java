/* Stand-in for the Gfan SDK's InitControl (outside code): members this project calls only. */
package com.mappn.sdk.init;

public class InitControl {
    public interface Listener {
        void onComplete();
    }
}
