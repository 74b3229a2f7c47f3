/*
 * Connects the game's plugin interfaces to the JCPlaySdkManger singleton. init2 stores the
 * callbacks, reads the charge notify URL from the host config, builds an InitInfo from
 * SdkInitInfo, and registers one SdkCallBack that routes every SDK event. Login results go to the
 * charge processor, and the other events are relayed to the status callback. userId is filled on a
 * successful login and gates role-enter reports, which run on a background looper created the
 * first time one is needed. The application hooks forward to the SDK before any activity exists,
 * and most activity lifecycle calls are forwarded as well.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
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
import cn.welmefen.common.util.DebugLog;
import cn.jcplay.common.JCPlaySdkManger;
import cn.jcplay.common.api.SdkCallBack;
import cn.jcplay.common.entry.ChargeInfo;
import cn.jcplay.common.entry.ExtendData;
import cn.jcplay.common.entry.InitInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JcPlayAdapter
		implements ActivityPlugin, SdkPlugin, ApplicationPlugin, ExtendDataPlugin {

	/**
	 * Receives every non-login SDK event relayed from the callback registered in init2.
	 */
	protected StatusCallback2 callback;

	protected ChargeProcessor loginCallback;
	protected Activity activity;

	/**
	 * Null until init2. login2, startPay, isSupported, switchAccount2, isExitEnabled, onExit2 and
	 * the three submit methods dereference it, while the other hooks call getInstance directly.
	 */
	private JCPlaySdkManger sdkManager;

	/**
	 * Created on the first role-enter report and reused afterwards, so all role-enter tasks run in
	 * order on one thread.
	 */
	private Handler roleHandler;

	/**
	 * Set in init2 and attached to every ChargeInfo in startPay. It stays null if a charge is
	 * started before init2.
	 */
	String callbackUrl;

	/**
	 * Stays empty until a login message parses. It is written from the SDK login callback and read
	 * by submitExtendData2.
	 */
	public String userId = "";

	@Override
	public void init2(Activity activity, SdkInitInfo info,
			StatusCallback2 call, final ChargeProcessor chargeProcessor) {
		this.activity = activity;
		this.callback = call;
		this.loginCallback = chargeProcessor;

		// The notify URL is captured once here, so later host changes do not reach startPay.
		this.callbackUrl = info.getHost().notifyUrl3kJcplay;

		InitInfo initInfo = new InitInfo();
		initInfo.setLandScape(info.isLandScape());
		initInfo.setLocation(info.getLocation());
		initInfo.setRate(info.getRate());
		initInfo.setProductName(info.getProductName());
		initInfo.setDebug(info.isDebug());

		initInfo.setGetPayCallback(true);

		sdkManager = JCPlaySdkManger.getInstance();

		// Each non-login event is passed through with the SDK's code unchanged: relogin goes to
		// onFinish, real-name to onStatus, init to onFailure, exit to onSuspend and charge to
		// onResumed.
		sdkManager.initCommonSdk(activity, initInfo, new SdkCallBack() {

			@Override
			public void onReloginFinish(String arg0, int code) {
				callback.onFinish(arg0, code);
			}

			@Override
			public void onRealNameFinish(int code) {
				callback.onStatus(code);
			}

			@Override
			public void onLoginFinish(String msg, int code) {
				// Codes 0 and 1 both take the parsing path. Any other code sets status -1 without
				// reading msg.
				switch (code) {
				// 登录成功
				case 0:
				case 1:
					try {
						// The login message must be JSON holding userId, guid, timestamp, sign and
						// cp_ext. A missing key throws JSONException, and the login fails with
						// status -1.
						JSONObject mResult = new JSONObject(msg);
						// Assigned before the other keys are read; the catch below clears it when
						// parsing then fails.
						userId = mResult.getString("userId");
						String guid = mResult.getString("guid");
						String timestamp = mResult.getString("timestamp");
						String sign = mResult.getString("sign");
						String cp_ext = mResult.getString("cp_ext");
						JSONObject data = new JSONObject();
						// A new object is built with only the five keys read above, so any extra
						// keys in the SDK message are dropped before postOrder.
						data.put("userId", userId);
						data.put("timestamp", timestamp);
						data.put("guid", guid);
						data.put("sign", sign);
						data.put("cp_ext", cp_ext);

						DebugLog.log("uid = " + userId);
						chargeProcessor.postOrder(userId, "", data, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
						userId = "";
						chargeProcessor.setStatus(-1);
					}
					break;
				default:
					chargeProcessor.setStatus(-1);
					break;
				}
			}

			@Override
			public void onInitFinish(String arg0, int code) {
				callback.onFailure(arg0, code);
			}

			@Override
			public void onExitFinish(String arg0, int code) {
				callback.onSuspend(arg0, code);
			}

			@Override
			public void onChargeFinish(String arg0, int code) {
				callback.onResumed(arg0, code);
			}
		});

	}

	@Override
	public void login2(Activity activity, final SdkLoginInfo loginInfo) {
		this.activity = activity;
		// The result arrives asynchronously through onLoginFinish, registered in init2, not
		// through a return value.
		sdkManager.login(activity);
	}

	@Override
	public void startPay(Activity activity, final SdkChargeInfo info) {
		// Most calls refresh the stored activity, so isOnline always queries the activity seen
		// most recently.
		this.activity = activity;
		DebugLog.log("jc pay");
		ChargeInfo chargeInfo = new ChargeInfo();
		// Amount and the other fields are copied as given, with no unit conversion in this
		// adapter.
		chargeInfo.setAmount(info.getAmount());
		chargeInfo.setServerId(info.getServerId());
		chargeInfo.setRoleId(info.getRoleId());
		chargeInfo.setRoleName(info.getRoleName());

		chargeInfo.setRate(info.getRate());
		chargeInfo.setProductName(info.getProductName());
		chargeInfo.setDes(info.getDes());
		chargeInfo.setServerName(info.getServerName());
		chargeInfo.setCallBackInfo(info.getCallBackInfo());
		chargeInfo.setProductId(info.getProductId());
		chargeInfo.setCallbackURL(callbackUrl);
		chargeInfo.setLastMoney(info.getLastMoney());
		chargeInfo.setRoleLevel(info.getRoleLevel());
		chargeInfo.setSociaty(info.getSociaty());
		chargeInfo.setVipLevel(info.getVipLevel());

		chargeInfo.setChargeMount(info.getChargeMount());
		chargeInfo.setProductName(info.getProductName());

		// The charge outcome arrives later through onChargeFinish and is relayed as
		// callback.onResumed.
		sdkManager.charge(activity, chargeInfo);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo paramChargeCallInfo,
			Activity paramActivity) {
		return null;
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// The result is whatever the SDK's exitView returns for this activity.
		return sdkManager.exitView(activity);
	}

	@Override
	public void switchAccount2(Activity activity, final SdkLoginInfo info) {
		this.activity = activity;
		sdkManager.reLogin(activity);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		// Opens the SDK's personal view as a side effect and reports true every time.
		sdkManager.showPersonView(activity);
		return true;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
		// Goes through getInstance rather than sdkManager, so this call does not depend on init2
		// having run.
		JCPlaySdkManger.getInstance().controlFlowButton(activity,
				enabled);
	}

	@Override
	public String getChannelName() {
		return "1.0.0";
	}

	@Override
	public String getSdkVersion() {
		return "jc";
	}

	@Override
	public void onExit2(Activity activity) {

		// Exit is forwarded as the SDK's onDestroy for this activity.
		sdkManager.onDestroy(activity);
	}

	@Override
	public void submitExtendData2(final Activity activity,
			final SdkExtendData extendData) {
		// Role-enter reports are skipped until a login has set userId, so reports sent before
		// login, or after a failed parse, never reach the SDK.
		if (!TextUtils.isEmpty(userId)) {
			// roleEnter runs on a shared looper thread
			if (roleHandler == null) {
				HandlerThread roleThread = new HandlerThread("roleEnter");
				roleThread.start();
				roleHandler = new Handler(roleThread.getLooper());
			}
			roleHandler.post(new Runnable() {

				@Override
				public void run() {
					// toExtendData runs when the task runs on the background thread, so it reads
					// the extend data's fields at that moment, not at submission.
					sdkManager.roleEnter(activity, toExtendData(extendData));
				}
			});

		}

	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData roleData) {
		// Role creation and level updates call the SDK on the caller's thread, without the userId
		// check that role enter uses.
		sdkManager.roleCreate(activity, toExtendData(roleData));

	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData roleData) {
		sdkManager.roleLevelUpdate(activity, toExtendData(roleData));
	}

	/**
	 * Copies each field one to one into the SDK's ExtendData, including gender, profession, power
	 * and party data. A null argument throws on the first getter.
	 */
	public ExtendData toExtendData(SdkExtendData data) {
		ExtendData extendData = new ExtendData();
		extendData.setRoleId(data.getRoleId());
		extendData.setRoleName(data.getRoleName());
		extendData.setRoleLevel(data.getRoleLevel());
		extendData.setServceId(data.getServceId());
		extendData.setServceName(data.getServceName());
		extendData.setVipLevel(data.getVipLevel());
		extendData.setUserMoney(data.getUserMoney());
		extendData.setRoleCTime(data.getRoleCTime());
		extendData.setRoleLevelMTime(data.getRoleLevelMTime());

		extendData.setGender(data.getGender());
		extendData.setProfessionid(data.getProfessionid());
		extendData.setProfession(data.getProfession());

		extendData.setPower(data.getPower());
		extendData.setPartyid(data.getPartyid());
		extendData.setPartyname(data.getPartyname());
		extendData.setPartyroleid(data.getPartyroleid());
		extendData.setPartyrolename(data.getPartyrolename());
		return extendData;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public boolean isOnline() {
		// Passes the activity stored most recently by init2, login2, startPay or the other methods
		// that refresh it.
		return JCPlaySdkManger.getInstance().hasExitView(activity);
	}

	@Override
	public void onStart2(Activity activity) {

		JCPlaySdkManger.getInstance().onStart(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		JCPlaySdkManger.getInstance().onRestart(activity);

	}

	@Override
	public void onResume2(Activity activity) {
	}

	@Override
	public void onPause2(Activity activity) {
	}

	@Override
	public void onStop2(Activity activity) {

		JCPlaySdkManger.getInstance().onStop(activity);
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {

		JCPlaySdkManger.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		JCPlaySdkManger.getInstance().onNewIntent(intent);

	}

	@Override
	public void initApplication(Application application) {
		DebugLog.log("3k.jcplay.initGamesApi");
		// Runs at application creation, before init2 can have set sdkManager, so it goes through
		// getInstance.
		JCPlaySdkManger.getInstance().applicationOnCreate(application);

	}

	@Override
	public void attachApplication(Application application, Context context) {
		// Only the base context is forwarded. The application argument is not passed to the SDK.
		JCPlaySdkManger.getInstance().applicationAttachBaseContext(context);

	}
}
