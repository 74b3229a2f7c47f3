/*
 * Connects a third channel SDK. init2 reads the app key, initializes the SDK and registers a
 * listener for account switches that the SDK reports on its own. Logins from login2, from
 * switchAccount2 and from that listener all end in onLoginResult, which posts pid, gid, token and
 * the app key as JSON through the charge processor; only the listener path marks the post as a
 * user change. Payments go straight to the SDK with the amount in whole units and report 0 or -2
 * to the processor. Lifecycle hooks are forwarded to the SDK, and role info is reported on a
 * short-lived Looper thread once the shared user id is set.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import cn.welmefen.common.util.MetaDataReader;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SQwanChannel implements ActivityPlugin, SdkPlugin,
		ExtendDataPlugin {

	private Activity activity;
	private MetaDataReader metaData;
	/**
	 * Read in init2 and added to every login payload posted by onLoginResult.
	 */
	private String appKey = "";
	private StatusCallback2 gameCallback;
	protected ChargeProcessor loginCallback;
	/**
	 * Holds the flag from the most recent onLoginResult call.
	 */
	private boolean changeUser;

	@Override
	public void init2(Activity activity, SdkInitInfo initInfo,
			final StatusCallback2 callback, ChargeProcessor processor) {
		this.activity = activity;
		this.gameCallback = callback;
		this.loginCallback = processor;
		metaData = initInfo.getMetaDataUtil();
		appKey = metaData.getAppKey(activity);

		SQwanCore.getInstance().init(this.activity, appKey,
				new SQResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						// Init success also goes through onFailure, with code 0; failure uses -1.
						gameCallback.onFailure("初始化成功", 0);
					}

					@Override
					public void onFailture(int code, String msg) {
						gameCallback.onFailure("初始化失败,获取参数失败", -1);
					}
				});

		// For switches the SDK raises itself, the game first gets onFinish with code 4, then the
		// new login is posted and flagged as a user change.
		SQwanCore.getInstance().setSwitchAccountListener(
				new SQResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						gameCallback.onFinish("注销成功", 4);
						onLoginResult(bundle, true);
					}

					@Override
					public void onFailture(int code, String msg) {
						System.out.println(msg);
						loginCallback.setStatus(-1);
					}
				});
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo initInfo) {
		this.activity = activity;
		SQwanCore.getInstance().login(this.activity, new SQResultListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				// A plain login is never flagged as a user change.
				onLoginResult(bundle, false);
			}

			@Override
			public void onFailture(int code, String msg) {
				loginCallback.setStatus(-1);

			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
        // Starts at 1: "35" gives 35, while null, the text "null" or "abc" all leave it at 1.
        int level = 1;
		try {
            if( chargeInfo.getRoleLevel() != null && !chargeInfo.getRoleLevel().equals("null")){
                level = Integer.parseInt(chargeInfo.getRoleLevel());
            }
		} catch (NumberFormatException e) {
			e.printStackTrace();
            level = 1;
		}

		// The product name fills two arguments; the amount is divided by 100 with integer
		// division, so 650 becomes 6.
		SQwanCore.getInstance()
				.pay(activity, chargeInfo.getOrderId(),
                        chargeInfo.getProductName(),
						chargeInfo.getProductName(), chargeInfo.getServerId(),
                        chargeInfo.getServerName(), chargeInfo.getCallBackInfo(),
                        chargeInfo.getRoleId(),
                        chargeInfo.getRoleName(),
                        level, //游戏角色级别
                        chargeInfo.getAmount() / 100, //单位是元
                        chargeInfo.getRate(),
						new SQResultListener() {
							@Override
							public void onSuccess(Bundle bundle) {
								// Success gives code 0; any failure gives -2.
								loginCallback.setCode(0);

							}

							@Override
							public void onFailture(int code, String msg) {
								System.out.println("pay onFailed，code:" + code
										+ " msg:" + msg);
								loginCallback.setCode(-2);
							}
						});
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Starts the SDK logout and returns true before it finishes; success tells the game to
		// exit with code 0, failure tells it to keep playing with -1.
		SQwanCore.getInstance().logout(this.activity, new SQResultListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				gameCallback.onSuspend("游戏退出", 0);
			}

			@Override
			public void onFailture(int code, String msg) {
				gameCallback.onSuspend("继续游戏", -1);
			}
		});

		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo initInfo) {
		this.activity = activity;
		SQwanCore.getInstance().changeAccount(this.activity,
				new SQResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						// A switch made through changeAccount is posted like a normal login,
						// unlike the listener path in init2.
						onLoginResult(bundle, false);
					}

					@Override
					public void onFailture(int code, String msg) {
						System.out.println(msg);
						loginCallback.setStatus(-1);
					}
				});
	}

	/**
	 * Every login path ends here; the flag is saved in this object and in the shared login info,
	 * and a user change is marked by passing "1" as the fourth postOrder argument.
	 */
	private void onLoginResult(final Bundle bundle, boolean changeUser) {
		this.changeUser = changeUser;
		String token = bundle.getString("token");
		String gid = bundle.getString("gid");
		String pid = bundle.getString("pid");
		JSONObject json = new JSONObject();
		try {
			json.put("pid", pid);
			json.put("gid", gid);
			json.put("token", token);
			json.put("3KWAN_Appkey", appKey);
			// If any put above throws, neither the shared flag nor the post is updated.
			CommonBackLoginInfo.getInstance().isChangeUser = changeUser;
			if (changeUser) {
				loginCallback.postOrder("", "", json, "1", null);
			} else {
				loginCallback.postOrder("", "", json, null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart2(Activity activity) {

	}

	@Override
	public void onRestart2(Activity activity) {

	}

	@Override
	public void onResume2(Activity activity) {
		// The lifecycle hooks forward to the SDK's matching calls; start and restart forward
		// nothing.
		SQwanCore.getInstance().onResume();
	}

	@Override
	public void onPause2(Activity activity) {
		SQwanCore.getInstance().onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		SQwanCore.getInstance().onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		SQwanCore.getInstance().onNewIntent(intent);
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
		// onExit2 is the only caller here of destroySdk, which ends the SDK session.
		destroySdk();
	}

	@Override
	public void submitExtendData2(Activity activity, final SdkExtendData data) {
		this.activity = activity;

		// Gated on the shared user id, not on state in this class, so nothing is sent before a
		// login has filled that id.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
                    // Role info keys expected by the SDK; partyName is always empty, and balance
                    // comes from the user's money.
                    HashMap map = new HashMap();
                    map.put("serverId", data.getServceId());
                    map.put("serverName", data.getServceName());
                    map.put("roleId", data.getRoleId());
                    map.put("roleName", data.getRoleName());
                    map.put("roleLevel", data.getRoleLevel());
                    map.put("balance", data.getUserMoney());
					map.put("partyName", "");
					map.put("vipLevel", data.getVipLevel());
					SQwanCore.getInstance().submitRoleInfo(map);

					// Messages already posted to its Looper are still handled; then the thread
					// ends.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData data) {
		// Only the server id is passed when a role is created; the role id and name are not used.
		SQwanCore.getInstance().creatRole(activity, data.getServceId());
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData data) {

	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		// No server-side order step for this channel, so nothing is returned.
		return null;
	}

	public void destroySdk() {
		SQwanCore.getInstance().onDestroy();
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "2.1.1";
	}

	@Override
	public String getSdkVersion() {
		return "37";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

}
