/*
 * Adapts the common plugin interface to YWGameSDK. init2 starts the SDK with the app id from
 * meta-data and reports the result, and login2 posts a non-empty access token to the
 * ChargeProcessor. switchAccount2 logs out first and logs in again only after a successful logout.
 * startPay charges amount/100 and maps SDK code 1 to 0 and every other code to -2. setLogEnabled
 * drives the SDK's resume and pause calls.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.yw.game.bridge.IInitCallback;
import com.yw.game.bridge.YWGameLoginCallback;
import com.yw.game.bridge.YWGameLogoutCallback;
import com.yw.game.bridge.YWGameOnlineChargeCallback;
import com.yw.game.bridge.YWGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YwGameSdkPlugin implements SdkPlugin {
	private Activity activity;
	private StatusCallback2 resultCallback;
	protected ChargeProcessor userCallback;
	private MetaDataReader metaDataUtil;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			final StatusCallback2 callBack,
			ChargeProcessor communityFuncCallback) {
		this.activity = activity;
		this.resultCallback = callBack;
		this.userCallback = communityFuncCallback;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		// Concatenation turns the meta-data result into a String before it is passed on.
		String appId = "" + metaDataUtil.getAppId(activity);
		YWGameSDK.initSDK(activity, appId, new IInitCallback() {
			@Override
			public void initCompleted(boolean flag) {
				// The result goes through onFailure with 0 for success and -1 otherwise.
				if (flag) {
					resultCallback.onFailure("初始化成功", 0);
				} else {
					resultCallback.onFailure("初始化失败", -1);
				}
			}
		});
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		YWGameSDK.login(new YWGameLoginCallback() {
			@Override
			public void loginResultCallBack(String accessToken) {
				// An empty or null token counts as a failed login with status -1. Otherwise the
				// token is sent in the extension with an empty user id and name.
				if (!TextUtils.isEmpty(accessToken)) {
					JSONObject extension = new JSONObject();
					try {
						extension.put("accessToken", accessToken);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					userCallback.postOrder("", "", extension, null, null);
				} else {
					userCallback.setStatus(-1);
				}
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		// The amount uses integer division, so 1999 gives 19.
		YWGameSDK.charge(chargeInfo.getServerId(),
				chargeInfo.getAmount() / 100, "", chargeInfo.getProductName(),
				chargeInfo.getOrderId(), new YWGameOnlineChargeCallback() {
					@Override
					public void rechargeCallBack(int code) {
						switch (code) {
						case 1:
							userCallback.setCode(0);
							break;
						default:
							userCallback.setCode(-2);
							break;
						}
					}
				});
	}

	@Override
	public void switchAccount2(final Activity activity,
			final SdkLoginInfo loginInfo) {
		this.activity = activity;
		// A cancelled logout does nothing and an error is only logged, so in both cases no new
		// login starts.
		YWGameSDK.logout(new YWGameLogoutCallback() {
			@Override
			public void logoutCanceled() {
			}

			@Override
			public void logoutError(String error) {
				DebugLog.log("logoutError : " + error);
			}

			@Override
			public void logoutSuccessed() {
				login2(activity, loginInfo);
			}
		});
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean isEnabled) {
		this.activity = activity;
		// true resumes the SDK and false pauses it.
		if (isEnabled) {
			YWGameSDK.onResume();
		} else {
			YWGameSDK.onPause();
		}
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		YWGameSDK.onDestroy();
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		// Sends the server id along with the user id from CommonBackLoginInfo.
		YWGameSDK.setServerId(sdkExtendData.getServceId(), getChannelId());
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo payInfo, Activity activity) {
		this.activity = activity;
		return null;
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "2.9.4-52";
	}

	@Override
	public String getSdkVersion() {
		return "ywgame";
	}
}
