/*
 * Adapts the LB channel SDK to the shared plugin interfaces for SDK setup, login, payment, role
 * reporting and activity lifecycle forwarding. init2 must run first: it stores the two callbacks
 * and the metadata reader, starts the SDK and registers one listener. SDK results for login,
 * payment, logout and exit all arrive through that listener. The listener passes them on as status
 * codes to ChargeProcessor (login and payment) or StatusCallback2 (logout and exit). Login fills
 * userId, which submitUserData2 then sends as the uid for role and level reports.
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

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.ILBSDKListener;
import com.lb.sdk.plugin.LBData;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.plugin.LBVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class LbChannel implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {
	/**
	 * Set from the login username on each successful login and sent by submitUserData2. It stays
	 * empty before any login. getChannelId does not read it.
	 */
	public String userId = "";
	private String username;

	/**
	 * Overwritten by almost every entry point, so it holds the most recently passed activity.
	 * startPay reads it to look up the game id used in the attach string.
	 */
	private Activity activity;
	private StatusCallback2 gameCallback;
	/**
	 * Gets the login outcome through postOrder or setStatus(-1), and the payment outcome through
	 * setCode(0) for success or setCode(-2) for failure.
	 */
	protected ChargeProcessor loginCallback;

	private MetaDataReader metaDataUtil;

	/**
	 * The order is SDK init, then onCreate, then listener registration, then the version check.
	 * The listener is set before checkVersion or any login call, so no SDK result can arrive with
	 * no listener to receive it.
	 */
	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 gameCallback, ChargeProcessor loginCallback) {
		this.activity = activity;
		this.gameCallback = gameCallback;
		this.loginCallback = loginCallback;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();

		LBSDK.getInstance().init(activity);

		LBSDK.getInstance().onCreate();

		// One listener serves the whole session. Results of later login2, startPay and exit calls
		// come back here, not to those methods.
		LBSDK.getInstance().setSDKListener(new ILBSDKListener() {
			@Override
			public void onResult(Response response) {
				DebugLog.log("普通回调 " + response.getCode());
				if (response.getCode() == 1) {
				}
			}

			@Override
			public void onPayResult(Response response) {
				DebugLog.log("onPayResult : code = " + response.getCode()
						+ " msg = " + response.getMsg());
				// Only code 1 counts as a successful payment; every other code is reported as -2.
				switch (response.getCode()) {
				case 1:
					loginCallback.setCode(0);
					break;
				default:
					loginCallback.setCode(-2);
				}
			}

			@Override
			public void onLogout(Response response) {
				DebugLog.log("注销回调 " + response.getCode());
				// Code 1 reports the account switch to the game with status 0; any other code
				// reports it with -1.
				if (response.getCode() == 1) {
					LbChannel.this.gameCallback.onFinish("用户切换账号",
							0);
				} else {
					LbChannel.this.gameCallback
							.onFinish("用户切换账号", -1);
				}
			}

			@Override
			public void onLoginResult(LoginResult loginResult) {
				// On code 1 the SDK username is used both as the user id and as the display name.
				// Any other code sets login status -1.
				if (loginResult.getCode() == 1) {

					userId = loginResult.getUsername();
					username = loginResult.getUsername();
					JSONObject json = new JSONObject();
					try {
						json.put("username", loginResult.getUsername());
						json.put("logintime", loginResult.getLogintime());
						json.put("sign", loginResult.getSign());

						// This call is inside the try block, so a JSONException while building the
						// payload skips postOrder and the login is never reported.
						loginCallback.postOrder(userId, username, json, null,
								null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					loginCallback.setStatus(-1);
				}

			}

			@Override
			public void onExit(Response response) {
				if (response.getCode() == 1) {
					LbChannel.this.gameCallback
							.onSuspend("游戏退出", 0);
				} else {
					LbChannel.this.gameCallback.onSuspend("继续游戏",
							-1);
				}
			}
		});
		LBVersion.getInstance().checkVersion();

		// Success is reported to the game right after checkVersion is called, without waiting for
		// any result from the SDK.
		this.gameCallback.onFailure("初始化成功", 0);

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		DebugLog.log("登陆开始--");
		// Returns at once; the result arrives later in the listener's onLoginResult.
		LBUser.getInstance().login();

	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo payInfo) {
		this.activity = activity;
		String productName = payInfo.getProductName();

		// A null description falls back to the product name, so the SDK always gets a description
		// when a product name exists.
		String productDec = payInfo.getDes() != null ? payInfo.getDes()
				: productName;

		PayParams payParams = new PayParams();

		payParams.setRoleId(payInfo.getRoleId());
		payParams.setRoleName(payInfo.getRoleName());
		payParams.setRoleLevel(payInfo.getRoleLevel());

		payParams.setServerId(payInfo.getServerId());
		payParams.setServerName(payInfo.getServerName());

		payParams.setProductId(payInfo.getProductId());
		payParams.setProductName(payInfo.getProductName());
		payParams.setProductDesc(productDec);

		// Amount is divided by 100 with integer division, so an amount of 650 becomes the price
		// "6" and the remainder is dropped.
		payParams.setPrice(String.valueOf(payInfo.getAmount() / 100));
		// The attach value joins the game id and order id with "||". For game id g1 and order 42
		// it is "g1||42". The same string is logged below.
		payParams.setAttach(metaDataUtil.getCyGameId(this.activity) + "||"
				+ payInfo.getOrderId());

		DebugLog.log("Attach===="
				+ metaDataUtil.getCyGameId(this.activity)
				+ "||"
				+ payInfo.getOrderId());
		LBPay.getInstance().pay(payParams);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// The exit flow runs only if the SDK reports support for "exit", and the method then
		// returns true. Otherwise nothing happens and it returns false. The exit result arrives in
		// the listener's onExit.
		if (LBUser.getInstance().isSupport("exit")) {
			LBUser.getInstance().exit();
			return true;
		}
		return false;

	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Switching is done by running the normal login again; the new result comes through
		// onLoginResult.
		this.login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isTest) {
		this.activity = activity;
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		// Releases SDK resources through its onDestroy hook.
		LBSDK.getInstance().onDestroy();
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
	}

	/**
	 * Builds the SDK's user-data record from the game's role data and submits it. dataType comes
	 * from the caller unchanged.
	 */
	private void submitUserData2(int dataType, SdkExtendData sdkExtendData) {

		UserExtraData data = new UserExtraData();
		int moneyNum = 0;
		try {
			// A money value that is not an integer, including null, throws NumberFormatException.
			// It is caught and leaves moneyNum at 0.
			moneyNum = Integer.parseInt(sdkExtendData.getUserMoney());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		data.setDataType(dataType);
		data.setRoleID(sdkExtendData.getRoleId());
		data.setRoleName(sdkExtendData.getRoleName());
		data.setRoleLevel(sdkExtendData.getRoleLevel());
		data.setServerID(sdkExtendData.getServceId());
		data.setServerName(sdkExtendData.getServceName());
		data.setMoneyNum(moneyNum);
		// Uses the uid from the last successful login, or an empty string if no login has happened
		// yet.
		data.setUid(userId);
		data.setAttach("none");
		LBData.getInstance().submitUserData(data);

	}

	@Override
	public ResultInfo pay2(SdkChargeInfo payInfo, Activity activity) {
		return null;
	}

	@Override
	public void onStart2(Activity activity) {
		this.activity = activity;
		// Lifecycle methods from here to onNewIntent2 forward each activity event to the matching
		// LBSDK hook.
		LBSDK.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		LBSDK.getInstance().onRestart();
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		LBSDK.getInstance().onResume();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		LBSDK.getInstance().onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;

		LBSDK.getInstance().onStop();

	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity;
		LBSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {
		this.activity = activity;
		LBSDK.getInstance().onNewIntent(newIntent);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;

		// Role submissions pass data type 4 to submitUserData2.
		this.submitUserData2(4, sdkExtendData);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;

		// Level submissions pass data type 5 to submitUserData2.
		this.submitUserData2(5, sdkExtendData);
	}

	@Override
	public String getChannelId() {
		// Reads the user id held by the shared CommonBackLoginInfo singleton, not this class's
		// userId field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "5.1.10";
	}

	@Override
	public String getSdkVersion() {
		return "lb";
	}

	@Override
	public boolean isOnline() {
		// Reports online only when the SDK supports "exit", the same check isSupported uses.
		return LBUser.getInstance().isSupport("exit");

	}

}
