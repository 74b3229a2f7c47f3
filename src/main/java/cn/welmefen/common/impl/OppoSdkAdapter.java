/*
 * Adapts GameCenterSDK to this program's SdkPlugin and ExtendDataPlugin contracts. init2 must come
 * first: it stores the status callback, the ChargeProcessor and the ChannelConfig that later calls
 * use, and it starts the SDK only when metadata yields an id pair. Login runs as a chain of three
 * nested SDK calls that ends in ChargeProcessor.postOrder with the ssoid, the user name and a
 * token object, while payment results come back through setCode. Role data and level data are both
 * sent with the same user game info report.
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
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.control.ChannelConfig;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSdkAdapter implements SdkPlugin, ExtendDataPlugin {

	private String ssoid;
	String userToken;
	private Activity activity;
	private StatusCallback2 exitCallback;
	/**
	 * Receives the login result through postOrder and each pay result through setCode.
	 */
	protected ChargeProcessor loginCallback;
	private MetaDataReader metaDataUtil;
	private ChannelConfig host;

	@Override
	public boolean isOnline() {
		return true;
	}

	/**
	 * Registers the SDK's exit handler, which reports a suspend with code 0 through the callback
	 * stored by init2, so init2 must have run before the SDK invokes it.
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {

			@Override
			public void exitGame() {
				exitCallback.onSuspend("游戏退出", 0);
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
	}

	/**
	 * Set only once the SDK init call has been made.
	 */
	boolean initialized;

	@Override
	public void init2(Activity activity, SdkInitInfo initInfo,
			StatusCallback2 callback, ChargeProcessor callback2) {
		this.activity = activity;
		this.exitCallback = callback;
		this.loginCallback = callback2;
		this.metaDataUtil = initInfo.getMetaDataUtil();
		this.host = initInfo.getHost();
		DebugLog.log("OppoHost:" + (host));
		// A null id pair ends init with code -1 and leaves the SDK unstarted; otherwise the first
		// entry is the app id passed to GameCenterSDK.init. Both outcomes are reported through
		// onFailure, with code 0 marking success.
		String[] ids = metaDataUtil.getAppIdAndKey(activity);
		if (ids == null) {
			callback.onFailure("初始化失败", -1);
		} else {
			String appId = ids[0];
			String appKey = ids[1];
			GameCenterSDK.init(appId, activity);
			callback.onFailure("初始化成功", 0);
			initialized = true;
		}

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// This is step one of the chain. Each step starts the next only from its onSuccess, and
		// every onFailure only logs, so the caller then receives no result.
		GameCenterSDK.getInstance().doLogin(this.activity, new ApiCallback() {

			@Override
			public void onSuccess(String resultMsg) {
				DebugLog.log("resultMsg:" + resultMsg);
				// 从callback中获取token和ssoid
				GameCenterSDK.getInstance().doGetTokenAndSsoid(
						new ApiCallback() {

							@Override
							public void onSuccess(String resultMsg) {
								try {
									// The token and ssoid are saved on the adapter before the user
									// info request, which needs both.
									JSONObject jsonObject = new JSONObject(
											resultMsg);
									userToken = jsonObject.getString("token");
									ssoid = jsonObject.getString("ssoid");
									GameCenterSDK.getInstance().doGetUserInfo(
											new ReqUserInfoParam(userToken,
													ssoid), new ApiCallback() {

												@Override
												public void onSuccess(
														String resultMsg) {
													DebugLog.log("doGetUserInfo.onSuccess.resultMsg = "
															+ resultMsg);
													String userName = "";
													JSONObject jsonObject = new JSONObject();
													try {
														JSONObject jsonObjectUser = new JSONObject(
																resultMsg);
														// A missing userName throws here and is swallowed by
														// the outer catch, so postOrder is not called.
														userName = jsonObjectUser
																.getString("userName");

														// Channel and adId are optional: if either is
														// missing, host.extraInfo keeps its old value and
														// login still goes on.
														try {
														JSONObject  extAd = new JSONObject();
														extAd.put("channel", String.valueOf(jsonObjectUser.getInt("channel")));
														extAd.put("adId", jsonObjectUser.getString("adId"));
														host.extraInfo=extAd.toString();
														DebugLog.log("ext_ad : "+host.extraInfo);
														} catch (JSONException e) {
															DebugLog.log("ext_ad missing: " + e.getMessage());
														}
														jsonObject.put("token",
																userToken);
														jsonObject.put("ssoid",
																ssoid);
														// The ssoid serves as the user id, and the third
														// argument carries only the token and the ssoid.
														loginCallback
																.postOrder(ssoid,
																		userName,
																		jsonObject,
																		null,
																		null);
													} catch (Exception e) {
													}

												}

												@Override
												public void onFailure(
														String resultMsg,
														int resultCode) {
													DebugLog.log("doGetUserInfo.onFailure");
												}
											});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String resultMsg,
									int resultCode) {
								DebugLog.log("doGetTokenAndSsoid.onFailure");
							}

						});
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				DebugLog.log("doLogin.onFailure");
			}

		});

	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo payInfo) {
		this.activity = activity;
		// The order id, callback info and amount from SdkChargeInfo go straight into the SDK's pay
		// request, with no unit change.
		PayInfo info = new PayInfo(payInfo.getOrderId(),
				payInfo.getCallBackInfo(), payInfo.getAmount());
		info.setProductDesc(ToolUtil.valueOrValue(payInfo.getDes(),
				payInfo.getProductName()));
		info.setProductName(payInfo.getProductName());
		info.setCallbackUrl("http://pay.example/platform_api/?channel=oppo&ac=notify");

		// Success maps to code 0 and any failure to -2 on the ChargeProcessor.
		GameCenterSDK.getInstance().doPay(activity, info, new ApiCallback() {

			@Override
			public void onSuccess(String resultMsg) {
				loginCallback.setCode(0);
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				loginCallback.setCode(-2);
			}

		});
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Switching account is just a fresh login through the same chain.
		login2(activity, loginInfo);
	}

	@Override
	public void onExit2(Activity activity) {
		// Exit ends the game process through the SDK's AppUtil.
		AppUtil.exitGameProcess(activity);
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extData) {

	}

	public void reportGameData(final Activity activity, SdkExtendData extData) {
		// The role level must be a decimal integer string, since Integer.valueOf throws
		// NumberFormatException otherwise. The report result is only logged.
		ReportUserGameInfoParam param = new ReportUserGameInfoParam(
				extData.getRoleId(), extData.getRoleName(),
				Integer.valueOf(extData.getRoleLevel()), extData.getServceId(),
				extData.getServceName(), "default",
				null);
		GameCenterSDK.getInstance().doReportUserGameInfoData(param,
				new ApiCallback() {

					@Override
					public void onSuccess(String resultMsg) {
						DebugLog.log("doReportUserGameInfoData.onSuccess.resultMsg");
					}

					@Override
					public void onFailure(String resultMsg, int resultCode) {
						DebugLog.log("doReportUserGameInfoData , onFailure msg = "
								+ resultMsg);
					}
				});
	}

	/**
	 * Returns null, because this adapter builds no charge result before startPay.
	 */
	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "2.0.0_20180621";
	}

	@Override
	public String getSdkVersion() {
		return "oppo";
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData data) {
		this.activity = activity;
		reportGameData(activity, data);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData data) {
		this.activity = activity;
		reportGameData(activity, data);
	}

	public void openForum() {
		GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {

			@Override
			public void onSuccess(String resultMsg) {
				DebugLog.log("OppoDoForumFunc onSuccess msg = " + resultMsg);
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				DebugLog.log("OppoDoForumFunc onFailure msg = " + resultMsg
						+ " code = " + resultCode);
			}

		});
	}

}
