/*
 * Adapts a game SDK, reached through the SdkCenterManger singleton, to the app's plugin interfaces
 * for SDK calls, application setup and role data. init2 must run first: it stores the listeners,
 * checks the app id from manifest metadata, initialises the SDK with a floating-button position
 * and registers a broadcast receiver that onExit2 later removes. Login and account switch share
 * one callback that fills the CommonBackLoginInfo singleton, keeps userId and hands a signed JSON
 * payload to the ChargeProcessor. startPay stores the charge info that the pay-page-closed
 * callback later uses to ask the server for the order state. Results reach the game through the
 * StatusCallback2 listener.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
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

public class FishSdkAdapter3 implements SdkPlugin, ApplicationPlugin,
		ExtendDataPlugin {
	protected Activity activity;
	protected ChargeProcessor loginListener;
	protected StatusCallback2 resultListener;
	private ChannelConfig host;
	private SdkCenterManger sdkCenterManager;
	/**
	 * Empty until a successful login sets it. While empty, submitExtendData2 does nothing and a
	 * non-pay-only startPay sends an empty uid.
	 */
	public String userId = "";
	private MetaDataReader metaDataUtil;
	/**
	 * Created only in init2 after the app id check passes, so it stays null if init2 returned
	 * early.
	 */
	private ChangeUserReceiver userChangeReceiver;
	private String callbackUrl;
	/**
	 * Null until the first startPay, and read later by the pay-page-closed callback.
	 */
	private SdkChargeInfo chargeInfo;
	/**
	 * Copied from the init info. It decides whether closing the pay page triggers a server lookup
	 * of the order state.
	 */
	boolean getPayCallback;

	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 callback, ChargeProcessor loginListener) {
		this.activity = activity;
		this.resultListener = callback;
		this.loginListener = loginListener;
		this.callbackUrl = sdkInitInfo.getHost().notifyUrlKkk;
		host = sdkInitInfo.getHost();
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		// Appending "" makes the value a string that is never null, so an id of 0 becomes "0" and
		// fails the check below.
		String appId = metaDataUtil.getAppId(activity) + "";
		if (TextUtils.isEmpty(appId) || appId.equals("0")) {
			ToastUtil.showShort(this.activity, "manifest.xml没有填FISH_AppID等参数");
			resultListener.onFailure("初始化失败", -1);
			// Returning here leaves the SDK uninitialised and registers no receiver.
			return;
		}
		getPayCallback = sdkInitInfo.isGetPayCallback();
		FishInitInfo initInfo = new FishInitInfo();
		// -1 means the init info carries no from-id, so the channel id from manifest metadata is
		// used instead.
		if (sdkInitInfo.getFromId3k()!=-1) {
			initInfo.setFromId(sdkInitInfo.getFromId3k()+"");
		}else {
			initInfo.setFromId(metaDataUtil.getChannelId(activity)+"");
		}
		DebugLog.log("chanleId "+initInfo.getFromId());
		// Runs before the SDK is initialised below, so the debug setting is applied first.
		setDebuggable2(sdkInitInfo.isDebug());
		initInfo.setGameId(metaDataUtil.getAppId(activity) + "");
		initInfo.setLandS(sdkInitInfo.isLandScape());
		initSdkWithLocation(activity, sdkInitInfo.getLocation(), initInfo);
		userChangeReceiver = new ChangeUserReceiver();
		IntentFilter intentFilter = new IntentFilter("com.fishyoo.change.user");
		intentFilter.addAction("com.fishyoo.sdk.pay.action");
		// On API 33 and newer the receiver is registered as not exported, so broadcasts sent by
		// other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(userChangeReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(userChangeReceiver, intentFilter);
		}

	}

	public static boolean isRealName3() {
		return SdkCenterManger.getInstance().isRealName();
	}

	/**
	 * 根据location参数悬浮球悬浮窗位置
	 * 
	 * @param activity
	 * @param location
	 */
	private void initSdkWithLocation(Activity activity, int location,
			FishInitInfo initInfo) {
		int x = 0, y = 0;
		// [0] 为宽度, [1] 为高度
		int[] screenSize = DeviceInfo.getScreenSize(activity);
		// Picks the floating button's corner or edge midpoint. For example, location 4 on a
		// 1080x1920 screen gives x=1080 and y=960, the middle of the right edge. Values outside 0
		// to 7 fall back to the top-left, like 0.
		switch (location) {
		case 0:
			x = 0;
			y = 0;
			break;
		case 1:
			x = 0;
			y = screenSize[1] / 2;
			break;
		case 2:
			x = 0;
			y = screenSize[1];
			break;
		case 3:
			x = screenSize[0];
			y = 0;
			break;
		case 4:
			x = screenSize[0];
			y = screenSize[1] / 2;
			break;
		case 5:
			x = screenSize[0];
			y = screenSize[1];
			break;
		case 6:
			x = screenSize[0] / 2;
			y = 0;
			break;
		case 7:
			x = screenSize[0] / 2;
			y = screenSize[1];
			break;

		default:
			x = 0;
			y = 0;
			break;
		}
		initInfo.setxLocation(x);
		initInfo.setyLocation(y);
		sdkCenterManager = SdkCenterManger.getInstance();
		sdkCenterManager.init(activity, initInfo, new InitCallBack() {
			@Override
			public void callback(int code, String desc) {
				DebugLog.log("code: " + code + " ,desc: " + desc);
				// SDK code 0 is reported as 0 and any other code as -1. Both outcomes go through
				// onFailure, with the message text telling them apart.
				if (code == 0)
					resultListener.onFailure("初始化成功", 0);
				else
					resultListener.onFailure("初始化失败", -1);
			}
		});
		sdkCenterManager.setCommonFishSdkCallBack(new CommonFishCallBack() {
			@Override
			public void webPayPageClosed() {
				// With no pay callback requested, closing the page is reported at once with -1,
				// and the order is not checked.
				if (!getPayCallback) {
					resultListener.onResumed("充值页面关闭", -1);
				}else {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Looper.prepare() gives this worker thread a message queue, so the
							// callbacks it calls may create handlers here. The looper is quit
							// safely before Looper.loop() below, so the thread ends once the
							// queued messages are handled.
							Looper.prepare();
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("user_id",  CommonBackLoginInfo.getInstance().userId);
							// chargeInfo is the one stored by the latest startPay() call, so the
							// order checked here is always the most recent one started.
							params.put("server_id", chargeInfo.getServerId());
							params.put("server_name", chargeInfo.getServerName());
							params.put("role_id", chargeInfo.getRoleId());
							params.put("role_name", chargeInfo.getRoleName());
							params.put("role_level", chargeInfo.getRoleLevel());
							params.put("order_id", chargeInfo.getOrderId());
							// The order-state lookup runs on this worker thread, using "fish" as
							// the version and the role and order fields above.
							ResultInfo resultInfo =ChannelDispatcher.getInstance(FishSdkAdapter3.this.activity).getOrderState2(host, getSdkVersion(), params);
							DebugLog.log("resultInfo.data="+resultInfo.data);
							try {
								JSONObject jsonObject=new JSONObject(resultInfo.data);
								// Status 1 is reported as success (0) and any other status as
								// failure (-1). Unparsable data or a missing status throws
								// JSONException and falls back to the page-closed report.
								if (jsonObject.getInt("status")==1) {
									resultListener.onResumed("充值成功",0);
								}else {
									resultListener.onResumed("充值失败", -1);
								}
							} catch (JSONException e) {
								DebugLog.log("解析异常");
								resultListener.onResumed("充值页面关闭", -1);
								e.printStackTrace();
							}
							Looper.myLooper().quitSafely();
							Looper.loop();
						}
					}).start();
				}
			}
			
			@Override
			public void realNameOnFinish(int code) {
				// The real-name result code is forwarded unchanged.
				resultListener.onStatus(code);
			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Login and account switch share loginCallBack, so both paths update the login state in
		// the same way.
		SdkCenterManger.getInstance().showloginView(activity, loginCallBack);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		SdkCenterManger.getInstance().showReloginView(activity, loginCallBack);
	}

	private LoginCallBack loginCallBack = new LoginCallBack() {
		@Override
		public void callback(int code, String userId, String time, String sign,
				String extra) {
			// The phone is cleared first, so a failed login or an unbound phone keeps no number
			// from an earlier login.
			CommonBackLoginInfo.getInstance().phone="";
			if (code == 0) {
				//判断是否实名
				if (isRealName3()) {
					//已经实名验证，
					CommonBackLoginInfo.getInstance().is_realname = 1;
				}else {
					CommonBackLoginInfo.getInstance().is_realname = 0;
				}
				//判断是否绑定手机
				if (!TextUtils.isEmpty(SdkCenterManger.getInstance().getUserPhone())) {
					CommonBackLoginInfo.getInstance().is_bind_phone = 1;
					CommonBackLoginInfo.getInstance().phone=SdkCenterManger.getInstance().getUserPhone();
				}else {
					CommonBackLoginInfo.getInstance().is_bind_phone = 0;
				}
				// userId is kept here and is later used by startPay() when the order is not
				// pay-only, and by submitExtendData2 as its "logged in" check.
				FishSdkAdapter3.this.userId = userId;
				// The payload carries the SDK's uid, time and sign, plus the channel "fish" and
				// the game id from metadata, for the ChargeProcessor to post.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("uid", userId);
					jsonObject.put("time", time);
					jsonObject.put("sign", sign);
					jsonObject.put("channel", FishSdkAdapter3.this
							.getSdkVersion());
					jsonObject.put("game_id", metaDataUtil
							.getGameId(FishSdkAdapter3.this.activity));
				} catch (JSONException e1) {
					// If a put fails, the partly filled object is still posted below.
					e1.printStackTrace();
				}
				loginListener
						.postOrder(userId, "", jsonObject, null, null);
			} else {
				// A non-zero code is passed on through setStatus, and userId keeps its earlier
				// value.
				FishSdkAdapter3.this.loginListener.setStatus(code);

			}
		}
	};

	// 单位分
	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargePointCardInfo) {
		this.activity = activity;
		this.chargeInfo=sdkChargePointCardInfo;
		DebugLog.log("fish pay");
		FishPayInfo payInfo = new FishPayInfo();
		// Pay-only orders send the role id as the SDK uid. Other orders use the userId saved at
		// login.
		if (chargeInfo.isOnlyNeedPay()) {
			payInfo.setUid(sdkChargePointCardInfo.getRoleId());
			payInfo.setIsOnlyPay(true);
		}else {
			payInfo.setUid(userId);
			payInfo.setIsOnlyPay(false);
		}

		// Dividing by 100 turns 600 into 6 before it is handed to the SDK.
		payInfo.setAmount(sdkChargePointCardInfo.getAmount() / 100);
		// The order id travels as callback info, together with the notify URL taken from the host
		// in init2.
		payInfo.setCallbackInfo(sdkChargePointCardInfo.getOrderId());
		payInfo.setCallbackURL(callbackUrl);
		payInfo.setServerId(sdkChargePointCardInfo.getServerId());
		payInfo.setServerName(sdkChargePointCardInfo.getServerName());
		payInfo.setRoleId(sdkChargePointCardInfo.getRoleId());
		// The timestamp is the current time in milliseconds, sent as a string.
		payInfo.setTimesTamp(System.currentTimeMillis() + "");
		SdkCenterManger.getInstance().showChargeView(activity, payInfo);

	}

	@Override
	public ResultInfo pay2(SdkChargeInfo sdkChargePointCardInfo, Activity activity) {
		// Always returns null and does nothing; startPay is what opens the charge view.
		return null;
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {

	}

	@Override
	public String getChannelId() {
		// Reads the user id from the CommonBackLoginInfo singleton, not the userId field of this
		// class.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getSdkVersion() {
		// The same "fish" string is used as the channel in the login payload and in the
		// order-state lookup.
		return "fish";
	}

	@Override
	public String getChannelName() {
		return "1.0.0";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void initApplication(Application application) {
		DebugLog.log("fish.initGamesApi");
		// Application-level SDK setup. It uses only the Application and does not depend on init2.
		SdkCenterManger.getInstance().initPluginInApplication(application);
	}

	@Override
	public void attachApplication(Application application, Context base) {
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Opens the SDK exit view and returns true before the user answers. The later result maps
		// code 0 to onSuspend 0 and any other code to 2.
		SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {
			
			@Override
			public void onFinish(String arg0, int code) {
				if (code==0) {
					resultListener.onSuspend(arg0, 0);
				}else
					resultListener.onSuspend(arg0, 2);
					
			}
		});
		return true;
	}

	/**
	 * Also sets the global DebugLog switch, which gates every DebugLog.log call in this class.
	 */
	public void setDebuggable2(boolean debug) {
		if (debug) {
			SdkCenterManger.getInstance().setDebuggable(true);
			DebugLog.enabled = true;
		} else {
			SdkCenterManger.getInstance().setDebuggable(false);
			DebugLog.enabled = false;
		}
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isShow) {
		if (isShow) {
			// Shows or hides the SDK floating view according to isShow.
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} else
			SdkCenterManger.getInstance().controlFlowView(activity, false);
	}

	@Override
	public void onExit2(Activity activity) {
		try {
			// The receiver was registered in init2(), so calling this before init, or twice,
			// throws. The empty catch swallows that and also skips the SDK release and the uid
			// reset that come after it.
			activity.unregisterReceiver(userChangeReceiver);
			SdkCenterManger.getInstance().DoRelease(activity);
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = settings.edit();
			// Clears the stored "3k_uid" in default preferences. commit writes synchronously
			// before onExit2 returns.
			editor.putString("3k_uid", "");
			editor.commit();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		// Opens the SDK's personal view and returns true at once.
		SdkCenterManger.getInstance().showPersonView(activity);
		return true;
	}

	private class ChangeUserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// Only the user-change action produces a callback. The pay action in the filter
			// reaches this method but triggers nothing.
			if (intent.getAction().equals("com.fishyoo.change.user")) {
				DebugLog.log("ChangeUserRevice");
				resultListener.onFinish("切换成功", 0);
			}
		}
	}

	@Override
	public void submitExtendData2(final Activity activity, final SdkExtendData extendData) {
		// Role login is only reported after login has set userId. Like the pay check, it runs on
		// its own looper thread, which ends once the queued messages are handled.
		if (!TextUtils.isEmpty(userId)) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Looper.prepare();
					// Builds the same role data as submitRoleData but reports it as a role login.
					RoleData roleData=new RoleData();
					roleData.setRoleId(extendData.getRoleId());
					roleData.setRoleName(extendData.getRoleName());
					roleData.setRoleLevel(extendData.getRoleLevel());
					roleData.setServerId(extendData.getServceId());
					roleData.setServerName(extendData.getServceName());
					roleData.setUserMoney(extendData.getUserMoney());
					roleData.setVipLevel(extendData.getVipLevel());
					SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
					DebugLog.log("******fish role logins******");
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData extendData) {
		// Runs on the caller's thread and has no login check, unlike submitExtendData2.
		RoleData roleData=new RoleData();
		roleData.setRoleId(extendData.getRoleId());
		roleData.setRoleName(extendData.getRoleName());
		roleData.setRoleLevel(extendData.getRoleLevel());
		roleData.setServerId(extendData.getServceId());
		roleData.setServerName(extendData.getServceName());
		roleData.setUserMoney(extendData.getUserMoney());
		roleData.setVipLevel(extendData.getVipLevel());
		// Reported to the SDK as role creation.
		SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
		DebugLog.log("******fish role create******");
	}

}
