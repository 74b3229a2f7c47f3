/*
 * Contract for assembling and reading charge requests. Builders turn string maps into a URL, body,
 * query or header string. Parse and build methods read status codes and results, and postOrder is
 * given a Handler. SdkPlugin.init2 receives one of these processors.
 */
package cn.welmefen.common.plugin;

import android.os.Handler;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public interface ChargeProcessor {

    JSONObject wrapJson(JSONObject json);

    void setParams(HashMap<String, String> params);

    String encodeParams(HashMap<String, String> params);

    int parseStatus(String arg0);

    void setCode(int code);

    void postOrder(String arg0, String arg1, JSONObject arg3, String arg4, Handler arg5);

    void setStatus(int i);

    void setJson(JSONObject json);

    ResultInfo buildResult(String arg0, HashMap<String, String> arg1);

    String buildUrl(HashMap<String, String> map);

    String buildBody(HashMap<String, String> map);

    String buildQuery(HashMap<String, String> map);

    String buildHeader(HashMap<String, String> map);

    ResultInfo buildChargeResult(JSONObject json, SdkChargeInfo info);

}
