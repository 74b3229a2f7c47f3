package cn.draritro.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.api.Common3KCallBack;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.api.RedDotCallback;
import cn.draritro.sdk.entry.AccountInfo2;
import cn.draritro.sdk.entry.InitConfig;
import cn.draritro.sdk.entry.RoleData;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.entry.ToutiaoConfig;
import cn.draritro.sdk.storage.SessionDao;
import cn.draritro.sdk.ui.floatview.FloatManager;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.SdCardStorage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The account SDK's state (session, init result, login state and callbacks) and its background
 * jobs: the init request, the red-dot check and the statistics logs.
 */
public class KkkService extends Service {

    /**
     * Process-wide state read and written by the activities, views and timers of the SDK.
     */
    public static Session mSession;
    public static InitConfig initResult;
    public static boolean isLogin;
    public static boolean isInit;
    public static boolean isLand;
    public static LoginCallBack loginCallBack;
    public static Common3KCallBack commonCallBack;
    public static RoleData roleData;

    /** Red-dot check and statistics logs, every 5 minutes. */
    private static final long TASK_PERIOD = 5 * 60 * 1000;
    private static Timer redDotTimer;
    private static Timer loggerTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Asks the account server for the init config; a good one becomes initResult and is cached.
     * The callback runs on the main thread: 0 on success, -1 with the server's message otherwise.
     */
    public static void getInitData(Activity activity, boolean retry, final Context context,
            String fromId, String gameId, final InitCallBack callBack) {
        // retry only appears in this log line.
        DebugLog.logObject("init request, retry: " + retry);
        ApiClient.getInstance(context).initSdk(fromId, gameId, new ApiCallback2() {
            @Override
            public void onResult(String result) {
                InitConfig config = InitConfig.parse(result);
                // A null parse counts as failure, as does any code other than 0.
                final boolean success = config != null && config.getCode() == 0;
                final String message = success ? "初始化成功"
                        : (config != null && config.getMessage() != null ? config.getMessage() : "初始化失败");
                if (success) {
                    initResult = config;
                    // The raw response is cached, so getInitData(activity, context) can parse it
                    // later without the network.
                    SdCardStorage.saveInitData(context, result);
                }
                // A failed call clears isInit but leaves an earlier initResult in place.
                isInit = success;
                // Posted to the main looper, so the callback runs on the main thread whatever
                // thread onResult comes on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.callback(success ? 0 : -1, message);
                        }
                    }
                });
            }
        });
    }

    /** The init config, else the one cached by the last good init; null when there is none. */
    public static InitConfig getInitData(Activity activity, Context context) {
        if (initResult == null) {
            // The cache is read only while initResult is null; once set, it is not read again.
            initResult = InitConfig.parse(SdCardStorage.readInitData(context));
        }
        return initResult;
    }

    public static ToutiaoConfig getTouTiaoConfig() {
        return initResult != null ? initResult.getToutiaoConfig() : null;
    }

    /** Loads the account used last into mSession, for the login screens to offer. */
    public static void autoLoadUser(Context context) {
        mSession = SessionDao.getInstance(context).loadSession();
        if (mSession != null) {
            AccountInfo2 account = SdCardStorage.readUserInfoByName(context, mSession.userName);
            if (account != null) {
                // Without stored account info, isPhoneReg stays as the session loaded it.
                mSession.isPhoneReg = account.isPhoneReg();
            }
        }
    }

    /** Asks whether the tweets or gift packages have news and lights the float ball's dots. */
    public static void redDotUpdate(Context context) {
        ApiClient.getInstance(context).checkRedDot(context, new RedDotCallback() {
            @Override
            public void onRedDotResult(boolean bbs, boolean pkg) {
                // Dots are only lit here, never cleared.
                if (bbs || pkg) {
                    FloatManager.getInstance().updateRedDot(bbs, pkg);
                }
            }
        });
    }

    public static synchronized void startRedDotTask(final Context context) {
        // One timer per process: later calls do nothing, and the first context stays in use.
        if (redDotTimer != null) {
            return;
        }
        redDotTimer = new Timer("kkk_red_dot", true);
        redDotTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer keeps ticking while logged out; it just skips the check.
                if (isLogin) {
                    redDotUpdate(context);
                }
            }
        }, TASK_PERIOD, TASK_PERIOD);
    }

    /** Sends the float-ball, register and menu click counts (each call blocks, so off the UI). */
    public static synchronized void startLoggerTask(final Context context) {
        if (loggerTimer != null) {
            return;
        }
        loggerTimer = new Timer("kkk_logger", true);
        loggerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. An exception thrown here ends the Timer and all its
                // later runs.
                ApiClient client = ApiClient.getInstance(context);
                client.sendFloatViewLog();
                client.sendRegisterLog();
                client.sendMenuLog();
            }
        }, TASK_PERIOD, TASK_PERIOD);
    }
}
