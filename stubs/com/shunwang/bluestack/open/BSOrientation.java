/* Stand-in for the BlueStacks SDK's BSOrientation (outside code): members this project calls only. */
package com.shunwang.bluestack.open;

public enum BSOrientation {
    SENSOR
}
