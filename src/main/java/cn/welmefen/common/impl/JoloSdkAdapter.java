/*
 * Adapts the host plugin interfaces to JoloSDK. init2 requires an app id from metadata; when one
 * is present, it initializes the SDK and registers the two listener fields, which then receive
 * every account and pay result. The account listener caches a JoloUserInfo, whose session and user
 * id startPay puts into an order JSON. That order is signed with the metadata app key through
 * RsaSigner before it is passed to JoloSDK.startPay. Pay results set ChargeProcessor code 0 or -2,
 * login failure sets status -1, and an account switch clears the cached user and logs off.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.JoloUserInfo;
import cn.welmefen.common.entry.Order;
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
import cn.welmefen.common.util.RsaSigner;
import cn.welmefen.common.util.ToolUtil;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;
import com.jolo.sdk.JoloSDK;

public class JoloSdkAdapter implements SdkPlugin {


	private StatusCallback2 sdkCallback;
	
	/**
	 * Null until accountListener gets an OK result; switchAccount2 clears it again, and startPay
	 * returns -2 while it is null.
	 */
	public JoloUserInfo userInfo;
	private Activity activity;
	private MetaDataReader metaDataUtil;
	int retryCount = 0;
	ChargeProcessor loginCallback;
	/**
	 * Taken from the host's notifyUrlHtc in init2 and copied into every order.
	 */
	String notifyUrl;
	
		@Override
	public boolean isOnline() {
		// This adapter reports false here, unlike the other adapters.
		return false;
	}



	@Override
	public void init2(final Activity hostActivity, SdkInitInfo arg1,
			StatusCallback2 statusCallback, ChargeProcessor chargeProcessor) {
		activity = hostActivity;
		this.sdkCallback = statusCallback;
		this.loginCallback = chargeProcessor;
		notifyUrl=arg1.getHost().notifyUrlHtc;
		metaDataUtil = arg1.getMetaDataUtil();
		String appId = metaDataUtil
				.getAppIdString(activity);
		// With an empty app id, failure -1 is reported and neither initJoloSDK nor the listener
		// registration runs.
		if ((TextUtils.isEmpty(appId))
				) {
			statusCallback.onFailure("初始化失败", -1);
		} else {
			JoloSDK.initJoloSDK(activity,
					appId);
			// Registers the listener fields, which are built when the object is constructed; login
			// and pay results reach this class only through them.
			JoloSDK.initCallBack(accountListener, payListener);
			statusCallback.onFailure("初始化成功", 0);
		}
	}
	

	

	@Override
	public void login2(Activity hostActivity, SdkLoginInfo arg1) {
		activity = hostActivity;
		JoloSDK.login(activity);
	}

	@Override
	public void startPay(Activity hostActivity, SdkChargeInfo chargeInfo) {
		this.activity = hostActivity;
		// Divides the amount by 100.0, multiplies by the charge rate through ToolUtil and
		// truncates to int. The result is used only in productId.
		int amount = (int) ToolUtil.multiply2(ToolUtil.divide2(chargeInfo.getAmount(), 100.0),
				chargeInfo.getRate());
		// With an amount of 60 and product "Gold", productId is "60Gold"; it serves as the
		// description only when the charge has none.
		String productId = amount + chargeInfo.getProductName();
		Order order = new Order();
		order.setGameCode(metaDataUtil.getAppIdString(activity));
		order.setGameName(DeviceInfo.getAppName(activity));
		order.setGameOrderid(chargeInfo.getOrderId());
		order.setNotifyUrl(notifyUrl);
		// The order amount is the raw charge amount as text, not the divided value above.
		order.setAmount(chargeInfo.getAmount() + "");
		if(TextUtils.isEmpty(chargeInfo.getDes())){
			order.setProductDes(productId);
		}else{
		order.setProductDes(chargeInfo.getDes());
		}
		order.setProductName(chargeInfo.getProductName());
		// Float formatting adds ".0": an amount of 600 gives "No600.0".
		order.setProductID("No" + Float.valueOf(""+chargeInfo.getAmount()));
		// This check runs after the order fields are filled. Without a logged-in user the result
		// is -2, and the SDK is never called.
		if (userInfo == null) {
			loginCallback.setCode(-2);
			return;
		}
		order.setSession(userInfo.getSession());
		order.setUsercode(userInfo.getUserId());// user id
		String json = order.toJsonOrder();
		DebugLog.log("order..****" + chargeInfo.getOrderId());
		// The order JSON is signed with the app key from metadata; the JSON and the signature are
		// passed to the SDK together.
		String sign = RsaSigner.sign(json,
				metaDataUtil.getAppKey(activity));
		JoloSDK.startPay(activity, json, sign);

	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity arg2) {
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "6.16.0016";
	}

	@Override
	public String getSdkVersion() {
		return "jolo";
	}

	@Override
	public void setLogEnabled(Activity hostActivity, boolean enable) {

	}



	@Override
	public void onExit2(Activity hostActivity) {
		JoloSDK.releaseJoloSDK();

	}



	@Override
	public void switchAccount2(Activity hostActivity, SdkLoginInfo arg1) {
		activity=hostActivity;
		// Clearing userInfo makes startPay return -2 until accountListener receives a new OK
		// result.
		userInfo = null;
		JoloSDK.logoff(activity);
	}


	@Override
	public boolean isExitEnabled(Activity arg0) {
		return false;
	}

	@Override
	public boolean isSupported(Activity hostActivity) {
		activity=hostActivity;
		return false;
	}
	
	@Override
	public void	submitExtendData2(Activity hostActivity,SdkExtendData arg1) {
		
	}

	
	
	
	//====================================监听器==================================================
	
	private Jolo.onAccountResult accountListener = new Jolo.onAccountResult() {

		@Override
		public void onAccount(int resultCode, Intent intent) {
			// Both RESULT_OK and a non-null intent are needed; anything else reports status -1.
			if (resultCode == Activity.RESULT_OK && intent != null) {
				String userName = intent.getStringExtra("user_name");
				String userId = intent.getStringExtra("user_id");
				String session = intent.getStringExtra("user_session");
				String accountsign = intent.getStringExtra("game_signature");
				String account = intent.getStringExtra("signature_string");
				JoloUserInfo userInfo = new JoloUserInfo();
				userInfo.setUserName(userName);
				userInfo.setSession(session);
				userInfo.setUserId(userId);
				userInfo.setAccountSign(accountsign);
				userInfo.setAccount(account);
				// The new user info is stored even when userId is empty, but postOrder is called
				// only for a non-empty userId.
				JoloSdkAdapter.this.userInfo = userInfo;
				DebugLog.log("onAccount account = " + account);
				DebugLog.log("onAccount account_sign = " + accountsign);
				//先登录成功
				if(!TextUtils.isEmpty(userId)){
					loginCallback.postOrder(userId+"", userName, null, null, null);
				}

				
			} else {
				notifyLoginFailed();
				
			}

		}
	};

	/**
	 * A payment succeeds only with RESULT_OK, a non-null intent and a non-empty pay_resp_order;
	 * the value of pay_resp_sign does not affect the code.
	 */
	private JoloPay.onPayResult payListener = new JoloPay.onPayResult() {

		@Override
		public void onPay(int resultCode, Intent intent) {
			if (resultCode == Activity.RESULT_OK && intent != null) {
				String response = intent.getStringExtra("pay_resp_order");
				intent.getStringExtra("pay_resp_sign");

				if (!TextUtils.isEmpty(response)) {
					loginCallback.setCode(0);
				} else {
					loginCallback.setCode(-2);
					
				}
			} else {
				loginCallback.setCode(-2);
			}
		}

	};


	 /**
	  * Package-private helper that reports a failed login as status -1.
	  */
	 void notifyLoginFailed() {
		loginCallback.setStatus(-1);

	}


}
