/*
 * Connects a login and payment flow to the Baidu CPS tagging SDK. It reports the user's login,
 * order creation and payment success as CPS tags, while the rest of the work goes through the
 * inherited adapter. init2 starts a background thread that waits two seconds, initialises the SDK
 * from manifest metadata, starts promotion tracking, registers a receiver for user-change and pay
 * broadcasts, and then sets loggedIn. login2 shows the login view; on success the callback stores
 * userId, fills the shared login singleton, posts the login JSON and tags the login. pay2 builds
 * the charge, then createOrder records orderInfo, which a later successful pay broadcast reports
 * through onPaySuccess.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DataPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.LoginCallBack;

import com.baidu.fy.cps.AccountInfo;
import com.baidu.fy.cps.BDCpsSDK;
import com.baidu.fy.cps.BDCpsSettings;
import com.baidu.fy.cps.ICallback;
import com.baidu.fy.cps.OrderInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduCpsImpl extends KkkSdkAdapter implements DataPlugin {

	/**
	 * Most recent activity given to init2 or login2; the login callback, the receiver,
	 * onPaySuccess and pay2's TagId lookup use it rather than an argument.
	 */
	Activity activity2;

	ActionReceiver receiver;
	/**
	 * Set only at the end of the init thread, after the SDK is ready; until then setLogEnabled
	 * skips the SDK's resume and pause calls.
	 */
	boolean loggedIn;
	/**
	 * Order built by the last createOrder that had a non-empty userId; onPaySuccess reports this
	 * object, so it must be set before a pay broadcast arrives, and it is null if no order was
	 * tagged yet.
	 */
	OrderInfo orderInfo;
	private LoginCallBack loginCallBack2 = new LoginCallBack() {

		@Override
		public void callback(int statusCode, String userId, String time, String sign, String userName) {
			// Status 0 means success; any other value only marks the login as failed with status
			// -1.
			if (statusCode == 0) {
				BaiduCpsImpl.this.userId = userId;
				DebugLog.log("uid =" + BaiduCpsImpl.this.userId);
				JSONObject json = new JSONObject();
				try {
					// The same three CPS values go both into the shared login singleton and into
					// the JSON posted below.
					CommonBackLoginInfo.getInstance().bdcps_AppId = "" + metaDataUtil.getBaiduCpsAppId(activity2);
					CommonBackLoginInfo.getInstance().bdcps_AppName = DeviceInfo.getAppName(activity2);
					CommonBackLoginInfo.getInstance().bdcps_TagId = BDCpsSDK.getTagID(activity2);
					json.put("uid", userId);
					json.put("time", time);
					json.put("sign", sign);
					json.put("AppId", "" + metaDataUtil.getBaiduCpsAppId(activity2));
					json.put("AppName", DeviceInfo.getAppName(activity2));
					json.put("TagId", BDCpsSDK.getTagID(activity2));
					// The Baidu user id is passed as both ids; reportLogin relies on the userId
					// stored above and tags nothing when it is empty.
					loginResultCallback.postOrder(userId, userId, json, null, null);
					reportLogin();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				loginResultCallback.setStatus(-1);
			}

		}
	};

	@Override
	public HashMap<String, String> getExtraData(Activity activity, String userId) {

		JSONObject json = new JSONObject();
		// Stays null when a put throws, so the method then returns null instead of a map.
		HashMap<String, String> data = null;
		try {
			json.put("AppId", "" + metaDataUtil.getBaiduCpsAppId(activity));
			json.put("AppName", DeviceInfo.getAppName(activity));
			json.put("TagId", BDCpsSDK.getTagID(activity));
			data = new HashMap<String, String>();
			// The three CPS values travel as one JSON string under the single key ext.
			data.put("ext", json.toString());
		} catch (JSONException e) {
			Log.e("commonsdk", "bdcps put ext JSONException");
			e.printStackTrace();
		}
		DebugLog.log("bdcps 初始化返回数据");
		return data;
	}

	@Override
	public JSONObject getExtraJson(Activity activity, String userId) {

		return null;
	}
	@Override
	public String getSdkVersion() {
		return "bdcps";
	}

	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 listener, ChargeProcessor callback) {
		super.init2(activity, sdkInitInfo, listener, callback);
		activity2 = activity;
		// Runs the setup off the calling thread after a fixed two-second wait, so init2 returns at
		// once and the SDK, promotion tracking and receiver are set up later.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this thread a message queue for code that needs a Looper; Looper.loop at
				// the end then blocks and keeps the thread alive.
				Looper.prepare();
				try {
					DebugLog.log("bdcps sleep 2s");
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Order matters: the SDK is initialised before promotion starts, and the receiver
				// and loggedIn are set only once both calls have returned.
				initBaiduSdk();
				startCpsPromotion();
				receiver = new ActionReceiver();
				IntentFilter filter = new IntentFilter("cn.draritro.change.user");
				filter.addAction("cn.draritro.sdk.pay.action");
				// onExit2 can unregister this receiver only after this line has run.
				activity.registerReceiver(receiver, filter);
				loggedIn = true;
				Looper.loop();
			}
		}).start();

	}

	private void initBaiduSdk() {
		BDCpsSettings settings = new BDCpsSettings();
		settings.setAppId(metaDataUtil.getBaiduCpsAppId(activity2));
		settings.setAppKey(metaDataUtil.getBaiduCpsAppKey(activity2));
		BDCpsSDK.initSdk(activity2, settings);
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		activity2 = activity;
		SdkCenterManger.getInstance().showloginView(activity, loginCallBack2);
	}

	protected void reportLogin() {
		// No tag is sent without a user id, so calling this before a successful login does
		// nothing.
		if (!TextUtils.isEmpty(userId)) {
			AccountInfo account = new AccountInfo();
			account.setAccountId(userId);
			BDCpsSDK.loginTag(activity2, account);
			DebugLog.log("baidu cps loginTag");
		}
	}

	private void startCpsPromotion() {
		BDCpsSDK.cpsPromotion(activity2, new ICallback<Void>() {

			@Override
			public void onCallback(int code, String reason, Void result) {
				// Only a zero code is logged; other codes are dropped.
				if (code == 0) {
					DebugLog.log("baidu cps 初始化成功");
				}
			}
		});
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
		super.setLogEnabled(activity, enabled);
		// Enabled is forwarded as SDK resume and disabled as SDK pause, but only after the init
		// thread has finished.
		if (loggedIn) {
			if (enabled) {
				BDCpsSDK.onResume(activity);
			} else {
				BDCpsSDK.onPause(activity);
			}
		}
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData info) {

		super.submitExtendData2(activity, info);

	}

	@Override
	public void onExit2(Activity activity) {
		// receiver is null if exit comes before the init thread registered it, and then no
		// unregister is attempted.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		super.onExit2(activity);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {

		// For charges that need more than payment, the uid is taken from the shared login
		// singleton.
		if (!info.isOnlyNeedPay()) {
			info.setUid(CommonBackLoginInfo.getInstance().userId);
		}

		JSONObject json = new JSONObject();
		try {
			json.put("AppName", DeviceInfo.getAppName(activity));
			json.put("TagId", BDCpsSDK.getTagID(activity2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ResultInfo result = loginResultCallback.buildChargeResult(json, info);
		// An empty data string leaves the charge state untouched; a present one must hold
		// order_id, or the state is set false.
		if (!TextUtils.isEmpty(result.data)) {

			try {
				JSONObject json2 = new JSONObject(result.data);
				info.setOrderId(json2.getString("order_id"));
				info.setState(true);
			} catch (JSONException e) {
				info.setState(false);
				e.printStackTrace();
			}
		}
		// Called in every case, after the order id step above.
		createOrder(info, activity);

		return result;
	}

	private OrderInfo buildOrderInfo(SdkChargeInfo chargeInfo) {
		OrderInfo orderInfo = new OrderInfo();
		// The order id serves as both serial and IAP id; below, the amount is divided by 100 to
		// get yuan, so 600 becomes 6, and the virtual amount is the charge count.
		orderInfo.setOrderSerial(chargeInfo.getOrderId());
		orderInfo.setIapId(chargeInfo.getOrderId());
		// 充值渠道的类型
		orderInfo.setPaymentType(0);
		// 订单总额，单位为元
		orderInfo.setAmount(chargeInfo.getAmount() / 100);
		// 购买的虚拟内容的数量（例如，10钻石）
		orderInfo.setVirtualAmount(chargeInfo.getChargeMount());
		return orderInfo;
	}

	protected void createOrder(SdkChargeInfo chargeInfo, Activity activity) {
		// Skipped without a logged-in user id, leaving orderInfo as it was.
		if (!TextUtils.isEmpty(userId)) {
			orderInfo = buildOrderInfo(chargeInfo);
			BDCpsSDK.createOrderTag(activity, userId, orderInfo);
			DebugLog.log("baidu cps createOrder");
		}

	}

	protected void onPaySuccess(Activity activity) {
		// Uses the orderInfo stored by the last createOrder, not data from the broadcast.
		BDCpsSDK.paySuccessTag(activity, userId, orderInfo);
		DebugLog.log("baidu cps paySuccessTag");
	}

	/**
	 * 定义Receiver
	 */
	private class ActionReceiver extends BroadcastReceiver {

		/**
		 * Handles the two actions registered in init2; a user change reports onFinish with code 0,
		 * and a pay broadcast reads the extra result, defaulting to -1 when absent.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.draritro.change.user")) {
				DebugLog.log("baidu.cps.ChangeUserRevice");
				initHandler.onFinish("切换成功", 0);
			} else if (intent.getAction().equals("cn.draritro.sdk.pay.action")) {
				DebugLog.log("baidu.cps.PayRevice");
				int payResult = intent.getIntExtra("result",
						-1);
				if(initHandler != null){
					// Only result 0 counts as paid and triggers the CPS pay tag; any other value,
					// including a missing extra, reports -1.
					if(payResult == 0){
						initHandler.onResumed("充值完成", 0);
						onPaySuccess(activity2);
					}else{
						initHandler.onResumed("充值未完成", -1);
					}

				}

			}

		}

	}

}
