/* Stand-in for the YSDK (Tencent app-store SDK) PayRet (outside code): fields this project reads only. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public int payChannel;
    public int payState;
    public int provideState;
    public int realSaveNum;
    public String extendInfo;
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", realSaveNum=" + realSaveNum
                + ", msg=" + msg + ", ysdkExtInfo=" + ysdkExtInfo + "}";
    }
}
