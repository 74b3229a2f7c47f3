/*
 * Connects the game's common plugin interfaces to LehihiGameSDKApi, and each request carries its
 * own callback. init2 takes the game id and package id from MetaDataReader and registers a
 * re-login listener once init succeeds. login2 keeps the username and token that come back, and
 * startPay and sendGameData send them with every request. Each submit method caches the latest
 * SdkExtendData and sets gameDataSent, so switchAccount2 and the exit dialog can report a leave
 * event for that role. Login and pay results go to the ChargeProcessor, while init results and
 * exit choices go to the StatusCallback2.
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

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.LehihiGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LehihiSdkAdapter implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {
	private Activity activity;
	private StatusCallback2 resultCallback;
	private MetaDataReader metaDataUtil;
	/**
	 * Passed to the exit dialog in isSupported.
	 */
	private int orientation;
	private String gameId;
	private String packageId;
	private ChargeProcessor loginCallback;
	/**
	 * Set to true by any submit method; it gates the op 3 report on account switch and exit, which
	 * reads the cached extendData.
	 */
	private boolean gameDataSent = false;
	private String userId;
	/**
	 * The username and token stay null until a login succeeds; startPay and sendGameData send them
	 * as they are.
	 */
	private String username;
	private String token;
	private SdkExtendData extendData;

	@Override
	public void init2(final Activity activity, SdkInitInfo initInfo, final StatusCallback2 resultCallback, ChargeProcessor loginCallback) {
		this.activity = activity;
		this.resultCallback = resultCallback;
		this.loginCallback = loginCallback;
		this.metaDataUtil = initInfo.getMetaDataUtil();
		// Expects two entries: the game id first, then the package id.
		String[] ids = this.metaDataUtil.getLhhCredentials(activity);
		this.gameId = ids[0];
		this.packageId = ids[1];
		// 0 for landscape, 1 for portrait
		orientation = initInfo.isLandScape() ? 0 : 1;
		// gameId must be a decimal integer string; otherwise Integer.parseInt throws, and init2
		// does not catch the exception.
		LehihiGameSDKApi.getInstance().init(activity, Integer.parseInt(gameId), packageId, new InitCallBack() {
			@Override
			public void onInitFailure(String msg) {
				DebugLog.log("乐嗨嗨sdk初始化失败 msg = " + msg);
				LehihiSdkAdapter.this.resultCallback.onFailure("SDK初始化失败", -1);
			}

			@Override
			public void onInitSuccess() {
				// Success is reported through onFailure with code 0, and only the code sets it
				// apart from the -1 failure case.
				LehihiSdkAdapter.this.resultCallback.onFailure("SDK初始化成功", 0);
				// Registered only after a successful init; a re-login started by the SDK reaches
				// the game as onFinish with code 0.
				LehihiGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
					@Override
					public void onReLogin() {
						DebugLog.log("onReLogin");
						LehihiSdkAdapter.this.resultCallback.onFinish("浮标切换账号", 0);
					}
				});
			}
		});
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		LehihiGameSDKApi.getInstance().login(activity, new LoginCallBack() {
			@Override
			public void onLoginFailure(String msg) {
				DebugLog.log("onLoginFailure msg = " + msg);
				// Both failure and cancel set status -1 on the ChargeProcessor.
				loginCallback.setStatus(-1);
			}

			@Override
			public void onLoginCancel() {
				DebugLog.log("onLoginCancel");
				loginCallback.setStatus(-1);
			}

			@Override
			public void onLoginSuccess(String uid, String username, String token) {
				DebugLog.log("onLoginSuccess uid = " + uid + " username = " + username + " token = ***");
				userId = uid;
				LehihiSdkAdapter.this.username = username;
				LehihiSdkAdapter.this.token = token;
				try {
					JSONObject object = new JSONObject();
					object.put("userid", uid);
					object.put("username", username);
					object.put("token", token);
					// The JSON body carries the uid, username and token, which are also kept in
					// fields for later pay and game-data requests.
					loginCallback.postOrder(uid, username, object, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		PayParams payParams = new PayParams();
		payParams.username = username;
		payParams.token = token;
		// Float division, so an amount of 650 becomes 6.5.
		payParams.amount = chargeInfo.getAmount() / 100f;
		payParams.serverid = chargeInfo.getServerId();
		payParams.servername = chargeInfo.getServerName();
		payParams.role_id = chargeInfo.getRoleId();
		payParams.role_name = chargeInfo.getRoleName();
		payParams.product_name = chargeInfo.getProductName();
		// Joins the game id and the order id with "||"; for example, game id 12 and order A7 give
		// "12||A7".
		payParams.extendsinfo = gameId + "||" + chargeInfo.getOrderId();

		DebugLog.log("extendsinfo = " + payParams.extendsinfo);

		LehihiGameSDKApi.getInstance().pay(activity, payParams, new PayCallBack() {
			@Override
			public void onPaySuccess(String msg) {
				DebugLog.log("onPaySuccess msg = " + msg);
				// The pay outcome goes to ChargeProcessor.setCode: 0 on success and -1 on failure
				// or cancel.
				loginCallback.setCode(0);
			}

			@Override
			public void onPayFailure(String msg) {
				DebugLog.log("onPayFailure msg =" + msg);
				loginCallback.setCode(-1);
			}

			@Override
			public void onPayCancel() {
				DebugLog.log("onPayCancel");
				loginCallback.setCode(-1);
			}
		});
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Reports op 3 for the last submitted role before the new login starts; this is skipped if
		// nothing has been submitted yet.
		if (gameDataSent) {
			sendGameData(activity, extendData, 3);
		}
		// Starts a new login directly, without calling logout first.
		login2(activity, loginInfo);
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		FloatWindowManager.getInstance(activity).destroyFloat();
	}

	/**
	 * Shows the SDK exit dialog and returns true at once. The player's choice comes later through
	 * onSuspend: 0 to exit, after an op 3 report if game data was sent, and -1 to continue or
	 * cancel.
	 */
	@Override
	public boolean isSupported(final Activity activity) {
		this.activity = activity;
		LehihiGameSDKApi.getInstance().exit(activity, orientation, new ExitCallBack() {
			@Override
			public void onExit() {
				DebugLog.log("onExit");
				if (gameDataSent) {
					sendGameData(activity, extendData, 3);
				}
				resultCallback.onSuspend("退出游戏", 0);
			}

			@Override
			public void onContinueGame() {
				DebugLog.log("onContinueGame");
				resultCallback.onSuspend("继续游戏", -1);
			}

			@Override
			public void onCancel() {
				DebugLog.log("onCancel");
				resultCallback.onSuspend("取消退出", -1);
			}
		}, null);

		return true;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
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
		this.activity = activity;
		// The floating window is shown on resume, hidden on stop and destroyed in onExit2.
		FloatWindowManager.getInstance(activity).showFloat();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		FloatWindowManager.getInstance(activity).hideFloat();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
	}

	@Override
	public String getChannelId() {
		return null;
	}

	@Override
	public String getChannelName() {
		return "v8.0";
	}

	@Override
	public String getSdkVersion() {
		return "lehihi";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
		this.extendData = extendData;
		gameDataSent = true;
		sendGameData(activity, extendData, 1);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
		this.extendData = extendData;
		gameDataSent = true;
		sendGameData(activity, extendData, 1);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
		this.extendData = extendData;
		gameDataSent = true;
		// Level-ups use op 2, while login and role creation use op 1.
		sendGameData(activity, extendData, 2);
	}

	// op: 1 on login or role creation, 2 on level up, 3 when leaving the game or switching account
	private void sendGameData(Activity activity, SdkExtendData extendData, int op) {
		GameDataParams gameDataParams = new GameDataParams();
		gameDataParams.setUsername(username);
		gameDataParams.setToken(token);
		// The server id, role id and level are parsed as numbers; a non-numeric or null value
		// throws NumberFormatException before any request is made, and nothing here catches it.
		gameDataParams.setServerid(Integer.parseInt(extendData.getServceId()));
		gameDataParams.setServername(extendData.getServceName());
		gameDataParams.setRole_id(Long.parseLong(extendData.getRoleId()));
		gameDataParams.setRole_name(extendData.getRoleName());
		gameDataParams.setGame_level(Integer.parseInt(extendData.getRoleLevel()));
		gameDataParams.setOp(op);

		// The refresh outcome is only logged, and no result is passed back to the caller.
		LehihiGameSDKApi.getInstance().reFreshGameData(activity, gameDataParams, new GameDataReFreshCallBack() {
			@Override
			public void reFreshOk() {
				DebugLog.log("reFreshOk");
			}

			@Override
			public void reFreshFailure(String msg) {
				DebugLog.log("reFreshFailure msg = " + msg);
			}
		});
	}
}
