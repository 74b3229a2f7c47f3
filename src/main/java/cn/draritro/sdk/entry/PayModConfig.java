package cn.draritro.sdk.entry;

/**
 * The charge plug-in's update (pay_cfg.pay_mod of the init response).
 */
public class PayModConfig {
    /**
     * Plain public fields. Nothing here checks or defaults them beyond Java's zero, false and
     * null.
     */
    public boolean state;
    public int version;
    public String updateUrl;
    public String content;
    public String versionName;
    public String fileName;
}
