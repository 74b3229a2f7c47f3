/*
 * Implements the SdkApi calls a game makes for init, login, payment, role reporting and the
 * floating ball. init stores the channel and game ids, starts KkkService on a background
 * HandlerThread and resumes any stored order polls. showloginView, showReLogionView and DoRelease
 * change login state held in KkkService static fields. Payment goes from showChargeView through a
 * server check into doPay, which shows real-name or spending-limit hints, or into goPay, which
 * sends tracking events and opens the H5 pay page. Several methods read mContext, fromId and
 * gameId, which only init sets, so init has to run before them.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.draritro.sdk.api.AnimationCallBack;
import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.api.Common3KCallBack;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.api.SdkApi;
import cn.draritro.sdk.download.DownloadListener;
import cn.draritro.sdk.download.DownloadTask;
import cn.draritro.sdk.entry.InitConfig;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.NoticeInfo;
import cn.draritro.sdk.entry.Polling;
import cn.draritro.sdk.entry.RoleData;
import cn.draritro.sdk.entry.ToutiaoConfig;
import cn.draritro.sdk.storage.OrderDao;
import cn.draritro.sdk.ui.BaseHintDialog;
import cn.draritro.sdk.ui.TipsDialog;
import cn.draritro.sdk.ui.UpdateDialog;
import cn.draritro.sdk.ui.floatview.FloatManager;
import cn.draritro.sdk.util.ClickGuard;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DeviceInfo;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.GdtTrackerHelper;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.PrefUtil;
import cn.draritro.sdk.util.SdCardStorage;
import cn.draritro.sdk.util.TimerManager;
import cn.draritro.sdk.util.ToastUtil;
import cn.draritro.sdk.util.AppLogHelper;
import cn.welmefen.common.util.ToolUtil;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.utils.TbsLogClient;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiImpl implements SdkApi {

    /**
     * Copied from KkkinitInfo in init and passed again when showloginView has to rerun
     * initialization.
     */
    private String fromId;
    private String gameId;

    /**
     * Starting position of the floating ball, with x at index 0 and y at index 1. init fills it
     * and loginRequest hands it to FloatManager.init.
     */
    private int[] floatLocation = new int[2];

    //是否横屏
    private boolean isLands = false;
    /**
     * Set to true by the Activity-only showChargeView overload before it delegates.
     */
    private boolean isExternalPay;
    /**
     * Context captured by init. The background init retry, the tracker session calls and the
     * charge-plugin download path all use it, and it stays null until init runs.
     */
    private Context mContext;

    /**
     * The hint dialog currently shown for the real-name or limit checks. showChargeCheck and
     * showChargeCheckRealName dismiss and replace it, and the click listeners dismiss whatever
     * this field holds at click time, not a captured reference.
     */
    private BaseHintDialog baseHintDialog = null;

    @Override
    public void setDebuggable(boolean isDebug) {
        // enabled is set through the class name, so the switch applies to every DebugLog caller at
        // once.
        DebugLog.enabled = isDebug;
    }

    @Override
    public void setHost(Context context, int urlType) {
        // Only stores the host type in preferences under net_host_type. Nothing is switched
        // immediately in this method.
        PrefUtil.putInt(context, "net_host_type", urlType);
    }

    @Override
    public void init(final Activity activity, final Context context, KkkinitInfo initInfo, final InitCallBack initCallBack) {
        this.mContext = context;
        this.fromId = initInfo.getFromId();
        this.gameId = initInfo.getGameId();
        this.floatLocation[0] = initInfo.getxLocation();
        this.floatLocation[1] = initInfo.getyLocation();

        // Only a true flag is copied. A false flag leaves both isLands and KkkService.isLand as
        // they were.
        if (initInfo.isLandS()) {
            this.isLands = true;
            KkkService.isLand = isLands;
        }
        DebugLog.logObject("fromid: " + fromId + "gameID: " + gameId);

        // The maintenance notice is fetched apart from the init work below. Its dialog depends
        // only on the notice response and not on whether init succeeds.
        dealDownTimeNotice(activity, context);
        //子线程开启服务及初始化
        HandlerThread thread = new HandlerThread("3kwansdk", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread has to be started before getLooper is called, because getLooper returns null
        // for a thread that has not started.
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // The post makes init return before KkkService has any init data. The outcome reaches the
        // game only through initCallBack.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An exception from starting the service or from requesting init data is only
                // logged. In that case initCallBack is not called from this block.
                try {
                    //开启服务
                    Intent i = new Intent(mContext, KkkService.class);
                    mContext.startService(i);
                    //请求初始化
                    KkkService.getInitData(activity, false, mContext, fromId, gameId, initCallBack);
                } catch (Exception ex) {
                    DebugLog.logObject("kkkservice start fail!!!");
                }
            }
        });

        //查找是否有本地待轮询的订单
        List<Polling> pollings = OrderDao.getInstance(context).loadOrders();
        // Orders saved by goPay stay in OrderDao across launches. Each one found here restarts its
        // TimerManager polling, and a null or empty list starts nothing.
        if (pollings != null && pollings.size() > 0) {
            DebugLog.logObject("轮询" + pollings.size() + "条头条缓存订单!!!");
            for (Polling polling : pollings) {
                //开始轮询
                TimerManager.getInstance().startPolling(context, polling);
            }
        }
    }

    /**
     * 初始化分包内的数据
     *
     * @param context
     */
    @Override
    public void initPluginInApplication(Context context) {
        // X5 setup runs only when PackageUtil reports X5 as available. The log client, listener
        // and pre-init callback are all registered before initX5Environment, so they are in place
        // when that call starts.
        if (PackageUtil.isX5Available()) {
            try {
                // The override only wraps the default writeLogToDisk so that its exceptions are
                // logged and not rethrown.
                QbSdk.setTbsLogClient(new TbsLogClient(context) {

                    @Override
                    public void writeLogToDisk() {
                        // SDK 运行遇到问题时，可以回调此方法存储日志

                        try {
                            super.writeLogToDisk();
                        } catch (Exception e) {
                            DebugLog.logObject("QbSdk.setTbsLogClient writeLogToDisk() ERROR");
                        }
                    }
                });
                // The pre-init callback and the download listener below only log progress. Nothing
                // in this class waits on them.
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                    @Override
                    public void onCoreInitFinished() {
                        DebugLog.logObject("X5 InitFinished");
                    }

                    @Override
                    public void onViewInitFinished(boolean flag) {
                        DebugLog.logObject("X5 onViewInitFinished is " + flag);
                    }
                };
                QbSdk.setTbsListener(
                        new TbsListener() {

                            @Override
                            public void onDownloadFinish(int i) {
                                DebugLog.logObject("X5 onDownloadFinish is " + i);
                            }

                            @Override
                            public void onDownloadProgress(int i) {
                                DebugLog.logObject("X5 onDownloadProgress:" + i);
                            }

                            @Override
                            public void onInstallFinish(int i) {
                                DebugLog.logObject("onInstallFinish is " + i);
                            }
                        });
                // If any X5 call throws, the error is logged and the tracker setup below still
                // runs.
                QbSdk.initX5Environment(context, cb);
            } catch (Exception e) {
                DebugLog.logObject("QbSdk.initX5Environment(context, cb)  ERROR");
            }
        }


        // Tracker setup has its own try block. A failure is printed and ignored, and
        // initPluginInApplication still returns normally.
        try {
            //广点通 跟踪转化
            GdtTrackerHelper.initTracker(context, "ANDROID");
            GdtTrackerHelper.activateApp(context);
            //今日头条
            AppLogHelper.init(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showloginView(final Activity activity, final Context context, final LoginCallBack loginCallBack) {
        // ClickGuard drops rapid repeat taps. The repeated call returns without invoking
        // loginCallBack.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // A user who is already logged in gets only a toast, and loginCallBack is not invoked.
        if (KkkService.isLogin) {
            ToastUtil.show(context, "账户已登录!");
            return;
        }

        // When init has not finished, getInitData(activity, context) is checked. A null result
        // reruns init behind a loading dialog, and login continues only if that succeeds. A
        // non-null result falls through to loginRequest directly.
        if (!KkkService.isInit) {
            // 说明当前没有初始化完成 继续初始化
            if (KkkService.getInitData(activity, context) == null) {
                final Dialog loadingDialog = DialogFactory.createLoadingDialog(activity, context, "正在初始化...", false);
                //子线程开启服务及初始化
                HandlerThread thread = new HandlerThread("3kwansdk", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                Handler handler = new Handler(thread.getLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This retry passes true where init passes false. The callback dismisses
                        // the loading dialog first. Then code 0 continues to loginRequest, and any
                        // other code reports status 1 with an error text to loginCallBack.
                        KkkService.getInitData(activity, true, mContext, fromId, gameId, new InitCallBack() {
                            @Override
                            public void callback(int responseCode, String result) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (responseCode == 0) {
                                    loginRequest(activity, context, loginCallBack);
                                } else {
                                    loginCallBack.callback(1, null, null, null, "初始化异常, 无法登陆");
                                }
                            }
                        });
                    }
                });
                // This return keeps loginRequest from running twice, once here and again from the
                // init callback.
                return;
            }
        }

        loginRequest(activity, context, loginCallBack);
    }

    /**
     * Shows the maintenance tips dialog only when three conditions hold: the notice parses, its
     * start and end times pass ToolUtil.isWithinRange, and its content is non-empty. In every
     * other case it does nothing.
     */
    private void dealDownTimeNotice(final Activity activity, final Context context) {
        ApiClient.getInstance(context).fetchDownTimeNotice(new ApiCallback2() {
            @Override
            public void onResult(String result) {
                NoticeInfo noticeInfo = NoticeInfo.parse(result);
                //时间处理 判断是否在维护时间内
                if (noticeInfo != null && ToolUtil.isWithinRange(noticeInfo.getStartTime(),
                        noticeInfo.getEndTime()) && !TextUtils.isEmpty(noticeInfo.getContent())) {
                    //弹出维护公告提示框
                    DialogFactory.createTipsDialog(activity, context, "系统维护公告",
                            noticeInfo.getContent(), "好的, 我知道了");
                }
            }
        });
    }

    /**
     * Shared last step of showloginView. It shows the float ball at floatLocation, starts the
     * red-dot and logger tasks, then clears isLogin and stores loginCallBack before opening
     * LoginActivity. The callback is held statically, so a later login request replaces the
     * earlier one.
     */
    private void loginRequest(final Activity activity, final Context context, LoginCallBack loginCallBack) {
        //先开启浮标
        FloatManager.getInstance().init(activity, context, floatLocation);

        KkkService.startRedDotTask(context);
        KkkService.startLoggerTask(context);

        KkkService.isLogin = false;
        KkkService.loginCallBack = loginCallBack;
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }

    @Override
    public void controlFlowView(boolean enter) {
        // With true, it resumes AppLogHelper, starts the tracker session and shows the float ball
        // if allowed. With false, it pauses, ends the session and hides the ball. Any exception is
        // printed and swallowed, so a failure in toutiao also skips the float ball step.
        try {
            toutiao(enter);
            setGdtEnabled(enter);
            if (enter) {
                showFloatWindow();
            } else {
                cancelFloatWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void animation(final Context context, final AnimationCallBack animationCallBack) {
        return;
    }

    @Override
    public void showReLogionView(final Context context, LoginCallBack loginCallBack) {
        // Unlike showloginView, this path has no init check. It hides the ball and pauses tracking
        // through controlFlowView(false), wipes the session, reloads the saved user with
        // autoLoadUser, and opens LoginActivity with type extra 1.
        if (ClickGuard.isFastClick()) {
            return;
        }
        controlFlowView(false);

        KkkService.isLogin = false;
        KkkService.mSession = null;
        KkkService.autoLoadUser(context);
        KkkService.loginCallBack = loginCallBack;
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.putExtra("type", 1);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }

    @Override
    public void DoRelease(Context context) {
        // Clears login state and the session, stops KkkService, then cancels every polling timer
        // and releases the float ball. OrderDao is not touched, so init resumes any stored
        // pollings on the next start.
        KkkService.isLogin = false;
        KkkService.mSession = null;
        Intent i = new Intent(context, KkkService.class);
        context.stopService(i);
        //关闭轮询
        TimerManager.getInstance().cancelAll();
        //关闭浮标
        FloatManager.getInstance().release();
    }


    @Override
    public void showChargeView(Activity activity, KkkPayInfo payInfo) {
        // 设置当前是否是外部调用
        this.isExternalPay = true;
        // The Activity serves as both host and context. The click guard and the login checks run
        // in the three-argument overload.
        showChargeView(activity, activity, payInfo);
    }

    @Override
    public void sendExtendDataRoleCreate(Context context, RoleData roleData) {
        // A null roleData is ignored. Otherwise it becomes KkkService.roleData. A create_gamerole
        // event with the role id is sent only when the config has isOpen 1 and its dataType
        // contains create_role. JSON or config errors are printed and swallowed.
        if (roleData != null) {
            DebugLog.logObject("****角色创建统计**");
            DebugLog.logObject(roleData.toString());
            KkkService.roleData = roleData;
            try {
                ToutiaoConfig toutiaoConfig = KkkService.getTouTiaoConfig();
                //上报头条创建角色事件
                if (toutiaoConfig != null && toutiaoConfig.getIsOpen() == 1
                        && toutiaoConfig.getDataType() != null && toutiaoConfig.getDataType().contains("create_role")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("gamerole_id", roleData.getRoleId());
                    AppLogHelper.onEvent("create_gamerole", jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void submitExtendDataRoleLogin(Context context, RoleData roleData) {
        // Only logs roleData and stores it in KkkService. No event is reported for a role login.
        if (roleData != null) {
            DebugLog.logObject("****角色登录统计**");
            DebugLog.logObject(roleData.toString());
            KkkService.roleData = roleData;
        }
    }

    @Override
    public void setCommon3KSdkCallBack(Common3KCallBack common3KCallBack) {
        // A null argument leaves any previously set commonCallBack in place.
        if (common3KCallBack != null) {
            KkkService.commonCallBack = common3KCallBack;
        }
    }

    @Override
    public void createFloatView(int[] size) {
    }


    @Override
    public void showPersonView(Context context) {
        // Both isLogin and a non-null session are required. Either one missing gives only a toast.
        if (KkkService.isLogin && KkkService.mSession != null) {
            // 个人中心
            AccountActivity.startAccountActivity(context, 3);
        } else {
            ToastUtil.show(context, "请先登录");
        }
    }

    @Override
    public void showExitView(Activity activity, Context context, final ExitCallBack exitCallBack) {
        // Confirm reports code 0 with the exit text and cancel reports code 2. Neither listener
        // finishes the Activity itself; that is left to exitCallBack.
        TipsDialog dialog = DialogFactory.createTipsDialogWithCancel(activity, context, "退出游戏提示", "您确认立即退出游戏吗？", "立即退出", "暂不");
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                exitCallBack.onFinish("退出游戏", 0);
            }
        });
        dialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
            @Override
            public void onCancel() {
                exitCallBack.onFinish("继续游戏", 2);
            }
        });
    }

    @Override
    public void showChargeView(final Activity host, final Context context, final KkkPayInfo payInfo) {
        // Order of checks: a fast repeat tap returns silently. getIsOnlyPay skips every check and
        // opens the pay page. Otherwise a logged-in session is required, and requestChargeCheck
        // fetches the rules that doPay applies.
        if (ClickGuard.isFastClick()) {
            return;
        }
        //仅仅进入充值界面 不作验证
        if (payInfo.getIsOnlyPay()) {
            goPay(host, context, payInfo);
            return;
        }

        if (!KkkService.isLogin || KkkService.mSession == null) {
            ToastUtil.show(context, "请先登录");
            return;
        }

        final Dialog dialogLoading = DialogFactory.createLoadingDialog(host, context, "", false);
        // The amount is multiplied by 100 before the check, so an amount of 6 is sent as 600.
        int amount = payInfo.getAmount() * 100;
        // The loading dialog is dismissed before doPay runs, so it does not stay on top of the
        // hint dialog or pay page that follows.
        ApiClient.getInstance(context).requestChargeCheck(amount, KkkService.mSession.sessionId, new ApiCallback2() {
            @Override
            public void onResult(String result) {
                if (dialogLoading != null) {
                    if (dialogLoading.isShowing()) {
                        dialogLoading.dismiss();
                    }
                }
                DebugLog.logObject("result:" + result);

                doPay(host, context, payInfo, result);
            }
        });

    }

    @Override
    public boolean isRealName() {
        // Only a realNameStatus of exactly 1 counts as real-name. With no session the answer is
        // false.
        if (KkkService.mSession == null) {
            return false;
        }
        return KkkService.mSession.realNameStatus == 1;
    }

    @Override
    public int getUserAge() {
        // With no session the age reads 0, and the string getters below return an empty string.
        return KkkService.mSession != null ? KkkService.mSession.age : 0;
    }

    @Override
    public String getUid() {
        return KkkService.mSession != null ? KkkService.mSession.oldId : "";
    }

    @Override
    public String getUserPhone() {
        return KkkService.mSession != null ? KkkService.mSession.mobile : "";
    }

    /**
     * Decrypts the check result and applies two gates in order: charge_real_name_cfg first, then
     * charge_limit_cfg. The limit gate runs only when the real-name value is 0. Value 1 shows a
     * blocking hint. Any value other than 0, 1 or 2 leaves canCharge false and shows no dialog. A
     * JSONException, including one from a missing key, is printed and payment stops without
     * feedback.
     */
    private void doPay(Activity host, Context context, KkkPayInfo payInfo, String result) {
        String decryptResult;
        try {
            decryptResult = ApiClient.getInstance(context).decryptResponse(result);
            DebugLog.logObject("decryptResult:" + decryptResult);
            JSONObject data = new JSONObject(decryptResult);
            boolean canCharge = false;
            // 获取充值限制类型
            // charge_real_name_cfg 充值实名限制配置
            int chargeRealNameCfg = data.getInt("charge_real_name_cfg");
            if (chargeRealNameCfg == 0) {
                // 没有实名限制
                canCharge = true;
            } else if (chargeRealNameCfg == 1) {
                // 进行强制拦截提示
                canCharge = false;
                showChargeCheckRealName(host, context, chargeRealNameCfg, null, null);
            }

            // Value 2 bypasses the limit gate even when the user continues, because the left
            // button calls goPay directly. The right button opens real-name entry.
            if (chargeRealNameCfg == 2) {
                canCharge = false;
                // 充值必须实名 弹出提示
                showChargeCheckRealName(host, context, chargeRealNameCfg,
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (baseHintDialog != null) {
                                    baseHintDialog.dismiss();
                                }

                                // 进入充值
                                goPay(host, context, payInfo);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (baseHintDialog != null) {
                                    baseHintDialog.dismiss();
                                }
                                // 填入用户实名信息
                                AccountActivity.startAccountActivity(context, 3, 1, null);
                            }
                        });
            }

            if (canCharge) {
                // The mode picks the action: 0 pays at once, 1 blocks with a hint, and 2 warns but
                // still allows payment. Any other mode does nothing. The type tells the hint
                // whether no limit is set (0) or the limit is exceeded. Example: mode 2 with type
                // 0 shows two buttons, one to continue paying and one to go to settings.
                JSONObject chargeLimitConfig = data.getJSONObject("charge_limit_cfg");
                int chargeLimitType = chargeLimitConfig.getInt("type");
                int chargeLimitMode = chargeLimitConfig.getInt("mode");
                if (chargeLimitMode == 0) {
                    // 没有限额限制
                    // 进入充值
                    goPay(host, context, payInfo);
                } else if (chargeLimitMode == 1) {
                    // 进行强制拦截提示
                    showChargeCheck(host, context, chargeLimitMode, chargeLimitType, null, null);
                } else if (chargeLimitMode == 2) {
                    // 进行提示 允许充值
                    showChargeCheck(host, context, chargeLimitMode, chargeLimitType,
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (baseHintDialog != null) {
                                        baseHintDialog.dismiss();
                                    }
                                    // 进入充值
                                    goPay(host, context, payInfo);
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (baseHintDialog != null) {
                                        baseHintDialog.dismiss();
                                    }
                                    // 充值限制配置
                                    AccountActivity.startAccountActivity(context, 3, 2, null);
                                }
                            });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行充值限制检测
     *
     * @param host             activity 活动
     * @param context          上下文
     * @param chargeCheckMode  1 强制拦截提示
     *                         2 可继续充值提示
     * @param checkType        0 未设置限额
     *                         1 超过限额
     * @param leftOnclickListener
     * @param rightOnclickListener
     */
    private void showChargeCheck(final Activity host, final Context context, int chargeCheckMode, int checkType, OnClickListener leftOnclickListener, OnClickListener rightOnclickListener) {
        // 销毁原来的dialog
        if (baseHintDialog != null) {
            // The old dialog is dismissed and cleared first, so the shared field holds at most one
            // live hint.
            baseHintDialog.dismiss();
            baseHintDialog = null;
        }
        // Mode 1 never reaches goPay. Its single action opens limit settings, and the two listener
        // arguments are not used in this branch.
        if (chargeCheckMode == 1) {
            // Landscape hosts use the two-argument BaseHintDialog constructor, and portrait hosts
            // use the variant with an extra 0.
            if (PackageUtil.isLandscape(host, context)) {
                baseHintDialog = new BaseHintDialog(host, context);
            } else {
                baseHintDialog = new BaseHintDialog(host, context, 0);
            }
            // 未设置限额
            if (checkType == 0) {
                baseHintDialog.setTitle("请设置每日充值限额");
                baseHintDialog.setContent("根据国家政策要求,游戏账号充值前需对每日充值额度进行限定");
                baseHintDialog.setAction("前往设置限额");
            } else {
                baseHintDialog.setTitle("超过充值限额");
                baseHintDialog.setContent("您的充值总金额已超过您设置的充值限制，建议前往设置中心进行限额修改");
                baseHintDialog.setAction("调整充值限额");
                // showCloseImage is called only in the exceeded-limit branch.
                baseHintDialog.showCloseImage();
            }

            baseHintDialog.setActionClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseHintDialog != null) {
                        baseHintDialog.dismiss();
                    }
                    // 进入充值限制设置配置
                    AccountActivity.startAccountActivity(context, 3, 2, null);
                }
            });

            baseHintDialog.show();
        } else if (chargeCheckMode == 2) {
            if (PackageUtil.isLandscape(host, context)) {
                baseHintDialog = new BaseHintDialog(host, context);
            } else {
                baseHintDialog = new BaseHintDialog(host, context, 0);
            }
            // 未设置限额
            if (checkType == 0) {
                baseHintDialog.setTitle("请设置每日充值限额");
                baseHintDialog.setContent("根据国家政策要求,游戏账号充值前需对每日充值额度进行限定");
                // Only the mode 2, unset-limit case uses the caller's listeners, with the left
                // button continuing to pay and the right opening settings. The exceeded-limit case
                // in mode 2 offers only the settings action, so payment cannot continue from that
                // dialog.
                baseHintDialog.setAction("继续充值", "前往设置");
                baseHintDialog.setBottomActionClick(leftOnclickListener, rightOnclickListener);
                baseHintDialog.showBottomAction();
            } else {
                baseHintDialog.setTitle("超过充值限额");
                baseHintDialog.setContent("您的充值总金额已超过您设置的充值限制，建议前往设置中心进行限额修改");
                baseHintDialog.setAction("调整限额设置");
                baseHintDialog.showCloseImage();
                baseHintDialog.setActionClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        AccountActivity.startAccountActivity(context, 3, 2, null);
                    }
                });
            }
            baseHintDialog.show();
        }
    }

    /**
     * 拦截实名检测
     *
     * @param host                  activity 活动
     * @param context               上下文
     * @param chargeRealNameCfg     1 强制检测提示
     *                              2 可跳过检测提示
     * @param leftOnclickListener
     * @param rightOnclickListener
     */
    private void showChargeCheckRealName(final Activity host, final Context context, int chargeRealNameCfg, OnClickListener leftOnclickListener, OnClickListener rightOnclickListener) {
        // 销毁原来的dialog
        if (baseHintDialog != null) {
            baseHintDialog.dismiss();
            baseHintDialog = null;
        }
        // Value 1 offers only the real-name entry action. Value 2 puts the caller's two listeners
        // on the bottom buttons. Any other value just dismisses the previous dialog.
        if (chargeRealNameCfg == 1) {
            if (PackageUtil.isLandscape(host, context)) {
                baseHintDialog = new BaseHintDialog(host, context);
            } else {
                baseHintDialog = new BaseHintDialog(host, context, 0);
            }
            baseHintDialog.setTitle("请完善您的个人信息");
            baseHintDialog.setContent("根据有关国家政策要求，为保护您的合法权益，游戏充值时需要完善有效身份证的实名制注册，请补充完善您的个人信息。感谢您的配合！");
            baseHintDialog.setAction("填写我的实名信息");
            baseHintDialog.setActionClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseHintDialog != null) {
                        baseHintDialog.dismiss();
                    }
                    // 填入用户实名信息
                    AccountActivity.startAccountActivity(context, 3, 1, null);
                }
            });

            baseHintDialog.show();
        }

        if (chargeRealNameCfg == 2) {
            if (PackageUtil.isLandscape(host, context)) {
                baseHintDialog = new BaseHintDialog(host, context);
            } else {
                baseHintDialog = new BaseHintDialog(host, context, 0);
            }
            baseHintDialog.setTitle("请完善您的个人信息");
            baseHintDialog.setContent("根据有关国家政策要求，为保护您的合法权益，游戏充值时需要完善有效身份证的实名制注册，请补充完善您的个人信息。感谢您的配合！");
            baseHintDialog.showBottomAction();
            baseHintDialog.setAction("继续充值", "填写信息");
            baseHintDialog.setBottomActionClick(leftOnclickListener, rightOnclickListener);
            baseHintDialog.show();
        }
    }


    /**
     * Opens the H5 pay page after tracking any order whose expand map has both pay_channel_id and
     * out_order_id. The tracker cost event and the page launch happen even if tracking throws,
     * because those errors are caught before the launch.
     */
    private void goPay(Activity host, final Context context, KkkPayInfo payInfo) {
        //确定哪些是 直投的订单
        try {
            if (payInfo != null && payInfo.getExpand() != null && payInfo.getExpand().size() > 0) {
                Map<String, Object> infoExpand = payInfo.getExpand();
                // The casts expect String values. Any other type throws ClassCastException, which
                // is caught below; that skips the tracking but not the pay page.
                String pay_channel_id = (String) infoExpand.get("pay_channel_id");
                String out_order_id = (String) infoExpand.get("out_order_id");
                if (!TextUtils.isEmpty(pay_channel_id) && !TextUtils.isEmpty(out_order_id)) {
                    ToutiaoConfig cfig = KkkService.getTouTiaoConfig();
                    if (cfig != null && cfig.getIsOpen() == 1 && cfig.getDataType() != null) {
                        // order_success is tested first, so an order that matches it is saved and
                        // polled and is not also reported as a purchase.
                        if (cfig.getDataType().contains("order_success")) {
                            // The polling is inserted into OrderDao before it starts, so init can
                            // resume it if the app restarts while it is still pending.
                            Polling polling = new Polling();
                            polling.setPayChannelId(pay_channel_id);
                            polling.setOutOrderId(out_order_id);
                            polling.setCountDownInterval(1);
                            polling.setMillisInFuture(15);
                            //添加polling到数据库
                            OrderDao.getInstance(context).insertOrder(polling);
                            //开始轮询
                            TimerManager.getInstance().startPolling(context, polling);
                        } else if (cfig.getDataType().contains("order")) {
                            // 上报事件
                            int t = cfig.getAmount();
                            // A config amount of -1 means the payment's own amount is used. For
                            // example, config -1 with a payInfo amount of 30 reports 30, while
                            // config 6 reports 6.
                            AppLogHelper.setPurchase(null, null, null, 1,
                                    null, null, true,
                                    cfig.getAmount() == -1 ? payInfo.getAmount() : t);
                        }
                    }
                }
            }
            //上报转化
            GdtTrackerHelper.logEvent(context, "MOBILEAPP_COST");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Unlike loginRequest, no FLAG_ACTIVITY_NEW_TASK is added here. The context passed to
        // showChargeView therefore needs to be an Activity for this start to work.
        Intent intent = new Intent(context, WebviewPageActivity.class);
        intent.putExtra("webview_url", ApiClient.getInstance(context).buildH5PayUrl(payInfo));
        intent.putExtra("isWebPay", true);
        context.startActivity(intent);
    }

    /**
     * Copies the pay prompt, pay list and useSft from the init result when one exists. It starts
     * the plugin only if an installed activity resolves the intent, and otherwise shows a failure
     * toast.
     */
    private void goChargeApk(Context context, Intent intent) {
        if (KkkService.initResult != null) {
            intent.putExtra("tips", KkkService.initResult.payPrompt);
            intent.putExtra("charge_chanle", KkkService.initResult.payList);
            intent.putExtra("charge_Ctype", KkkService.initResult.useSft);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.show(context, "充值失败, 插件未安装");
        }

    }

    /**
     * Chooses between the bundled plugin APK, a downloaded update or launching the plugin. With no
     * enabled payConfig, a missing plugin installs the bundled asset and returns; an installed
     * plugin below version code 7 is reinstalled but still launched. With an enabled payConfig, a
     * missing or older plugin is updated and the method returns. Example: config version 9 with
     * version 8 installed goes to downUpdateApk.
     */
    private void goToChargeActivtity(Context context, Intent intent) {
        InitConfig result = KkkService.initResult;
        if (result == null || result.payConfig == null || !result.payConfig.state) {
            if (!ToolUtil.installed(context, "cn.kkk5.charge.widget")) {
                //没有安装支付插件
                PackageUtil.installAssetApk(context, "kkk_sdk_v4.2.4_charge.apk");
                return;
            } else {
                if (PackageUtil.getVersionCode(context, "cn.kkk5.charge.widget") < 7) {
                    PackageUtil.installAssetApk(context, "kkk_sdk_v4.2.4_charge.apk");
                }
            }
        } else {
            //需要更新 内置支付插件
            if (!ToolUtil.installed(context, "cn.kkk5.charge.widget")) {
                //没有安装支付插件
                if (result.payConfig.version > 7) {
                    //更新
                    downUpdateApk(context, intent, result);
                } else {
                    PackageUtil.installAssetApk(mContext, "kkk_sdk_v4.2.4_charge.apk");
                }
                return;
            } else if (result.payConfig.version > PackageUtil.getVersionCode(context, "cn.kkk5.charge.widget")) {
                //更新
                if (result.payConfig.version > 7) {
                    //更新
                    downUpdateApk(context, intent, result);
                } else {
                    PackageUtil.installAssetApk(mContext, "kkk_sdk_v4.2.4_charge.apk");
                }
                return;
            }
        }
        //进入插件
        goChargeApk(context, intent);
    }

    private void downUpdateApk(Context context, Intent intent, InitConfig result) {
        // Only network type 3 downloads. Any other type launches the installed plugin or installs
        // the bundled APK.
        if (!DeviceInfo.getNetworkType(mContext).equals("3")) {
            //判断是否安装了插件
            if (ToolUtil.installed(mContext, "cn.kkk5.charge.widget")) {
                //进入
                goChargeApk(context, intent);
            } else {
                PackageUtil.installAssetApk(mContext, "kkk_sdk_v4.2.4_charge.apk");
            }

        } else {
            // The target name puts versionName before .apk. For example, fileName charge.apk with
            // versionName 1.2 becomes charge_1.2.apk.
            final String urlrel = result.payConfig.fileName.replace(".apk", "")
                    + "_" + result.payConfig.versionName + ".apk";
            //是否下载安装了最新版本
            File file;
            // Without a mounted SD card the file goes into the app cache dir, and otherwise into
            // 3kwan/charge under external storage.
            if (!SdCardStorage.isSdCardMounted()) {
                File cacheDir = mContext.getCacheDir();
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                file = new File(cacheDir, urlrel);
            } else {
                //sdcard 挂载的状态
                String tempath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File cacheDir = new File(tempath + "/3kwan" + "/charge");
                if (!cacheDir.exists() || cacheDir.isFile()) {
                    cacheDir.mkdirs();
                }
                file = new File(cacheDir, urlrel);
            }

            // A valid APK already at that path is installed directly, so a finished download is
            // not fetched again.
            if (SdCardStorage.isApkFile(file)) {
                SdCardStorage.installApk(mContext, file);
            } else {
                downFile(context, result, file);
            }

        }
    }

    /**
     * 下载文件
     *
     * @param context
     * @param result
     * @param file
     */
    private void downFile(Context context, InitConfig result, File file) {
        //下载在通知上显示
        final UpdateDialog dialog = new UpdateDialog(context, "新版本更新:" + result.payConfig.versionName, result.payConfig.content);
        // Back presses and outside touches cannot close the dialog. In this class only onProgress
        // closes it, when progress reaches 100.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setBtOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button hides it and shows the progress bar, so each dialog starts
                // its download once.
                dialog.button.setVisibility(View.GONE);
                dialog.progressBar.setVisibility(View.VISIBLE);
                DownloadTask task = new DownloadTask(mContext,
                        result.payConfig.updateUrl, file, 0);
                task.setNotifyType(1);
                task.setNotifyTitle("3k游戏快捷支付");
                task.setListener(new DownloadListener() {

                    @Override
                    public void onProgress(DownloadTask task, long Bytes) {
                        dialog.setProgress(task.getProgress());
                        // onStatusChanged is empty, so completion is seen only through progress
                        // reaching 100. At that point the dialog is cancelled if it is still
                        // showing.
                        if (task.getProgress() == 100) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                        }
                    }

                    @Override
                    public void onStatusChanged(DownloadTask task, int mStatus) {

                    }
                });
                task.start();
            }
        });
    }

    private void cancelFloatWindow() {
        // 取消关闭浮球
        FloatManager.getInstance().hide();
    }

    // 进入浮动窗口
    private void showFloatWindow() {
        // 开启浮球
        if (KkkService.isLogin && KkkService.mSession != null && KkkService.initResult != null && KkkService.initResult.isSdkView()) {
            // The ball is shown only with a logged-in session and an init result whose isSdkView
            // is true. Otherwise controlFlowView(true) leaves it hidden.
            FloatManager.getInstance().show();
        }
    }

    /**
     * Uses mContext, so it depends on init having run. true starts the tracker session and false
     * ends it.
     */
    private void setGdtEnabled(boolean enabled) {
        if (enabled) {
            GdtTrackerHelper.onSessionStart(mContext);
        } else {
            GdtTrackerHelper.onSessionEnd(mContext);
        }
    }

    //对接今日头条
    private void toutiao(boolean enabed) {
        // The resume and pause calls follow controlFlowView's enter flag and use the mContext set
        // by init.
        if (enabed) {
            //开启
            AppLogHelper.onResume(mContext);
        } else {
            AppLogHelper.onPause(mContext);
        }
    }


}
