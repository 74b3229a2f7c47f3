/*
 * Adapts the GamePlatform SDK to the SdkPlugin, ApplicationPlugin and ExtendDataPlugin contracts.
 * attachApplication starts iFlex for the application. init2 then starts the platform and registers
 * the login and payment listeners only after that succeeds, so login2, startPay and account
 * switching all need init2 to have run. Role entry and role creation map the game's server id to a
 * ppsmobile_s server name that later payments reuse. The relogin flag tells a switch requested by
 * the game apart from one made from the platform's own floating bar.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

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
import cn.welmefen.common.util.MetaDataReader;

import com.iqiyi.iflex.iFlex;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GamePlatformInitListener;
import com.iqiyi.sdk.platform.GameUser;

import org.json.JSONException;
import org.json.JSONObject;

public class PpsSdkAdapter implements SdkPlugin, ApplicationPlugin,
		ExtendDataPlugin {

	private Activity activity;
	private StatusCallback2 initCallback;
	private MetaDataReader metaDataUtil;
	GamePlatform platform;
	String gameId;
	ChargeProcessor callback;

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public boolean isSupported(Activity activity) {
		return false;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false;
	}

	@Override
	public void setLogEnabled(Activity context, boolean debug) {
	}

	@Override
	public void initApplication(Application application) {

	}

	@Override
	public void attachApplication(Application application,
			Context base) {
		DebugLog.log("pps iFlex.init ");
		// A null application is only logged, and iFlex.init is still called with it.
		if (application == null) {
			DebugLog.log("application is null");
			DebugLog.log("application is " + application);
		}
		iFlex.init(application);
	}

	@Override
	public void init2(final Activity activity, SdkInitInfo initInfo,
			StatusCallback2 callback, final ChargeProcessor callback2) {
		this.activity = activity;
		this.initCallback = callback;
		this.callback = callback2;
		this.metaDataUtil = initInfo.getMetaDataUtil();
		// The app id from metadata becomes the platform game id, as a string.
		gameId = metaDataUtil.getAppId(activity) + "";

		DebugLog.log("pps initPlatform gameId=" + gameId);

		platform = GamePlatform.getInstance();
		platform.initPlatform(activity, gameId,
				new GamePlatformInitListener() {

					@Override
					public void onSuccess() {
						initCallback.onFailure("初始化成功", 0);

						// 设置PPS 登录成功\失败回调
						platform.addLoginListener(new LoginListener() {

							@Override
							public void exitGame() {
								DebugLog.log("exitGame");
							}

							@Override
							public void logout() {
								DebugLog.log("logout");
								// A logout that follows switchAccount2 just clears the flag; any
								// other logout is reported to the game with code 4.
								if (relogin) {
									DebugLog.log("游戏内切换账号");
									relogin = false;
								} else {
									initCallback.onFinish("浮标切换账号", 4);
								}
							}

							@Override
							public void loginResult(int result, GameUser user) {
								// Any non-zero result reports status -1 and posts no login.
								if (result != 0) {
									callback2.setStatus(-1);
									return;
								}
								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("uid", user.uid);
									jsonObject.put("time", user.timestamp);
									jsonObject.put("sign", user.sign);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The platform uid serves as the user id, and the JSON carries
								// uid, timestamp and sign. A JSONException above still posts the
								// partly filled object.
								callback2.postOrder(user.uid, "", jsonObject,
										null, null);
								// The floating bar is attached to the activity stored by init2,
								// not to the one passed to login2.
								platform.initSliderBar(PpsSdkAdapter.this.activity);

								relogin = false;
							}
						});

						// 设置PPS 支付成功/失败/取消的状态回调
						platform.addPaymentListener(new PayListener() {

							@Override
							public void paymentResult(int status) {
								DebugLog.log("paymentResult code " + status);
							}

							@Override
							public void leavePlatform() {
							}

						});
					}

					@Override
					public void onFail(String error) {
						initCallback.onFailure("初始化失败", -1);
					}
				});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		platform.iqiyiUserLogin(activity);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo payInfo) {
		DebugLog.log("serverIdPPS = " + serverIdPps);
		// The amount is divided by 100, e.g. 600 becomes 6. The server name sent is the one set by
		// the last submitExtendData2 or submitRoleData, and it is null until either has run.
		platform.iqiyiPayment(activity, payInfo.getAmount() / 100,
				payInfo.getRoleId(), serverIdPps, payInfo.getCallBackInfo());

	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.relogin = true;
		DebugLog.log("is game relogin : " + relogin);
		// Uses the activity saved in init2, not the parameter.
		platform.iqiyiChangeAccount(this.activity);	

	}

	/**
	 * Written from the background threads below and read by startPay.
	 */
	String serverIdPps;

	int serverIndex = 0;
	private boolean relogin = false;

	@Override
	public void onExit2(Activity activity) {
		platform.iqiyiUserLogout(activity);
	}

	@Override
	public void submitExtendData2(final Activity activity,
			final SdkExtendData extData) {

		// Runs on its own thread that has a Looper, because parseStatus or the platform call may
		// need one. The looper is quit safely before loop(), so the thread then ends.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				// parseStatus turns the game's server id into an index; index 3 gives the server
				// name ppsmobile_s3.
				serverIndex = callback.parseStatus(extData.getServceId());

				serverIdPps = "ppsmobile_s" + serverIndex;
				DebugLog.log("serverIdPPS = " + serverIdPps);
				platform.enterGame(activity, serverIdPps);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	/**
	 * No charge result is prepared before startPay.
	 */
	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "6.5.0";
	}

	@Override
	public String getSdkVersion() {
		return "pps";
	}

	@Override
	public void submitRoleData(final Activity activity, final SdkExtendData data) {
		// Uses the same thread pattern as submitExtendData2, but reports role creation instead of
		// entering the game.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				serverIndex = callback.parseStatus(data.getServceId());

				serverIdPps = "ppsmobile_s" + serverIndex;
				DebugLog.log("serverIdPPS = " + serverIdPps);
				platform.createRole(activity, serverIdPps);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	/**
	 * Level data is not sent to this platform.
	 */
	@Override
	public void submitLevelData(final Activity activity, final SdkExtendData data) {
	}

}
