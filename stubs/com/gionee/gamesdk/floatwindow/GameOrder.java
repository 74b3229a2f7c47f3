/* Stand-in for the Gionee game SDK's GameOrder (outside code): members this project calls only. */
package com.gionee.gamesdk.floatwindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameOrder {
    String outOrderNo;
    String subject;
    String totalFee;
    String submitTime;

    /** A submit time in the SDK's format (year to second), taken from the clock. */
    public static String getSubmitTimeExample() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
