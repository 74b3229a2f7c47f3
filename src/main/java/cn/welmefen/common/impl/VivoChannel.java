/*
 * Adapts the vivo union SDK to the plugin interfaces. initApplication starts the SDK and caches
 * the app id and channel info. init2 and getExtraData hand that channel info to the host as JSON.
 * login2 registers an account callback that forwards login results to the ChargeProcessor. Payment
 * takes two steps that share instance fields: pay2 asks the ChargeProcessor for an order and
 * stores its signature, order id and amount, then startPay builds the vivo payment from those
 * fields, the app id and the user id saved at login, so initApplication, a login and pay2 come
 * before startPay.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.control.ChannelConfig;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoChannel implements SdkPlugin, ApplicationPlugin,DataPlugin {

	/**
	 * Receives order requests, login results and payment codes. It is set by init2, so pay2 and
	 * the account and pay callbacks need init2 to have run.
	 */
	protected ChargeProcessor callback;
	private StatusCallback2 gameCallback;
	private MetaDataReader metaDataUtil;
	public Activity activity;
	private AccountCallbackImpl accountListener;
	private PayCallbackImpl payListener;
	/**
	 * Set to the auth token on vivo login and emptied on logout; doPay passes it as the last
	 * VivoPayInfo argument.
	 */
	private String userId;

	/**
	 * Payment inputs shared between steps: appId comes from initApplication, while signature,
	 * order id and amount are filled by pay2 from the server response and read by doPay.
	 */
	private String appId = null;
	private String paySignature = "";
	private String orderId = null;
	private String payAmount = null;
	/**
	 * Filled by initApplication and never left null by it, since a null result becomes empty;
	 * init2 and getExtraData read it.
	 */
	private String channelInfo;
	private ChannelConfig host;

	public VivoChannel(MetaDataReader metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
	}

	@Override
	public void init2(Activity activity, SdkInitInfo info, StatusCallback2 gameCallback, ChargeProcessor callback) {
		this.activity = activity;
		this.gameCallback = gameCallback;
		this.callback = callback;
		// The metadata reader from the init info replaces the one given to the constructor.
		this.metaDataUtil = info.getMetaDataUtil();
		this.host = info.getHost();
		String cpid = metaDataUtil.getCpIdString(activity);
		DebugLog.log("cpid = " + cpid);
		// An empty cp id reports code -1 and skips the channel-info setup.
		if (TextUtils.isEmpty(cpid)) {
			gameCallback.onFailure("参数为空", -1);
		} else {
			try {
				JSONObject jsonObject = new JSONObject();
				// If initApplication has not run yet, channelInfo is still null and org.json
				// leaves the key out.
				jsonObject.put("channelInfo", channelInfo);
				DebugLog.log("init channelInfo : " + channelInfo);
				host.extraInfo = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 成功回调
			gameCallback.onFailure("初始化成功", 0);
		}
	}

	@Override
	public HashMap<String, String> getExtraData(Activity activity, String type) {
		// Stays null if building the JSON throws; otherwise the map holds one entry, ext_ad, whose
		// value is the channel-info JSON.
		HashMap<String, String> hashMap = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("channelInfo", channelInfo);
			hashMap = new HashMap<String,String>();
			hashMap.put("ext_ad", jsonObject.toString());
		} catch (JSONException e) {
			DebugLog.log("vivo put ext JSONException");
			e.printStackTrace();
		}
		DebugLog.log("bdcps 初始化返回数据");
		return hashMap;
	}

	@Override
	public JSONObject getExtraJson(Activity activity, String type) {
		return null;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		VivoUnionSDK.login(this.activity);

		// The account listener is registered only while the field is null; onExit2 clears it, so
		// the next login registers a fresh one.
		if (accountListener == null) {
			accountListener = new AccountCallbackImpl();
			VivoUnionSDK.registerAccountCallback(this.activity, accountListener);
		}
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		doPay(activity, info);
	}

	/**
	 * Amount, signature and order id come from the last pay2 call; without one they keep their
	 * initial values. An empty description falls back to the product name.
	 */
	protected void doPay(Activity activity, SdkChargeInfo info) {
		if (payListener == null) {
			payListener = new PayCallbackImpl();
		}
		String desc = info.getDes();
		if(TextUtils.isEmpty(desc)) {
			desc = info.getProductName();
		}
		VivoPayInfo vivoPayInfo = new VivoPayInfo(info.getProductName(), desc, payAmount, paySignature, appId, orderId, userId);
		VivoUnionSDK.pay(activity, vivoPayInfo, payListener);
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Shows the vivo exit prompt and returns true at once; the answer arrives later as
		// onSuspend with 0 for confirm and -1 for cancel.
		VivoUnionSDK.exit(activity, new VivoExitCallback() {
			@Override
			public void onExitConfirm() {
				gameCallback.onSuspend("游戏退出",0);
			}

			@Override
			public void onExitCancel() {
				gameCallback.onSuspend("继续游戏",-1);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		login2(this.activity,info);
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
		
	}

	@Override
	public void onExit2(Activity activity) {
		// Dropping both listeners makes the next login2 register a new account listener and the
		// next doPay build a new pay listener.
		accountListener = null;
		payListener = null;
	}

	@Override
	public void submitExtendData2(final Activity activity, final SdkExtendData data) {
		// Runs on a new thread with its own Looper because the report call may need one;
		// the looper is quit safely before loop(), so the thread then ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				DebugLog.log("submitExtendData");
				reportRoleInfo(activity, data);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		ResultInfo resultInfo = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// getChannelName returns the constant 3.1.4, whose leading 3 passes checkVersion, so
			// the cp id goes under cpId; storeId is used only for a major version below 3.
			if (checkVersion(getChannelName())) {
				jsonObject.put("cpId", "" + metaDataUtil.getCpIdString(activity));
			} else {
				jsonObject.put("storeId", "" + metaDataUtil.getCpIdString(activity));
			}
			jsonObject.put("appId", metaDataUtil.getAppIdString(activity));
			jsonObject.put("orderTitle", info.getProductName());
			// The description is the amount divided by 100, multiplied by the rate, written before
			// the product name.
			jsonObject.put("orderDesc", (info.getAmount() / 100 * info.getRate()) + info.getProductName());
			resultInfo = callback.buildChargeResult(jsonObject, info);
			// A response with data is parsed. Its ext object marks the order usable and supplies
			// signature, vivo order id and amount, each only if present, so a missing key keeps
			// the previous value.
			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
				JSONObject respondData = new JSONObject(resultInfo.data);
				if (respondData.has("ext")) {
					info.setState(true);
					JSONObject sdkext = respondData.getJSONObject("ext");
					if (sdkext.has("vivoSignature")) {
						paySignature =sdkext.getString("vivoSignature") ;
					}
					if (sdkext.has("vivoOrder")) {
						orderId = sdkext.getString("vivoOrder");
						info.setOrderId(orderId);
					}
					if (sdkext.has("orderAmount")) {
						// orderAmount is scaled by 100 before it becomes text, e.g. 6 gives 600.
						payAmount = String.valueOf(((sdkext.getInt("orderAmount")) * 100));
					}
				} else {
					info.setState(false);
				}
			} else {
				// Without data all three payment fields are emptied, so a later startPay does not
				// carry over the previous order's values.
				orderId = "";
				paySignature = "";
				payAmount = "";
				info.setOrderId("");
				info.setState(false);
			}
			if (resultInfo != null) {
				info.setMsg(resultInfo.msg);
			}
		} catch (JSONException e) {
			// On a JSON error the result built so far, possibly null, is returned and the charge
			// state may be left unset.
			e.printStackTrace();
		}
		return resultInfo;
	}

	/**
	 * Forwards vivo account events. Logout clears both user ids and reports through onFinish,
	 * cancel sets status 2, and login hands the tokens to the ChargeProcessor.
	 */
	class AccountCallbackImpl implements VivoAccountCallback {

		@Override
		public void onVivoAccountLogout(int arg0) {
			CommonBackLoginInfo.getInstance().userId = "";
			userId = "";
			gameCallback.onFinish("切换成功",0);
		}
	
		@Override
		public void onVivoAccountLoginCancel() {
			notifyLogin(2);
		}

		@Override
		public void onVivoAccountLogin(String openId, String authToken, String nickName) {
			// The auth token becomes the user id that doPay uses. The nickname goes under the
			// authtoken key with API version 1, while authToken and openId are postOrder's first
			// two arguments.
			userId = authToken;
			
			JSONObject obj = new JSONObject();
			try {
				obj.put("authtoken", nickName);
				obj.put("platform_api_version", 1);
			}catch (Exception e){
				e.printStackTrace();
			}
			callback.postOrder(authToken,openId,obj,null,null);
		}
	}

	class PayCallbackImpl implements VivoPayCallback {
		@Override
		public void onVivoPayResult(String orderId, boolean success, String msg) {
			// Only the msg text decides the result: exactly 0 gives code 0, anything else -2. The
			// order id and success flag are not read.
			if (msg.equals("0")) {
				callback.setCode(0);
			} else {
				callback.setCode(-2);
			}
		}
	}

	void notifyLogin(int code) {
		callback.setStatus(code);
	}

	/**
	 * Builds role info from role id, level, name and server id, with a fixed text as the fifth
	 * field, and reports it to vivo.
	 */
	private static void reportRoleInfo(Activity activity, SdkExtendData data) {
		VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(data.getRoleId(), data.getRoleLevel(), data.getRoleName(),
				data.getServceId(), "无");
		VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
	}

	@Override
	public String getChannelId() {
		// Reads the shared login info's user id, which onVivoAccountLogout empties.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		// Returns a version string that pay2 passes to checkVersion; the channel tag comes from
		// getSdkVersion.
		return "3.1.4";
	}

	@Override
	public String getSdkVersion() {
		return "vivo";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void initApplication(Application application) {
		DebugLog.log("vivo init sdk");
		// Fills appId and channelInfo, which init2, getExtraData and doPay read later.
		appId = "" + metaDataUtil.getAppIdString(application);
		VivoUnionSDK.initSdk(application, appId, false);
		channelInfo = VivoUnionSDK.getChannelInfo(application);
		if (channelInfo == null) {
			channelInfo = "";
		}
		DebugLog.log("initGameApi channelInfo : " + channelInfo);
	}

	//判断当前版本的主版本号是否大于等于3
	public boolean checkVersion(String channelName) {
		System.out.println("vivo version = "+channelName);
		// Splits on a literal dot and parses the first part, e.g. 3.1.4 gives 3 and true, while
		// 2.9 gives false. An empty or null name gives false, and a non-numeric first part makes
		// parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(channelName)) {
			String regex = "\\.";
			String[] a = channelName.split(regex);
			if (a != null && a.length > 0) {
				int firstNum = Integer.parseInt(a[0]);
				System.out.println("vivo firstNum = "+firstNum);
				if (firstNum >= 3) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void attachApplication(Application application, Context base) {
		
	}
}
