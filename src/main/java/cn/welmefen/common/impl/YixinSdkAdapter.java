/*
 * Adapts the YX game and pay SDKs to the SdkPlugin contract. init2 creates the game API and routes
 * all its event codes through one listener: the init result, the login token, logout and cache
 * mismatch, so every other method needs init2 first. A payment takes two calls in order. pay2 asks
 * the game's server, through ChargeProcessor.buildChargeResult, for a trade serial id and a pay
 * url and stores them, and startPay then hands those stored values to YXPayApi. Switching account
 * logs out, then logs back in when the logout event arrives.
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
import cn.welmefen.common.util.MetaDataReader;

import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.api.YXGameCallbackListener;
import im.yixin.paysdk.api.YXPayApi;
import im.yixin.paysdk.api.YXPayDelegate;
import im.yixin.paysdk.api.YXTrade;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class YixinSdkAdapter implements SdkPlugin {

	private String tradeId;
	private Activity activity;
	private String payGateUrl;
	private ChargeProcessor loginCallback;
	private StatusCallback2 callback;

	/**
	 * Set by switchAccount2 so that the next logout event logs straight back in, instead of being
	 * reported as a switch from the floating window.
	 */
	private boolean logoutRequested = false;
	private String accessToken;
	private SdkLoginInfo loginInfo;

	private YXGameApi gameApi;
	private String gameId;
	private boolean loginPending = false;
	private MetaDataReader metaDataUtil;

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;

		// The exit dialog's answer is passed on: true suspends with code 0, false with -1.
		gameApi.exit(activity, new YXGameCallbackListener<Boolean>() {

			@Override
			public void callback(int code, Boolean msg) {
				DebugLog.log("showExitView callBack code = " + code
						+ " , msg = " + msg);
				if (msg) {
					callback.onSuspend("退出游戏", 0);
				} else {
					callback.onSuspend("继续游戏", -1);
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
	public void setLogEnabled(Activity activity, boolean debug) {
		this.activity = activity;
	}

	@Override
	public void init2(Activity activity, SdkInitInfo initInfo,
			final StatusCallback2 callback, final ChargeProcessor callback2) {
		this.activity = activity;
		this.callback = callback;
		this.loginCallback = callback2;
		this.metaDataUtil = initInfo.getMetaDataUtil();
		gameApi = YXGameApiFactory.init(activity,
				new YXGameCallbackListener<Void>() {

					@Override
					public void callback(int code, Void msg) {
						onResult(code, msg);
					}

					public void onResult(int code, Void msg) {
						switch (code) {
						case 0:
							// Code 0 means the SDK is ready, and only then is the game id read.
							// pay2 sends that id, so a payment made before this point sends a null
							// game id.
							callback.onFailure("SDK初始化成", 0);
							gameId = gameApi.getGameId();
							DebugLog.log("yxGameid = " + gameId);
							break;
						case -2:
							callback.onFailure("SDK初始化失败", -1);
							break;
						case 1000:
							// Code 1000 is a login: the token is kept for pay2 and posted with an
							// empty user id and name.
							accessToken = gameApi.getToken();
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("access_token", accessToken);
								loginCallback.postOrder("", "", jsonObject,
										null, null);
								loginPending = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 1001:
							// Code 1001 is a logout. One requested by switchAccount2 re-runs
							// login2 with the saved loginInfo, and any other is reported to the
							// game as a switch with code 0.
							if (logoutRequested) {
								DebugLog.log("game logout");
								logoutRequested = false;
								login2(activity, loginInfo);
							} else {
								DebugLog.log("悬浮窗内退出账户");
								callback.onFinish("浮标切换账号", 0);
							}
							break;
						case 1002:
							DebugLog.log("用户缓存信息不一致");
							break;
						default:
							break;
						}
					}

				});

	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo payInfo) {
		this.activity = activity;
		DebugLog.log("tradeId = " + tradeId + " , payGateUrl = " + payGateUrl);
		// The trade id and gate url come from the last pay2 call, and they are empty strings if
		// that call found none.
		YXTrade trade = new YXTrade();
		trade.setId(tradeId);
		trade.setGateUrl(payGateUrl);
		trade.setResult(0);
		YXPayApi payApi = new YXPayApi(activity, new YXPayDelegate() {

			@Override
			public void onTradeComplete(int resultCode) {
				DebugLog.log("YXPayResultCode = " + resultCode);
				// Only result 0 counts as paid and gives code 0; every other result gives -2.
				switch (resultCode) {
				case 0:
					loginCallback.setCode(0);
					break;
				default:
					loginCallback.setCode(-2);
					break;
				}
			}
		});
		
		payApi.pay(trade);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
		DebugLog.log("游戏内退出");
		logoutRequested = true;
		// The re-login happens in the 1001 branch of the init2 listener, not here.
		gameApi.logout();
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
		gameApi.login(activity);
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extData) {
		this.activity = activity;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		// The amount is turned into a two-decimal price string, e.g. 1999 gives 19.99 and 5 gives
		// 0.05.
		String price = new DecimalFormat("0.00").format(((float) info
				.getAmount()) / 100);
		DebugLog.log("price " + price);
		ResultInfo resultInfo = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tradeName", info.getProductName());
			jsonObject.put("access_token", accessToken);

			jsonObject.put("goodscount", "1");
			jsonObject.put("v", 16);

			jsonObject.put("price", price);
			jsonObject.put("gameid", gameId);
			resultInfo = loginCallback.buildChargeResult(jsonObject, info);
			// No result, or a result with empty data, clears the stored trade and url and marks
			// the charge as failed.
			if (resultInfo == null
					|| TextUtils.isEmpty(resultInfo.data)) {
				tradeId = "";
				payGateUrl = "";
				info.setState(false);
			
			} else {
				JSONObject json = new JSONObject(resultInfo.data);
				// The state is true only when the response has an "ext" object with a trade
				// serial id. A missing id clears the old one. The url is kept only when present,
				// so a missing key leaves the previous value.
				if (json.has("ext")) {
					info.setState(true);
					json = json.getJSONObject("ext");
					if (json.has("trade_serialid")) {
						tradeId = json.getString("trade_serialid");
					} else {
						tradeId = "";
						info.setState(false);
					}
					if (json.has("pay_url")) {
						payGateUrl = json.getString("pay_url");
					}
				} else {
					info.setState(false);
				}

			}
			// The message is copied for both outcomes, and it is null when there is no result.
			info.setMsg(resultInfo == null ? null : resultInfo.msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultInfo;
	}

	@Override
	public String getChannelId() {
		return null;
	}

	@Override
	public String getChannelName() {
		return "4.13.0";
	}

	@Override
	public String getSdkVersion() {
		return "163game";
	}

}
