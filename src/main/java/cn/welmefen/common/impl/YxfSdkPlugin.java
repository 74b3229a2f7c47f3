/*
 * Adapts the common plugin interfaces to YXFSDKManager. init2 obtains the manager and, when one
 * exists, registers a pay-status listener through a static call. The login, pay, role and
 * float-view calls all use that manager, so init2 must succeed first. Login results go to the
 * ChargeProcessor, while payment results arrive only through the listener, since startPay passes
 * no callback. Role data from the three submit methods is stored in extendData and sent with its
 * own type number, and onExit2 sends the stored data once more before logging out.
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

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPayStatusChanged;
import com.game.sdk.domain.PayResult;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import org.json.JSONException;
import org.json.JSONObject;

public class YxfSdkPlugin implements ActivityPlugin, SdkPlugin,
		ExtendDataPlugin {

	private Activity activity;
	private StatusCallback2 resultCallback;
	private MetaDataReader metaDataUtil;
	private YXFSDKManager yxfManager;
	private ChargeProcessor userCallback;
	/**
	 * Tracks the last choice made in setLogEnabled; onResume2 and onStop2 change the view without
	 * updating it.
	 */
	private boolean floatViewShown = true;
	private String channelId;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 callBack, ChargeProcessor communityFuncCallback) {
		this.activity = activity;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		resultCallback = callBack;
		userCallback = communityFuncCallback;
		// The app key from meta-data is stored as channelId; getChannelId does not return it.
		channelId = metaDataUtil.getAppKey(activity);
		yxfManager = YXFSDKManager.getInstance(activity);
		// A null manager is reported as -1 and no pay listener is set; both outcomes go through
		// onFailure.
		if (yxfManager == null) {
			resultCallback.onFailure("SDK初始化失败", -1);
		} else {
			resultCallback.onFailure("SDK初始化成功", 0);
			setPayStatusListener();
		}
	}

	@Override
	public void login2(Activity activity, final SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Needs the manager obtained in init2.
		yxfManager.showLogin(activity, true, new OnLoginListener() {

			@Override
			public void loginSuccess(LogincallBack lcb) {
				DebugLog.log("uid: " + lcb.userId + " username: "
						+ lcb.username);
				JSONObject extension = new JSONObject();
				try {
					// Sends the SDK token and a fixed platform_api_version of 2; the SDK user id
					// and name become the user id and name.
					extension.put("token", lcb.udtoken);
					extension.put("platform_api_version", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				userCallback.postOrder(lcb.userId, lcb.username, extension,
						null, null);
			}

			@Override
			public void loginError(LoginErrorMsg errorMsg) {
				DebugLog.log("登陆失败: code= " + errorMsg.code + " msg= " + errorMsg.msg);
				userCallback.setStatus(-1);
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		// Nothing is returned here, and the result arrives through the listener set in
		// setPayStatusListener. The amount is divided by 100 with integer division and then turned
		// into text, so 1999 becomes "19".
		yxfManager.showPay(activity, chargeInfo.getRoleId(),
				String.valueOf((chargeInfo.getAmount() / 100)),
				chargeInfo.getServerId(), chargeInfo.getProductName(),
				chargeInfo.getDes(), chargeInfo.getOrderId());
	}

	private void setPayStatusListener() {
		// 支付状态
		YXFSDKManager.setOnPayStatusChanged(new OnPayStatusChanged() {

			@Override
			public void onPayStatusChanged(PayResult pr) {
				// Code 1 reports 0, codes 2 to 5 report -2, and code 0 is only logged. Any other
				// code is ignored, leaving the order status unchanged.
				switch (pr.getResultCode()) {
				case 1:
					DebugLog.log("PAY_SUCCESS , CODE : " + pr.getResultCode());
					userCallback.setCode(0);
					break;
				case 0:
					DebugLog.log("PAY_JUST_FINISHED , CODE : "
							+ pr.getResultCode());
					break;
				case 2:
				case 3:
				case 4:
				case 5:
					DebugLog.log("ERROR , CODE :" + pr.getResultCode());
					userCallback.setCode(-2);
					break;
				}
			}
		});
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		login2(activity, loginInfo);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isEnabled) {
		this.activity = activity;
		if (isEnabled) {
			yxfManager.showFloatView();
			floatViewShown = true;
		} else {
			yxfManager.removeFloatView();
			floatViewShown = false;
		}
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		// Sends the last stored role data with type 5 if any was submitted, then logs out of the
		// SDK.
		if (extendData != null) {
			submitRoleInfo(activity, 5, extendData);
		} else {
			DebugLog.log("角色信息不存在,直接退出");
		}
		yxfManager.LoginOut(true);
	}

	/**
	 * Copies the role and server fields into a RoleInfo and sends it with the given type; the
	 * outcome is only logged and never passed to a callback.
	 */
	private void submitRoleInfo(Activity activity, int type,
			SdkExtendData extaData) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleID(extaData.getRoleId());
		roleInfo.setRoleName(extaData.getRoleName());
		roleInfo.setRoleVIP(extaData.getVipLevel());
		roleInfo.setRoleLevel(extaData.getRoleLevel());
		roleInfo.setServerID(extaData.getServceId());
		roleInfo.setServerName(extaData.getServceName());
		yxfManager.getRoleInfo(activity, roleInfo, type, new onRoleListener() {

			@Override
			public void onSuccess(RolecallBack rob) {
				DebugLog.log("角色信息上报成功");
			}

			@Override
			public void onError(RolecallBack rob) {
				DebugLog.log("角色信息上报失败");
			}
		});
	}

	/**
	 * Latest role data from any of the three submit methods, reused by onExit2.
	 */
	private SdkExtendData extendData;

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extaData) {
		this.activity = activity;
		// Stored before sending so onExit2 can send it again. It is sent with type 3, while
		// submitRoleData uses 1 and submitLevelData uses 4.
		extendData = extaData;
		submitRoleInfo(activity, 3, extendData);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		this.extendData = sdkExtendData;
		submitRoleInfo(activity, 1, extendData);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		this.extendData = sdkExtendData;
		submitRoleInfo(activity, 4, extendData);
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo payInfo, Activity activity) {
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void onStart2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResume2(Activity activity) {
		// Resume shows the float view and stop removes it, whatever setLogEnabled chose.
		this.activity = activity;
		yxfManager.showFloatView();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		yxfManager.removeFloatView();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity;
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
	}

	@Override
	public String getChannelName() {
		return "4.2_1204";
	}

	@Override
	public String getSdkVersion() {
		return "yxf";
	}
}
