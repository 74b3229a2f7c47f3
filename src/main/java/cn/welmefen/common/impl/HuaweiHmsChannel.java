/*
 * Connects the host's plugin calls to the HMS agent for game sign-in and payment. init2 reads
 * appId, cpId and an RSA private key from metadata and starts an asynchronous HMS connect. login2
 * sends an authenticated player's signed login data to ChargeProcessor.postOrder from a worker
 * thread. startPay builds a PayReq whose sign is computed locally from a sorted query string of
 * its fields and the stored private key. The login and payment paths read the credentials stored
 * by init2, so those fields stay null until init2 has read them.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.control.ChannelConfig;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiHmsChannel implements ActivityPlugin, SdkPlugin, ApplicationPlugin{
    private Activity activity;
    private MetaDataReader metaDataUtil;
    String appId;
    String cpId;
    /**
     * Base64 text of a PKCS#8 RSA private key; sign decodes it on every call.
     */
    String privateKey;
    private StatusCallback2 gameCallback;
    /**
     * ChargeProcessor that receives login data through postOrder, login failure through setStatus,
     * and payment results through setCode.
     */
    ChargeProcessor callback;
    /**
     * Host configuration; only companyName is read here, as the PayReq merchant name.
     */
    private ChannelConfig host;

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, StatusCallback2 callback, ChargeProcessor chargeProcessor) {
        this.activity = activity;
        this.gameCallback = callback;
        this.callback = chargeProcessor;

        this.metaDataUtil = initInfo.getMetaDataUtil();
        this.host = initInfo.getHost();

        DebugLog.log("hms初始化");
        // The array is read by position: index 0 is the app id, 1 the cp id and 2 the private key.
        // A null array ends init with code -1, and no connect is attempted.
        String[] init = metaDataUtil.getHuaweiCredentials(this.activity);
        if (init == null) {
            // Here callback is init2's StatusCallback2 parameter, which hides the ChargeProcessor
            // field of the same name.
            callback.onFailure("初始化失败，参数为空", -1);
        } else {
            appId = init[0];
            cpId = init[1];
            privateKey = init[2];
            gameCallback = callback;
            // connect runs asynchronously. Its handler only logs the result and starts an update
            // check whose outcome is ignored.
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    DebugLog.log("HMS connect end:" + rst);
                    HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                        @Override
                        public void onResult(int rtnCode) {
                        }
                    });
                }
            });
            // Success (code 0) is reported right after connect is started, without waiting for
            // onConnect.
            callback.onFailure("初始化ok", 0);
        }
    }

    @Override
    public void login2(final Activity activity, SdkLoginInfo loginInfo) {
        DebugLog.log("hms登录");
        // login is given this handler and the flag 1. onResult casts the result object to
        // GameUserData before it is checked.
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int retCode, Object o) {
                onLoginResult(retCode, (GameUserData) o);
            }

            @Override
            public void onChange() {
                DebugLog.log("game login: login changed!");
                // A login change is reported to the host with code 0 through onFinish; no new
                // identity is posted here.
                gameCallback.onFinish("切换账号", 0);
            }

            public void onLoginResult(int retCode, final GameUserData user) {
                // With retCode 0 and a user present, data is posted only when getIsAuth() is 1;
                // any other value calls neither postOrder nor setStatus. A non-zero retCode or a
                // null user gives setStatus(-1).
                if (retCode == 0 && user != null) {
                    DebugLog.log("game login: onResult: retCode=" + retCode + "  user=" + user.getDisplayName() + "|" + user.getPlayerId() + "|" + user.getIsAuth() + "|" + user.getPlayerLevel());
                    if (user.getIsAuth() == 1) {
                        DebugLog.log("hms登录成功, 需要对账号进行验签");
                        DebugLog.log("hms登录结果: retCode=" + retCode + "  user=" + user.getDisplayName() + "|" + user.getPlayerId() + "|" + user.getIsAuth() + "|" + user.getPlayerLevel());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // postOrder runs on a new thread. The thread prepares a Looper
                                // first and then stays in Looper.loop() to process messages queued
                                // to it.
                                Looper.prepare();
                                JSONObject json = new JSONObject();
                                try {
                                    // The payload carries the player's signed fields (ts,
                                    // playerId, playerLevel, playerSign) together with appId, cpId
                                    // and API version 3. The player id is also used as the account
                                    // id, and the username is empty.
                                    json.put("appId", appId);
                                    json.put("cpId", cpId);
                                    json.put("ts", user.getTs());
                                    json.put("playerId", user.getPlayerId());
                                    json.put("playerLevel", user.getPlayerLevel());
                                    json.put("playerSign", user.getGameAuthSign());
                                    json.put("platform_api_version", 3);
                                    callback.postOrder(user.getPlayerId(),"",json,null,null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Looper.loop();
                            }
                        }).start();
                    }
                } else {
                    DebugLog.log("game login: onResult: retCode=" + retCode);
                    callback.setStatus(-1);
                }
            }
        }, 1);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        HMSAgent.Pay.pay(buildPayRequest(chargeInfo), new PayHandler() {
            @Override
            public void onResult(int retCode, Object o) {
                onPayResult(retCode, (PayResultInfo) o);
            }

            public void onPayResult(int retCode, PayResultInfo payInfo) {
                DebugLog.log("pay result code = " + retCode);
                // Only retCode 0 with a result object counts as paid (code 0). The three listed
                // codes and every other code all give -1; only the last branch also logs the
                // failure.
                if (retCode == 0 && payInfo != null) {
                    callback.setCode(0);
                } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                    callback.setCode(-1);
                } else {
                    DebugLog.log("game pay: onResult: pay fail=" + retCode);
                    callback.setCode(-1);
                }
            }
        });
    }

    private PayReq buildPayRequest(SdkChargeInfo chargeInfo) {
        PayReq req = new PayReq();
        DecimalFormat df = new DecimalFormat(".00");
        // Integer division runs before formatting, so an amount of 1999 gives 19, which the
        // pattern renders as "19.00".
        String amount = df.format(chargeInfo.getAmount() / 100);
        req.productName = chargeInfo.getProductName();
        // productDesc comes from ToolUtil.valueOrSub applied to the whole charge info.
        req.productDesc = ToolUtil.valueOrSub(chargeInfo);
        req.merchantId = cpId;
        req.applicationID = appId;
        req.amount = amount;
        // The host order id becomes requestId, tying the HMS payment to that order.
        req.requestId = chargeInfo.getOrderId();
        req.country = "CN";
        req.currency = "CNY";
        req.sdkChannel = 1;
        req.urlVer = "2";
        req.merchantName = host.companyName;
        req.serviceCatalog = "X6";
        req.extReserved = appId;
        // The sign is computed last, after every field that buildSignString reads has been set.
        // extReserved, merchantName and serviceCatalog are set but are not part of the signed
        // string.
        req.sign = sign(buildSignString(req));
        return req;
    }

    public String buildSignString(PayReq req) {
        // For requests from buildPayRequest, partnerIDs, url and expireTime are never set, so they
        // map to null and buildQueryString drops them.
        Map<String, Object> param = new HashMap();
        param.put("merchantId", req.getMerchantId());
        param.put("applicationID", req.getApplicationID());
        param.put("productName", req.getProductName());
        param.put("productDesc", req.getProductDesc());
        param.put("requestId", req.getRequestId());
        param.put("amount", req.getAmount());
        param.put("partnerIDs", req.getPartnerIDs());
        param.put("currency", req.getCurrency());
        param.put("country", req.getCountry());
        param.put("url", req.getUrl());
        param.put("urlver", req.getUrlVer());
        param.put("expireTime", req.getExpireTime());
        param.put("sdkChannel", req.getSdkChannel());
        return buildQueryString(param, false);
    }

    /**
     * Joins entries as key=value pairs separated by &, in ascending String order of the keys. Null
     * values become empty text, and with isEncoding false empty values are left out, e.g.
     * {urlver=2, amount=19.00, url=null} gives amount=19.00&urlver=2. Values are appended as they
     * are, with no URL encoding.
     */
    private String buildQueryString(Map<String, Object> param, boolean isEncoding) {
        StringBuilder builder = new StringBuilder();
        List<String> keys = new ArrayList(param.keySet());
        Collections.sort(keys);
        boolean first = true;
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            Object value = param.get(key);
            String valueStr = null;
            if (value == null) {
                valueStr = "";
            } else if (value instanceof String) {
                valueStr = (String) value;
            } else {
                valueStr = String.valueOf(value);
            }
            // first turns false only after a pair is written, so a skipped leading key never
            // leaves a stray &.
            if ((isEncoding) || (!TextUtils.isEmpty(valueStr))) {
                builder.append((first) ? "" : "&").append(key).append("=").append(valueStr);
                first = false;
            }
        }
        return builder.toString();
    }

    /**
     * Signs the UTF-8 bytes of content with SHA256withRSA using the stored key and returns the
     * signature as Base64 with flag 0, Android's Base64.DEFAULT. Null content, or any of the five
     * caught exceptions, returns null; the exceptions are logged under the tag commonsdk.
     */
    public String sign(String content) {
        String signed = null;
        if (content != null) {
            try {
                // The stored key text is Base64-decoded and parsed as a PKCS#8 key on every call;
                // nothing is cached between signatures.
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(this.privateKey, 0));
                KeyFactory keyf = KeyFactory.getInstance("RSA");
                PrivateKey priKey = keyf.generatePrivate(keySpec);
                Signature signature = Signature.getInstance("SHA256WithRSA");
                signature.initSign(priKey);
                signature.update(content.getBytes("UTF-8"));
                byte[] signed_byte = signature.sign();
                signed = Base64.encodeToString(signed_byte, 0);
            } catch (NoSuchAlgorithmException e) {
                Log.e("commonsdk", "sign NoSuchAlgorithmException");
            } catch (InvalidKeySpecException e) {
                Log.e("commonsdk", "sign InvalidKeySpecException");
            } catch (InvalidKeyException e) {
                Log.e("commonsdk", "sign InvalidKeyException");
            } catch (SignatureException e) {
                Log.e("commonsdk", "sign SignatureException");
            } catch (UnsupportedEncodingException e) {
                Log.e("commonsdk", "sign UnsupportedEncodingException");
            }
        }

        return signed;
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        // Switching accounts simply runs login2 again; login2 never reads loginInfo, so the null
        // passed here is not used.
        login2(activity, null);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean logEnabled) {
        // The log flag drives the HMS floating window: true shows it and false hides it.
        if (logEnabled) {
            HMSAgent.Game.showFloatWindow(activity);
        } else {
            HMSAgent.Game.hideFloatWindow(activity);
        }
    }

    @Override
    public void onStart2(Activity activity) {

    }

    @Override
    public void onRestart2(Activity activity) {

    }

    @Override
    public void onResume2(Activity activity) {

    }

    @Override
    public void onPause2(Activity activity) {

    }

    @Override
    public void onStop2(Activity activity) {

    }

    @Override
    public void onExit2(Activity activity) {

    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }

    @Override
    public void submitExtendData2(final Activity activity, final SdkExtendData sdkExtendData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Player info is saved only after the host has a userId. The thread ends either
                // way, once the queued messages are handled.
                if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
                    // A null sdkExtendData is skipped without any report. The result of
                    // savePlayerInfo is only logged.
                    if (sdkExtendData != null) {
                        GamePlayerInfo info = new GamePlayerInfo();
                        info.area = sdkExtendData.getServceName(); //服
                        info.rank = sdkExtendData.getRoleLevel(); //等级
                        info.role = sdkExtendData.getRoleName(); //角色
                        DebugLog.log("hms记录角色信息");
                        HMSAgent.Game.savePlayerInfo(info, new SaveInfoHandler() {
                            @Override
                            public void onResult(int rtnCode) {
                                DebugLog.log("game savePlayerInfo: onResult=" + rtnCode);
                            }
                        });
                    }
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        // Returns the userId held by the shared login singleton.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.6.3.301";
    }

    @Override
    public String getSdkVersion() {
        return "huawei";
    }

    @Override
    public void initApplication(Application application) {
        // Initializes HMSAgent with the Application object; attachApplication does nothing at
        // application level.
        HMSAgent.init(application);
    }

    @Override
    public void attachApplication(Application application, Context context) {

    }
}
