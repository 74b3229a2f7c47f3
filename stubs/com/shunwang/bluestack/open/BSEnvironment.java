/* Stand-in for the BlueStacks SDK's BSEnvironment (outside code): members this project calls only. */
package com.shunwang.bluestack.open;

public enum BSEnvironment {
    ONLINE
}
