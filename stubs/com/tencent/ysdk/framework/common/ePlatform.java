/* Stand-in for the YSDK (Tencent app-store SDK) ePlatform (outside code): constants this project uses only. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ,
    WX
}
