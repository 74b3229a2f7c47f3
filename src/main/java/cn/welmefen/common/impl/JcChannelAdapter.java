/*
 * Connects the game's plugin interfaces to the SdkCenterManger SDK singleton. init2 checks the app
 * id from metadata, builds a FishInitInfo (source id, game id, orientation, floating-window
 * position), initialises the SDK and registers a broadcast receiver for account changes; onExit2
 * unregisters the receiver and releases the SDK. Login results become a verification JSON for
 * gameCallback.postOrder. When pay callbacks are enabled, closing the pay page starts a background
 * order-state query that uses the chargeInfo stored by startPay and the hostConfig stored by
 * init2. Status updates go back to the game through sdkCallback.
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

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;

import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToastUtil;

import cn.welmefen.control.ChannelConfig;
import cn.welmefen.control.channel.ChannelDispatcher;

import com.fishyoo.sdk.SdkCenterManger;
import com.fishyoo.sdk.api.CommonFishCallBack;
import com.fishyoo.sdk.api.ExitCallBack;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.api.LoginCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;
import com.fishyoo.sdk.entry.RoleData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JCPlay 渠道适配
 *
 */
public class JcChannelAdapter implements SdkPlugin, ApplicationPlugin, ExtendDataPlugin {

	/**
	 * 当前Activity
	 */
	protected Activity activity;
	/**
	 * 与渠道通信的Callback
	 */
	protected StatusCallback2 sdkCallback;
	/**
	 * Receives login verification data and login failure status codes.
	 */
	protected ChargeProcessor gameCallback;


	/**
	 * 是否开启充值后返回服务器结果
	 */
	boolean payCallbackEnabled;

	private MetaDataReader metaDataUtil;
	/**
	 * Uid from the last successful login. It is empty rather than null before that, which is what
	 * submitExtendData2 checks; getChannelId reads the shared singleton instead.
	 */
	public String userId = "";

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	/**
	 * Registered in init2 for two actions but acts on the account-change one only; the pay action
	 * is received and ignored. A change is reported as onFinish with code 0.
	 */
	private class ChangeUserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.fishyoo.change.user")) {
				{
					DebugLog.log("ChangeUserRevice");
					sdkCallback.onFinish("切换成功", 0);
				}

			}
		}
	}


	/**
	 * 登陆Callback
	 */
	private LoginCallBack loginCallback = new LoginCallBack() {

		@Override
		public void callback(int stateCode, String uid, String timeStamp, String sign, String fcm) {
			// Cleared before the state check, so a failed login also leaves no phone from an
			// earlier session.
			CommonBackLoginInfo.getInstance().phone = "";
			// stateCode 0 is success; any other value goes unchanged to gameCallback.setStatus.
			if (stateCode == 0) {
				if (isRealName4()) {
					CommonBackLoginInfo.getInstance().is_realname = 1;
				} else {
					CommonBackLoginInfo.getInstance().is_realname = 0;

				}

				// The bind flag follows whether the SDK holds a non-empty phone number, which is
				// also copied.
				if (!TextUtils.isEmpty(SdkCenterManger.getInstance().getUserPhone())) {
					CommonBackLoginInfo.getInstance().is_bind_phone = 1;
					CommonBackLoginInfo.getInstance().phone = SdkCenterManger.getInstance().getUserPhone();
				} else {
					CommonBackLoginInfo.getInstance().is_bind_phone = 0;

				}

				JSONObject obj = new JSONObject();
				userId = uid;
				try {
					obj.put("uid", uid);
					obj.put("time", timeStamp);
					obj.put("sign", sign);
					obj.put("channel", getSdkVersion());
					// The channel field is "jc" from getSdkVersion. A JSONException is only
					// printed, and postOrder still runs with the fields added before the failure.
					obj.put("game_id", metaDataUtil.getGameId(activity));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				gameCallback.postOrder(uid, "", obj, null, null);
			} else {
				gameCallback.setStatus(stateCode);
			}
		}
	};

	/**
	 * 获取是否是实名
	 *
	 * @return
	 */
	public static boolean isRealName4() {
		return SdkCenterManger.getInstance().isRealName();
	}

	/**
	 * SDK初始化
	 *
	 * @param activity
	 * @param sdkInitInfo
	 * @param fishInitInfo
	 */
	private void initSdkCenter(Activity activity, SdkInitInfo sdkInitInfo, FishInitInfo fishInitInfo) {
		// Position of the SDK's floating window, derived from the location code in SdkInitInfo and
		// the screen size.
		int xLocation = 0;
		int yLocation = 0;
		int[] sizes = DeviceInfo.getScreenSize(activity);
		// 根据配置的位置计算悬浮窗坐标
		switch (sdkInitInfo.getLocation()) {
			// Codes 0-2 keep x at 0 with y at 0, half or full sizes[1]; 3-5 do the same with x =
			// sizes[0]; 6 and 7 put x at half sizes[0] with y at 0 or full. With sizes {1080,
			// 1920}, code 4 gives x 1080 and y 960; unknown codes fall back to 0, 0.
			case 0:
				yLocation = 0;
				xLocation = 0;
				break;
			case 1:
				yLocation = sizes[1] / 2;
				xLocation = 0;
				break;
			case 2:
				yLocation = sizes[1];
				xLocation = 0;
				break;
			case 3:
				yLocation = 0;
				xLocation = sizes[0];
				break;
			case 4:
				yLocation = sizes[1] / 2;
				xLocation = sizes[0];
				break;
			case 5:
				yLocation = sizes[1];
				xLocation = sizes[0];
				break;
			case 6:
				yLocation = 0;
				xLocation = sizes[0] / 2;
				break;
			case 7:
				yLocation = sizes[1];
				xLocation = sizes[0] / 2;
				break;
			default:
				xLocation = 0;
				yLocation = 0;
		}
		fishInitInfo.setxLocation(xLocation);
		fishInitInfo.setyLocation(yLocation);
		// Keeps the singleton in sdkCenter for the two registrations below.
		sdkCenter = SdkCenterManger.getInstance();
		sdkCenter.init(activity, fishInitInfo, new InitCallBack() {

			@Override
			public void callback(int arg0, String arg1) {
				DebugLog.log("code: " + arg0 + " ,desc: " + arg1);
				// Both outcomes go through onFailure, told apart by code 0 or -1.
				if (arg0 == 0) {
					sdkCallback.onFailure("初始化成功", 0);
				} else {
					sdkCallback.onFailure("初始化失败", -1);
				}
			}
		});
				/*
				 * 设置CommonFishCallBack的实现类，接收支付界面关闭的通知
				 */
		sdkCenter.setCommonFishSdkCallBack(new CommonFishCallBack() {
			@Override
			public void webPayPageClosed() {
				// Without pay callbacks enabled, the close is reported at once with -1.
				if (!payCallbackEnabled) {
					sdkCallback.onResumed("充值页面关闭", -1);
				} else {
					// The order query runs off the calling thread. Looper.prepare lets code that
					// needs a looper run here; the looper is quit safely before Looper.loop, so the
					// thread ends once the messages already queued have been handled.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Looper.prepare();
							HashMap<String, String> mHashMap = new HashMap<String, String>();
							mHashMap.put("user_id", CommonBackLoginInfo.getInstance().userId);
							// chargeInfo is the one stored by the latest startPay, so this query
							// depends on that call having happened.
							mHashMap.put("server_id", chargeInfo.getServerId());
							mHashMap.put("server_name", chargeInfo.getServerName());
							mHashMap.put("role_id", chargeInfo.getRoleId());
							mHashMap.put("role_name", chargeInfo.getRoleName());
							mHashMap.put("role_level", chargeInfo.getRoleLevel());
							mHashMap.put("order_id", chargeInfo.getOrderId());
							// Asks the host configured in init2 for the order state, passing the
							// "jc" channel name.
							ResultInfo resultInfo = ChannelDispatcher
									.getInstance(activity).getOrderState2(hostConfig, getSdkVersion(),
											mHashMap);
							DebugLog.log("resultInfo.data=" + resultInfo.data);
							try {
								JSONObject object = new JSONObject(resultInfo.data);
								// Only status 1 counts as paid; any other status reports -1.
								// Unparsable data or a missing status key reports the same as a
								// plain close.
								if (object.getInt("status") == 1) {
									sdkCallback.onResumed("充值成功", 0);
								} else {
									sdkCallback.onResumed("充值失败", -1);
								}
							} catch (JSONException e) {
								DebugLog.log("解析异常");
								sdkCallback.onResumed("充值页面关闭", -1);
								e.printStackTrace();
							}
							Looper.myLooper().quitSafely();
							Looper.loop();
						}
					}).start();
				}

			}

			@Override
			public void realNameOnFinish(int arg0) {
				// The real-name result code is passed straight through.
				sdkCallback.onStatus(arg0);
			}
		});
	}

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 goncallback, ChargeProcessor chargeCallback) {
		this.activity = activity;
		sdkCallback = goncallback;
		gameCallback = chargeCallback;
		// The notify URL and host config are kept for startPay and the pay-close order query.
		callbackUrl = sdkInitInfo.getHost().notifyUrlKkk;
		hostConfig = sdkInitInfo.getHost();
		metaDataUtil = sdkInitInfo.getMetaDataUtil();

		String chanleId = metaDataUtil.getAppId(activity) + "";

		// If the id turns into an empty string or "0", init stops here with a toast and onFailure
		// -1, and no receiver is registered.
		if (TextUtils.isEmpty(chanleId) || chanleId.equals("0")) {
			ToastUtil.showShort(this.activity, "manifest.xml没有填JCPlay_AppID等参数");
			goncallback.onFailure("初始化失败", -1);
			return;
		}

		// Decides whether closing the pay page triggers the order-state query.
		payCallbackEnabled = sdkInitInfo.isGetPayCallback();
		FishInitInfo fishInitInfo = new FishInitInfo();
		// 渠道号
		if (sdkInitInfo.getFromId3k() != -1) {
			// A fromId3k other than -1 overrides the channel id from metadata.
			fishInitInfo.setFromId(sdkInitInfo.getFromId3k() + "");
		} else {
			fishInitInfo.setFromId(metaDataUtil.getChannelId(activity) + "");
		}
		DebugLog.log("chanleId " + fishInitInfo.getFromId());
		// Runs after the log above, so that line is written under the previous DebugLog setting.
		setDebugMode(sdkInitInfo.isDebug());
		// 游戏Id
		fishInitInfo.setGameId(metaDataUtil.getAppId(activity) + "");
		// 是否横版
		fishInitInfo.setLandS(sdkInitInfo.isLandScape());
		initSdkCenter(activity, sdkInitInfo, fishInitInfo);

		// Registered on this activity; Android requires onExit2 to be given the same activity to
		// unregister it.
		changeUserReceiver = new ChangeUserReceiver();
		IntentFilter changeUserfilter = new IntentFilter(
				"com.fishyoo.change.user");
		changeUserfilter.addAction("com.fishyoo.sdk.pay.action");
		activity.registerReceiver(changeUserReceiver, changeUserfilter);
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public String getSdkVersion() {
		return "jc";
	}

	@Override
	public String getChannelName() {
		return "1.0.0";
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// The result comes back through loginCallback; switchAccount2 reuses the same callback.
		SdkCenterManger.getInstance().showloginView(activity, loginCallback);
	}

	@Override
	public void onExit2(Activity activity) {
		try {
			// Any exception here is swallowed, and the steps after the one that threw are skipped.
			activity.unregisterReceiver(changeUserReceiver);

			SdkCenterManger.getInstance().DoRelease(activity);
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = preferences.edit();
			// Overwrites the stored "3k_uid" preference with an empty string; commit writes it
			// synchronously.
			editor.putString("3k_uid", "");
			editor.commit();
		} catch (Exception e) {

		}
	}

	@Override
	public void switchAccount2(final Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		SdkCenterManger.getInstance().showReloginView(activity, loginCallback);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		// Opens the SDK's person view and returns true on every call.
		SdkCenterManger.getInstance().showPersonView(activity);
		return true;
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// The exit result arrives in this callback: code 0 passes 0 to onSuspend, any other code
		// passes 2, each with the SDK's message.
		SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {
			@Override
			public void onFinish(String arg0, int code) {
				if (code == 0) {
					sdkCallback.onSuspend(arg0, 0);
				} else {
					sdkCallback.onSuspend(arg0, 2);
				}
			}
		});
		return true;
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {

		this.activity = activity;
		// Stored for the pay-close handler, which reads it later on another thread.
		this.chargeInfo = chargeInfo;
		DebugLog.log("JCPlay pay");
		FishPayInfo payInfo = new FishPayInfo();
		// Only-pay mode bills against the role id instead of the logged-in uid.
		if (chargeInfo.isOnlyNeedPay()) {
			payInfo.setUid(chargeInfo.getRoleId());
			payInfo.setIsOnlyPay(true);
		} else {
			payInfo.setUid(userId);
			payInfo.setIsOnlyPay(false);
		}
		payInfo.setAmount(chargeInfo.getAmount() / 100);
		payInfo.setCallbackInfo(chargeInfo.getOrderId());
		payInfo.setCallbackURL(callbackUrl);
		payInfo.setServerId(chargeInfo.getServerId());
		payInfo.setServerName(chargeInfo.getServerName());
		payInfo.setRoleId(chargeInfo.getRoleId());
		// Timestamp is the current time in milliseconds, as text.
		payInfo.setTimesTamp(System.currentTimeMillis() + "");
		SdkCenterManger.getInstance().showChargeView(activity, payInfo);
	}

	/**
	 * 显示或隐藏悬浮窗
	 *
	 * @param activity
	 * @param flag
	 */
	@Override
	public void setLogEnabled(Activity activity, boolean flag) {
		if (flag) {
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} else {
			SdkCenterManger.getInstance().controlFlowView(activity, false);
		}
	}

	/**
	 * 设置是否测试模式
	 */
	public void setDebugMode(boolean flag) {
		// Also sets the global DebugLog.enabled flag, which governs logging from every caller of
		// DebugLog.
		if (flag) {
			SdkCenterManger.getInstance().setDebuggable(true);
			DebugLog.enabled = true;
		} else {
			SdkCenterManger.getInstance().setDebuggable(false);
			DebugLog.enabled = false;
		}
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		// Role-login data is sent only after a successful login has set userId.
		if (!TextUtils.isEmpty(userId)) {

				/*
				 * 角色登录
				 */
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Same looper pattern as the pay query: prepared before the SDK call, then
					// looped until the queued messages are handled, after which the thread ends.
					Looper.prepare();
					RoleData role = new RoleData();
					role.setRoleId(sdkExtendData.getRoleId());
					role.setRoleName(sdkExtendData.getRoleName());
					role.setRoleLevel(sdkExtendData.getRoleLevel());
					role.setServerId(sdkExtendData.getServceId());
					role.setServerName(sdkExtendData.getServceName());
					role.setUserMoney(sdkExtendData.getUserMoney());
					role.setVipLevel(sdkExtendData.getVipLevel());
					SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, role);
					DebugLog.log("******JCPlay role logins******");
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();

		}
	}

	/**
	 * Runs on the calling thread, unlike submitExtendData2.
	 */
	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {

		RoleData role = new RoleData();
		role.setRoleId(sdkExtendData.getRoleId());
		role.setRoleName(sdkExtendData.getRoleName());
		role.setRoleLevel(sdkExtendData.getRoleLevel());
		role.setServerId(sdkExtendData.getServceId());
		role.setServerName(sdkExtendData.getServceName());
		role.setUserMoney(sdkExtendData.getUserMoney());
		role.setVipLevel(sdkExtendData.getVipLevel());
		/*
		 * 角色创建
		 */
		SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, role);
		DebugLog.log("******JCPlay role create******");
	}

	/**
	 * Level submissions are accepted and dropped.
	 */
	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {

	}

	@Override
	public void initApplication(Application application) {
		DebugLog.log("JCPlay.initGamesApi");
		// Hands the Application to the SDK; this is separate from init2, which works with an
		// Activity.
		SdkCenterManger.getInstance().initPluginInApplication(application);

	}

	@Override
	public void attachApplication(Application application, Context base) {

	}

	/**
	 * Set in initSdkCenter; it holds the same singleton that other methods fetch through
	 * getInstance.
	 */
	private SdkCenterManger sdkCenter;
	/**
	 * Created and registered by init2 and unregistered by onExit2; null if init2 stopped at the
	 * app-id check.
	 */
	private ChangeUserReceiver changeUserReceiver;
	/**
	 * Latest order from startPay, read by the pay-close query thread; null until startPay runs.
	 */
	private SdkChargeInfo chargeInfo;
	/**
	 * Notify URL from the host config, passed with every payment.
	 */
	private String callbackUrl;
	private ChannelConfig hostConfig;

}
