/*
 * Connects the game's plugin interfaces to the static Syyx SDK and, when enabled, to the TeaAgent
 * analytics library. init2 records the callbacks and notify URL, reads four analytics settings
 * from metadata, and initializes the SDK. It also sets the login orientation and turns analytics
 * on only when the fourth setting parses as true. Login posts the account id, timestamp and token
 * to the charge processor. Payment divides the amount by 100 and sends it with the notify URL, and
 * role data goes through setExtData with type codes 301, 302 and 303. The account id is always
 * read from the static AppConfig.Account_id, and lifecycle calls are forwarded, with analytics
 * hooks added when enabled.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.shiyue.game.common.ApiListenerInfo;
import com.shiyue.game.common.ExitListener;
import com.shiyue.game.common.InitListener;
import com.shiyue.game.common.LoginMessageInfo;
import com.shiyue.game.common.RegisterMessage;
import com.shiyue.game.common.Syyx;
import com.shiyue.game.common.UserApiListenerInfo;
import com.shiyue.game.config.AppConfig;
import com.shiyue.game.pay.SjyxPaymentInfo;
import com.shiyue.game.user.LoginInfo;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiyueSdkAdapter
    implements ActivityPlugin, SdkPlugin, ExtendDataPlugin
{
  private static final String TAG = null;
  private Activity activity;
  private MetaDataReader metaData;
  private StatusCallback2 callback;
  private ChargeProcessor loginCallback;
  /**
   * Built in init2 and reused by every login2 call. Its orientation is fixed at init time.
   */
  private LoginInfo loginInfo;
  private String notifyUrl;
  private String appName;
  private String channel;
  private String aid;
  /**
   * Decided once in init2. It gates every TeaAgent and EventUtils call below, so analytics stays
   * off when the metadata config is null.
   */
  private boolean toutiaoEnabled;
  private boolean initialized = false;

  public void init2(Activity activity, final SdkInitInfo info, StatusCallback2 callback, ChargeProcessor chargeProcessor)
  {
    this.activity = activity;
    this.metaData = info.getMetaDataUtil();
    this.callback = callback;
    this.loginCallback = chargeProcessor;
    this.notifyUrl = info.getHost().notifyUrlShiyue;
    // When not null, the array must hold at least four entries, in order: app name, aid, channel
    // and the enable flag.
    String[] params = this.metaData.getTouTiaoConfig(activity);
    if (params != null) {
      this.appName = params[0];
      this.aid = params[1];
      this.channel = params[2];
      DebugLog.log("params[3] = " + params[3]);
      // Boolean.parseBoolean is true only for "true" in any letter case, so any other text,
      // including null, leaves analytics off.
      this.toutiaoEnabled = Boolean.parseBoolean(params[3]);
      DebugLog.log("AppLog.init() toutiaoAppName = " + this.appName + ",toutiaoAid = " + this.aid + ",toutiaoAid = " + this.channel + ",isSyToutiao = " + this.toutiaoEnabled);
    } else {
      this.toutiaoEnabled = false;
    }
    this.loginInfo = new LoginInfo();
    // Init outcome goes to callback.onFailure with code 0 on success and -1 on failure. Real-name
    // results are ignored.
    Syyx.initInterface(activity, activity.getApplication(), false, new InitListener()
    {
      public void realNameSuccess(int arg0)
      {
      }

      public void realNameFail(int arg0)
      {
      }

      public void initSuccess(String arg0)
      {
        DebugLog.log("SDK初始化成功:" + arg0);
        ShiyueSdkAdapter.this.callback.onFailure("初始化成功", 0);
      }

      public void initFail(String arg0)
      {
        DebugLog.log("SDK初始化失败:" + arg0);
        ShiyueSdkAdapter.this.callback.onFailure("初始化失败", -1);
      }
    });
    // The orientation text is either "landscape" or "isportrait", as passed here, and is set after
    // initInterface has been called.
    if (info.isLandScape()) {
      DebugLog.log("landscape");
      this.loginInfo.setOritation("landscape");
    } else {
      DebugLog.log("isportrait");
      this.loginInfo.setOritation("isportrait");
    }
    DebugLog.log(this.loginInfo.toString());
    Syyx.applicationInit(activity);
    // Logout is only logged, so the game receives no callback for it.
    Syyx.setUserListener(new UserApiListenerInfo()
    {
      public void onLogout(Object arg0)
      {
        super.onLogout(arg0);
        DebugLog.log("onLogout");
      }
    });
    if (this.toutiaoEnabled) {
      // aid must be an integer string, or Integer.parseInt throws. This step comes last, so the
      // SDK setup above is already done when it fails.
      TeaAgent.init(TeaConfigBuilder.create(activity)
        .setAppName(this.appName)
        .setChannel(this.channel)
        .setAid(Integer.parseInt(this.aid))
        .createTeaConfig());
      DebugLog.log("AppLog.setRegister(cell phone register)");
    }
  }

  public void login2(Activity activity, SdkLoginInfo loginInfo)
  {
    Syyx.login(activity, this.loginInfo, new ApiListenerInfo()
    {
      public void onSuccess(Object arg0)
      {
        super.onSuccess(arg0);
        // A non-null result is cast to LoginMessageInfo. If its result is anything but "success",
        // nothing is posted and no status is set on the charge processor.
        if (arg0 != null) {
          LoginMessageInfo loginMessage = (LoginMessageInfo)arg0;
          String result = loginMessage.getResult();
          String msg = loginMessage.getMessage();
          String username = loginMessage.getUserName();
          // The account id comes from the static AppConfig.Account_id, not from the login message.
          String uid = AppConfig.Account_id;
          String ts = loginMessage.getTimestamp();
          String tick = loginMessage.getToken();
          DebugLog.log("登录结果：" + result + "|msg:" + msg + "|username:" + username + "|uid:" + uid + "|timeStamp:" + ts);

          // Logs only whether a token is present, keeping its value out of the log.
          DebugLog.log("tick" + (tick != null ? "***" : "null"));
          if (result.equals("success")) {
            JSONObject ext = new JSONObject();
            try
            {
              ext.put("ts", ts);
              ext.put("account", uid);
              ext.put("tick", tick);
            } catch (JSONException e1) {
              e1.printStackTrace();
            }
            ShiyueSdkAdapter.this.loginCallback.postOrder(uid, "", ext, null, null);
          }
          // The analytics user id is set whenever arg0 is non-null, including when the result was
          // not "success".
          if (ShiyueSdkAdapter.this.toutiaoEnabled) {
            TeaAgent.setUserUniqueID(uid);
            DebugLog.log("AppLog.setUserUniqueID()");
          }
        }
      }

      public void onRegistSucces(Object arg0)
      {
        // The registration method is reported to analytics only when analytics is enabled. The
        // superclass handler runs in both cases.
        if (ShiyueSdkAdapter.this.toutiaoEnabled) {
          RegisterMessage registinfo = (RegisterMessage)arg0;
          DebugLog.log("onRegistSucces  result = " + registinfo.getResult() + " method =" + registinfo.getRegisterMethod());
          EventUtils.setRegister(registinfo.getRegisterMethod(), true);
          DebugLog.log("AppLog.setRegister(account register)");
        }
        super.onRegistSucces(arg0);
      }

      public void onRegistFail(String arg0)
      {
        super.onRegistFail(arg0);
      }
    });
  }

  public void startPay(Activity activity, SdkChargeInfo info)
  {
    SjyxPaymentInfo paymentinfo = new SjyxPaymentInfo();
    paymentinfo.setExtraInfo(info.getCallBackInfo());
    paymentinfo.setServerId(info.getServerId());
    // Divides the amount by 100 as a float and turns it into text: for example, 600 becomes "6.0"
    // and 1 becomes "0.01".
    paymentinfo.setAmount(String.valueOf(info.getAmount() / 100.0F));
    paymentinfo.setSubject(info.getDes());
    paymentinfo.setNotifyUrl(this.notifyUrl);
    paymentinfo.setProductId(info.getProductId());
    paymentinfo.setRoleid(info.getRoleId());
    paymentinfo.setAccountId(AppConfig.Account_id);
    // Only onSuccess is overridden, and only a non-null result sets code 0. Other outcomes set no
    // code here.
    Syyx.payment(activity, paymentinfo, new ApiListenerInfo()
    {
      public void onSuccess(Object arg0)
      {
        super.onSuccess(arg0);
        if (arg0 != null) {
          DebugLog.log("充值成功:" + arg0.toString());
          ShiyueSdkAdapter.this.loginCallback.setCode(0);
        }
      }
    });
  }

  public void switchAccount2(Activity activity, SdkLoginInfo loginInfo)
  {
    // Clears the analytics user id before logging in again. The success path of login2 then sets
    // the new one.
    if (this.toutiaoEnabled)
    {
      TeaAgent.setUserUniqueID(null);
    }
    login2(activity, loginInfo);
  }

  public boolean isSupported(Activity activity)
  {
    // Starts the SDK exit flow and returns true at once, before the user answers. On ExitSuccess
    // with "exit", it relays onSuspend, sets two AppConfig flags to 3 and ends the process with
    // System.exit(0). Any other value, or fail, does nothing.
    Syyx.exit(activity, new ExitListener()
    {
      public void fail(String arg0)
      {
      }

      public void ExitSuccess(String arg0)
      {
        if ("exit".equals(arg0)) {
          ShiyueSdkAdapter.this.callback.onSuspend("退出游戏", 0);
          AppConfig.IsLogin = 3;
          AppConfig.IfService = 3;
          System.exit(0);
        }
      }
    });
    return true;
  }

  public boolean isExitEnabled(Activity activity)
  {
    return false;
  }

  public void setLogEnabled(Activity activity, boolean enabled)
  {
  }

  public void onExit2(Activity activity)
  {
    // Tears down the activity-level SDK state first, then the application-level state.
    Syyx.onDestroy(activity);
    Syyx.applicationDestroy(activity);
  }

  public void submitExtendData2(Activity activity, SdkExtendData extendData)
  {
    // Type code 302. Role creation uses 301 and level updates use 303, all through setExtData.
    setExtData(activity, 302, extendData);
  }

  public ResultInfo pay2(SdkChargeInfo paramChargeCallInfo, Activity paramActivity)
  {
    return null;
  }

  private void setExtData(Activity activity, int type, SdkExtendData extendData)
  {
    // Sends six keys. account comes from AppConfig.Account_id rather than from extendData, and
    // fields such as VIP level and money are not sent.
    HashMap<String, String> data = new HashMap<>();
    data.put("role_name", extendData.getRoleName());
    data.put("role_id", extendData.getRoleId());
    data.put("account", AppConfig.Account_id);
    data.put("role_level", extendData.getRoleLevel());
    data.put("srv_id", extendData.getServceId());
    data.put("srv_name", extendData.getServceName());
    Syyx.setExtData(activity, data, type);
  }

  public String getChannelId()
  {
    // Returns the same static account id that login and payment use.
    return AppConfig.Account_id;
  }

  public String getChannelName()
  {
    return "1.3.0";
  }

  public String getSdkVersion()
  {
    return "shiyue";
  }

  public boolean isOnline()
  {
    return true;
  }

  public void submitRoleData(Activity activity, SdkExtendData roleData)
  {
    setExtData(activity, 301, roleData);
    DebugLog.log("角色创建");
  }

  public void submitLevelData(Activity activity, SdkExtendData roleData)
  {
    setExtData(activity, 303, roleData);
  }

  public void onStart2(Activity activity)
  {
  }

  public void onRestart2(Activity activity)
  {
    // Restart, resume and pause each refresh the stored activity before forwarding.
    this.activity = activity;
    Syyx.onRestart(activity);
  }

  /**
   * onResume2 and onPause2 also reach the analytics resume and pause hooks when they are enabled.
   */
  public void onResume2(Activity activity)
  {
    this.activity = activity;
    if (this.toutiaoEnabled) {
      TeaAgent.onResume(activity);
      DebugLog.log("AppLog.onResume()");
    }
    Syyx.onResume(activity);
  }

  public void onPause2(Activity activity)
  {
    this.activity = activity;
    if (this.toutiaoEnabled) {
      TeaAgent.onPause(activity);
      DebugLog.log("AppLog.onPause()");
    }
    Syyx.onPause(activity);
  }

  public void onStop2(Activity activity)
  {
    Syyx.onstop(activity);
  }

  public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data)
  {
    Syyx.onActivityResult(activity, requestCode, resultCode, data);
  }

  public void onNewIntent2(Activity paramActivity, Intent newIntent)
  {
    // Only the intent is forwarded. The activity argument is not used.
    Syyx.onNewIntent(newIntent);
  }
}
