/*
 * Connects the host's SdkPlugin contract to the Tencent QQ login SDK and the Unipay payment
 * service. init2 reads the app id, creates the Tencent instance, and binds Unipay with its
 * callback. login2 fills a shared QQuserInfo from the login response and posts the openid to the
 * ChargeProcessor. pay2 builds the charge JSON and records the rate; startPay then either hands
 * off to KkkSdkPlugin or opens the Unipay coin purchase. Unipay's result returns through
 * unipayCallBack, which assembles a JSON report and signals the outcome via the handler. init2
 * must run before login, and login before paying, because tokens, rate and orderId are fields that
 * later calls read.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.QQuserInfo;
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

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QqSdkPlugin implements SdkPlugin {


	/**
	 * Message code for a successful Unipay payment; the handler maps any other what value to
	 * failure code -2.
	 */
	protected static final int PAY_FINISH = 9000;
	private String loginScope = "all";
	private Activity activity;
	private QQuserInfo userInfo;
	private Tencent tencent;
	ChargeProcessor callback;
	private String orderId;
	private MetaDataReader metaDataUtil;
	private StatusCallback2 initCallback;
	/**
	 * Set only in pay2; unipayCallBack divides saveNum by it to derive the reported amount.
	 */
	private int rate;
	private UnipayPlugAPI unipayApi = null;
	/**
	 * Either "online" or "test", chosen in init2 and sent as "type" in both payment JSONs.
	 */
	private String payEnv = "online";
	/**
	 * Starts false and is set only by pay2 from the server's income_way answer; it picks
	 * startPay's route and the callback's income_way.
	 */
	private Boolean use3k = false;

	/**
	 * The no-argument Handler binds to the constructing thread's looper, so the result code is set
	 * on that thread rather than on the thread running the Unipay callback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == PAY_FINISH) {
				callback.setCode(0);
			} else {
				callback.setCode(-2);
			}
		};
	};

	private Context context;
	private SdkInitInfo initInfo;

	public QqSdkPlugin(Context context, MetaDataReader metaDataUtil) {
		super();
		this.metaDataUtil = metaDataUtil;
		this.context = context;
	}

	@Override
	public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 initCallback, ChargeProcessor callback) {

		this.activity = activity;
		this.initCallback = initCallback;
		this.initInfo = initInfo;
		this.callback = callback;
		// Replaces the constructor's reader with the one carried by initInfo; every later call
		// uses this one.
		this.metaDataUtil = initInfo.getMetaDataUtil();
		String appId = metaDataUtil.getAppIdWithoutTencent(activity);
		// A null or empty app id ends init here with code -1, leaving tencent and unipayApi unset.
		if (TextUtils.isEmpty(appId)) {
			initCallback.onFailure("初始化失败", -1);
		} else {
			DebugLog.log(appId);
			tencent = Tencent.createInstance(appId, activity.getApplicationContext());
			// Reuses an instance that setLogEnabled may already have created.
			if (unipayApi == null) {
				unipayApi = new UnipayPlugAPI(activity);
			}
			unipayApi.setNumVisible(true);
			unipayApi.setCallBack(unipayCallBack);
			unipayApi.bindUnipayService();
			unipayApi.setOfferId(appId);
			// The release environment needs both debug flags off; either flag switches to the test
			// environment with logging on.
			if (!initInfo.isDebug() && !metaDataUtil.isDebug(this.activity)) {
				payEnv = "online";
				unipayApi.setEnv("release");
				unipayApi.setLogEnable(false);
			} else {
				payEnv = "test";
				unipayApi.setEnv("test");
				unipayApi.setLogEnable(true);
			}

			userInfo = new QQuserInfo();

			if (metaDataUtil.hasParams(this.activity)) {
				showLoginBanner();
			}

			// Success is also reported through onFailure, carrying code 0 instead of -1.
			initCallback.onFailure("初始化成功", 0);
		}

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		// Error and an unparseable response give status -1, and cancel gives 2. On success no
		// status is set; the openid goes to postOrder instead.
		IUiListener listener = new IUiListener() {

			@Override
			public void onError(UiError error) {
				DebugLog.log("onError");
				DebugLog.log(error);
				notifyResult(-1);
			}

			@Override
			public void onComplete(Object response) {
				try {
					DebugLog.log("onComplete");
					DebugLog.log(response);
					// getString throws on any missing key, so a partial response counts as
					// failure; expires_in is read only to require that it is present.
					JSONObject r = new JSONObject(response.toString());
					userInfo.accessToken = r.getString("access_token");
					userInfo.openid = r.getString("openid");
					userInfo.payToken = r.getString("pay_token");
					r.getString("expires_in");
					userInfo.pf = r.getString("pf");
					userInfo.pkey = r.getString("pfkey");
					userInfo.openid = r.getString("openid");
					callback.postOrder(userInfo.openid, "", null, null, null);

				} catch (JSONException e) {
					e.printStackTrace();
					notifyResult(-1);
				}
			}

			@Override
			public void onCancel() {
				DebugLog.log("onCancel");
				notifyResult(2);
			}

		};
		tencent.login(activity, loginScope, listener);

	}


	// 直接调用支付
	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		orderId = info.getOrderId();
		// Because use3k changes only in pay2, this route follows the most recent pay2 result.
		if (use3k && metaDataUtil.hasParams(activity)) {
			KkkSdkPlugin.showCharge(activity, info, metaDataUtil);
		} else {
			savePayCoins(activity, info);
		}
	}

	protected void savePayCoins(Activity activity, SdkChargeInfo info) {
		try {

			// Loads the drawable named pay_icon and passes it to Unipay as full-quality PNG bytes
			// for the purchase screen.
			int id = activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName());
			Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), id);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] buffer = baos.toByteArray();
			// Integer division: any amount of at least 100 takes the fixed-count path, passing
			// amount / 100 * rate as the coin count (600 at rate 10 gives "60", 650 gives "60"); below 100 the user
			// picks the count in the Unipay UI.
			if (info.getAmount() / 100 >= 1) {
				// Both calls send the zone string from metadata and the tokens stored at login.
				unipayApi.SaveGameCoinsWithNum(userInfo.openid, userInfo.payToken, "openid", "kp_actoken",
						metaDataUtil.getServerSeqNumString(activity), userInfo.pf, userInfo.pkey, "common", info.getAmount() / 100 * info.getRate() + "", false, buffer);
			} else {
				unipayApi.SaveGameCoinsWithoutNum(userInfo.openid, userInfo.payToken, "openid", "kp_actoken",
						metaDataUtil.getServerSeqNumString(activity), userInfo.pf, userInfo.pkey, "common", buffer);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Records the activity and reports the feature as unsupported.
		this.activity = activity;
		return false;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {

		this.activity = activity;
		// Logging out first forces a fresh login dialog, and the new listener overwrites the
		// stored tokens.
		tencent.logout(activity);
		login2(activity, info);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {

		// Binding follows the log flag: enabled binds the Unipay service and disabled unbinds it.
		if (unipayApi == null) {
			unipayApi = new UnipayPlugAPI(activity);
		}
		if (enabled) {
			unipayApi.bindUnipayService();
		} else {
			unipayApi.unbindUnipayService();
		}

	}

	@Override
	public void onExit2(Activity activity) {
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData data) {
	}


	/**
	 * Only the login failure and cancel paths report through here; payment outcomes go through
	 * setCode instead.
	 */
	void notifyResult(int code) {
		callback.setStatus(code);
	}

	/**
	 * Unipay invokes this stub through Binder. It copies the raw result together with the stored
	 * user, order and zone data into one report. amount reverses the coin conversion, so saveNum
	 * 60 at rate 10 gives 6. A JSONException only stops filling the object; the result is still
	 * signalled.
	 */
	IUnipayServiceCallBack.Stub unipayCallBack = new IUnipayServiceCallBack.Stub() {

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			DebugLog.log("UnipayNeedLogin");

		}

		@Override
		public void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum, String resultMsg, String extendInfo)
				throws RemoteException {

			JSONObject obj = new JSONObject();
			try {
				obj.put("resultCode", resultCode);
				obj.put("payChannel", payChannel);
				obj.put("payState", payState);
				obj.put("providerState", providerState);
				obj.put("saveNum", saveNum);
				obj.put("resultMsg", resultMsg);
				obj.put("extendInfo", extendInfo);
				obj.put("order_id", orderId);
				obj.put("amount", saveNum / rate);
				obj.put("appid", metaDataUtil.getAppIdWithoutTencent(activity));
				obj.put("openkey", userInfo.accessToken);
				obj.put("pay_token", userInfo.payToken);
				obj.put("openid", userInfo.openid);
				obj.put("pf", userInfo.pf);
				obj.put("pfkey", userInfo.pkey);
				obj.put("type", payEnv);
				obj.put("zoneid", metaDataUtil.getServerSeqNum(activity));
				obj.put("isNeedOpen", use3k);
				if (use3k) {
					obj.put("income_way", "3k");
				} else
					obj.put("income_way", getSdkVersion());

			} catch (JSONException e) {
				e.printStackTrace();

			}

			// Only resultCode 0 counts as paid, and only then is the JSON handed to setJson. Other
			// codes send what 0, which the handler maps to -2.
			if (resultCode == 0) {
				handler.sendEmptyMessage(PAY_FINISH);

				callback.setJson(obj);
			} else {
				handler.sendEmptyMessage(0);
			}

		}
	};

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		// Storing the rate here is what lets the later callback derive the amount.
		rate = info.getRate();
		JSONObject obj = new JSONObject();
		try {
			obj.put("appid", "" + metaDataUtil.getAppId(this.activity));
			obj.put("openkey", userInfo.accessToken);
			obj.put("openid", userInfo.openid);
			obj.put("pf", userInfo.pf);
			obj.put("type", payEnv);
			// Uses the same integer conversion as savePayCoins, so amount 650 at rate 10 gives
			// "60".
			obj.put("saveNum", "" + info.getAmount() / 100 * info.getRate());
			obj.put("zoneid", "" + metaDataUtil.getServerSeqNum(this.activity));
			obj.put("login_type", "qq");
			// In this mode the server is asked which income way to use. A null or non-zero result
			// leaves use3k false and adds no pfkey. A malformed answer also leaves use3k false but
			// still adds pfkey.
			if (getSdkVersion().equals("yyb3k")) {
				// 先查询看哪种方式付钱
				use3k = false;
				obj.put("income_way", getSdkVersion());
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("user_id", CommonBackLoginInfo.getInstance().userId);
				map.put("amount", info.getAmount() + "");
				ResultInfo result = callback.buildResult(getSdkVersion(), map);
				if (result != null && result.code == 0) {
					try {
						DebugLog.log("payway:" + result.data);
						String payway = new JSONObject(result.data).getString("income_way");
						if (payway.equals("3k")) {
							use3k = true;
						} else
							use3k = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (use3k) {

						obj.put("income_way", "3k");
					} else {
						obj.put("income_way", getSdkVersion());
						obj.put("pfkey", userInfo.pkey);
					}
				}
			} else {
				obj.put("pfkey", userInfo.pkey);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return callback.buildChargeResult(obj, info);
	}

	/**
	 * Repeats the params check, so the call is skipped whenever the metadata has no params.
	 */
	private void showLoginBanner() {
		if (metaDataUtil.hasParams(activity)) {
			KkkSdkPlugin.initSdk(activity, initInfo);
		}
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		// Returns a fixed string rather than a value read from metadata.
		return "2.4.1";
	}

	@Override
	public String getSdkVersion() {
		// Reads the constructor's context: "yyb3k" when the metadata has params, otherwise "qq".
		return metaDataUtil.hasParams(context) ? "yyb3k" : "qq";
	}

	@Override
	public boolean isOnline() {
		return false;
	}


}
