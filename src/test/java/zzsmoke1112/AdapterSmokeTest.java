package zzsmoke1112;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.impl.*;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.control.ChannelConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AdapterSmokeTest {
    static List<String> log = new ArrayList<String>();

    static class Rec implements ChargeProcessor, StatusCallback2 {
        public JSONObject wrapJson(JSONObject json) { return json; }
        public void setParams(HashMap<String, String> params) {}
        public String encodeParams(HashMap<String, String> params) { return null; }
        public int parseStatus(String s) { return 0; }
        public void setCode(int code) { log.add("setCode " + code); }
        public void postOrder(String a, String b, JSONObject j, String c, Handler h) { log.add("postOrder " + a + " " + b + " " + j + " " + c); CommonBackLoginInfo.getInstance().userId = a; }
        public void setStatus(int i) { log.add("setStatus " + i); }
        public void setJson(JSONObject json) {}
        public ResultInfo buildResult(String s, HashMap<String, String> m) { return null; }
        public String buildUrl(HashMap<String, String> map) { return null; }
        public String buildBody(HashMap<String, String> map) { return null; }
        public String buildQuery(HashMap<String, String> map) { return null; }
        public String buildHeader(HashMap<String, String> map) { return null; }
        public ResultInfo buildChargeResult(JSONObject json, SdkChargeInfo info) {
            ResultInfo r = new ResultInfo(); r.code = 0; r.data = "{\"ext\":{\"channel_result\":\"tok-" + info.getOrderId() + "\"}}"; return r; }
        public void onSuccess(String s, int c) { log.add("onSuccess " + s + " " + c); }
        public void onFailure(String s, int c) { log.add("onFailure " + s + " " + c); }
        public void onStatus(int c) {}
        public void onCancel(String s, int c) {}
        public void onStart(String s, int c) {}
        public void onSuspend(String s, int c) { log.add("onSuspend " + s + " " + c); }
        public void onResumed(String s, int c) {}
        public void onFinish(String s, int c) { log.add("onFinish " + s + " " + c); }
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            try { Thread.sleep(700); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void run(SdkPlugin p, boolean paid, boolean exit) throws Exception {
        log.clear();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        android.content.pm.ApplicationInfo ai = shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).applicationInfo;
        if (ai.metaData == null) ai.metaData = new Bundle();
        Bundle md = ai.metaData;
        md.putInt("3KWAN_AppID", 123);
        md.putString("3KWAN_Appkey", "key");
        md.putInt("3KWAN_MERCHANTID", 9);
        md.putInt("3KWAN_serverSeqNum", 1);
        md.putString("3KWAN_CPID", "cp");
        md.putString("com.huawei.hms.client.appid", "appid=1");
        md.putString("com.huawei.hms.client.cpid", "cpid=2");
        if (p instanceof JdkjSdkAdapter || p instanceof JoloSdkAdapter) md.putString("3KWAN_AppID", "123");
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataReader(SdkFlag.KKK));
        info.setHost(new ChannelConfig(SdkFlag.KKK, -1));
        Rec rec = new Rec();
        CommonBackLoginInfo.getInstance().userId = null;
        StandIn.reset();
        StandIn.signIn("alice");
        StandIn.setPaid(paid);
        StandIn.setExit(exit);
        p.init2(act, info, rec, rec);
        idle();
        p.login2(act, null);
        idle();
        SdkChargeInfo ci = new SdkChargeInfo();
        ci.setAmount(600); ci.setRate(10); ci.setProductName("gems"); ci.setOrderId("o1"); ci.setCallBackInfo("cb");
        ci.setServerId("1"); ci.setServerName("s1"); ci.setRoleId("r1"); ci.setRoleName("rn"); ci.setRoleLevel("3"); ci.setProductId("p1");
        p.pay2(ci, act);
        p.startPay(act, ci);
        idle();
        SdkExtendData ed = new SdkExtendData();
        ed.setServceId("1"); ed.setServceName("s1"); ed.setRoleId("r1"); ed.setRoleName("rn"); ed.setRoleLevel("3");
        p.submitExtendData2(act, ed);
        if (p instanceof ExtendDataPlugin) { ((ExtendDataPlugin) p).submitRoleData(act, ed); ((ExtendDataPlugin) p).submitLevelData(act, ed); }
        p.isSupported(act);
        idle();
        p.switchAccount2(act, null);
        idle();
        StandIn.signIn(null);
        p.login2(act, null);
        idle();
        System.out.println("=== " + p.getClass().getSimpleName() + " paid=" + paid + " exit=" + exit);
        for (String s : log) System.out.println("   " + s);
    }

    @Test
    public void all() throws Exception {
        SdkPlugin[] ps = { new DownjoyChannel(), new DuokuChannel(), new DuwanChannel(), new ElevenWanChannelAdapter(),
                new EwanSdkChannel(), new FanyueChannel(), new FeimiaoSdkAdapter(), new Game921SdkAdapter(),
                new GfanSdkAdapter(), new GioneeChannel(null), new HuaweiHmsChannel(), new JdkjSdkAdapter(),
                new JoloSdkAdapter() };
        for (SdkPlugin p : ps) {
            try { run(p, true, true); } catch (Throwable t) { System.out.println("=== " + p.getClass().getSimpleName() + " THREW " + t); t.printStackTrace(System.out); System.out.println(log); }
        }
    }
}
