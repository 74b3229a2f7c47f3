/*
 * Adapts the Lgame SDK to the common plugin interfaces. init2 reads the app id and key from
 * metadata, registers a logout listener and starts SDK init, reporting the outcome through
 * uiCallback. login2 passes the signed-in user to the ChargeProcessor, and startPay maps charge
 * info onto a PaymentInfo. Role events go through submitExtraData with one scene id per event
 * type, and most activity lifecycle hooks forward to the matching Lgame calls.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.OkFramework.common.ExitListener;
import com.OkFramework.common.ExtraDataInfo;
import com.OkFramework.common.InitListener;
import com.OkFramework.common.Lgame;
import com.OkFramework.common.LoginListener;
import com.OkFramework.common.LoginMessageInfo;
import com.OkFramework.common.PaymentInfo;
import com.OkFramework.common.UserApiListenerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OkFrameworkChannel implements ActivityPlugin, SdkPlugin,
		ExtendDataPlugin {


	private Activity activity;
	private StatusCallback2 uiCallback;

	private MetaDataReader metaDataUtil;
	/**
	 * Receives postOrder on login success and setStatus(-1) on login failure; this class sends it
	 * no payment result.
	 */
	ChargeProcessor loginCallback;
	String gameId;
	String appKey;
	/**
	 * Set only by a successful login and read by startPay; null until then.
	 */
	String userCode;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 callback, ChargeProcessor loginCallback) {
		this.activity = activity;
		this.uiCallback = callback;
		this.loginCallback = loginCallback;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		// Whatever getAppId returns is turned into text by string concatenation before it is
		// passed to init.
		gameId = metaDataUtil.getAppId(activity)+"";
		appKey = metaDataUtil.getAppKey(activity);
		Lgame.setWelcome(false);
		Lgame.onCreate(activity);//初始化
		// A logout from inside the SDK is reported through onFinish with code 0.
		Lgame.setUserListener(new UserApiListenerInfo() {
			
			@Override
			public void onLogout(Object tag) {
				uiCallback.onFinish("切换成功", 0);
				
			}
		});
		// The init outcome arrives through onFailure either way: code 0 on success and -1 on
		// failure.
		Lgame.init(activity, gameId, appKey, new InitListener() {
			public void initSuccess(String msg) {
				DebugLog.log("initSuccess ");
				uiCallback.onFailure("初始化成功", 0);
			}
			
			public void fail(String msg) {
				DebugLog.log("fail ");
				uiCallback.onFailure("初始化失败,获取参数失败", -1);
			}
		});
		
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		Lgame.login(activity, new LoginListener() {
			
			public void loginSuccess(Object msgInfo) {
				// A null msgInfo ends the callback without calling postOrder or setStatus, so the
				// caller hears nothing.
				if (msgInfo != null) {
					LoginMessageInfo loginMessageInfo = (LoginMessageInfo) msgInfo;
					String userName = loginMessageInfo.getUserName();// 用户名
					String userCode = loginMessageInfo.getUserCode();// 合作方用户ID
					String loginToken = loginMessageInfo.getLoginToken(); // 合作方用户登陆态
					OkFrameworkChannel.this.userCode = userCode;
					JSONObject extension = new JSONObject();
					// GameId, UserCode and LoginToken go into the extension; if building it
					// throws, the exception is only printed and postOrder is skipped.
					try {
						extension.put("GameId", gameId);
						extension.put("UserCode", OkFrameworkChannel.this.userCode);
						extension.put("LoginToken", loginToken);
						loginCallback.postOrder(
								OkFrameworkChannel.this.userCode,
								userName, 
								extension,
								null,null);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			
			public void fail(String msg) {
				loginCallback.setStatus(-1);
				
			}
		});
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// 调用登出接口
		Lgame.roleOut();
		// A fresh login2 follows right after roleOut, so the switch result comes through the same
		// listener as a normal login.
		login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isAdmin) {
		this.activity = activity;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
		// No server order is built here; startPay uses the order id already on the charge info.
		return null;
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		PaymentInfo pi = new PaymentInfo();
		pi.setBillNo(sdkChargeInfo.getOrderId());
		pi.setProductId(sdkChargeInfo.getProductId());
		pi.setExtraInfo(sdkChargeInfo.getCallBackInfo());
		pi.setServerName(sdkChargeInfo.getServerName());
		pi.setServerId(sdkChargeInfo.getServerId());
		pi.setRoleName(sdkChargeInfo.getRoleName());
		pi.setRoleId(sdkChargeInfo.getRoleId());
		pi.setLevel(sdkChargeInfo.getRoleLevel());
		// Balance and currency are both filled from getLastMoney.
		pi.setBalance(sdkChargeInfo.getLastMoney());
		pi.setCurrency(sdkChargeInfo.getLastMoney());
		pi.setVip(sdkChargeInfo.getVipLevel());
		pi.setPartyName(sdkChargeInfo.getSociaty());
		// Comes from the last successful login; it is null if no login has succeeded.
		pi.setUserCode(userCode);
		Lgame.payment(activity, pi);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Returns true at once; the exit result reaches onSuspend later, with 0 on success and -1
		// on failure.
		Lgame.exit(activity, new ExitListener() {
			public void fail(String msg) {
				uiCallback.onSuspend("退出失败", -1);
			}

			public void ExitSuccess(String msg) {
				uiCallback.onSuspend("退出成功", 0);
			}
		});
		return true;
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		Lgame.onDestroy(activity);
	}

	@Override
	public void submitExtendData2(Activity activity,
			SdkExtendData sdkExtendData) {
		// Entering a server is sent as the enterServer scene; role creation and level-up use
		// createRole and levelUp through the same helper.
		submitExtraData(activity,sdkExtendData, "enterServer");
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "2.5";
	}

	@Override
	public String getSdkVersion() {
		return "keyi";
	}

	@Override
	public boolean isOnline() {
		return true;
	}
	

	/**
	 * Unlike the other hooks, start is not forwarded to the SDK.
	 */
	@Override
	public void onStart2(Activity activity) {
		
	}

	@Override
	public void onRestart2(Activity activity) {
		Lgame.onRestart(activity);
		
	}

	@Override
	public void onResume2(Activity activity) {
		Lgame.onResume(activity);
		
	}

	@Override
	public void onPause2(Activity activity) {
		Lgame.onPause(activity);
		
	}

	@Override
	public void onStop2(Activity activity) {
		Lgame.onStop(activity);
		
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Lgame.onActivityResult(activity, requestCode, resultCode, data);
		
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		// Only the intent is passed on; the activity argument is not used.
		Lgame.onNewIntent(intent);
		
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
		submitExtraData(activity,sdkExtendData, "createRole");
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
		submitExtraData(activity,sdkExtendData, "levelUp");
	}

	/**
	 * Builds one ExtraDataInfo per call with the process id fixed at 1. User money fills both
	 * balance and currency, and power is turned into text. The user code comes from getChannelId,
	 * not from the userCode field.
	 */
	public void submitExtraData(Activity activity,SdkExtendData sdkExtendData, String sceneId) {
		ExtraDataInfo edi = new ExtraDataInfo();
		edi.setScene_Id(sceneId);
		edi.setProcessId("1");
		edi.setRoleId(sdkExtendData.getRoleId());
		edi.setRoleTime(sdkExtendData.getRoleCTime());
		edi.setRoleName(sdkExtendData.getRoleName());
		edi.setLevel(sdkExtendData.getRoleLevel());
		edi.setServerId(sdkExtendData.getServceId());
		edi.setServerName(sdkExtendData.getServceName());
		edi.setBalance(sdkExtendData.getUserMoney());
		edi.setVip(sdkExtendData.getVipLevel());
		edi.setCurrency(sdkExtendData.getUserMoney());
		edi.setPower(sdkExtendData.getPower()+"");
		edi.setUserCode(getChannelId());
		Lgame.setExtraData(activity, edi);
	}

}
