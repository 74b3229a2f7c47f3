/*
 * Connects the game's generic SDK plugin interfaces to a channel SDK singleton. init2 copies
 * SdkInitInfo into an InitInfo and registers one SdkCallBack, which relays each SDK event to the
 * StatusCallback2 or ChargeProcessor stored here. A login succeeds when the SDK reports code 0 or
 * 1; userId is then set from the login JSON, and a reduced JSON is handed to
 * ChargeProcessor.postOrder. init2 must run before any method that uses sdkManager, because that
 * field is only assigned there; the lifecycle and application hooks call getInstance directly
 * instead. Role-enter data is held back until userId is non-empty and then posted to a background
 * looper thread, while role creation and level updates go straight to the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.fish.common.FishSdkManger;
import cn.fish.common.api.SdkCallBack;
import cn.fish.common.entry.ChargeInfo;
import cn.fish.common.entry.ExtendData;
import cn.fish.common.entry.InitInfo;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FishSdkAdapter2 implements ActivityPlugin, SdkPlugin, ApplicationPlugin, ExtendDataPlugin {
	/**
	 * Null until init2 runs; login2, startPay, isSupported, switchAccount2, isExitEnabled, onExit2
	 * and the role submissions all dereference it.
	 */
	private FishSdkManger sdkManager;

	/**
	 * Created on the first role-enter submission that passes the userId check, then reused for
	 * every later one.
	 */
	private Handler roleHandler;
	protected StatusCallback2 resultCallback;
	protected ChargeProcessor loginCallback;
	protected Activity activity;
	/**
	 * Payment notify URL read from the host config in init2 and attached to every ChargeInfo in
	 * startPay.
	 */
	String callbackUrl;
	/**
	 * An empty string means no successful login yet; onLoginFinish sets it, a JSON failure clears
	 * it, and submitExtendData2 checks it.
	 */
	public String userId = "";

	@Override public void init2(Activity activity, SdkInitInfo info, StatusCallback2 resultCallback,
			ChargeProcessor loginCallback) {
		this.activity = activity;
		this.resultCallback = resultCallback;
		this.loginCallback = loginCallback;
		this.callbackUrl = info.getHost().notifyUrl3kFish;
		InitInfo initInfo = new InitInfo();

		initInfo.setLandScape(info.isLandScape());
		initInfo.setLocation(info.getLocation());
		initInfo.setRate(info.getRate());
		initInfo.setProductName(info.getProductName());
		initInfo.setDebug(info.isDebug());
		// Set to true unconditionally, unlike the other fields, which are copied from info.
		initInfo.setGetPayCallback(true);
		sdkManager = FishSdkManger.getInstance();
		// This callback object is the only route by which SDK results reach the game; data and
		// code are passed on unchanged.
		sdkManager.initCommonSdk(activity, initInfo, new SdkCallBack() {
			/**注销回调*/
			@Override public void onReloginFinish(String data, int type) {
				FishSdkAdapter2.this.resultCallback.onFinish(data, type);
			}

			/**实名认证状态回调*/
			@Override public void onRealNameFinish(int code) {
				FishSdkAdapter2.this.resultCallback.onStatus(code);
			}

			/*登陆回调, code = 0 或 1 为登陆成功*/
			@Override public void onLoginFinish(String data, int code) {
				// Codes 0 and 1 share the success branch; any other code, for example 2, falls to
				// default and reports status -1.
				switch (code) {
					case 0:
					case 1:
						try {
							JSONObject dataJson = new JSONObject(data);
							// Assigned before the remaining fields are read; if a later getString
							// throws, the catch below clears it again.
							userId = dataJson.getString("userId");
							String timestamp = dataJson.getString("timestamp");
							String guid = dataJson.getString("guid");
							String sign = dataJson.getString("sign");
							String cp_ext = dataJson.getString("cp_ext");
							// Only these five fields are forwarded; getString throws if any is
							// missing, and then the login fails with status -1.
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("userId", userId);
							jsonObject.put("timestamp", timestamp);
							jsonObject.put("guid", guid);
							jsonObject.put("sign", sign);
							jsonObject.put("cp_ext", cp_ext);
							DebugLog.log("uid = " + userId);
							// The empty second argument and the two nulls are passed for every
							// login; only the uid and the rebuilt JSON vary.
							loginCallback.postOrder(userId, "", jsonObject, null, null);
						} catch (JSONException e) {
							e.printStackTrace();
							userId = "";
							loginCallback.setStatus(-1);
						}
						break;

					default:
						loginCallback.setStatus(-1);
						break;
				}
			}

			// The init result goes out through onFailure with the SDK's own code, so the receiver
			// must tell success from failure by that code.
			@Override public void onInitFinish(String data, int code) {
				FishSdkAdapter2.this.resultCallback.onFailure(data, code);
			}

			// Exit results are relayed through onSuspend, and charge results through onResumed
			// below.
			@Override public void onExitFinish(String data, int code) {
				FishSdkAdapter2.this.resultCallback.onSuspend(data, code);
			}

			@Override public void onChargeFinish(String data, int code) {
				FishSdkAdapter2.this.resultCallback.onResumed(data, code);
			}
		});
	}

	@Override public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		sdkManager.login(activity);
	}

	@Override public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		DebugLog.log("fish pay");
		ChargeInfo info = new ChargeInfo();
		info.setAmount(chargeInfo.getAmount());
		info.setServerId(chargeInfo.getServerId());
		info.setRoleId(chargeInfo.getRoleId());
		info.setRoleName(chargeInfo.getRoleName());
		info.setRate(chargeInfo.getRate());
		info.setProductName(chargeInfo.getProductName());
		info.setDes(chargeInfo.getDes());
		info.setServerName(chargeInfo.getServerName());
		info.setCallBackInfo(chargeInfo.getCallBackInfo());
		info.setProductId(chargeInfo.getProductId());
		// Each charge carries the notify URL captured at init, not a value from chargeInfo.
		info.setCallbackURL(callbackUrl);
		info.setLastMoney(chargeInfo.getLastMoney());
		info.setRoleLevel(chargeInfo.getRoleLevel());
		info.setSociaty(chargeInfo.getSociaty());
		info.setVipLevel(chargeInfo.getVipLevel());
		info.setChargeMount(chargeInfo.getChargeMount());
		info.setProductName(chargeInfo.getProductName());
		sdkManager.charge(activity, info);
	}

	/**
	 * Returns whatever exitView reports, so the SDK decides whether it handled the exit screen.
	 */
	@Override public boolean isSupported(Activity activity) {
		this.activity = activity;
		return sdkManager.exitView(activity);
	}

	@Override public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		sdkManager.reLogin(activity);
	}



	/**
	 * Opens the SDK's personal center view and reports true whatever the SDK does.
	 */
	@Override public boolean isExitEnabled(Activity activity) {

		this.activity = activity;
		sdkManager.showPersonView(activity);//打开个人中心
		return true;
	}

	@Override public void setLogEnabled(Activity activity, boolean isEnabled) {
		// Uses getInstance rather than sdkManager, so this works even before init2.
		FishSdkManger.getInstance().controlFlowButton(activity, isEnabled);
	}

	@Override public void onExit2(Activity activity) {
		sdkManager.onDestroy(activity);
	}

	/**
	 * Ignored until a login has set userId. roleEnter runs on a shared looper thread.
	 */
	@Override public void submitExtendData2(final Activity activity, final SdkExtendData extendData) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// The thread is created lazily on first use, so no thread exists until a logged-in role
		// enters.
		if (roleHandler == null) {
			HandlerThread roleThread = new HandlerThread("roleEnter");
			roleThread.start();
			roleHandler = new Handler(roleThread.getLooper());
		}
		// roleEnter runs off the caller's thread; the activity and data are captured as final for
		// the Runnable.
		roleHandler.post(new Runnable() {

			@Override public void run() {
				sdkManager.roleEnter(activity, toExtendData(extendData));
			}
		});
	}

	@Override public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override public void submitRoleData(Activity activity, SdkExtendData extendData) {
		sdkManager.roleCreate(activity, toExtendData(extendData));
	}

	@Override public void submitLevelData(Activity activity, SdkExtendData extendData) {
		sdkManager.roleLevelUpdate(activity, toExtendData(extendData));
	}

	/**
	 * Builds a fresh ExtendData on every call by copying each field one by one; nothing is cached
	 * or checked for null.
	 */
	public ExtendData toExtendData(SdkExtendData extendData) {
		ExtendData data = new ExtendData();
		data.setRoleId(extendData.getRoleId());
		data.setRoleName(extendData.getRoleName());
		data.setRoleLevel(extendData.getRoleLevel());
		data.setServceId(extendData.getServceId());
		data.setServceName(extendData.getServceName());
		data.setVipLevel(extendData.getVipLevel());
		data.setUserMoney(extendData.getUserMoney());
		data.setRoleCTime(extendData.getRoleCTime());
		data.setRoleLevelMTime(extendData.getRoleLevelMTime());
		data.setGender(extendData.getGender());
		data.setProfessionid(extendData.getProfessionid());

		data.setProfession(extendData.getProfession());

		data.setPower(extendData.getPower());

		data.setPartyid(extendData.getPartyid());

		data.setPartyname(extendData.getPartyname());

		data.setPartyroleid(extendData.getPartyroleid());

		data.setPartyrolename(extendData.getPartyrolename());
		return data;
	}

	/**
	 * Read from the shared login-info singleton, not from this adapter's userId field.
	 */
	@Override public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override public String getChannelName() {
		return "1.0.0";
	}

	@Override public String getSdkVersion() {
		return "fish";
	}

	@Override public boolean isOnline() {
		// Uses the last activity stored by an activity-taking method; before any such call it is
		// still null.
		return FishSdkManger.getInstance().hasExitView(activity);
	}

	@Override public void initApplication(final Application application) {
		DebugLog.log("3k.fish.initGamesApi");
		FishSdkManger.getInstance().applicationOnCreate(application);
	}

	@Override public void attachApplication(final Application application, final Context base) {
		// Only the base context is forwarded; the application argument is unused.
		FishSdkManger.getInstance().applicationAttachBaseContext(base);
	}

	@Override public void onStart2(Activity activity) {
		FishSdkManger.getInstance().onStart(activity);
	}

	@Override public void onRestart2(Activity activity) {
		FishSdkManger.getInstance().onRestart(activity);
	}

	@Override public void onResume2(Activity activity) {
	}

	@Override public void onPause2(Activity activity) {
	}

	@Override public void onStop2(Activity activity) {
		FishSdkManger.getInstance().onStop(activity);
	}

	@Override public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		FishSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onNewIntent2(Activity activity, Intent intent) {
		FishSdkManger.getInstance().onNewIntent(intent);
	}
}
