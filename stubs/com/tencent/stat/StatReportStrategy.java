/* Stand-in for the MTA analytics SDK's StatReportStrategy (outside code; host service): constants this project uses only. */
package com.tencent.stat;

public enum StatReportStrategy {
    APP_LAUNCH
}
