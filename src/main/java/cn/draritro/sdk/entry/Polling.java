/*
 * Carries what is needed to poll an order's status: the pay channel and outside order ids, an
 * interval and an expected total time, plus a toString for logging.
 */
package cn.draritro.sdk.entry;

public class Polling {
    private String payChannelId;//支付渠道id
    private String outOrderId;//外部订单id
    private int countDownInterval;//轮询间隔
    private int millisInFuture;//预计轮询时间

    public String getPayChannelId() {
        return payChannelId;
    }

    /**
     * Both timings are stored as given; nothing here checks that they are positive or that the
     * interval is smaller than the total.
     */
    public void setCountDownInterval(int countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setMillisInFuture(int millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public int getCountDownInterval() {
        return countDownInterval;
    }

    public int getMillisInFuture() {
        return millisInFuture;
    }

    /**
     * Prints every field with the ids in single quotes, e.g. Polling{payChannelId='3',
     * outOrderId='A1', countDownInterval=1000, ...}.
     */
    @Override
    public String toString() {
        return "Polling{" +
                "payChannelId='" + payChannelId + '\'' +
                ", outOrderId='" + outOrderId + '\'' +
                ", countDownInterval=" + countDownInterval +
                ", millinsInFuture=" + millisInFuture +
                '}';
    }
}
