/* Stand-in for the Huawei HMS SDK's PayResultInfo (outside code): members this project calls only. */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
