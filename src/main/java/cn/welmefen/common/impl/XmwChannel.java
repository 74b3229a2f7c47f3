/*
 * Connects the xmw SDK to the plugin interfaces, keeping shared state in instance fields. init2
 * reads the app id, starts the SDK in the requested orientation and registers a callback for
 * account switches from the floating button. login2 turns the SDK's authorization code into a
 * token request through the ChargeProcessor; the reply arrives on tokenHandler, which stores the
 * access token. pay2 sends that token to create the order and copies the returned serial and order
 * id into the charge info, which startPay then passes to the SDK, so login, token reply, pay2 and
 * startPay happen in that order.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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

import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.GameRoleInfo;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XmwChannel implements ActivityPlugin, SdkPlugin,ExtendDataPlugin {

	protected ChargeProcessor callback;
	private StatusCallback2 gameCallback;
	private MetaDataReader metaDataUtil;
	private Activity activity;
	private String appId;
	/**
	 * Set by init2 and reused for the login screen.
	 */
	boolean landscape = false;

	String url = "http://open.xmwan.com/v2/users/me";
	
	/**
	 * Null until tokenHandler parses a token reply; pay2 sends whatever value it holds.
	 */
	String accessToken = null;

	@Override
	public void init2(final Activity activity, SdkInitInfo info, final StatusCallback2 gameCallback, final ChargeProcessor callback) {
		this.activity = activity;
		this.gameCallback = gameCallback;
		this.callback = callback;
		metaDataUtil = info.getMetaDataUtil();
		appId = metaDataUtil.getXmwAppId(this.activity);
		// An empty app id reports -1 and skips both the SDK init and the switch-account callback.
		if (TextUtils.isEmpty(appId)) {
			gameCallback.onFailure("初始化失败,参数为空", -1);
		} else {
			landscape = info.isLandScape();
			XmwMatrix.getInstance().initxmw(activity, new XmwIDispatcherCallback() {
				@Override
				public void onFinished(int data, String msg) {
					// SDK result 0 means success; both outcomes go through onFailure, with code 0
					// or -1.
					if (data == 0) {
						gameCallback.onFailure("初始化成功", 0);
					} else {
						gameCallback.onFailure("初始化失败", -1);
					}
				}
			}, landscape);

			XmwMatrix.getInstance().setChangeUserCallBack(new XmwIDispatcherCallback() {
				@Override
				public void onFinished(int code, String msg) {
					DebugLog.log("浮标切换账号 code = " + code + " msg = " + msg);
					// Only code 1 is reported, as onFinish with 0; other codes are only logged.
					if (code == 1) {
						XmwChannel.this.gameCallback.onFinish("浮标切换账号成功", 0);
					}
				}
			});
		}
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		XmwMatrix.getInstance().invokeLogin(activity, new XmwIDispatcherCallback() {
			@Override
			public void onFinished(int data, String msg) {
				// Code 99 is a cancel, reported as onSuccess with code 2; any other code is
				// expected to carry JSON in msg.
				if (data == 99) {
					gameCallback.onSuccess("取消登陆", 2);
				} else {
					JSONObject js;
					try {
						js = new JSONObject(msg);
						String authorization_code = js.optString("authorization_code", "");
						// An empty or missing authorization code sets status -1, as does
						// unparsable JSON.
						if (!"".equalsIgnoreCase(authorization_code)) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("client_id",appId);
								obj.put("grant_type","authorization_code");
								obj.put("code",authorization_code);
								obj.put("refresh_token","");
								obj.put("platform_api_version", 2);
							}catch (Exception e){
							}
							// The token reply comes back on tokenHandler, not as a return value.
							callback.postOrder("","",obj,null,tokenHandler);

						} else {
							callback.setStatus(-1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.setStatus(-1);
					}

				}
			}
		}, landscape);
	}

	@Override
	public void startPay(final Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		PayInfo payInfo = new PayInfo();
		// The serial stored by pay2 becomes the purchase serial.
		payInfo.setPurchase_serial(info.getVivoSign());
		payInfo.setAmount("" + info.getAmount() / 100);// 支付的真实价格

		payInfo.setApp_subject(info.getProductName());// 商品名称
		payInfo.setApp_description(
				(info.getAmount() / 100 * info.getRate()) + info.getProductName());// 商品描述
		// ext1 joins app id and order id with two bars, e.g. A1 and O9 give A1||O9.
		payInfo.setApp_ext1(appId + "||" + info.getOrderId());
		payInfo.setApp_order_id(info.getOrderId());
		
		payInfo.setApp_user_id("" + info.getRoleId());// 角色id
		XmwMatrix.getInstance().invokePay(activity, new XmwIDispatcherCallback() {
			@Override
			public void onFinished(int code, String msg) {
				// 99 gives code -2 and 0 gives 0; 1 and any other code set nothing.
				if (code == 99) {
					callback.setCode(-2);
				} else if (code == 1) {
				} else if (code == 0) {
					callback.setCode(0);
				}
			}
		}, payInfo);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Returns true before the answer arrives; code 0 from the exit prompt reports onSuspend 0,
		// any other code 2.
		XmwMatrix.getInstance().exitAndChangeXMW(this.activity, new XmwIDispatcherCallback() {
			@Override
			public void onFinished(int code, String msg) {
				if (code == 0) {
					DebugLog.log("code:" + code + "data:" + msg);
					gameCallback.onSuspend("退出",0);
				} else {
					DebugLog.log("code:" + code + "data:" + msg);
					gameCallback.onSuspend("取消退出",2);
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
	public void setLogEnabled(Activity activity, boolean enabled) {
		this.activity = activity;
		// Enabled shows the floating button and disabled dismisses it.
		if (enabled) {
			XmwMatrix.getInstance().showXMWFloating();
		} else {
			XmwMatrix.getInstance().dismissXMWFloating();
		}
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extData) {
		// submitExtendData2 sets the role (type 0), submitLevelData updates it (type 1), and
		// submitRoleData sends nothing.
		submitRoleInfo(0, extData);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData extData) {
		
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData extData) {
		submitRoleInfo(1, extData);
	}
	
    /**
     * 上报角色信息
     *
     * @param type 0，设置角色信息；1，更新角色信息
     * @param extData
     */
	public void submitRoleInfo(int type, SdkExtendData extData) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		// The role id fills the account id and diamonds are fixed at 0.
		gameRoleInfo.setAccountid(extData.getRoleId());
		gameRoleInfo.setServerid(extData.getServceId());
		gameRoleInfo.setServername(extData.getServceName());
		gameRoleInfo.setRolename(extData.getRoleName());
		gameRoleInfo.setRolelv(extData.getRoleLevel());
		gameRoleInfo.setRolevip( extData.getVipLevel());
		gameRoleInfo.setGold(extData.getUserMoney());
		gameRoleInfo.setDiamond("0");
		gameRoleInfo.setProfession(extData.getProfession());
		// A type other than 0 or 1 builds the object but reports nothing.
		if (type == 0) {
			XmwMatrix.getInstance().setGameRole(gameRoleInfo);
		} else if (type == 1) {
			XmwMatrix.getInstance().upDataRole(gameRoleInfo);
		}
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		// Closes the SDK for this activity, then destroys it.
		XmwMatrix.getInstance().closeXmw(this.activity);
		XmwMatrix.getInstance().onDestroy();
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		login2(this.activity,info);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity activity) {
		ResultInfo data = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// Null here if no token reply has arrived.
			jsonObject.put("access_token", accessToken);
			jsonObject.put("client_id", "" + metaDataUtil.getXmwAppId(activity));
			data = callback.buildChargeResult(jsonObject, info);
			// With no result or no data there is nothing to read; the caller reports the failure.
			if (data == null || TextUtils.isEmpty(data.data)) return data;
			JSONObject respondData = new JSONObject(data.data);
			if (respondData.has("ext")) {
				JSONObject sdkext = respondData.getJSONObject("ext");
				// optString stores an empty serial when ext lacks it; the order id is replaced
				// only when app_order_id is present.
				info.setVivoSign(sdkext.optString("serial"));
				if (sdkext.has("app_order_id")) {
					info.setOrderId(sdkext.getString("app_order_id"));
				}
			}
		} catch (JSONException e) {
			// A JSON error is printed and the result built so far is returned.
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "v3.0.2";
	}

	@Override
	public String getSdkVersion() {
		return "xmwan";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction needs a thread with a Looper. It expects the reply JSON as text under the data
	 * key of the message bundle.
	 */
	private Handler tokenHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String dataStr = bundle.getString("data");
				try {
					JSONObject jsonObject = new JSONObject(dataStr);
					// A reply without access_token throws here and keeps the previous token.
					accessToken = jsonObject.getString("access_token");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};



	@Override
	public void onStart2(Activity activity) {
		this.activity = activity;
		XmwMatrix.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		XmwMatrix.getInstance().onRestart();
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		// The floating button is shown before the SDK's resume and dismissed before its pause.
		XmwMatrix.getInstance().showXMWFloating();
		XmwMatrix.getInstance().onResume();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		XmwMatrix.getInstance().dismissXMWFloating();
		XmwMatrix.getInstance().onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		XmwMatrix.getInstance().onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		XmwMatrix.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
		XmwMatrix.getInstance().onNewIntent(intent);
	}
}
