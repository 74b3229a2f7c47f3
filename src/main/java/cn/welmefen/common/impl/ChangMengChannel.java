/*
 * Connects the ChangMeng platform singleton to the host's plugin interfaces. init2 reads a channel
 * id from the channel.txt asset, initializes the platform and registers one listener that turns
 * every platform result into a host call. Login, registration and phone-registration results store
 * the user id and name and pass them to ChargeProcessor.postOrder, while their failure codes set
 * status -1. Payment results become codes through setCode, and logout and password-change results
 * go to the StatusCallback2. init2 must run before the other methods, because the listener, the
 * callbacks and the userId that later calls depend on are all set up there.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.changmeng.sdk.ChangMengPlatform;
import cn.changmeng.tool.CmSDKListener;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DeviceInfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 长盟游戏SDK接口。
 */
public class ChangMengChannel implements SdkPlugin, ExtendDataPlugin {
    /**
     * Most entry points overwrite this with the Activity they were handed, so it holds the one
     * from the latest call.
     */
    private Activity activity;
    /**
     * Stays null unless channel.txt exists and holds text. Whatever it holds is passed to the
     * platform's init.
     */
    String channelId;
    protected ChargeProcessor resultCallback;
    private StatusCallback2 initCallback;
    /**
     * Written by the login, register and phone-register callbacks from the "userId" key of the
     * info map. submitExtendData2 sends nothing while it is null or empty.
     */
    private String userId;
    private String userName;

    @Override
    public void init2(final Activity activity, SdkInitInfo sdkInitInfo, final StatusCallback2 initCallback, final ChargeProcessor resultCallback) {
        this.activity = activity;
        this.initCallback = initCallback;
        this.resultCallback = resultCallback;
        // Lines are joined with no separator, so a file holding the lines "ab" and "12" gives
        // "ab12".
        String config = "";
        try {
            InputStreamReader isr = new InputStreamReader(activity
                    .getResources().getAssets().open("channel.txt"));
            BufferedReader reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                config += line;
            }
            // An empty file leaves channelId unchanged, which is null on a first init. A missing
            // file is ignored without output, other errors are printed, and init continues in
            // every case.
            if (!config.equals("")) {
                channelId = config;
            }
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChangMengPlatform.getInstance().setDebug(false);
        // The listener below is the only route by which login, register, pay, logout and init
        // results reach the host callbacks captured in init2.
        ChangMengPlatform.getInstance().init(activity, channelId, new CmSDKListener() {
            @Override
            public void onLoginCallback(Message msg, Map<String, String> info) {
                // Code 200 records the user and starts the host's order step with the id and name
                // and three null extras. Codes 201 and 202 both set status -1, and any other code
                // does nothing.
                if (msg.what == 200) {
                    String userId = info.get("userId");
                    String userName = info.get("userName");
                    ChangMengChannel.this.userId = userId;
                    ChangMengChannel.this.userName = userName;
                    resultCallback.postOrder(ChangMengChannel.this.userId, ChangMengChannel.this.userName, null, null, null);
                } else if (msg.what == 201) {
                    resultCallback.setStatus(-1);

                } else if (msg.what == 202) {
                    resultCallback.setStatus(-1);
                }
            }

            @Override
            public void onOtherPayCallback(Message msg) {
                // Code 400 gives result code 0, and 401 and 402 both give -2. Any other value
                // leaves the code as it was.
                if (msg.what == 400) {
                    resultCallback.setCode(0);
                } else if (msg.what == 401) {
                    resultCallback.setCode(-2);
                } else if (msg.what == 402) {
                    resultCallback.setCode(-2);
                }
            }

            @Override
            public void onAlipayCallback(Message msg) {
                // This path maps only 400 and 401. A 402 here leaves the code unchanged.
                if (msg.what == 400) {
                    resultCallback.setCode(0);
                } else if (msg.what == 401) {
                    resultCallback.setCode(-2);
                }
            }

            @Override
            public void onRegisterCallback(Message msg, Map<String, String> info) {
                // Registration uses 500 rather than the 200 of the login path. A 501 takes no
                // action.
                if (msg.what == 500) {
                    String userId = info.get("userId");
                    String userName = info.get("userName");
                    ChangMengChannel.this.userId = userId;
                    ChangMengChannel.this.userName = userName;
                    resultCallback.postOrder(ChangMengChannel.this.userId, ChangMengChannel.this.userName, null, null, null);

                } else if (msg.what == 501) {

                }
            }

            @Override
            public void onPhoneRegisterCallback(Message msg, Map<String, String> info) {
                // Uses the same 200 and 201 codes as login, but there is no 202 branch here.
                if (msg.what == 200) {
                    String userId = info.get("userId");
                    String userName = info.get("userName");
                    ChangMengChannel.this.userId = userId;
                    ChangMengChannel.this.userName = userName;
                    resultCallback.postOrder(ChangMengChannel.this.userId, ChangMengChannel.this.userName, null, null, null);

                } else if (msg.what == 201) {
                    resultCallback.setStatus(-1);

                }
            }

            @Override
            public void onChangPwdCallback(Message msg) {
                // Code 600 is reported to the host through onFinish with code 1. A 601 is ignored.
                if (msg.what == 600) {
                    initCallback.onFinish("切换帐号成功", 1);
                } else if (msg.what == 601) {

                }
            }

            @Override
            public void onLogoutCallBack(Message msg) {
                // Code 300 reports onFinish with code 1, the same code the password-change path
                // uses.
                if (msg.what == 300) {
                    initCallback.onFinish("注销成功", 1);
                } else if (msg.what == 301) {

                }
            }

            @Override
            public void onInitCallback(Message msg) {
                // Both outcomes go through onFailure, so the host has to tell them apart by the
                // code: 0 for 100 and -1 for 101.
                if (msg.what == 100) {
                    initCallback.onFailure("初始化成功", 0);
                } else if (msg.what == 101) {
                    initCallback.onFailure("初始化失败,获取参数失败", -1);

                }
            }
        });
    }

    @Override
    public void login2(final Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Login returns nothing here. The result arrives later in onLoginCallback of the listener
        // registered in init2.
        ChangMengPlatform.getInstance().Login();
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        // The description is the numeric product of amount/100 and rate, followed directly by the
        // product name with no separator.
        String productDesc = (chargeInfo.getAmount() / 100) * chargeInfo.getRate()
                + chargeInfo.getProductName();
        // No result is returned from this call. setCode is reached only through the pay callbacks
        // of the listener from init2.
        ChangMengPlatform.getInstance().ThirdPay(
                DeviceInfo.getAppName(activity),
                chargeInfo.getProductName(), productDesc,
                "" + (chargeInfo.getAmount() / 100), chargeInfo.getOrderId(),
                chargeInfo.getCallBackInfo());
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        // Returns null. This channel starts payment through startPay.
        return null;
    }

    @Override
    public String getChannelId() {
        // Returns the host's shared login id, not this class's userId field.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.0.0";//sdk版本号
    }

    @Override
    public String getSdkVersion() {
        return "cm";
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Logout is requested, and then login2 starts right away without waiting for
        // onLogoutCallBack. That callback still reports onFinish once code 300 arrives.
        ChangMengPlatform.getInstance().Logout();
        login2(activity, loginInfo);
    }


    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enable) {
        this.activity = activity;

    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;


    }

    @Override
    public void submitExtendData2(Activity activity, final SdkExtendData sdkExtendData) {
        //已登录时在新线程中提交服务器id和服务器名

        if (!TextUtils.isEmpty(userId)) {
            // Server data submitted before any login, or after a login that left userId empty, is
            // dropped, not queued.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The worker thread gets its own Looper for the platform call. It is quit
                    // safely before loop(), so the thread then ends.
                    Looper.prepare();
                    ChangMengPlatform.getInstance().ServerIDNameCommit(
                            sdkExtendData.getServceId(), sdkExtendData.getServceName());
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();

        }

    }

    /**
     * Unlike submitExtendData2, role creation and level-up are sent on the caller's thread, with
     * no login check.
     */
    @Override
    public void submitRoleData(Activity activity,final SdkExtendData sdkExtendData) {
        //创建角色记录（角色名）
        ChangMengPlatform.getInstance().CreateRoleRecord(sdkExtendData.getRoleName());

    }

    /**
     * Sends the role level straight to the platform on the caller's thread.
     */
    @Override
    public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
        //角色升级记录
        ChangMengPlatform.getInstance().RoleLevelUpgradeRecord(sdkExtendData.getRoleLevel());
    }
}
