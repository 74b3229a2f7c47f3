/* Stand-in for the Samsung game SDK's IAppPayOrderUtils (outside code): members this project calls only. */
package com.samsung.sdk.main;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IAppPayOrderUtils {
    /** Signatures that the pay stand-in issued for paid orders. */
    static final Set<String> PAID_SIGNS = new HashSet<String>();

    private final JSONObject order = new JSONObject();

    /** The login request for the app, signed with the key. */
    public static String getLoginParams(String appId, String packageName, String key) {
        String params = "appid=" + appId + "&packagename=" + packageName;
        return params + "&sign=" + Integer.toHexString((params + key).hashCode());
    }

    /** True only for the signature of an order the pay stand-in reported paid. */
    public static boolean checkPayResult(String signvalue, String publicKey) {
        synchronized (PAID_SIGNS) {
            return signvalue != null && PAID_SIGNS.contains(signvalue);
        }
    }

    public void setAppid(String appid) {
        put("appid", appid);
    }

    public void setWaresid(int waresid) {
        put("waresid", waresid);
    }

    public void setCporderid(String cporderid) {
        put("cporderid", cporderid);
    }

    public void setAppuserid(String appuserid) {
        put("appuserid", appuserid);
    }

    public void setPrice(double price) {
        put("price", price);
    }

    public void setWaresname(String waresname) {
        put("waresname", waresname);
    }

    public void setCpprivateinfo(String cpprivateinfo) {
        put("cpprivateinfo", cpprivateinfo);
    }

    public void setNotifyurl(String notifyurl) {
        put("notifyurl", notifyurl);
    }

    /** The order as transdata, signed with the key. */
    public String getTransdata(String key) {
        String transdata = order.toString();
        return "transdata=" + transdata + "&sign=" + Integer.toHexString((transdata + key).hashCode());
    }

    private void put(String name, Object value) {
        try {
            order.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
