/*
 * Connects the game's plugin interfaces to an SDK reached through the SDKEntry singleton. init2
 * stores the status callback, charge processor, activity and metadata reader, then fetches and
 * starts the SDK instance. The login, pay, upload and lifecycle methods all go through that stored
 * instance, so init2 must run before them. Login results reach the charge processor through
 * postOrder or setStatus(-1), and payment results through setCode. Role, extend and level
 * submissions all go through uploadUserInfo with type codes 101, 102 and 103, and activity
 * lifecycle calls are forwarded one to one.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.common.util.MetaDataReader;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Game921SdkAdapter
		implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

	/**
	 * Filled once by init2 and read inside the SDK's init callbacks, so init results are reported
	 * to the callback passed to the latest init2 call.
	 */
	protected StatusCallback2 callback;
	/**
	 * Receives both login outcomes (postOrder or status -1) and payment outcomes (code 0 or -2)
	 * from the SDK callbacks below.
	 */
	protected ChargeProcessor loginCallback;
	protected MetaDataReader metaData;
	protected Activity activity;

	/**
	 * Null until init2 runs; login2, startPay, uploadUserInfo and every lifecycle forwarder
	 * dereference it.
	 */
	SDKEntry sdk;

	@Override
	public void submitRoleData(Activity activity, SdkExtendData roleData) {
		// Type code 101. submitExtendData2 uses 102 and submitLevelData uses 103, so each kind of
		// submission reaches the SDK under its own code through the same upload call.
		uploadUserInfo(activity, roleData, 101);

	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData roleData) {
		uploadUserInfo(activity, roleData, 103);
	}

	@Override
	public void init2(Activity activity, SdkInitInfo info,
			StatusCallback2 statusCallback, ChargeProcessor chargeProcessor) {
		this.activity = activity;
		this.callback = statusCallback;
		this.loginCallback = chargeProcessor;
		this.metaData = info.getMetaDataUtil();

		// Obtains the shared instance before initSdk. The init outcome is reported through
		// callback.onFailure with code 0 on success and 1 on failure or error, and the message
		// text tells the cases apart.
		sdk = SDKEntry.getSdkInstance();
		// 初始化SDK
		sdk.initSdk(activity, true, new InitCallback() {

			@Override
			public void onInitSuccess(int arg0, String arg1) {
				callback.onFailure("初始化成功", 0);
			}

			@Override
			public void onInitFailed(int arg0, String arg1) {
				callback.onFailure("初始化失败", 1);
			}

			@Override
			public void onInitError(String arg0) {
				callback.onFailure("初始化失败", 1);
			}
		}, false);

		// The create step is forwarded from init2, because the lifecycle hooks below cover only
		// start through new intent.
		sdk.sdkOnCreate(activity);

		// Both logout handlers are empty, so a logout inside the SDK produces no callback to the
		// game.
		sdk.setSDKLogoutListener(activity, new LogoutCallback() {

			@Override
			public void onLogoutFailed() {
			}

			@Override
			public void onLogoutSuccess() {
			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		// Only onLoginSuccess with code 0 posts an order. Any other code, and any failure or
		// error, sets status -1 on the charge processor.
		sdk.login(activity, new LoginCallback() {

			@Override
			public void onLoginSuccess(int arg0, LoginResult result) {
				if (arg0 == 0) {
					String uid = result.getUid();
					String token = result.getToken();
					JSONObject ext = new JSONObject();
					// A JSONException here is only printed. postOrder still runs with whatever ext
					// holds.
					try {
						ext.put("tokenid", token);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loginCallback.postOrder(uid, "", ext, null, null);
				} else {
					loginCallback.setStatus(-1);
				}
			}

			@Override
			public void onLoginFailed(int arg0, String arg1) {
				loginCallback.setStatus(-1);
			}

			@Override
			public void onLoginError(String arg0) {
				loginCallback.setStatus(-1);
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		// Both uname and uid take getChannelId, which is the user id held in the
		// CommonBackLoginInfo singleton, not a value from this SDK.
		HashMap<String, String> paywayData = new HashMap<String, String>();
		paywayData.put("uname", getChannelId());
		paywayData.put("uid", getChannelId());
		paywayData.put("role_id", chargeInfo.getRoleId());
		paywayData.put("role_name", chargeInfo.getRoleName());
		paywayData.put("role_level", chargeInfo.getRoleLevel());
		paywayData.put("server_id", chargeInfo.getServerId());
		paywayData.put("server_name", chargeInfo.getServerName());
		paywayData.put("game_no", chargeInfo.getOrderId());
		// The amount is turned into text by string concatenation, with no unit conversion in this
		// adapter.
		paywayData.put("pay_money", chargeInfo.getAmount() + "");
		paywayData.put("order_desc", ToolUtil.valueOrSub(chargeInfo));
		paywayData.put("order_name", chargeInfo.getProductName());
		paywayData.put("product_name", chargeInfo.getProductName());
		paywayData.put("ext", chargeInfo.getCallBackInfo());

		// Payment outcome goes to the charge processor as code 0 on success and -2 on failure or
		// error.
		sdk.pay(paywayData, new PayCallback() {

			@Override
			public void onPaySuccess(int arg0, String arg1) {
				loginCallback.setCode(0);
			}

			@Override
			public void onPayFailed(int arg0, String arg1) {
				loginCallback.setCode(-2);
			}

			@Override
			public void onPayError(String arg0) {
				loginCallback.setCode(-2);
			}
		}, activity);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo paramChargeCallInfo,
			Activity paramActivity) {
		return null;
	}

	@Override
	public boolean isSupported(Activity activity) {
		return false;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		// Switching accounts reruns the same login flow, so its result reaches the charge
		// processor in the same way.
		login2(activity, loginInfo);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
	}

	@Override
	public String getChannelName() {
		return "1.5.6";
	}

	@Override
	public String getSdkVersion() {
		return "921game";
	}

	@Override
	public void onExit2(Activity activity) {
	}

	@Override
	public void submitExtendData2(final Activity activity,
			final SdkExtendData extendData) {
		uploadUserInfo(activity, extendData, 102);
	}

	@Override
	public String getChannelId() {
		// Reads the shared login singleton rather than any SDK state. startPay sends this value as
		// both uname and uid.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public void onStart2(Activity activity) {
		// 生命周期——onStart
		sdk.sdkOnStart(activity);

	}

	@Override
	public void onRestart2(Activity activity) {
		// 生命周期——onRestart
		sdk.sdkOnRestart(activity);

	}

	@Override
	public void onResume2(Activity activity) {
		// 生命周期——onResume
		sdk.sdkOnResume(activity);
	}

	@Override
	public void onPause2(Activity activity) {
		// 生命周期——onPause
		sdk.sdkOnPause(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		// 生命周期——onStop
		sdk.sdkOnStop(activity);
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// 处理第三方返回信息
		sdk.handleResult(requestCode, resultCode, data);

	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {
		// 生命周期——onNewIntent
		sdk.sdkOnNewIntent(activity, newIntent);
	}

	/**
	 * Sends the role, server, money, VIP level and creation-time fields of the extend data to the
	 * SDK in one call. uploadType is the code chosen by the calling submit method.
	 */
	public void uploadUserInfo(Activity activity, SdkExtendData extendData,
			int uploadType) {
		sdk.uploadUserInfo(uploadType, activity, extendData.getRoleId(),
				extendData.getRoleName(), extendData.getRoleLevel(),
				extendData.getServceId(), extendData.getServceName(),
				extendData.getUserMoney(), extendData.getVipLevel(),
				extendData.getRoleCTime());
	}
}
