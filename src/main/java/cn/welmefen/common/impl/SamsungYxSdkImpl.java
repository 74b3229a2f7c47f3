/*
 * Uses IAppPay for both login and payment, and SamsungNoticeSdk for the login and quit notices.
 * init2 reads five credential strings from metadata, initializes IAppPay, computes loginParams
 * from the app id, package name and transdataKey, then reports to uiCallback right away. login2
 * and startPay both use that loginParams value, so init2 must come first. A successful login posts
 * a JSON of Appid, Token and platform_api_version 2, with empty user id and name. startPay takes
 * the app user id from CommonBackLoginInfo, and switchAccount2 clears that id before running
 * login2 again.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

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
import cn.welmefen.common.util.ToolUtil;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;
import com.samsung.sdk.notice.main.SamsungNoticeSignUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungYxSdkImpl implements SdkPlugin {

	private Activity activity;
	private StatusCallback2 uiCallback;// 底层的回调
	private MetaDataReader metaDataUtil;
	protected ChargeProcessor resultCallback;// 支付的回调

	/**
	 * Read from host config in init2 and written into each order by buildPayData.
	 */
	String notifyUrl;

	// ===========================================================
	// 三星所需参数
	private String appId;
	private String transdataKey;
	/**
	 * The third credential entry; it checks the signvalue of a payment that reports resultCode 0.
	 */
	private String payKey;
	private String extraKey;
	private String unusedKey;
	/**
	 * Computed once in init2 and shared by login2 and startPay.
	 */
	private String loginParams;
	private int productId;
	private String packageName;
	int orientation;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 uiCallback, ChargeProcessor resultCallback) {
		this.activity = activity;
		this.uiCallback = uiCallback;
		this.resultCallback = resultCallback;

		notifyUrl = sdkInitInfo.getHost().notifyUrlSamsungYx;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();

		// Needs at least five entries; a shorter array throws ArrayIndexOutOfBoundsException.
		String[] samsungCredentials = metaDataUtil.getSamsungCredentials(activity);
		appId = samsungCredentials[0];
		transdataKey = samsungCredentials[1];
		payKey = samsungCredentials[2];
		extraKey = samsungCredentials[3];
		unusedKey = samsungCredentials[4];

		// The initial 0 is always overwritten below. IAppPay takes 0 for landscape and 1 for
		// portrait.
		orientation = 0;// 0:横屏,1:竖屏
		final boolean isLandscape = sdkInitInfo.isLandScape();
		if (isLandscape) {
			orientation = 0;
		} else {
			orientation = 1;
		}
		IAppPay.init(activity, orientation, appId, "999");

		packageName = activity.getPackageName();
		loginParams = IAppPayOrderUtils.getLoginParams(appId, packageName, transdataKey);
		DebugLog.log("packName : " + packageName + " , loginParams : " + loginParams);

		// No asynchronous init result is awaited: code 0 goes to onFailure as soon as IAppPay.init
		// and loginParams are done.
		this.uiCallback.onFailure("初始化成功", 0);
	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;

		// Uses the packageName field set in init2. It is computed before login starts, so the
		// notice shown after success can use it.
		final String noticeParams = SamsungNoticeSignUtils.getNoticeParams(appId, packageName, transdataKey);
		DebugLog.log("signData = " + noticeParams);

		IAppPay.startLogin(activity, loginParams, new ILoginResultCallback() {
			@Override
			public void onSuccess(String signvalue, Map<String, String> payloadValue) {
				DebugLog.log("三星游戏startLogin.onSuccess signValue=" + signvalue);
				JSONObject jo = new JSONObject();
				try {
					jo.put("Appid", appId);
					// Token carries the login signvalue, and platform_api_version is stored as the
					// integer 2.
					jo.put("Token", signvalue);
					jo.put("platform_api_version", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Posted even if a put failed. User id and name are empty, so the JSON is the only
				// login data sent.
				resultCallback.postOrder("", "", jo, null, null);
				SamsungNoticeSdk.showLoginNotice(activity, appId, noticeParams, new SamsungNoticeLoginCallback() {
					@Override
					public void noticeLoginCallBack(int code, String msg) {
						DebugLog.log("showLoginNotice : code = " + code + " msg = " + msg);
						// Every code falls to default, so the notice result is only logged.
						switch (code) {
						default:
							break;
						}
					}
				});
			}

			@Override
			public void onFaild(String errorCode, String errorMessage) {
				DebugLog.log("三星游戏startLogin.onFaild  errorCode = " + errorCode + " errorMessage = " + errorMessage);
				// onFaild and onCanceled both set status -1.
				resultCallback.setStatus(-1);
			}

			@Override
			public void onCanceled() {
				DebugLog.log("三星游戏startLogin.onCanceled");
				resultCallback.setStatus(-1);
			}
		});
		DebugLog.log("三星游戏登陆开始--");
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		if (sdkChargeInfo.getProductId() != null) {
			DebugLog.log("product id " + sdkChargeInfo.getProductId());
			productId = Integer.parseInt(sdkChargeInfo.getProductId());
		} else {
			productId = 1;
		}

		final String des = ToolUtil.valueOrSub(sdkChargeInfo);

		// Both a null product id and a parsed 0 end up as 1. For example, "0" gives 1 and "5"
		// gives 5; a non-numeric string throws NumberFormatException.
		if (productId == 0) {
			productId = 1;
		}
		DebugLog.log("调用支付--");
		// The app user id comes from getChannelId, the shared login info. The price is the amount
		// divided by 100.0, so 650 becomes 6.5.
		IAppPay.startPay(activity, loginParams, buildPayData(getChannelId(), sdkChargeInfo.getCallBackInfo(), productId, sdkChargeInfo.getAmount() / 100.0, sdkChargeInfo.getOrderId(), des),
				new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signvalue, String resultInfo) {
						DebugLog.log("onPayResult resultCode = " + resultCode);
						// Only resultCode 0 is handled. It sets 0 if payKey verifies the signature
						// and -2 if not; other codes set nothing.
						switch (resultCode) {
						case 0:
							boolean isSuccess = IAppPayOrderUtils.checkPayResult(signvalue, payKey);
							if (isSuccess) {
								resultCallback.setCode(0);
							} else {
								resultCallback.setCode(-2);
							}
							break;
						default:
							break;
						}
						DebugLog.log("requestCode:" + resultCode + ",signvalue:" + signvalue + ",resultInfo:" + resultInfo);
					}
				});
	}

	/**
	 * Fills a fresh IAppPayOrderUtils with appId, the order fields and notifyUrl, then returns
	 * getTransdata built with transdataKey.
	 */
	private String buildPayData(String userId, String callbackInfo, int productId, double price, String CporderId, String name) {
		IAppPayOrderUtils IAppPayOrderUtils = new IAppPayOrderUtils();
		IAppPayOrderUtils.setAppid(appId);
		IAppPayOrderUtils.setWaresid(productId);
		IAppPayOrderUtils.setCporderid(CporderId);
		IAppPayOrderUtils.setAppuserid(userId);

		IAppPayOrderUtils.setPrice(price);
		IAppPayOrderUtils.setWaresname(name);
		IAppPayOrderUtils.setCpprivateinfo(callbackInfo);
		IAppPayOrderUtils.setNotifyurl(notifyUrl);
		return IAppPayOrderUtils.getTransdata(transdataKey);
	}

	@Override
	public boolean isSupported(Activity activity) {// 是否支持退出接口,返回true表示支持退出
		this.activity = activity;
		// Returns true at once. Code 1 reports onSuspend with -1 and code 2 reports onSuspend with
		// 0; other codes are only logged.
		SamsungNoticeSdk.showQuitNotice(activity, new SamsungNoticeQuitCallback() {
			@Override
			public void noticeQuitCallBack(int code, String msg) {
				DebugLog.log("noticeQuitCallBack : code = " + code + " msg = " + msg);
				switch (code) {
				case 1:
					uiCallback.onSuspend("继续游戏", -1);
					break;
				case 2:
					uiCallback.onSuspend("退出游戏", 0);
					break;
				default:
					break;
				}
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
	public void onExit2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
		this.activity = activity;
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "4.3.4";
	}

	@Override
	public String getSdkVersion() {
		return "samsungyx";
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Clearing the shared id first means getChannelId, and so any payment, sees an empty user
		// id until that id is set again.
		CommonBackLoginInfo.getInstance().userId = "";
		login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean isOnline() {
		return true;
	}
}
