/*
 * Connects a second channel SDK to the plugin interfaces, including the activity lifecycle and
 * role-data hooks. init2 reads five merchant credentials and initializes the SDK. login2 collects
 * the uid, token and username, starts data collection and posts a verification JSON through the
 * charge processor. Payment takes two steps: pay2 gets a server order from the processor and keeps
 * its verify_sign in orderSign, then startPay sends that sign with the order, but only after
 * submitExtendData2 has marked the role ready. Resume, stop and exit drive the SDK's online,
 * offline and destroy data-collection calls.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;

import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.bsgamesdk.android.dc.DataCollect;
import com.bsgamesdk.android.dc.domain.model.DataParamsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BilibiliChannel implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

	private Activity activity;
	/**
	 * The singleton fetched after initialize; it is null until init2 runs, so every other SDK call
	 * here depends on init2.
	 */
	private BSGameSdk sdk;
	private MetaDataReader metaData;
	private String merchantId;
	private String gameId;
	private String serverId;
	private String serverName;
	/**
	 * Set by a successful login; startPay parses it as an int.
	 */
	private String userId;
	private String userName;
	private String appKey;
	/**
	 * False until submitExtendData2 runs; startPay refuses to pay while it is false, and nothing
	 * in this class sets it back.
	 */
	private boolean roleReady;
	/**
	 * Written by pay2 when the server reply carries ext.verify_sign and read by startPay; a later
	 * reply without it leaves the old value in place.
	 */
	private String orderSign;
	private boolean debugMode = false;
	private String notifyUrl;
	private ChargeProcessor loginCallback;
	private StatusCallback2 gameCallback;


	@Override
	public void init2(Activity activity, SdkInitInfo initInfo, final StatusCallback2 callback,  ChargeProcessor processor) {
		this.activity = activity;
		this.notifyUrl = initInfo.getHost().bilibiliNotifyUrl;
		this.loginCallback = processor;
		this.gameCallback = callback;

		metaData = initInfo.getMetaDataUtil();
		// Order of the array: game id, app key, merchant id, server id, server name; it needs at
		// least five entries or the indexing below throws.
		String[] credentials = metaData.getMerchantCredentials(activity);

		gameId = credentials[0];
		appKey = credentials[1];
		merchantId = credentials[2];
		serverId = credentials[3];
		serverName = credentials[4];

		// Server id and name come from the credentials, fixed for the install; login, zone
		// notification and payment all use them.
		BSGameSdk.initialize(debugMode, activity, merchantId, gameId, serverId, appKey,
				new InitCallbackListener() {

					@Override
					public void onSuccess() {
						DebugLog.log("onSuccess: 初始化成功!");
						// Same convention as elsewhere: success goes through onFailure with code
						// 0, failure with -1.
						callback.onFailure("初始化成功",0);
					}

					@Override
					public void onFailed() {
						DebugLog.log("onFailed: 初始化失败!");
						callback.onFailure("初始化失败",-1);
					}
				},
				new ExitCallbackListener() {
					@Override
					public void onExit() {
						BilibiliChannel.this.activity.finish();
						System.exit(0);
					}
				});
		sdk = BSGameSdk.getInstance();
		// An invalid account is only logged; neither the game nor the processor hears about it.
		sdk.setAccountListener(new AccountCallBackListener() {
			@Override
			public void onAccountInvalid() {
				DebugLog.log("onAccountInvalid: 账号已登出！");
			}
		});
	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;

		sdk.login(new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {

				// 获取登录结果
				userId = bundle.getString("uid");
				userName = bundle.getString("username");
				String accessToken = bundle.getString("access_token");
				String expireTimes = bundle.getString("expire_times");
				String refreshToken = bundle.getString("refresh_token");
				String nickname = bundle.getString("nickname");
				DebugLog.log("uid: " + userId + " nickname: " + nickname
						+ " expire_times: " + expireTimes);

				// 收集登录状态
				DataParamsModel dataParamsModel = new DataParamsModel();
				dataParamsModel.setMerchant_id(merchantId);
				dataParamsModel.setApp_id(gameId);
				dataParamsModel.setServer_id(serverId);
				dataParamsModel.setUid(userId);
				DataCollect.getInstance().dCInit(BilibiliChannel.this.activity, dataParamsModel);
				DebugLog.log("DataCollect.getInstance().dCInit(mActivity, dataParamsModel)");

				// 登录验证参数
				JSONObject loginData = new JSONObject();
				// The access token is sent as access_key and the timestamp is in milliseconds; the
				// refresh token, expiry and nickname are only logged.
				try {
					loginData.put("merchant_id", merchantId);
					loginData.put("server_id", serverId);
					loginData.put("server_name", serverName);
					loginData.put("access_key", accessToken);
					loginData.put("game_id", gameId);
					loginData.put("timestamp", System.currentTimeMillis());
					loginData.put("uid", userId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The user id goes first and an empty string second.
				loginCallback.postOrder(userId, "", loginData, null,null);

			}

			@Override
			public void onFailed(BSGameSdkError error) {
				DebugLog.log("onFailed\nErrorCode : " + error.getErrorCode()
						+ "\nErrorMessage : " + error.getErrorMessage());
				// Failure and error both give status -1.
				loginCallback.setStatus(-1);
			}

			@Override
			public void onError(BSGameSdkError error) {
				DebugLog.log("onError\nErrorCode : " + error.getErrorCode()
						+ "\nErrorMessage : " + error.getErrorMessage());
				loginCallback.setStatus(-1);

			}
		});
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData data) {

		this.activity = activity;
		// Opens the gate checked in startPay; it is set before the zone call, whatever that call
		// does.
		roleReady = true;

		String roleId = data.getRoleId();
		String roleName = data.getRoleName();
		// Server id and name come from the init credentials, not from the submitted data.
		sdk.notifyZone(serverId, serverName, roleId, roleName);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData data) {
		this.activity = activity;
		String roleName = data.getRoleName();
		String roleId = data.getRoleId();
		sdk.createRole(roleName, roleId);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		// Throws NumberFormatException if userId is null because no login happened, or if it is
		// not numeric.
		int uid = Integer.parseInt(userId);
		// Passed as is, not divided by 100 as the other channels do.
		int total_fee = chargeInfo.getAmount();
		int game_money = chargeInfo.getChargeMount();
		// 完整参数
		String username = this.userName;
		String role = chargeInfo.getRoleName();
		String serverId = this.serverId;
		String out_trade_no = chargeInfo.getOrderId();
		String subject =chargeInfo.getProductName();
		String body = ToolUtil.valueOrSub(chargeInfo);
		String extension_info =chargeInfo.getCallBackInfo();
		String notify_url = this.notifyUrl;
		// Holds whatever the last pay2 stored, so pay2 has to run first for this order to carry
		// its sign.
		String order_sign = this.orderSign;
		DebugLog.log("uid = " + uid + "，total_fee = " + total_fee
				+ "，game_money = " + game_money + "，username = " + username
				+ "，role = " + role + "，serverId = " + serverId
				+ "，out_trade_no = " + out_trade_no + "，subject = " + subject
				+ "，body = " + body + "，extension_info = " + extension_info
				+ "，notify_url = " + notify_url + "，order_sign = "
				+ order_sign);
		if (roleReady) {
			sdk.pay(uid, username, role, serverId, total_fee, game_money,
					out_trade_no, subject, body, extension_info, notify_url,
					order_sign, new OrderCallbackListener() {

						// These callbacks only log, so from here no result code reaches the charge
						// processor.
						@Override
						public void onSuccess(String productName,
                                              String orderId) {
							DebugLog.log("支付成功！");
						}

						@Override
						public void onFailed(String str,
                                             BSGameSdkError se) {
							DebugLog.log("支付失败，错误码：" + se.getErrorCode()
									+ "，错误信息：" + se.getErrorMessage());
						}

						@Override
						public void onError(String str,
                                            BSGameSdkError se) {
							DebugLog.log("支付出错，错误码：" + se.getErrorCode()
									+ "，错误信息：" + se.getErrorMessage());
						}
					});
		} else {
			// With no role reported yet, the player sees a toast and no payment starts.
			Toast.makeText(activity, "请先登录角色！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Starts the SDK exit dialog and returns true at once; the game is told through onSuspend
		// with code 0 only when the exit is confirmed.
		sdk.exit(new ExitCallbackListener() {
			@Override
			public void onExit() {
				gameCallback.onSuspend("退出游戏", 0);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(final Activity activity, final SdkLoginInfo loginInfo) {
		this.activity = activity;

		sdk.logout(new CallbackListener() {

			// 退出回调函数
			@Override
			public void onSuccess(Bundle bundle) {
				String tips = bundle.getString("tips");
				// 切换账号之前，需要将第一次登录的狀態清除
				DebugLog.log("退出提示：" + tips);
				// Clearing the shared user id makes getChannelId return an empty string until it
				// is set again.
				CommonBackLoginInfo.getInstance().userId = "";
				// Logs in again with the same activity and loginInfo this call received.
				login2(activity, loginInfo);

			}

			// 退出失败
			@Override
			public void onFailed(BSGameSdkError error) {
				// Failure and error only log; the current account stays logged in.
				DebugLog.log("onFailed: 退出失败！");
			}

			// 退出错误
			@Override
			public void onError(BSGameSdkError error) {
				DebugLog.log("onFailed: 退出错误！");
			}
		});
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
		this.activity = activity;
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		// Ends data collection; it pairs with the appOnline and appOffline calls in onResume2 and
		// onStop2.
		DataCollect.getInstance().appDestory(this.activity);
		DebugLog.log("DataCollect.getInstance().appDestory()");
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {

		ResultInfo info = null;
		try {
			JSONObject para = new JSONObject();
			// game_money and money carry the raw charge values; money is not divided by 100.
			para.put("game_money", chargeInfo.getChargeMount());
			para.put("money", chargeInfo.getAmount());
			para.put("notify_url", notifyUrl);
			// The processor builds the server order; a null result or empty data skips the parsing
			// below and is returned as is.
			info = loginCallback.buildChargeResult(para, chargeInfo );
			if (info != null && !TextUtils.isEmpty(info.data)) {

				JSONObject object = new JSONObject(info.data);
				DebugLog.log("make_order_object = " + object.toString());
				// With no ext, the charge state is set to false; with ext but no verify_sign, both
				// orderSign and the state stay as they were.
				if (object.has("ext")) {
					JSONObject order_ext = object.getJSONObject("ext");
					if (order_ext.has("verify_sign")) {
						orderSign = order_ext.getString("verify_sign");
						DebugLog.log("verify_sign = " + orderSign);
					}
				}else {
					chargeInfo.setState(false);
				}

			}else {
				DebugLog.log("resultInfo为空");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "1.8.5.2";
	}

	@Override
	public String getSdkVersion() {
		return "bilibili";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void onStart2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		// 收集所有生命周期
		DataCollect.getInstance().appOnline(activity);
		DebugLog.log("DataCollect.getInstance().appOnline()");
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		DataCollect.getInstance().appOffline(activity);
		DebugLog.log("DataCollect.getInstance().appOffline()");
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode,
                                  Intent data) {
		this.activity = activity;
	}

	@Override
	public void onNewIntent2(Activity activity, Intent data) {
		this.activity = activity;
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData data) {
		this.activity = activity;
	}
}
