/*
 * Adapts the LD channel SDK to the shared plugin interfaces. init2 reads four channel credential
 * strings from app metadata and starts the SDK, whose init callback reports success or failure to
 * the game. Login, payment and exit each pass their own callback to the SDK, which turns result
 * codes into ChargeProcessor or StatusCallback2 calls. All three role-data submission methods
 * build the same game-info record on a fresh worker thread. Most lifecycle hooks only record the
 * activity; resume and pause show the floating view.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import cn.welmefen.common.util.ToolUtil;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LdmnqChannel implements ActivityPlugin, SdkPlugin,
		ExtendDataPlugin {

	/**
	 * Holds the activity from the latest call. isSupported does not update it.
	 */
	private Activity activity;

	private MetaDataReader metaDataUtil;

	/**
	 * These fields hold the credential array from app metadata, copied in index order 0 to 3
	 * during init2.
	 */
	private String channel;

	private String sunChannel;
	private String gameId;
	private String appSecret;

	private StatusCallback2 gameCallback;
	private ChargeProcessor loginCallback;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 gameCallback, ChargeProcessor loginCallback) {
		this.activity = activity;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		this.gameCallback = gameCallback;
		this.loginCallback = loginCallback;

		// The array must have at least four entries, or init2 throws
		// ArrayIndexOutOfBoundsException.
		String[] values = metaDataUtil.getChannelCredentials(activity);
		channel = values[0];

		sunChannel = values[1];
		gameId = values[2];
		appSecret = values[3];

		LdInfo ldInfo = new LdInfo();
		ldInfo.channel = channel;
		ldInfo.sunChannel = sunChannel;
		ldInfo.gameId = gameId;
		ldInfo.appSecret = appSecret;

		DebugLog.log("GAME_ID: " + ldInfo.gameId + " CHANNEL: "
				+ ldInfo.channel + " SUN_CHANNEL: " + ldInfo.sunChannel);
		LdSdkManger.getInstance().init(activity, ldInfo, new InitCallBack() {
			@Override
			public void callback(int code, String desc) {
				DebugLog.log("初始化返回-code:" + code + ",desc:" + desc);
				// Code 0 reports success and code 1 reports failure. Any other code reports
				// nothing to the game.
				if (code == 0) {
					LdmnqChannel.this.gameCallback.onFailure("初始化成功",
							0);
				} else if (code == 1) {
					LdmnqChannel.this.gameCallback.onFailure("初始化失败", -1);
				}

			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
			@Override
			public void callback(int code, String uid, String timestamp,
					String sign, String desc) {
				DebugLog.log("登陆返回-code:" + code + " uid: " + uid
						+ " timestamp: " + timestamp + " sign: " + sign
						+ " desc: " + desc);

				// The payload is built before the result code is checked, so it also exists on
				// failure, though only code 0 uses it.
				JSONObject json = new JSONObject();
				try {
					json.put("uid", uid);
					json.put("timestamp", timestamp);
					json.put("sign", sign);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Code 0 posts the uid and payload with an empty name. Code 1 sets login status
				// -1. Code 2 tells the game the account was switched from the floating button.
				// Other codes are ignored.
				if (code == 0) {
					loginCallback.postOrder(uid, "", json, null, null);
				} else if (code == 1) {

					loginCallback.setStatus(-1);
				} else if (code == 2) {
					LdmnqChannel.this.gameCallback.onFinish("浮标切换账号",
							0);

				}

			}
		});

	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo payInfo) {
		this.activity = activity;
		LdPayInfo ldPayInfo = new LdPayInfo();
		ldPayInfo.orderId = payInfo.getOrderId();
		// The amount is passed through unchanged as a string, with no division; 650 stays "650".
		ldPayInfo.amount = String.valueOf(payInfo.getAmount());
		ldPayInfo.productId = payInfo.getProductId();
		ldPayInfo.productDesc = ToolUtil.valueOrSub(payInfo);
		ldPayInfo.productName = payInfo.getProductName();
		ldPayInfo.roleId = payInfo.getRoleId();
		ldPayInfo.roleName = payInfo.getRoleName();
		ldPayInfo.serverId = payInfo.getServerId();
		ldPayInfo.serverName = payInfo.getServerName();
		LdSdkManger.getInstance().showChargeView(activity, ldPayInfo,
				new PayCallback() {

					@Override
					public void callback(int code, String orderId,
							String amount, String productId, String desc) {
						// Only code 0 counts as a successful payment; every other code is reported
						// as -2.
						if (code == 0) {
							loginCallback.setCode(0);
						} else {
							loginCallback.setCode(-2);
						}

					}
				});
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		this.login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Opens the SDK exit view and returns true without waiting. Only code 0 from the view
		// suspends the game; any other code does nothing.
		LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {

			@Override
			public void onFinish(int code, String message) {
				if (0 == code) {
					gameCallback.onSuspend("退出游戏", 0);
				}

			}
		});
		return true;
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
		LdSdkManger.getInstance().DoRelease(activity);
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;

		// Extend, role and level submissions all make the same enterGame report. No flag tells
		// them apart.
		enterGameOnThread(activity, sdkExtendData);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;

		enterGameOnThread(activity, sdkExtendData);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;

		enterGameOnThread(activity, sdkExtendData);
	}

	/**
	 * Each call starts a new thread, so repeated submissions run at the same time, and their order
	 * of completion is not fixed.
	 */
	public void enterGameOnThread(final Activity activity,
			final SdkExtendData sdkExtendData) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives this worker thread a Looper, which a Handler created on it during the SDK
				// call would need. Each thread is new, so prepare runs only once per thread.
				Looper.prepare();
				LdGameInfo ldGameInfo = new LdGameInfo();
				// The uid comes from the shared login info singleton through getChannelId. Money
				// is always sent as an empty string.
				ldGameInfo.uid = getChannelId();
				ldGameInfo.serverId = sdkExtendData.getServceId();
				ldGameInfo.serverName = sdkExtendData.getServceName();
				ldGameInfo.roleId = sdkExtendData.getRoleId();
				ldGameInfo.roleName = sdkExtendData.getRoleName();
				ldGameInfo.roleType = sdkExtendData.getProfession();
				ldGameInfo.level = sdkExtendData.getRoleLevel();
				ldGameInfo.money = "";
				ldGameInfo.partyName = sdkExtendData.getPartyname();
				LdSdkManger.getInstance().enterGame(activity, ldGameInfo,
						new EntryCallback() {

							@Override
							public void callback(int code, String message) {
								DebugLog.log("code = " + code + " msg = "
										+ message);
							}
						});

				// quitSafely before loop lets loop deliver only messages already due and then
				// return, so the thread ends instead of blocking forever.
				Looper.myLooper().quitSafely();
				Looper.loop();

			}
		}).start();

	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "v2.0.17";
	}

	@Override
	public String getSdkVersion() {
		return "ldmnq";
	}

	@Override
	public boolean isOnline() {
		// Always reports online.
		return true;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo payInfo, Activity activity) {
		return null;
	}

	@Override
	public void onStart2(Activity activity) {
		// onStart2, onRestart2, onStop2, onActivityResult2 and onNewIntent2 only record the
		// activity and forward nothing to the SDK.
		this.activity = activity;
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;

	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		// Both resume and pause ask the SDK to show the floating view.
		LdSdkManger.getInstance().showFloatView(activity);
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		LdSdkManger.getInstance().showFloatView(activity);

	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity;

	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {
		this.activity = activity;
	}

}
