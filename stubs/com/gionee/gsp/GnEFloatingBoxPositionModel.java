/* Stand-in for the Gionee game SDK's GnEFloatingBoxPositionModel (outside code): members this project calls only. */
package com.gionee.gsp;

public enum GnEFloatingBoxPositionModel {
    LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
