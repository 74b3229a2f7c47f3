/*
 * Bridges the common plugin interfaces to YLSuperSDK, passing application and activity lifecycle
 * events straight through. init2 authorises the SDK and, on success, registers a logout listener
 * whose switch and logout events go to switchCallback. login2 sets that callback and posts a
 * successful login to the ChargeProcessor. The user name from that login is kept and reused by
 * startPay, and the switching flag lets switchAccount2 tell an SDK-driven switch from one the game
 * starts. Payment outcomes map to code 0 on success and -2 for every other result.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.ylwl.supersdk.api.YLSuperSDK;
import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import org.json.JSONObject;

public class YlSuperSdkPlugin implements ActivityPlugin, SdkPlugin,
		ApplicationPlugin {

	private Activity activity;
	private StatusCallback2 resultCallback;
	private MetaDataReader metaDataUtil;
	protected ChargeProcessor userCallback;
	/**
	 * Set by the last successful login and used as the payer in startPay; null until then.
	 */
	private String username;
	/**
	 * Assigned from resultCallback in login2 and used by the logout listener registered in init2.
	 */
	private StatusCallback2 switchCallback;
	/**
	 * Set when the SDK reports a switch; the next switchAccount2 clears it instead of logging out
	 * and in again.
	 */
	private boolean switching;

	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInitInfo,
			final StatusCallback2 callBack,
			final ChargeProcessor communityFuncCallback) {
		this.activity = activity;
		this.resultCallback = callBack;
		this.userCallback = communityFuncCallback;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		YLSuperSDK.onCreate(activity);
		// The auth result goes through onFailure with 0 on success and -1 on failure. The logout
		// listener is registered only after a successful auth.
		YLSuperSDK.auth(activity, null, new YLAuthCallBack() {

			@Override
			public void onAuthSuccess() {
				resultCallback.onFailure("初始化成功", 0);
				YLSuperSDK.registerLogoutCallBack(new YLLogoutCallBack() {

					@Override
					public void onSwitch() {
						// The flag is set before notifying, so a switchAccount2 call made from
						// within onFinish already sees it. A switch reports code 1, while a logout
						// reports 0.
						switching = true;
						switchCallback.onFinish("切换成功", 1);
					}

					public void onLogout() {
						switchCallback.onFinish("切换成功", 0);// 注销
						DebugLog.log("onLogout success");
					}

				});
			}

			@Override
			public void onAuthFailed() {
				resultCallback.onFailure("初始化成功", -1);
			}
		});
	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo loginInfo) {
		// Because resultCallback is copied here, the logout listener has a target only once login2
		// has run.
		switchCallback = resultCallback;
		YLSuperSDK.login(activity, new YLLoginCallBack() {

			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				DebugLog.log("onLoginSuccess");
				username = userInfo.getUserName();
				JSONObject extension = new JSONObject();
				// pid comes from meta-data and token from the SDK user; a JSON error is ignored
				// and leaves that key out.
				try {
					extension.put("pid", metaDataUtil.getPid(activity));
					extension.put("token", userInfo.getToken());
				} catch (Exception e) {

				}
				// The SDK user name is passed as both the user id and the user name.
				userCallback.postOrder(username, username, extension, null,
						null);
			}

			@Override
			public void onLoginFailed() {
				// Failure and cancel are both reported as status -1.
				userCallback.setStatus(-1);
			}

			@Override
			public void onLoginCanceled() {
				userCallback.setStatus(-1);
			}
		});
	}

	@Override
	public void startPay(Activity activity, final SdkChargeInfo chargeInfo) {
		this.activity = activity;
		PayParams params = new PayParams();
		// Uses the name from the last successful login.
		params.setUsername(username);
		// Integer division: an amount of 650 gives 6.
		params.setAmount(chargeInfo.getAmount() / 100);
		params.setOrderid(chargeInfo.getOrderId());
		params.setRolename(chargeInfo.getRoleName());
		params.setProductname(chargeInfo.getProductName());
		params.setGameserver(chargeInfo.getServerId());
		params.setExtra(chargeInfo.getCallBackInfo());
		YLSuperSDK.pay(activity, params, new YLPayCallBack() {

			@Override
			public void onPaySuccess() {
				System.out.println("支付成功");
				userCallback.setCode(0);
			}

			@Override
			public void onPayFailed() {
				System.out.println("支付失败");
				userCallback.setCode(-2);
			}

			@Override
			public void onPayCancel() {
				System.out.println("退出支付");
				userCallback.setCode(-2);
			}

			@Override
			public void onPayChecking() {
				// A payment still being checked is treated like a failure and reported as -2; only
				// onPaySuccess gives 0.
				System.out.println("支付检查中");
				userCallback.setCode(-2);
			}
		});
	}

	@Override
	public boolean isSupported(final Activity activity) {
		// Only a confirmed exit is reported, as onSuspend with 0; the method returns true without
		// waiting for the dialog.
		YLSuperSDK.exit(activity, new YLExitCallBack() {
			public void onExit() {
				// 确认退出
				resultCallback.onSuspend("游戏退出", 0);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		// After an SDK-reported switch the flag is only cleared. Otherwise the current account is
		// logged out and login2 starts a new login.
		if (switching) {
			switching = false;
		} else {
			logoutAccount(activity);
			login2(activity, loginInfo);
		}
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isEnabled) {
	}

	@Override
	public void onExit2(Activity activity) {
		YLSuperSDK.onDestroy(activity);
	}

	@Override
	public void submitExtendData2(final Activity activity,
			final SdkExtendData sdkExtendData) {
		// Runs on its own thread with a Looper; the looper is quit safely before loop(), so the
		// thread ends once the queued messages are handled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// Maps extend data onto the SDK's arguments: the role name also fills the balance
				// slot, the role id the user name slot, and the server name the vip slot. This
				// username is a local and does not change the field used by startPay.
				String rolename = sdkExtendData.getRoleName();
				String username = sdkExtendData.getRoleId();
				String balance = sdkExtendData.getRoleName();
				String vip = sdkExtendData.getServceName();
				int rolelevel = 0;
				try {
					// A level that does not parse leaves 0: "12" gives 12, while "abc" gives 0.
					rolelevel = Integer.parseInt(sdkExtendData.getRoleLevel());
				} catch (Exception e) {
				}
				// Uses the activity from the field, not the method argument.
				YLSuperSDK.setUserGameRole(YlSuperSdkPlugin.this.activity, rolename,
						vip, balance, username, rolelevel);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Calls the SDK logout and always returns true.
	 */
	public boolean logoutAccount(Activity activity) {
		YLSuperSDK.logoutAccount();
		return true;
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
	 * Each lifecycle method forwards the event to the matching YLSuperSDK call and does nothing
	 * else.
	 */
	@Override
	public void onStart2(Activity activity) {
		YLSuperSDK.onStart(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		YLSuperSDK.onRestart(activity);
	}

	@Override
	public void onResume2(Activity activity) {
		YLSuperSDK.onResume(activity);
	}

	@Override
	public void onPause2(Activity activity) {
		YLSuperSDK.onPause(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		YLSuperSDK.onStop(activity);
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		YLSuperSDK.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		YLSuperSDK.onNewIntent(activity, intent);
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "3.5";
	}

	@Override
	public String getSdkVersion() {
		return "yl";
	}

	@Override
	public void initApplication(Application application) {
		YLSuperSDK.appOnCreate(application);
	}

	@Override
	public void attachApplication(Application application, Context context) {
		// Passes the base context, not the application, to the SDK.
		YLSuperSDK.appAttachBaseContext(context);
	}
}
