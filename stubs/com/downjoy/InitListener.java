/* Stand-in for the Downjoy SDK's InitListener (outside code): members this project calls only. */
package com.downjoy;

public interface InitListener {
    void onInitComplete();
}
