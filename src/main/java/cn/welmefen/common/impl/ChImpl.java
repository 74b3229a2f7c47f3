/*
 * Connects the CH SDK to the plugin interfaces. init2 initialises it with an orientation code and
 * reports success at once; login2 and switchAccount2 log in and post the user id and token through
 * the ChargeProcessor; startPay starts an online payment whose outcome comes back as a code. After
 * login, userId gates submitExtendData2, and enterGame reports the role with a bounded retry
 * count. Exit requests from the SDK during init, login and the back action are passed on as
 * onSuspend with code 0. Lifecycle hooks are empty except onActivityResult2, which hands pay
 * results back to the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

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

import com.chsdk.api.CHSdk;
import com.chsdk.api.EnterGameCallBack;
import com.chsdk.api.ExitCallBack;
import com.chsdk.api.InitCallBack;
import com.chsdk.api.LoginCallBack;
import com.chsdk.api.PayCallBack;
import com.chsdk.api.SwitchAccountCallBack;
import com.chsdk.api.UpdateRoleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChImpl implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

	private boolean enabled = true;
	/**
	 * 2 when sdkInitInfo is landscape, otherwise 1; passed to CHSdk.init.
	 */
	private int orientation;

	private StatusCallback2 resultListener;
	private Activity activity;
	private MetaDataReader metaDataUtil;
	ChargeProcessor callback;
	/**
	 * Channel user id from the last successful login; null until then, which blocks
	 * submitExtendData2.
	 */
	private String userId;
	
	/**
	 * Counts enterGame attempts; at 5, further calls return without contacting the SDK, and a
	 * success resets it to 1.
	 */
	int enterGameCount = 0;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 listener, ChargeProcessor callback) {
		this.activity = activity;
		this.resultListener = listener;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		this.callback = callback;
		if (sdkInitInfo.isLandScape()) {
			orientation = 2;
		} else {
			orientation = 1;
		}
		CHSdk.init(this.activity, orientation, new InitCallBack() {

			@Override
			public void updateDialogClosed() {
				
			}

			@Override
			public void initFinished(boolean isTestDebug) {
				
			}

			@Override
			public void exit() {
				resultListener.onSuspend("退出游戏", 0);
			}
		});
		// Success is reported right after CHSdk.init is called, not from initFinished, and goes
		// through onFailure with code 0.
		resultListener.onFailure("初始化成功", 0);
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		DebugLog.log("登陆开始--");
		CHSdk.login(activity, new LoginCallBack() {

			@Override
			public void success(String userName, String uid, String loginToken) {
				// Appending an empty string turns a null uid into the text null.
				userId = uid + "";
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("userid", userId);

					jsonObject.put("token", loginToken);
					jsonObject.put("times", System.currentTimeMillis() + "");
					// The login JSON holds the user id, token, current time in milliseconds as
					// text and a fixed api version 2; the token is also kept in the shared login
					// singleton.
					jsonObject.put("platform_api_version", 2);
					CommonBackLoginInfo.getInstance().channelToken = loginToken;

					callback.postOrder(userId, userId, jsonObject, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failed(String msg) {
				callback.setStatus(-1);
			}

			@Override
			public void exit() {
				resultListener.onSuspend("退出游戏", 0);
			}
		}, true);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		DebugLog.log("ChargeInfo.getOrderId() = " + chargeInfo.getOrderId());
		// Amount is divided by 100 before it goes to the SDK, so 600 is sent as 6.
		CHSdk.onlinePay(activity, chargeInfo.getOrderId(),
				chargeInfo.getAmount() / 100,
				chargeInfo.getChargeMount(),
				chargeInfo.getProductName(),
				chargeInfo.getCallBackInfo(),
				new PayCallBack() {

					@Override
					public void success(String orderId) {
						// Success reports code 0; failure reports -2.
						callback.setCode(0);
					}

					@Override
					public void failed(String msg) {
						callback.setCode(-2);
					}
				});
		

	}



	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Each call registers the SDK's back handling with an exit callback, then reports support.
		CHSdk.handleBackAction(activity, new ExitCallBack() {
			
			@Override
			public void exit() {
				resultListener.onSuspend("退出游戏", 0);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(final Activity activity,
			final SdkLoginInfo loginInfo) {

		// Re-login after switching repeats the login2 handling, except that the final argument to
		// CHSdk.login is false instead of true.
		CHSdk.switchAccount(activity, new SwitchAccountCallBack() {
			public void finish() {
				CHSdk.login(activity, new LoginCallBack() {

					@Override
					public void success(String userName, String channelUID,
							String loginToken) {
						userId = channelUID + "";
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("userid", userId);
							jsonObject.put("token", loginToken);
							jsonObject.put("times", System.currentTimeMillis()
									+ "");
							jsonObject.put("platform_api_version", 2);
							CommonBackLoginInfo.getInstance().channelToken = loginToken;
							callback.postOrder(userId, userId, jsonObject, null,
									null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failed(String msg) {
						callback.setStatus(-1);
					}

					@Override
					public void exit() {
						resultListener.onSuspend("退出游戏", 0);
					}
				}, false);
			}
		});
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false;
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
		this.activity = activity;
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;

	}

	@Override
	public void submitExtendData2(final Activity activity,
			final SdkExtendData info) {
		
			// Role data goes to the SDK only after a login has set userId.
			if (!TextUtils.isEmpty(userId)) {
				enterGame(info);
			}
	}
	
	
	private void enterGame(final SdkExtendData info){
		try {
			// Trace: starting from 0, calls at counts 0 to 4 run and raise it to 5, so a sixth
			// call stops here; after a success sets it to 1, four more attempts run before the
			// stop.
			if(enterGameCount == 5){
				Log.e("commonsdk", "enterGame count is 5, cancel enterGame");
				return;
			}
			enterGameCount +=1;
			// Integer.parseInt throws for a non-numeric level; the catch below swallows it after
			// the count was already raised.
			CHSdk.enterGame(activity, info.getServceId(),
					info.getServceName(), info.getRoleId(),
					info.getRoleName(),
					Integer.parseInt(info.getRoleLevel()),
					new EnterGameCallBack() {
						
						@Override
						public void success() {
							enterGameCount = 1;
							DebugLog.log("enterGame success ");
						}
						
						@Override
						public void exit() {
							Log.e("commonsdk", "enterGame.failed");
							// The exit callback retries with the same data, so repeated failures
							// stop once the count reaches 5.
							enterGame(info);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData data) {
		// Unlike submitExtendData2, this path does not check userId.
		enterGame(data);
		DebugLog.log("roleCreate success ");
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData data) {
		// Here a non-numeric level throws out of the method, as no try surrounds it.
		CHSdk.updateLevel(data.getRoleName(),
				Integer.parseInt(data.getRoleLevel()),
				new UpdateRoleCallBack() {

					@Override
					public void success() {

						DebugLog.log("updateLevel success");
					}

					@Override
					public void failed(String msg) {
						DebugLog.log("updateLevel failed");
					}
				});
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public String getChannelName() {
		return "2.7.6.5";
	}

	@Override
	public void onStart2(Activity activity) {

	}

	@Override
	public void onRestart2(Activity activity) {

	}

	@Override
	public void onResume2(Activity activity) {

	}

	@Override
	public void onPause2(Activity activity) {

	}

	@Override
	public void onStop2(Activity activity) {

	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Passes the stored activity, not the argument, along with the result data so the SDK can
		// settle a pay result.
		CHSdk.handleCHPayStatus(this.activity, data, requestCode, resultCode);

	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {

	}


	@Override
	public String getChannelId() {

		// Returns the shared login singleton's user id, not this class's userId field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getSdkVersion() {

		return "ch";
	}

}
