/*
 * Wraps the BlueStacks game SDK. init2 reads the app key and app id from metadata and initialises
 * the SDK with a fixed partner id; login2 and switchAccount2 drive the SDK login and logout;
 * startPay sends a payment built by buildPayData. Results go back through two callbacks kept from
 * init2: the StatusCallback2 gets the init outcome, and the ChargeProcessor gets login data, login
 * failure and pay result codes. init2 must run first, since the pay request reads appId, appKey,
 * callbackUrl and hostIp set there.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;

import com.shunwang.bluestack.open.BSCallbackListener;
import com.shunwang.bluestack.open.BSEnvironment;
import com.shunwang.bluestack.open.BSGameSDK;
import com.shunwang.bluestack.open.BSOrientation;
import com.shunwang.bluestack.open.LoginResult;
import com.shunwang.bluestack.open.PayData;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueStacksImpl implements SdkPlugin {

	/**
	 * Partner id sent both at SDK init and in every payment request.
	 */
	private String partnerId = "298";
	
	private Activity activity;
	private String appId;
	private String appKey;
	private MetaDataReader metaDataUtil;
	private StatusCallback2 loginListener;
	private ChargeProcessor callback;
	/**
	 * Payment notify URL taken from the host settings in init2.
	 */
	private String callbackUrl;
	/**
	 * Client IP sent with payments; init2 falls back to the loopback address when none is found.
	 */
	private String hostIp;


	@Override
	public boolean isSupported(Activity activity) {
		
		return false;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false ;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
	}

	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 listener, ChargeProcessor callback) {
		this.activity = activity;
		this.loginListener = listener;
		this.callback = callback;
		
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		this.appKey = this.metaDataUtil.getAppKey(activity);
		DebugLog.log("get appkey, empty = " + TextUtils.isEmpty(appKey));
		//取字符串的appId
		this.appId = metaDataUtil.getAppIdString(activity);
		DebugLog.log("get string appid = " + this.appId);
		// The string app id wins; only when it is empty is the numeric id used, so 1234 becomes
		// "1234".
		if(TextUtils.isEmpty(this.appId)){
			this.appId = metaDataUtil.getAppId(activity) + "";
			DebugLog.log("get int appid = " + this.appId);
		}
		
		callbackUrl = sdkInitInfo.getHost().notifyUrlBluestacks;
		
		// The init result arrives later through the listener below.
		BSGameSDK.getInstance().initSdk(activity, appId, partnerId,
				BSOrientation.SENSOR, new BSCallbackListener<String>() {
					@Override
					public void callback(int responseCode, Object msg) {
						onResult(responseCode, (String) msg);
					}

					public void onResult(int responseCode, String msg) {
						DebugLog.log("BSGameSDK init callBack code = " + responseCode + 
								" , msg =" + msg);
						// Both outcomes go through onFailure and differ only in the code, 0 for
						// success and -1 for failure; other codes send nothing.
						switch (responseCode) {
						case 0:
							loginListener.onFailure("SDK初始化成功", 0);
							break;
						case -1:
							loginListener.onFailure("SDK初始化失败", -1);
							break;
						}
					}
				},
				BSEnvironment.ONLINE); // 设置环境（测试环境或线上环境）
		// Read after the init call is made; buildPayData uses it.
		hostIp = DeviceInfo.getIpAddress2(activity);
		if(TextUtils.isEmpty(hostIp)){
			hostIp = "127.0.0.1";
		}else{
			DebugLog.log("Host IP Address = " + hostIp);
		}
	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		BSGameSDK.getInstance().login(activity,
				new BSCallbackListener<LoginResult>() {
					@Override
					public void callback(int responseCode, Object msg) {
						onResult(responseCode, (LoginResult) msg);
					}

					public void onResult(int responseCode,
							LoginResult result) {
						DebugLog.log("BSGameSDK login callBack code = " + responseCode);
						// Code 0 posts the guid and access token as JSON, with the guid as user id
						// and an empty second id; -10 marks the login failed; any other code is
						// ignored.
						switch (responseCode) {
						case 0:
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("bs_guid", result.getGuid());
								jsonObject.put("bs_token", result.getAccessToken());
								callback.postOrder(result.getGuid(), "", jsonObject, null, null);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							break;
						case -10:
							callback.setStatus(-1);
							break;
						
						}
					}
				});
	}

	
	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		BSGameSDK.getInstance().pay(activity, buildPayData(chargeInfo),
				new BSCallbackListener<String>() {
					@Override
					public void callback(int responseCode, Object msg) {
						onResult(responseCode, (String) msg);
					}

					public void onResult(int responseCode, String msg) {
						DebugLog.log("BSGameSDK charge callBack code = " + responseCode + 
								" , msg = " + msg);
						// 0 reports success; -1, -10 and -20 all map to -1; other codes leave the
						// charge result unreported.
						switch (responseCode) {
						case 0:
							callback.setCode(0);
							break;
						case -1:
							callback.setCode(-1);
							break;
						case -10:
							callback.setCode(-1);
							break;
						case -20:
							callback.setCode(-1);
							break;
						}
					}
				});
	}


	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extendData) {

	}

	@Override
	public void onExit2(Activity activity) {
	}

	@Override
	public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
		this.activity = activity;
		// Logs out first and, on code 0, runs login2 again with the same activity and info; on
		// other codes no login follows.
		BSGameSDK.getInstance().logout(activity,
				new BSCallbackListener<String>() {
					@Override
					public void callback(int responseCode, Object msg) {
						onResult(responseCode, (String) msg);
					}

					public void onResult(int responseCode, String msg) {
						DebugLog.log("BSGameSDK logout callBack code = " + responseCode + 
								" , msg =" + msg);
						switch (responseCode) {
						case 0:
							login2(activity, info);
							break;
						}
					}
				});
		
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public String getChannelName() {
		return "1.1";
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public String getChannelId() {
		return null;
	}

	@Override
	public String getSdkVersion() {
		return "bluestacks";
	}

	private PayData buildPayData(SdkChargeInfo chargeInfo) {
		PayData data = new PayData();
		// Needs init2 to have set appId, callbackUrl and hostIp, otherwise they are null here.
		data.setCp_api_identifier(appId);
		data.setCallback_url(callbackUrl);
		data.setCp_client_ip(hostIp);
		DebugLog.log("setBlueStacksPayDatas" + chargeInfo.getOrderId());
		data.setCp_order_no(chargeInfo.getOrderId());
		// Extra joins app id and order id with two bars, e.g. app id 10 and order 55 give 10||55.
		data.setExtra(appId + "||" + chargeInfo.getOrderId());
		data.setFrost_type("2");
		data.setGame_name(chargeInfo.getRoleId());
		data.setGoods_name(chargeInfo.getProductName());
		data.setGoods_nums("1");
		// Amount is divided by 100.0F, so 600 is sent as 6.0 both as unit price and as order
		// total, with one item.
		data.setGoods_price(String.valueOf(chargeInfo.getAmount()
				/ 100.0F));
		data.setOrder_money(String.valueOf(chargeInfo.getAmount()
				/ 100.0F));

		DebugLog.log( "order_money" + data.getOrder_money());

		data.setPartner(partnerId);// 合作商ID
		data.setRole_name(chargeInfo.getRoleName());

		// Timestamp in epoch milliseconds at build time.
		data.setCp_timestamp("" + System.currentTimeMillis()); // 合作商传递到平台服务器的时间

		data.setCp_signature(appKey);
		return data;
	}

}
