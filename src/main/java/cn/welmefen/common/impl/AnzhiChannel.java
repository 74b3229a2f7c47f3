/*
 * Adapts the Anzhi SDK to the host plugin interfaces: init2 reads the app secret and key from
 * metadata, starts the SDK, and maps its numeric callback statuses onto the host's StatusCallback2
 * and ChargeProcessor. init2 must run first, because every other method uses the sdk, appSecret
 * and callback fields it sets. Payments go through doPay, which builds an order JSON,
 * 3DES-encrypts it with the secret, Base64-encodes it and hands it to the SDK with an MD5 of the
 * secret. Most entry points overwrite the shared activity field, which the handler and the SDK
 * callbacks later read.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.anzhi.sdk.middle.manage.AnzhiSDK;
import com.anzhi.sdk.middle.manage.CPInfo;
import com.anzhi.sdk.middle.manage.GameCallBack;
import com.anzhi.sdk.middle.util.Base64;
import com.anzhi.sdk.middle.util.MD5;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AnzhiChannel implements ActivityPlugin, SdkPlugin {
	private Activity activity;
	private StatusCallback2 listener;
	private MetaDataReader metaDataUtil;
	private String appSecret;
	private String appKey;
	/**
	 * Filled from metadata in init2; index 0 becomes appSecret and index 1 becomes appKey.
	 */
	private String[] keys;
	private AnzhiSDK sdk;
	ChargeProcessor callback;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the channel. A message sent from the login worker thread is therefore handled on
	 * that thread, where the pop view is shown for whatever activity is current.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			sdk.setPopVisible(activity, true);
		}
	};

	@Override
	public void init2(Activity context, SdkInitInfo sdkInit,
			StatusCallback2 statusCallback, ChargeProcessor callback2) {
		activity = context;
		listener = statusCallback;
		this.callback = callback2;
		metaDataUtil = sdkInit.getMetaDataUtil();

		// Fewer than two entries throws ArrayIndexOutOfBoundsException here, before the SDK is
		// initialised.
		keys = metaDataUtil.getAppIdAndKey(context);
		appSecret = keys[0];
		appKey = keys[1];
		CPInfo info = new CPInfo();
		info.setAppKey(appKey);
		info.setSecret(appSecret);
		info.setChannel("AnZhi");
		info.setGameName(metaDataUtil.getGameName(context));
		sdk = AnzhiSDK.getInstance();
		// The SDK reports every event through this one callback, and the status value selects
		// which host listener hears about it.
		sdk.init(context, appKey, appSecret, new GameCallBack() {

			@Override
			public void callBack(int status, String msg) {
				DebugLog.log("code: " + status);
				switch (status) {
				case 0:

					try {
						JSONObject json = new JSONObject(msg);
						int code = json.optInt("code");
						// Only a code of 200 continues; any other value only reads codeDesc.
						if (code == 200) {
							final String cpToken = json.optString("cptoken");
							final String deviceId = json.optString("deviceId");
							// The token post and pop setup run off the callback thread.
							// Looper.prepare gives this thread its own message queue before the
							// SDK calls.
							new Thread(new Runnable() {

								@Override
								public void run() {
									Looper.prepare();// 设置默认消息队列
									JSONObject jo = new JSONObject();

									try {
										jo.put("appkey", appKey);
										jo.put("cptoken", cpToken);
										jo.put("deviceId", deviceId);
										jo.put("platform_api_version", 2);
									} catch (JSONException e) {
										e.printStackTrace();
									}

									// Sends appkey, cptoken, deviceId and platform version 2 to
									// the host with empty id strings and null extras, so the host
									// can verify the login.
									callback.postOrder("",
											"", jo,
											null, null);
									sdk.addPop(activity);
									// The pop is made visible through the handler rather than
									// directly, so setPopVisible runs on the handler's thread
									// after addPop.
									handler.sendEmptyMessage(1);
									Looper.loop();// 线程进入循环，监听循环线程是否应该结束
								}
							}).start();

						} else {
							String codeDesc = json.optString("codeDesc");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 1:
					listener.onFinish("用户切换账号", 0);
					break;
				case 2:
					int payStatus;
					try {
						// Only payStatus 1 counts as success (code 0). Any other value, including
						// a missing key that optInt reads as 0, sets -2. A JSON parse error leaves
						// the code unset.
						payStatus = new JSONObject(msg).optInt("payStatus");
						if (payStatus == 1) {
							callback.setCode(0);
						} else if (payStatus == 2) {
							callback.setCode(-2);
						} else {
							callback.setCode(-2);
						}
					} catch (JSONException e) {
					}
					break;
				case 3:
					listener.onFailure("初始化成功", 0);
					break;
				case 4:
					listener.onSuspend("游戏退出", 0);
					break;
				case 5:
					listener.onSuspend("继续游戏", -1);
					break;
				case 6:

					callback.setCode(-2);
					break;
				}

			}
		});

	}

	@Override
	public void login2(Activity context, SdkLoginInfo logInfo) {
		activity = context;
		sdk.login(activity);
	}

	@Override
	public void startPay(Activity context, SdkChargeInfo chargeInfo) {
		activity = context;
		doPay(context, chargeInfo);
	}

	protected void doPay(final Activity context, final SdkChargeInfo chargeInfo) {
		String jsondata = buildOrderJson(chargeInfo);
		String returnData = encryptWithKey(jsondata, appSecret);
		// The SDK receives the encrypted order and the MD5 of the secret, not the secret itself.
		AnzhiSDK.getInstance().pay(returnData, MD5.encodeToString(appSecret));

	}

	private String buildOrderJson(SdkChargeInfo chargeInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("cpOrderId", chargeInfo.getOrderId());
			// Seconds rather than milliseconds: 1700000000123 ms divided by 1000 gives 1700000000.
			json.put("cpOrderTime",
					(long) (System.currentTimeMillis() / 1000L));
			json.put("amount", chargeInfo.getAmount());
			json.put("cpCustomInfo", chargeInfo.getCallBackInfo());
			json.put("productCount", 1);
			json.put("productName", chargeInfo.getProductName());
			json.put("productCode", 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * Opens the SDK's exit flow as a side effect and always reports true.
	 */
	@Override
	public boolean isSupported(Activity context) {
		activity = context;
		sdk.exitGame(activity);
		return true;
	}

	@Override
	public void switchAccount2(Activity context, SdkLoginInfo logInfo) {
		Log.e("commonsdk", "reLogin");
		activity = context;
		login2(activity, logInfo);
	}

	@Override
	public String getChannelId() {
		// Returns the user id stored in the shared login singleton, not a value read from the SDK.
		CommonBackLoginInfo sdkLoginInfo = CommonBackLoginInfo.getInstance();
		return sdkLoginInfo.userId;
	}

	@Override
	public String getChannelName() {
		return "4.3.1.7";
	}

	@Override
	public String getSdkVersion() {
		return "anzhi";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity context) {
		return null;
	}

	@Override
	public boolean isExitEnabled(Activity context) {
		activity = context;
		return true;
	}

	@Override
	public void setLogEnabled(Activity context, boolean hasExtended) {
		// true forwards a resume to the SDK and false forwards a pause.
		if (hasExtended) {
			sdk.onResumeInvoked();
		} else {
			sdk.onPauseInvoked();
		}

	}

	@Override
	public void onExit2(Activity context) {
		// Hides the pop before the SDK is told to destroy.
		sdk.setPopVisible(context, false);
		sdk.onDestoryInvoked();
	}

	@Override
	public void submitExtendData2(Activity context, final SdkExtendData roleData) {
		// Role data is only submitted once a user id has been recorded.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Looper.prepare();// 设置默认消息队列
					sdk.subGameInfo(buildRoleJson(roleData));
					// Calling quitSafely before loop means loop handles only the messages already
					// due, then returns, so the thread ends after the submission.
					Looper.myLooper().quitSafely();
					Looper.loop();// 线程进入循环，监听循环线程是否应该结束
				}
			}).start();
		}

	}

	private String buildRoleJson(final SdkExtendData roleData) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("gameArea", roleData.getServceName());
			jo.put("gameAreaId", roleData.getServceId());
			jo.put("gameLevel", roleData.getRoleLevel());
			jo.put("roleId", roleData.getRoleId());
			jo.put("userRole", roleData.getRoleName());
		} catch (Exception e) {
		}
		return jo.toString();
	}

	/**
	 * "DESede" with no mode uses the provider's default transformation. Any failure, such as an
	 * unsuitable key length, is printed and null is returned.
	 */
	public static final byte[] encrypt3DES(byte[] keybyte, byte[] src) {
		byte[] b = null;

		try {
			SecretKeySpec key = new SecretKeySpec(keybyte, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			b = cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static final String encryptWithKey(String str, String secretKey) {
		String newValue = null;
		try {
			newValue = encryptBase64(secretKey, str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newValue;
	}

	public static final String encryptBase64(String venderKey,
			String plain_text, String encode) {
		String cipher_text = null;

		try {
			// The key bytes use the platform default charset, while the plain text uses the
			// charset that was passed in.
			byte[] keybyte = venderKey.getBytes();
			byte[] src = plain_text.getBytes(encode);

			cipher_text = Base64.encodeToString(encrypt3DES(keybyte, src));
		} catch (Exception localException) {
		}

		return cipher_text;
	}

	/**
	 * Only start, stop and new-intent events are forwarded. The other lifecycle hooks are empty.
	 */
	@Override
	public void onStart2(Activity context) {
		AnzhiSDK.getInstance().onStartInvoked();
	}

	@Override
	public void onRestart2(Activity context) {

	}

	@Override
	public void onResume2(Activity context) {

	}

	@Override
	public void onPause2(Activity context) {

	}

	@Override
	public void onStop2(Activity context) {
		AnzhiSDK.getInstance().onStopInvoked();
	}

	@Override
	public void onActivityResult2(Activity context, int requestCode,
			int resultCode, Intent intent) {

	}

	@Override
	public void onNewIntent2(Activity context, Intent intent) {
		AnzhiSDK.getInstance().onNewIntentInvoked(intent);
	}

}
