/*
 * Bridges the game-facing plugin interfaces to the SdkCenterManger singleton. init2 validates
 * manifest metadata, builds a KkkinitInfo, starts the SDK and registers a receiver for
 * account-switch broadcasts. Login and relogin share one LoginCallBack, which stores the uid in
 * userId and forwards a signed JSON payload to the ChargeProcessor; startPay and the role-login
 * report both depend on that userId. Results flow back through the StatusCallback2 captured in
 * init2, so init2 must run before login, payment, exit or the receiver can report anything, and
 * onExit2 unregisters the receiver and releases the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DataPlugin;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToastUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.Common3KCallBack;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.RoleData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KkkSdkAdapter implements SdkPlugin, ApplicationPlugin ,DataPlugin,ExtendDataPlugin {

	/**
	 * Receives init results, real-name status, account switches and exit choices; only init2 sets
	 * it, so every callback that uses it assumes init2 ran first.
	 */
	protected StatusCallback2 initHandler;// 初始化成功失败回调
	/**
	 * Most entry points replace this with the Activity they were given, so it holds the latest
	 * caller; the login callback reads it for game_id.
	 */
	protected Activity activity;// 当前界面
	protected MetaDataReader metaDataUtil;// 读取渠道信息
	/**
	 * Receives both successful logins, through postOrder, and failed login codes, through
	 * setStatus.
	 */
	protected ChargeProcessor loginResultCallback;// 回调给服务器
	/**
	 * Empty until a successful login; startPay uses it as the payer uid for normal charges, and
	 * submitExtendData2 skips reporting while it is empty.
	 */
	public String userId = "";// 登录返回的uid
	private SdkCenterManger sdkCenterManager;

	/**
	 * Used instead of payCallbackUrl in startPay when the platform channel id is 128.
	 */
	private String payCallbackUrlBaidu;
	private String payCallbackUrl;
	/**
	 * Manifest app id as text, set in init2; getExtraData reads it, so before init2 it is null.
	 */
	String appId;
	@Override
	public void init2(Activity con, SdkInitInfo paramsInfo,
					 StatusCallback2 initCallback,
					 ChargeProcessor loginResultCallback) {
		this.activity = con;
		this.initHandler = initCallback;
		this.loginResultCallback = loginResultCallback;
		this.payCallbackUrl = paramsInfo.getHost().notifyUrlKkk;
		this.payCallbackUrlBaidu = paramsInfo.getHost().baiduCpsUrl;
		this.metaDataUtil = paramsInfo.getMetaDataUtil();
		// Appending an empty string turns the id into text, so an id read as 0 becomes "0", which
		// the next check rejects along with an empty string.
		appId = metaDataUtil.getAppId(con) + "";

		if (TextUtils.isEmpty(appId) || appId.equals("0")) {
			// This path returns before the receiver is registered.
			ToastUtil.showShort(activity, "manifest.xml没有填3KWAN_AppID等参数");
			initHandler.onFailure("初始化失败", -1);
			return;

		}

		// An empty key is not rejected: only a non-empty key without '%' fails, and an empty one
		// goes on to SDK init.
		String appKey = metaDataUtil.getAppKey(con);

		// 未加密的AppKey不含%
		if (!TextUtils.isEmpty(appKey) && !appKey.contains("%")) {
			ToastUtil.showShort(activity,
					"3KWAN_AppKey需要DataEnCoderUtil类加密一下");
			initHandler.onFailure("初始化失败", -1);

		} else {

			KkkinitInfo info = new KkkinitInfo();
			// Catching NoSuchMethodError lets init continue without extras when the linked classes
			// lack getExpand or setExpand at run time.
			try {
				Map<String, Object> expand = paramsInfo.getExpand();
				if (expand != null) {
					info.setExpand(expand);
				}
			} catch (NoSuchMethodError e) {
			}
			// -1 means the init parameters gave no fromId, so the manifest channel id is used
			// instead; for example 12 is sent as "12".
			if (paramsInfo.getFromId3k() != -1) {
				info.setFromId(paramsInfo.getFromId3k() + "");
			} else {
				info.setFromId(metaDataUtil.getChannelId(con) + "");
			}

			DebugLog.log("chanleId " + info.getFromId());
			// Debug mode is applied before initSdk so the SDK's debuggable setting is in place
			// when it starts.
			setDebug(paramsInfo.isDebug());
			info.setGameId(metaDataUtil.getAppId(con) + "");
			info.setLandS(paramsInfo.isLandScape());
			initSdk(con, paramsInfo, info);

			// The receiver listens for two actions but reacts only to the change-user one; it is
			// registered on this Activity, which is the context onExit2 must be given to
			// unregister it.
			changeUserReceiver = new ChangeUserReceiver();
			IntentFilter intfilter = new IntentFilter(
					"cn.draritro.change.user");
			intfilter.addAction("cn.draritro.sdk.pay.action");
			con.registerReceiver(changeUserReceiver, intfilter);
		}
	}

	private void initSdk(Activity con, SdkInitInfo paramsInfo, KkkinitInfo info) {
		// screenSize[0] serves as the x extent and screenSize[1] as the y extent for the
		// floating-view anchors below.
		int[] screenSize = DeviceInfo.getScreenSize(con);
		int defRightLocationx = 0;
		int defRightLocationy = 0;
		int position = paramsInfo.getLocation();
		// Positions 0 to 7 pick an edge anchor: 0 to 2 at x=0 (top, middle, bottom), 3 to 5 at
		// x=width, and 6 and 7 at the horizontal centre, top and bottom. Any other value keeps
		// (0,0). For example, position 4 with a size of {1080, 1920} gives (1080, 960).
		switch (position) {
		case 0:
			defRightLocationx = 0;
			defRightLocationy = 0;
			break;
		case 1:
			defRightLocationx = 0;
			defRightLocationy = screenSize[1] / 2;
			break;
		case 2:
			defRightLocationx = 0;
			defRightLocationy = screenSize[1];
			break;
		case 3:
			defRightLocationx = screenSize[0];
			defRightLocationy = 0;
			break;
		case 4:
			defRightLocationx = screenSize[0];
			defRightLocationy = screenSize[1] / 2;
			break;
		case 5:
			defRightLocationx = screenSize[0];
			defRightLocationy = screenSize[1];
			break;
		case 6:
			defRightLocationx = screenSize[0] / 2;
			defRightLocationy = 0;
			break;
		case 7:
			defRightLocationx = screenSize[0] / 2;
			defRightLocationy = screenSize[1];
			break;
		}

		// Explicit coordinates override the anchor only when at least one is non-zero. x passes
		// through unchanged while y is scaled by screen height, so y 0.25 on a height of 1920
		// gives 480 after truncation.
		if (paramsInfo.getxLocation() == 0 && paramsInfo.getyLocation() == 0) {
			info.setxLocation(defRightLocationx);
			info.setyLocation(defRightLocationy);
		} else {
			info.setxLocation(paramsInfo.getxLocation());
			info.setyLocation((int) (paramsInfo.getyLocation() * screenSize[1]));
		}

		sdkCenterManager = SdkCenterManger.getInstance();
		// Both outcomes go through initHandler.onFailure and are told apart only by code: 0 with a
		// success message, -1 otherwise, so the receiver must branch on the code.
		sdkCenterManager.init(con, info, new InitCallBack() {
			@Override
			public void callback(int code, String desc) {
				DebugLog.log("code: " + code + " ,desc: " + desc);
				if (code == 0) {
					initHandler.onFailure("初始化成功", 0);
				} else {
					initHandler.onFailure("初始化失败", -1);
				}
			}
		});

		// The SDK's real-name completion integer is passed straight to initHandler.onStatus
		// unchanged.
		sdkCenterManager.setCommon3KSdkCallBack(new Common3KCallBack() {
			@Override
			public void realNameOnFinish(int arg0) {
				initHandler.onStatus(arg0);
			}
		});
	}
	@Override
	public boolean isOnline() {

		// Reports online unconditionally; no connectivity check is made.
		return true;
	}

	private LoginCallBack loginCallBack = new LoginCallBack() {
		@Override
		public void callback(int code, String uid, String time, String sign,
				String extra) {
			// phone is cleared on every callback, success or failure, so a failed login leaves no
			// number from an earlier one.
			CommonBackLoginInfo.getInstance().phone="";
			if (code == 0) {
				if (isRealName2()) {
					CommonBackLoginInfo.getInstance().is_realname = 1;
				} else {
					CommonBackLoginInfo.getInstance().is_realname = 0;
				}
				// A non-empty phone from the SDK marks the account as bound and copies the number;
				// otherwise only the flag is cleared, and phone stays empty from the reset above.
				if (!TextUtils.isEmpty(SdkCenterManger.getInstance().getUserPhone())) {
					CommonBackLoginInfo.getInstance().is_bind_phone = 1;
					CommonBackLoginInfo.getInstance().phone=SdkCenterManger.getInstance().getUserPhone();
				}else{
					CommonBackLoginInfo.getInstance().is_bind_phone = 0;
				}
				userId = uid;

				// A JSONException is only printed, so postOrder still runs with whatever keys were
				// added before it; channel is always "3k" from getSdkVersion.
				JSONObject object = new JSONObject();
				try {
					object.put("uid", uid);
					object.put("time", time);
					object.put("sign", sign);
					object.put("channel", getSdkVersion());
					object.put("game_id", metaDataUtil.getGameId(activity));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				loginResultCallback.postOrder(uid, "", object, null,  null);

			} else {
				// Non-zero login codes are forwarded as they are, and userId keeps its previous
				// value.
				loginResultCallback.setStatus(code);
			}

		}
	};


	/**
	 * 3k是否已经实名认证
	 * */
	public static boolean isRealName2() {
		// Static, so it can be called without an adapter instance; the login callback uses it to
		// fill is_realname.
		boolean realName = SdkCenterManger.getInstance().isRealName();
		return realName;
	}

	/**
	 * 返回扩展数据(含app_id)
	 * */
	@Override
	public HashMap<String, String> getExtraData(Activity con, String function) {
		// The map holds the single key ext, whose value is JSON text like {"app_id":"1001"}; null
		// is returned only if building the JSON throws. Before init2, appId is null, and org.json
		// stores nothing for a null value, giving {}.
		HashMap<String, String> extraMap = null;
			JSONObject json = new JSONObject();

			try {
				json.put("app_id", appId);
				extraMap = new HashMap<String, String>();
				extraMap.put("ext", json.toString());
			} catch (JSONException e) {
				Log.e("commonsdk", "3k put ext JSONException");
				e.printStackTrace();
			}
		DebugLog.log("bdcps 初始化返回数据");
		return extraMap;
	}

	@Override
	public JSONObject getExtraJson(Activity con, String function) {
		// No extra JSON is provided; callers get null.
		return null;
	}

	@Override
	public void startPay(Activity ctx, SdkChargeInfo sdkChargeInfo) {
		this.activity = ctx;
		// Stored so the only-pay check below can read it; it stays set after the call.
		this.chargeInfo = sdkChargeInfo;
		DebugLog.log("3k pay");

		KkkPayInfo payInfo = new KkkPayInfo();
		try {
			Map<String, Object> expand = sdkChargeInfo.getExpand();

			if (expand == null) {
				expand = new HashMap<String, Object>();
			}
			// Order and game identifiers are added to the expand map, which is a fresh map when
			// the charge info has none.
			expand.put("pay_channel_id", sdkChargeInfo.getPayChannelId());
			expand.put("rh_game_id", metaDataUtil.getGameId(ctx));
			expand.put("game_name", metaDataUtil.getGameName(ctx));
			expand.put("channel", getSdkVersion());
			expand.put("out_order_id", sdkChargeInfo.getOrderId());

			if (expand != null) {
				payInfo.setExpand(expand);
			}

		} catch (NoSuchMethodError e) {
		}

		// Only-pay charges bill the role id as uid and need no prior login; other charges use the
		// uid stored by the login callback, which is empty if nobody has logged in.
		if (chargeInfo.isOnlyNeedPay()) {
			payInfo.setUid(sdkChargeInfo.getRoleId());
			payInfo.setIsOnlyPay(true);

		} else {
			payInfo.setUid(userId);
			payInfo.setIsOnlyPay(false);
		}

		// The amount is divided by 100 before it reaches the SDK, so 600 in the charge info
		// becomes 6.
		payInfo.setAmount(sdkChargeInfo.getAmount() / 100);
		// The order id is sent both as callbackInfo here and as out_order_id in the expand map.
		payInfo.setCallbackInfo(sdkChargeInfo.getOrderId());

		// 128 equals SdkChanleIdKKK.baidu_3K; that channel gets the baiduCpsUrl host address and
		// all others get notifyUrlKkk.
		if (metaDataUtil.getPlatformChannelId(ctx) == 128) {
			payInfo.setCallbackURL(payCallbackUrlBaidu);
		} else {
			payInfo.setCallbackURL(payCallbackUrl);
		}
		payInfo.setServerId(sdkChargeInfo.getServerId());
		payInfo.setServerName(sdkChargeInfo.getServerName());
		payInfo.setRoleId(sdkChargeInfo.getRoleId());
		payInfo.setTimesTamp(System.currentTimeMillis() + "");
		// The manifest AppKey, which init2 required to contain '%' when non-empty, is sent as the
		// client secret.
		payInfo.setClientSecret(metaDataUtil.getAppKey(ctx));

		SdkCenterManger.getInstance().showChargeView(ctx, payInfo);

	}

	private SdkChargeInfo chargeInfo;




	@Override
	public boolean isSupported(final Activity context) {
		this.activity = context;
		// Returns true at once; the player's choice arrives later through onSuspend, with 0 when
		// the SDK reports code 0 and 2 for any other code.
		SdkCenterManger.getInstance().showExitView(context,
				new ExitCallBack() {
					@Override
					public void onFinish(String data, int code) {

						if (code == 0) {
							initHandler.onSuspend(data, 0);
						} else {
							initHandler.onSuspend(data, 2);
						}

					}
				});
		return true;
	}

	/** 3k切换账号接口回调 */
	private class ChangeUserReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Only the change-user action triggers onFinish with code 0; the pay action registered
			// alongside it falls through with no effect.
			if (intent.getAction().equals("cn.draritro.change.user")) {

				DebugLog.log("ChangeUserRevice");
				initHandler.onFinish("切换成功", 0);

			}

		}
	}

	/** 用于3k监听切换账号广播 */
	private ChangeUserReceiver changeUserReceiver;

	/**
	 * The local log and toast switches are static and change together with the SDK's debuggable
	 * mode. Because init2 calls this only after its manifest checks, the error toasts shown by
	 * those checks depend on whatever ToastUtil.enabled held before.
	 */
	public void setDebug(boolean flag) {

		if (flag) {
			SdkCenterManger.getInstance().setDebuggable(true);
			DebugLog.enabled = true;
			ToastUtil.enabled = true;
		} else {
			SdkCenterManger.getInstance().setDebuggable(false);
			DebugLog.enabled = false;
			ToastUtil.enabled = false;
		}
	}

	@Override
	public String getSdkVersion() {
		// This fixed string is also sent as channel in the login JSON and in the payment expand
		// map.
		return "3k";
	}

	@Override
	public void login2(Activity con, SdkLoginInfo info) {
		this.activity = con;
		// Login and switchAccount2 share loginCallBack, so both feed the same userId and postOrder
		// path.
		SdkCenterManger.getInstance().showloginView(con, loginCallBack);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity con) {

		// Charging goes through startPay; this returns null without charging.
		return null;
	}

	/**
	 * 获取用户年龄
	 * */
	public static int getUserAge2() {
		int age = SdkCenterManger.getInstance().getUserAge();
		return age;
	}

	@Override
	public void switchAccount2(Activity con, SdkLoginInfo info) {
		this.activity = con;
		// A successful relogin overwrites userId and posts a new login payload through the shared
		// callback.
		SdkCenterManger.getInstance().showReloginView(con, loginCallBack);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		// Opens the SDK's personal view and reports true whatever happens there.
		SdkCenterManger.getInstance().showPersonView(activity);
		return true;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean debug) {
		if (debug) {
			// The flag only reaches the SDK through controlFlowView; DebugLog and ToastUtil are
			// left unchanged.
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} else {
			SdkCenterManger.getInstance().controlFlowView(activity, false);
		}

	}

	@Override
	public void onExit2(Activity activity) {
		// All steps share one try with an empty catch, so an exception, for example from
		// unregistering a receiver that init2 never registered, silently skips the SDK release and
		// the uid reset after it.
		try {
			activity.unregisterReceiver(changeUserReceiver);
			SdkCenterManger.getInstance().DoRelease(activity);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = preferences.edit();
			// The stored 3k_uid preference is blanked, while the userId field keeps its value.
			editor.putString("3k_uid", "");
			editor.commit();
		} catch (Exception e) {

		}

	}

	@Override
	public void submitExtendData2(final Activity activity, final SdkExtendData extendData) {
		// Role-login data is sent only after a successful login has set userId; calls made before
		// that are dropped.
		if(!TextUtils.isEmpty(userId)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker thread gets its own Looper so the SDK can post to it; the looper
					// is quit safely before loop(), so the thread ends once the queued messages
					// are handled.
					Looper.prepare();
					RoleData roleData = new RoleData();
					roleData.setRoleId(extendData.getRoleId());
					roleData.setRoleName(extendData.getRoleName());
					roleData.setRoleLevel(extendData.getRoleLevel());
					roleData.setServerId(extendData.getServceId());
					roleData.setServerName(extendData.getServceName());
					roleData.setUserMoney(extendData.getUserMoney());
					roleData.setVipLevel(extendData.getVipLevel());

					SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
					DebugLog.log("******kkk role logins******");
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	/**
	 * 上报创建角色数据
	 * */
	@Override
	public void submitRoleData(Activity context, SdkExtendData extendData) {
		// Unlike the role-login report, creation data is sent on the caller's thread and without
		// checking userId.
		RoleData roleData = new RoleData();
		roleData.setRoleId(extendData.getRoleId());
		roleData.setRoleName(extendData.getRoleName());
		roleData.setRoleLevel(extendData.getRoleLevel());
		roleData.setServerId(extendData.getServceId());
		roleData.setServerName(extendData.getServceName());
		roleData.setUserMoney(extendData.getUserMoney());
		roleData.setVipLevel(extendData.getVipLevel());
		SdkCenterManger.getInstance().sendExtendDataRoleCreate(context, roleData);
		DebugLog.log("******kkk role create******");
	}

	/**
	 * Level data is accepted and discarded.
	 */
	@Override
	public void submitLevelData(Activity activity, SdkExtendData extendData) {
	}

	@Override
	public void initApplication(Application app) {
		DebugLog.log("3k.initGamesApi");
		// Hands the Application to the SDK's plugin setup; attachApplication below does nothing.
		SdkCenterManger.getInstance().initPluginInApplication(app);
	}

	@Override
	public void attachApplication(Application app, Context base) {
	}


	@Override
	public String getChannelId() {
		// Returns the userId held by CommonBackLoginInfo, not this adapter's userId field, which
		// the login callback here does not copy there.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		// The literal is the fallback when the SDK class lacks getVersion at run time; the manager
		// is fetched here if it is still null, so this also works before init2.
		String version="4.3.5";
		try {
			if (sdkCenterManager == null){
				sdkCenterManager = SdkCenterManger.getInstance();
			}
			version = sdkCenterManager.getVersion();

		}catch (NoSuchMethodError e){

		}


		return version;
	}
}
