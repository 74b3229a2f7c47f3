/* Stand-in for the Yixin pay SDK's YXTrade (outside code): members this project calls only. */
package im.yixin.paysdk.api;

public class YXTrade {
    private String id;
    private String gateUrl;
    private int result;

    public void setId(String id) {
        this.id = id;
    }

    public void setGateUrl(String gateUrl) {
        this.gateUrl = gateUrl;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /** The getters are read by the pay stand-in only. */
    public String getId() {
        return id;
    }

    public String getGateUrl() {
        return gateUrl;
    }
}
