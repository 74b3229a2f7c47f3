/*
 * Bridges the plugin interfaces to the QQ5Sdk singleton. init2 stores the activity, both callbacks
 * and the metadata reader, then starts the SDK. Every later callback reads those fields, so init2
 * must run first. login2 and switchAccount2 send login results through one shared QQLoginListener:
 * success posts a JSON of appid, userid and token, while failure or exit sets status -1. startPay
 * maps the payment outcome to resultCallback codes. Extend and level data are forwarded with empty
 * result callbacks.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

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
import cn.welmefen.common.util.MetaDataReader;

import com.qq5sdk.api.EnterGameCallBack;
import com.qq5sdk.api.ExitCallBack;
import com.qq5sdk.api.LoginCallBack;
import com.qq5sdk.api.PayCallBack;
import com.qq5sdk.api.QQ5Sdk;
import com.qq5sdk.api.SplashDismissCallBack;
import com.qq5sdk.api.SwitchAccountCallBack;
import com.qq5sdk.api.UpdateLevelCallBack;

import org.json.JSONObject;

public class QQ5SdkImpl implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

	/**
	 * Most entry points overwrite this with the activity they receive, so it holds the last one
	 * seen. QQLoginListener.success reads it to look up the app id.
	 */
	private Activity activity;
	private StatusCallback2 uiCallback;// 底层的回调
	private MetaDataReader metaDataUtil;
	protected ChargeProcessor resultCallback;// 支付的回调

	/**
	 * Turns login outcomes into ChargeProcessor calls. exit and failed both set status -1 and
	 * discard the message.
	 */
	class QQLoginListener implements LoginCallBack {

		@Override
		public void exit() {
			QQ5SdkImpl.this.resultCallback.setStatus(-1);
		}

		@Override
		public void failed(String msg) {
			QQ5SdkImpl.this.resultCallback.setStatus(-1);
		}

		@Override
		public void success(String userid, String username, String token) {
			JSONObject jo = new JSONObject();
			try {
				// Concatenating with "" stores the app id as a string whatever type getAppId
				// returns. Any exception from put is swallowed, so a partly filled object can
				// still be posted.
				jo.put("appid", "" + QQ5SdkImpl.this.metaDataUtil.getAppId(QQ5SdkImpl.this.activity));
				jo.put("userid", userid);
				jo.put("token", token);
			} catch (Exception e) {
			}
			// username goes through unchanged, and the last two arguments are always null.
			QQ5SdkImpl.this.resultCallback.postOrder(userid, username, jo, null, null);
		}

	}

	/**
	 * Created lazily and reused by login2 and by switchAccount2's finish callback, so both paths
	 * report through the same instance.
	 */
	QQLoginListener loginListener = null;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 uiCallback, ChargeProcessor resultCallback) {
		this.activity = activity;
		this.uiCallback = uiCallback;
		this.resultCallback = resultCallback;

		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		final boolean isLandscape = sdkInitInfo.isLandScape();
		// The SDK takes 2 for landscape and 1 for portrait; for example, isLandScape() true gives
		// 2.
		int screenOrientation = 1;// 2:横屏,1:竖屏
		if (isLandscape) {
			screenOrientation = 2;
		} else {
			screenOrientation = 1;
		}
		// The only signal sent back to uiCallback here comes when the splash is dismissed:
		// onFailure with code 0. Nothing is reported if init fails.
		QQ5Sdk.getInstance().init(activity, screenOrientation, metaDataUtil.getAppId(activity) + "", this.metaDataUtil.getAppKey(activity), false,
				new SplashDismissCallBack() {

					@Override
					public void onDismiss() {
						QQ5SdkImpl.this.uiCallback.onFailure("初始化成功", 0);
					}
				});
		// Debug output is turned off here whatever sdkInitInfo says.
		QQ5Sdk.getInstance().setDebugEnabled(false);

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		if (loginListener == null)
			loginListener = new QQLoginListener();
		QQ5Sdk.getInstance().login(activity, loginListener);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		// The amount is divided by 100 before it becomes text. If getAmount returns an integer,
		// 650 gives "6"; if it returns a double, it gives "6.5".
		QQ5Sdk.getInstance().onPay(activity, sdkChargeInfo.getOrderId(), sdkChargeInfo.getChargeMount() + "", sdkChargeInfo.getProductName(),
				(sdkChargeInfo.getAmount() / 100) + "", sdkChargeInfo.getCallBackInfo(), new PayCallBack() {

					@Override
					public void cancel() {
						// cancel and failed both map to -2 and success maps to 0. The order id and
						// the message are ignored.
						QQ5SdkImpl.this.resultCallback.setCode(-2);
					}

					@Override
					public void failed(String msg) {
						QQ5SdkImpl.this.resultCallback.setCode(-2);
					}

					@Override
					public void success(String orderid) {
						QQ5SdkImpl.this.resultCallback.setCode(0);
					}

				});
	}

	@Override
	public void onExit2(Activity activity) {
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Hands the back action to the SDK and returns true at once. Only the SDK's exit callback
		// reaches uiCallback, as onSuspend with code 0.
		QQ5Sdk.getInstance().handleBackAction(activity, new ExitCallBack() {

			@Override
			public void exit() {
				uiCallback.onSuspend("游戏退出", 0);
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
	public void setLogEnabled(Activity activity, boolean isDebug) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData2(final Activity activity, final SdkExtendData data) {
		// The thread starts only when CommonBackLoginInfo holds a non-empty userId, so calls made
		// before a login do nothing.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {// 用户登录成功后才开始上传数据
			new Thread(new Runnable() {

				@Override
				public void run() {
					// enterGame runs on a fresh thread that needs its own Looper, presumably so
					// the SDK can post its callbacks there. The looper is quit safely before
					// loop(), so the thread ends once the queued messages are handled.
					Looper.prepare();
					// Both callbacks are empty, so the upload result is never reported.
					QQ5Sdk.getInstance().enterGame(data.getServceId(), data.getServceName(), data.getRoleId(), data.getRoleName(),
							data.getRoleLevel(), new EnterGameCallBack() {

								@Override
								public void failed(String msg) {
								}

								@Override
								public void success() {
								}
							});
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
		// Always returns null; payments run through startPay instead.
		return null;
	}

	@Override
	public String getChannelId() {
		// Returns the shared login user id, which may be null or empty before a login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "1.1.0";
	}

	@Override
	public String getSdkVersion() {
		return "szmy";
	}

	@Override
	public void onRestart2(Activity activity) {
	}

	@Override
	public void onStart2(Activity activity) {
	}

	@Override
	public void onResume2(Activity activity) {
	}

	@Override
	public void onPause2(Activity activity) {
	}

	@Override
	public void onStop2(Activity activity) {

	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {
		// Every activity result is forwarded, whatever the request code.
		QQ5Sdk.getInstance().handlerActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void switchAccount2(final Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Once the SDK finishes switching, it starts a login with the shared listener and false as
		// the third argument. The new account's result then goes through QQLoginListener like a
		// normal login.
		QQ5Sdk.getInstance().switchAccount(activity, new SwitchAccountCallBack() {

			@Override
			public void finish() {
				if (QQ5SdkImpl.this.loginListener == null)
					QQ5SdkImpl.this.loginListener = new QQLoginListener();
				QQ5Sdk.getInstance().login(activity, QQ5SdkImpl.this.loginListener, false);
			}
		});
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {

	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkLevelInfo) {

	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData sdkLevelInfo) {
		// Unlike submitExtendData2, this sends at once on the caller's thread and does not check
		// for a logged-in user. The result is ignored.
		QQ5Sdk.getInstance().updateLevel(sdkLevelInfo.getRoleName(), sdkLevelInfo.getRoleLevel(), new UpdateLevelCallBack() {

			@Override
			public void failed(String msg) {
			}

			@Override
			public void success() {
			}
		});
	}
}
