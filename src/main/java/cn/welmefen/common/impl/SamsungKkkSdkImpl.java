/*
 * Combines three libraries. SdkCenterManger handles init, the login view and relogin; IAppPay
 * builds and runs signed payments; SamsungNoticeSdk shows notices after login and on quit. init2
 * reads five credential strings from metadata, initializes IAppPay, computes loginParams once,
 * then starts SdkCenterManger, whose callback reports to uiCallback. A successful login stores uid
 * in userId and posts uid, time and sign through resultCallback.postOrder. startPay later uses
 * that userId together with loginParams, so init2 and a login should both come before a payment.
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
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkinitInfo;

import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;
import com.samsung.sdk.notice.main.SamsungNoticeSignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungKkkSdkImpl implements SdkPlugin {

	private Activity activity;
	private StatusCallback2 uiCallback;// 底层的回调
	private MetaDataReader metaDataUtil;
	protected ChargeProcessor resultCallback;// 支付的回调

	/**
	 * Read from host config in init2 and written into every order by buildPayData.
	 */
	private String notifyUrl;

	// ===========================================================
	// 三星所需参数
	private String appId;
	/**
	 * Used to build loginParams and the notice params, and to produce the transdata in
	 * buildPayData.
	 */
	private String transdataKey;
	/**
	 * Checks the signvalue of a payment that reports resultCode 0.
	 */
	private String publicKey;
	private String signKey;
	private String extraKey;
	/**
	 * Set only by a successful login or relogin callback, and null until then. buildPayData passes
	 * it in as the app user id.
	 */
	private String userId;
	/**
	 * Computed once in init2. startPay passes it to IAppPay with every order.
	 */
	private String loginParams;
	/**
	 * Overwritten by each startPay call; a missing product id gives 1.
	 */
	private int productId;
	private String packageName;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 uiCallback, ChargeProcessor resultCallback) {
		this.activity = activity;
		this.uiCallback = uiCallback;
		this.resultCallback = resultCallback;

		notifyUrl = sdkInitInfo.getHost().notifyUrlSamsung;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();

		// Needs at least five entries, in the order app id, transdata key, public key, sign key
		// and extra key; a shorter array throws ArrayIndexOutOfBoundsException.
		String[] samsungCredentials = metaDataUtil.getSamsungCredentials(activity);
		appId = samsungCredentials[0];
		transdataKey = samsungCredentials[1];
		publicKey = samsungCredentials[2];
		signKey = samsungCredentials[3];
		extraKey = samsungCredentials[4];

		// IAppPay takes 0 for landscape and 1 for portrait, so isLandScape() true gives 0.
		int orientation = 1;// 0:横屏,1:竖屏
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

		KkkinitInfo sdkInfo = new KkkinitInfo();// 配置数据
		// A value of -1 from getFromId3k means none was given, so the metadata channel id is used.
		// For example, 12 becomes "12", while -1 falls back to getChannelId.
		if (sdkInitInfo.getFromId3k() != -1) {
			sdkInfo.setFromId(sdkInitInfo.getFromId3k() + "");
		} else {

			sdkInfo.setFromId(metaDataUtil.getChannelId(activity) + "");// 渠道号
		}
		// setDebugMode has an empty body, so the debug flag has no effect here.
		setDebugMode(sdkInitInfo.isDebug());
		sdkInfo.setGameId(metaDataUtil.getAppId(activity) + "");// 平台申请的游戏Id
		sdkInfo.setLandS(isLandscape);// false : 竖屏,true:横屏
		// Code 0 reports through onFailure with 0; any other code reports through onFailure with
		// -1.
		SdkCenterManger.getInstance().init(activity, sdkInfo, new InitCallBack() {

			@Override
			public void callback(int code, String desc) {// code:0:初始化成功,其他:初始化失败 ,desc:初始化信息。
				DebugLog.log("code: " + code + " ,desc: " + desc);
				if (code == 0) {
					SamsungKkkSdkImpl.this.uiCallback.onFailure("初始化成功", 0);
				} else {
					SamsungKkkSdkImpl.this.uiCallback.onFailure("初始化失败", -1);
				}
			}
		});
	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		DebugLog.log("登陆开始--");
		SdkCenterManger.getInstance().showloginView(activity, new LoginCallBack() {

			@Override
			public void callback(int code, String uid, String time, String sign, String extra) {// 登录回调,code:0:登录成功
				// The notice params are computed on every callback, failures included, from appId,
				// the package name and transdataKey.
				String packageName = activity.getPackageName();
				String signData = SamsungNoticeSignUtils.getNoticeParams(appId, packageName, transdataKey);
				DebugLog.log("signData = " + signData);
				DebugLog.log("arg0 " + code + "arg1 " + uid);
				if (code == 0) {
					// Stored before posting, so a later startPay sends this uid as the app user
					// id.
					userId = uid;
					JSONObject jo = new JSONObject();
					try {
						jo.put("uid", uid);
						jo.put("time", time);
						jo.put("sign", sign);
						// The login notice is shown only after all three puts succeed; a
						// JSONException skips both postOrder and the notice.
						resultCallback.postOrder(uid, "", jo, null, null);
						SamsungNoticeSdk.showLoginNotice(activity, appId, signData, new SamsungNoticeLoginCallback() {

							@Override
							public void noticeLoginCallBack(int code, String msg) {
								DebugLog.log("showLoginNotice : code = " + code + " msg = " + msg);
								// Every code falls to default, so the notice result is only
								// logged.
								switch (code) {
								default:
									break;
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Any non-zero code sets status -1.
					resultCallback.setStatus(-1);
				}
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;

		// A null product id falls back to 1. A non-numeric string makes parseInt throw
		// NumberFormatException before payment starts.
		if (sdkChargeInfo.getProductId() != null) {
			DebugLog.log("product id " + sdkChargeInfo.getProductId());
			productId = Integer.parseInt(sdkChargeInfo.getProductId());
		} else {
			productId = 1;
		}

		DebugLog.log("调用支付--");
		// Divides by 100.0, so an amount of 650 becomes a price of 6.5. The order carries the
		// userId stored at login.
		IAppPay.startPay(activity, loginParams,
				buildPayData(userId, sdkChargeInfo.getCallBackInfo(), productId, sdkChargeInfo.getAmount() / 100.0, sdkChargeInfo.getOrderId(), sdkChargeInfo.getDes()),
				new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signvalue, String resultInfo) {
						DebugLog.log("onPayResult resultCode = " + resultCode);
						// Only resultCode 0 is handled. It sets 0 if the signature checks out
						// against publicKey and -2 if not; any other code sets nothing on
						// resultCallback.
						switch (resultCode) {
						case 0:
							boolean isSuccess = IAppPayOrderUtils.checkPayResult(signvalue, publicKey);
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
		// Returns true at once, without waiting for the notice. Code 1 reports onSuspend with -1
		// and code 2 reports onSuspend with 0; other codes are only logged.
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

	/**
	 * Reads the shared CommonBackLoginInfo user id, not the userId field set by this class's login
	 * callbacks.
	 */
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
		return "samsung";
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Handles results the same way login2 does, except that no login notice is shown
		// afterwards.
		SdkCenterManger.getInstance().showReloginView(activity, new LoginCallBack() {

			@Override
			public void callback(int code, String uid, String time, String sign, String extra) {// 登录回调,code:0:登录成功,time:时间戳,sign:签名
				DebugLog.log("callback" + code);
				if (code == 0) {
					userId = uid;
					JSONObject jo = new JSONObject();
					try {
						jo.put("uid", uid);
						jo.put("time", time);
						jo.put("sign", sign);
						resultCallback.postOrder(uid, "", jo, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					resultCallback.setStatus(-1);
				}
			}
		});
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	/**
	 * Empty body; init2 calls it with sdkInitInfo.isDebug().
	 */
	public void setDebugMode(boolean isDebug) {
	}
}
