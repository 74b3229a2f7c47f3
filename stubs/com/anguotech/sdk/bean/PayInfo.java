/* Stand-in for the AnGuo SDK's PayInfo (outside code): members this project calls only. */
package com.anguotech.sdk.bean;

public class PayInfo {
    private String dealSeq;
    private float fee;

    public void setDealSeq(String dealSeq) {
        this.dealSeq = dealSeq;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setGame(String game) {
    }

    public void setGameUserServer(String server) {
    }

    public void setSubject(String subject) {
    }

    /** Read by the pay stand-in only. */
    public String getDealSeq() {
        return dealSeq;
    }

    /** Read by the pay stand-in only. */
    public float getFee() {
        return fee;
    }

    @Override
    public String toString() {
        return dealSeq + "|" + fee;
    }
}
