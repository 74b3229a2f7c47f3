/*
 * Connects the game's common plugin interface to the Umipay SDK. init2 reads the app id and
 * secret, starts the SDK and registers accountListener, whose login and logout events fill or
 * clear gameUser and drive the shared callbacks. login2 and switchAccount2 only open the SDK login
 * view, so their results arrive later through accountListener, which posts a successful login to
 * the ChargeProcessor. startPay builds a payment request from SdkChargeInfo, and payListener
 * reports the outcome as code 0 or -2. Many calls overwrite the activity field, and the float menu
 * is always created, shown and cancelled on that stored activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.MetaDataReader;

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameRolerInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import org.json.JSONObject;

public class UmipaySdkPlugin implements SdkPlugin {

	private Activity activity;
	private StatusCallback2 resultCallback;
	protected ChargeProcessor userCallback;
	private MetaDataReader metaDataUtil;
	/**
	 * Set by a successful login and cleared by a successful logout; submitExtendData2 sends role
	 * data only while it is non-null.
	 */
	private GameUserInfo gameUser = null;

	WindowManager windowManager = null;

	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInitInfo,
			final StatusCallback2 callBack,
			final ChargeProcessor communityFuncCallback) {
		this.activity = activity;
		this.resultCallback = callBack;
		this.userCallback = communityFuncCallback;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		String ids[] = metaDataUtil.getAppIdAndKey(activity);
		// With no ids the failure is reported as -1 and the SDK is never started, so no account
		// listener is registered either.
		if (ids == null) {
			callBack.onFailure("缺少参数，初始化失败", -1);
			return;
		}
		GameParamInfo gpi = new GameParamInfo();
		// Element 0 is used as the app id and element 1 as the secret.
		gpi.setAppId(ids[0]);
		gpi.setAppSecret(ids[1]);
		// test mode，true开启
		gpi.setTestMode(false);
		// accountListener is a field initializer, so it already exists here even though it is
		// declared further down; the SDK keeps it for later login and logout events.
		UmipaySDKManager.initSDK(activity, gpi, new InitCallbackListener() {

			@Override
			public void onSdkInitFinished(int code, String msg) {
				// Both outcomes go through onFailure, told apart by 0 or -1. The float menu is
				// created on the activity held in the field, which a later call may have replaced
				// by the time this runs.
				if (code == 0) {
					callBack.onFailure("初始化成功", 0);
					// 初始化成功后，创建悬浮球
					UmipayFloatMenu.getInstance().create(UmipaySdkPlugin.this.activity);
				} else {
					callBack.onFailure("初始化失败" + msg, -1);
				}
			}
		}, accountListener);
	}

	/**
	 * Only opens the login view; the result comes back through accountListener.onLogin.
	 */
	@Override
	public void login2(final Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		UmipaySDKManager.showLoginView(activity);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		UmipaymentInfo pi = new UmipaymentInfo();
		// An amount of 0 selects service type 0, charging the rate in single-pay mode with a
		// minimum fee of 1. A positive amount selects type 1 with amount/100 as pay money, using
		// integer division, so 650 gives 6. A negative amount matches neither branch, and this
		// code then sets no type or sum.
		if (chargeInfo.getAmount() == 0) {
			pi.setServiceType(0);
			pi.setAmount(chargeInfo.getRate());
			pi.setSinglePayMode(true);
			pi.setMinFee(1);
		} else if (chargeInfo.getAmount() > 0) {
			pi.setServiceType(1);
			pi.setPayMoney(chargeInfo.getAmount() / 100);
		}
		pi.setDesc(chargeInfo.getProductName());
		pi.setTradeno(chargeInfo.getOrderId());
		pi.setRoleGrade(chargeInfo.getRoleLevel());
		pi.setRoleId(chargeInfo.getRoleId());
		pi.setRoleName(chargeInfo.getRoleName());
		pi.setServerId(chargeInfo.getServerId());
		pi.setCustomInfo(chargeInfo.getCallBackInfo());
		// The result is delivered to payListener, not returned here.
		UmipaySDKManager.showPayView(activity, pi, payListener);
	}

	/**
	 * Opens the SDK exit dialog and returns true at once; exit code 4 reports onSuspend with 0
	 * (quit), and any other code reports -1 (keep playing).
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		UmipaySDKManager.exitSDK(this.activity, new ExitDialogCallbackListener() {
			@Override
			public void onExit(int exitCode) {
				if (exitCode == 4) {
					resultCallback.onSuspend("游戏退出", 0);
				} else {
					resultCallback.onSuspend("继续游戏", -1);
				}
			}
		});
		return true;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return true;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isEnabled) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData2(final Activity activity,
			final SdkExtendData sdkExtendData) {
		// Each call starts its own thread, so calls made close together may send their role data
		// in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each run is on a fresh thread, so prepare is called once per thread, as Looper
				// requires.
				Looper.prepare();
				// Role info is sent only after a login has set gameUser; the thread ends once
				// the queued messages are handled.
				if (gameUser != null && sdkExtendData != null) {
					GameRolerInfo gameRoleInfo = new GameRolerInfo();
					gameRoleInfo.setServerId(sdkExtendData.getServceId());
					gameRoleInfo.setServerName(sdkExtendData.getServceName());
					gameRoleInfo.setRoleId(sdkExtendData.getRoleId());
					gameRoleInfo.setRoleName(sdkExtendData.getRoleName());
					gameRoleInfo.setRoleLevel(sdkExtendData.getRoleLevel());
					UmipaySDKManager.setGameRolerInfo(activity, 1, gameRoleInfo);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Cancels the float menu on the activity held in the field rather than the argument, the same
	 * field used to create and show it.
	 */
	@Override
	public void onExit2(Activity activity) {
		UmipayFloatMenu.getInstance().cancel(this.activity);
	}

	/**
	 * Only code 2 counts as paid and reports 0 to the ChargeProcessor; every other code reports
	 * -2.
	 */
	private PayCallbackListener payListener = new PayCallbackListener() {

		@Override
		public void onPay(int code) {
			if (code == 2) {
				userCallback.setCode(0);
			} else {
				userCallback.setCode(-2);
			}
		}
	};

	/**
	 * 账号切换回调
	 */
	private AccountCallbackListener accountListener = new AccountCallbackListener() {

		// 1.接入注销回调
		@Override
		public void onLogout(int code, Object msg) {
			Log.e("123", "onLogout");
			// Code 0 clears gameUser so later submitExtendData2 calls skip sending role data, then
			// reports onFinish with 0. Other codes keep the user and report -1.
			if (code == 0) {
				// 清除账号
				gameUser = null;
				resultCallback.onFinish("切换成功", 0);
			} else {
				resultCallback.onFinish("切换失败", -1);
			}
		}

		// 2.接入登录回调
		@Override
		public void onLogin(int code, GameUserInfo gui) {
			// A login counts only with code 0 and a non-null user. While resultCallback is null,
			// before init2 has run, the user is still stored but nothing is posted or shown.
			if (code == 0 && gui != null) {
				gameUser = gui;
				if (resultCallback != null) {
					JSONObject extension = new JSONObject();
					// JSON errors are swallowed, so a key that fails to be put is simply left out
					// of the extension.
					try {
						extension.put("openid", gameUser.getOpenId());
						extension.put("timestamp", gameUser.getTimestamp_s());
						extension.put("sign", gameUser.getSign());
					} catch (Exception e) {

					}
					// The open id goes in as the user id with an empty name; the extension carries
					// the open id, timestamp and sign.
					userCallback.postOrder(gameUser.getOpenId(), "", extension,
							null, null);
					// 悬浮球显示
					UmipayFloatMenu.getInstance().show(UmipaySdkPlugin.this.activity);
				}
			} else {
				if (resultCallback != null) {
					notifyLoginFailed();
				}
			}
		}
	};

	/**
	 * Reports a failed login to the ChargeProcessor as status -1.
	 */
	void notifyLoginFailed() {
		userCallback.setStatus(-1);
	}

	/**
	 * Switching is just a new login; logout events arrive separately through
	 * accountListener.onLogout.
	 */
	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		login2(activity, loginInfo);
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo payInfo, Activity activity) {
		return null;
	}

	/**
	 * Returns the user id from the shared CommonBackLoginInfo instance, not a value from the SDK.
	 */
	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "4.01";
	}

	@Override
	public String getSdkVersion() {
		return "umi";
	}
}
