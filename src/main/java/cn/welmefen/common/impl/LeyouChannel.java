/*
 * Adapts the MGSDKManager channel SDK to the shared plugin interfaces. init2 must run first: it
 * creates the SDK manager, which every other SDK-facing method uses, and registers logout and
 * account-switch listeners. Login and payment pass their own listeners to the SDK, and those
 * listeners report results to ChargeProcessor. Role data from the three submission methods goes
 * through one helper, with a create flag set only for new roles. Activity lifecycle events are
 * forwarded one-to-one to the manager.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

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

import com.moge.sdk.MGSDKManager;
import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LeyouChannel implements ActivityPlugin, SdkPlugin,
		ExtendDataPlugin {

	/**
	 * Null until init2 runs. Every method that touches the SDK dereferences it, so calling any of
	 * them before init2 throws NullPointerException.
	 */
	private MGSDKManager sdkManager;
	private StatusCallback2 gameCallback;
	private ChargeProcessor loginCallback;

	private Activity activity;
	private MetaDataReader metaDataUtil;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 gameCallback, ChargeProcessor loginCallback) {
		this.activity = activity;

		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();

		this.gameCallback = gameCallback;
		this.loginCallback = loginCallback;

		sdkManager = MGSDKManager.getInstance(activity);
		// The manager is built from the activity, then init and onCreate run on it in that order.
		sdkManager.init(activity);
		sdkManager.onCreate();

		// Success is reported before the listeners below are registered and without any result
		// from the SDK.
		gameCallback.onFailure("初始化成功", 0);

		sdkManager.setUserLogoutListener(new OnUserLogoutListener() {

			@Override
			public void onLogoutSuccess(int arg0, String arg1) {
				DebugLog.log("浮标注销成功,code = " + arg0 + " msg = " + arg1);
				// A logout started from the floating button tells the game the account switched
				// and the login screen is open. A failed logout is only logged.
				LeyouChannel.this.gameCallback.onFinish("浮标切换账号成功, 登录界面已打开",
						0);
			}

			@Override
			public void onLogoutFailure(int arg0, String arg1) {
				DebugLog.log("浮标注销失败,code = " + arg0 + " msg = " + arg1);
			}
		});

		// Account-switch results are only logged; none of them reaches the game or the login
		// processor.
		sdkManager.setSwitchAccountListener(new OnSwitchAccountListener() {

			@Override
			public void onSuccess(LoginResult arg0) {
				DebugLog.log("onSuccess");
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				DebugLog.log("onFailure");
			}

			@Override
			public void onCancel() {
				DebugLog.log("onCancel");
			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;

		sdkManager.login(activity, true, new OnLoginListener() {

			@Override
			public void onLoginSuccess(LoginResult arg0) {
				DebugLog.log("登陆成功回调");
				DebugLog.log("userName = " + arg0.username + " timeStamp ="
						+ arg0.logintime
						+ " sign = " + arg0.sign);
				JSONObject json = new JSONObject();
				try {
					json.put("username", arg0.username);
					json.put("memkey", arg0.memkey);

					// Posts the username as the user id with an empty name, along with username
					// and memkey. The call is inside the try block, so a JSONException skips it.
					loginCallback.postOrder(arg0.username, "", json, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoginFailure(int arg0, String arg1) {
				DebugLog.log("登陆失败, code = " + arg0 + " msg = " + arg1);
				// Any login failure sets status -1, whatever the SDK code.
				loginCallback.setStatus(-1);
			}
		});

	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkPayInfo) {
		this.activity = activity;
		// Amount is divided by 100 with integer division, so 1999 becomes "19". The description
		// and callback info are passed unchanged.
		sdkManager.pay(activity, sdkPayInfo.getRoleId(),
				sdkPayInfo.getRoleName(), sdkPayInfo.getRoleLevel(),
				String.valueOf(sdkPayInfo.getAmount() / 100),
				sdkPayInfo.getServerId(), sdkPayInfo.getProductName(),
				sdkPayInfo.getDes(), sdkPayInfo.getCallBackInfo(),
				new OnPaymentListener() {

					@Override
					public void onPaySuccess(PaymentResult arg0) {
						DebugLog.log("充值成功");
						loginCallback.setCode(0);
					}

					@Override
					public void onPayFailure(int arg0, String arg1, String arg2) {
						DebugLog.log("充值失败,code = " + arg0 + " money = " + arg1
								+ " msg = " + arg2);
						// Any payment failure is reported as -2, and a success as 0.
						loginCallback.setCode(-2);

					}
				});
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isTest) {

	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		sdkManager.onDestroy();
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Logs out first, then shows the login again. A successful logout also fires the logout
		// listener set in init2.
		sdkManager.logout();

		login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Always opens the SDK exit flow and returns true. Both outcomes are only logged; the game
		// is not told.
		sdkManager.exit(activity, new OnExitListener() {

			@Override
			public void onSuccess() {
				DebugLog.log("退出游戏");
			}

			@Override
			public void onFailure() {
				DebugLog.log("退出失败");
			}
		});

		return true;

	}

	/**
	 * Copies the game's role data into the SDK's role record. The balance is always an empty
	 * string, and isCreate marks a newly created role.
	 */
	private void updateRoleData(Activity activity, SdkExtendData sdkExtendData,
			boolean isCreate) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setCreateRole(isCreate);
		roleInfo.setPartyName(sdkExtendData.getPartyname());
		roleInfo.setRoleBalance("");
		roleInfo.setRoleCreateTime(sdkExtendData.getRoleCTime());
		roleInfo.setRoleID(sdkExtendData.getRoleId());
		roleInfo.setRoleLevel(sdkExtendData.getRoleLevel());
		roleInfo.setRoleName(sdkExtendData.getRoleName());
		roleInfo.setServerID(sdkExtendData.getServceId());
		roleInfo.setServerName(sdkExtendData.getServceName());
		roleInfo.setVipLevel(sdkExtendData.getVipLevel());
		sdkManager.updateGameRoleData(activity, roleInfo);
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		updateRoleData(activity, sdkExtendData, false);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		// Only role submission sends isCreate as true; extend and level submissions send false.
		updateRoleData(activity, sdkExtendData, true);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		updateRoleData(activity, sdkExtendData, false);
	}

	@Override
	public String getChannelId() {
		// Always returns null.
		return null;
	}

	@Override
	public String getChannelName() {
		return "2.3.1";
	}

	@Override
	public String getSdkVersion() {
		return "leyou";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo payInfo, Activity activity) {
		return null;
	}

	@Override
	public void onStart2(Activity activity) {
		this.activity = activity;
		// Lifecycle methods from here to onNewIntent2 forward each event to the manager, so init2
		// must have run first.
		sdkManager.onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		sdkManager.onRestart();
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		sdkManager.onResume();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		sdkManager.onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		sdkManager.onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity;
		sdkManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {
		this.activity = activity;
		sdkManager.onNewIntent(newIntent);
	}

}
