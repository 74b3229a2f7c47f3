/*
 * Connects the Downjoy SDK to the SdkPlugin interface. init2 reads a settings array from the app
 * metadata, creates the Downjoy instance from it, sets the toolbar position and registers
 * logoutListener. If the settings are missing, init reports -1 and sdk stays null, and after that
 * login, payment and the exit dialog do nothing. A login result of 2000 posts the umid, user name,
 * token and appid to channelCallback. Pay results are turned into setCode values, and exit-dialog
 * results go to uiCallback.onSuspend. setLogEnabled and onExit2 act on the Downjoy singleton
 * directly rather than on the stored sdk field.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DownjoyChannel implements SdkPlugin {
    /**
     * 游戏初始化参数
     */
    String[] sdkParams;
    private Activity activity;
    private StatusCallback2 uiCallback;
    /**
     * 当前用户的唯一识别码
     */
    private String umid;
    /**
     * 登录与支付结果回调
     */
    ChargeProcessor channelCallback;
    private MetaDataReader metaDataUtil;
    /**
     * sdk
     */
    Downjoy sdk;

    /**
     * A successful SDK logout is reported to uiCallback with code 0. Logout errors are ignored.
     */
    private LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onLogoutSuccess() {
            Log.i("123", "切换账号");
            uiCallback.onFinish("切换账号", 0);
        }

        @Override
        public void onLogoutError(String arg0) {
        }
    };

    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 uiCallback, ChargeProcessor callback) {
        this.activity = activity;
        this.uiCallback = uiCallback;
        channelCallback = callback;
        metaDataUtil = initInfo.getMetaDataUtil();
        // Entries 0 to 3 are all used, so the array must hold at least four values. Entry 0 is
        // also sent as appid on login.
        sdkParams = metaDataUtil.getAppIdKeyMerchant(activity);
        // With no settings the failure is reported at once and sdk stays null, which turns later
        // login and pay calls into no-ops.
        if (sdkParams == null) {
            uiCallback.onFailure("初始化失败", -1);
        } else {
            // The entries are passed in the order 2, 0, 3, 1. Success is reported later from
            // onInitComplete, not when this call returns.
            sdk = Downjoy.getInstance(activity, sdkParams[2], sdkParams[0], sdkParams[3], sdkParams[1],
                    new InitListener() {
                        @Override
                        public void onInitComplete() {
                            DownjoyChannel.this.uiCallback.onFailure("初始化成功", 0);
                        }
                    });
            // 初始化工具条位置, 未知取值时使用0
            int loc;
            // Values 0 to 5 pass through unchanged and anything else falls back to 0. For example,
            // 7 gives 0 and -1 gives 0.
            switch (initInfo.getLocation()) {
                case 0: {
                    loc = 0;
                    break;
                }
                case 1: {
                    loc = 1;
                    break;
                }
                case 2: {
                    loc = 2;
                    break;
                }
                case 3: {
                    loc = 3;
                    break;
                }
                case 4: {
                    loc = 4;
                    break;
                }
                case 5: {
                    loc = 5;
                    break;
                }
                default: {
                    loc = 0;
                    break;
                }
            }
            // 设置初始化工具条位置
            sdk.setInitLocation(loc);
            // 设置登录后是否显示工具条
            Downjoy.getInstance().showDownjoyIconAfterLogined(true);
            // Registering the listener lets an SDK-side logout reach uiCallback.
            sdk.setLogoutListener(logoutListener);
        }
    }


    @Override
    public void onExit2(Activity activity) {
        // destroy is called only when a singleton exists.
        if (Downjoy.getInstance() != null) {
            Downjoy.getInstance().destroy();
        }
    }

    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "4.2.4";
    }

    @Override
    public void login2(Activity activity,SdkLoginInfo loginInfo) {
        this.activity = activity;

        // When init failed or never ran, no dialog opens and no callback is made.
        if (sdk != null) {
            sdk.openLoginDialog(activity, new CallbackListener<LoginInfo>() {

                public void callback(int resultCode, Object data) {
                    LoginInfo loginInfo = (LoginInfo) data;
                    handleLoginResult(resultCode, loginInfo);
                }

                public void handleLoginResult(int resultCode, LoginInfo loginInfo) {
                    // 2000 with login info counts as success. 2001 and 2002 report status -1. Any
                    // other code, or null info, reports nothing.
                    if (resultCode == 2000 && loginInfo != null) {
                        // 获取umid,username,token
                        String umid = loginInfo.getUmid();
                        // The local umid hides the field of the same name, which is why the outer
                        // instance is named explicitly when it is saved.
                        String userName = loginInfo.getUserName();
                        String token = loginInfo.getToken();
                        // 保存umid
                        DownjoyChannel.this.umid = umid;
                        // 组装登录数据并回调
                        JSONObject data = new JSONObject();
                        try {
                            // Appending "" turns entry 0 into a string even when it is null.
                            data.put("appid", sdkParams[0] + "");
                            data.put("token", token);
                            data.put("umid", umid);
                            // umid serves as the user id and userName as the display name.
                            channelCallback.postOrder(umid, userName,data,null, null);
                        } catch (JSONException e) {
                            // If the JSON cannot be built, postOrder is skipped and nothing is
                            // reported for this login.
                            e.printStackTrace();
                        }
                    } else if (resultCode == 2001 && loginInfo != null) {
                        channelCallback.setStatus(-1);
                    } else if (resultCode == 2002 && loginInfo != null) {
                        channelCallback.setStatus(-1);
                    }
                }
            });
        }
    }


    @Override
    public void startPay(Activity activity, SdkChargeInfo params) {
        this.activity = activity;
        doPay(activity,params);
    }

    protected void doPay(Activity activity,SdkChargeInfo chargeInfo) {
        if (sdk != null) {
            String productId = chargeInfo.getProductName();
            // The product name shown is picked by ToolUtil.valueOrValue from the description and
            // the product name, while productId carries the product name itself.
            String productName = ToolUtil.valueOrValue(chargeInfo.getDes(), chargeInfo.getProductName());
            String extraInfo = chargeInfo.getCallBackInfo();
            String gameServerName = chargeInfo.getServerName();
            String charactersName = chargeInfo.getRoleName();
            // The amount is divided by 100 with integer division, so 650 becomes 6 and 99 becomes
            // 0.
            sdk.openPaymentDialog(activity, chargeInfo.getAmount() / 100, productId, productName, extraInfo, gameServerName,
                    charactersName,
                    new CallbackListener<String>() {

                        @Override
                        public void callback(int resultCode, Object data) {
                            String orderId = (String) data;
                            handlePayResult(resultCode, orderId);
                        }

                        public void handlePayResult(int resultCode, String orderId) {

                            // 2000 maps to 0, and 2001 and 2002 map to -2. Any other code leaves
                            // the code unset.
                            if (resultCode == 2000) {
                                channelCallback.setCode(0);
                            } else if (resultCode == 2001) {
                                channelCallback.setCode(-2);
                            } else if (resultCode == 2002) {
                                channelCallback.setCode(-2);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Returns false without a dialog when the SDK was never created. Otherwise it opens the
        // dialog and returns true.
        if (sdk == null) {
            return false;
        } else {
            sdk.openExitDialog(activity, new CallbackListener<String>() {

                @Override
                public void callback(int resultCode, Object data) {
                    String message = (String) data;
                    handleExitResult(resultCode, message);
                }

                public void handleExitResult(int resultCode, String message) {
                    // 2000 suspends with code 0 and 2002 with -1. Other codes produce no onSuspend
                    // call.
                    if (2000 == resultCode) {
                        uiCallback.onSuspend("游戏退出",0);
                    } else if (2002 == resultCode) {
                        uiCallback.onSuspend("继续游戏", -1);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void switchAccount2(Activity activity,SdkLoginInfo loginInfo) {
        this.activity = activity;
        // An account switch simply reopens the login dialog, so its result goes through the same
        // login handling.
        login2(activity, loginInfo);
    }


    @Override
    public String getSdkVersion() {
        return "dangle";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }


    @Override
    public ResultInfo pay2(SdkChargeInfo params, Activity activity) {
        return null;
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public void setLogEnabled(Activity activity, boolean bShow) {
        // true resumes the SDK on the given activity, and false pauses it.
        if (Downjoy.getInstance() == null) {
            return;
        }
        if (bShow) {
            Downjoy.getInstance().resume(activity);
        } else {
            Downjoy.getInstance().pause();
        }
    }

}
