/*
 * Implements SdkPlugin on top of the Weibo game SDK. init2 keeps the activity, both listeners and
 * the metadata reader in fields that the later SDK callbacks use. login2 turns the SDK user into a
 * JSON session and hands it to the charge processor. startPay maps the SDK pay result codes onto
 * the processor's codes. isSupported shows the SDK exit flow and reports quit or continue through
 * the notice listener. The remaining interface methods only record the activity, do nothing or
 * return fixed values.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackLoginInfo;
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

import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaSdkAdapter implements SdkPlugin {
	private Activity activity;
	private StatusCallback2 noticeListener;
	/**
	 * Set in init2 and used by the login and pay callbacks, so init2 has to run before login2 or
	 * startPay.
	 */
	protected ChargeProcessor resultListener;
	private String sdkUid,sdkUserName;
	private MetaDataReader metaDataHelper;

	@Override
	public void init2(Activity act, SdkInitInfo initInfo,
					  StatusCallback2 noticeListener, ChargeProcessor resultListener) {
		this.activity = act;
		this.noticeListener = noticeListener;
		this.resultListener = resultListener;
		this.metaDataHelper = initInfo.getMetaDataUtil();
		WeiboGameSDKAPI.init(activity);
		// Success is reported with code 0 through the notice listener's onFailure method; the TT
		// adapter uses the same method with -1 for a failed init.
		noticeListener.onFailure("初始化成功", 0);
	}

	@Override
	public boolean isOnline() {
		return true;
	}
	
	@Override
	public void login2(Activity act, SdkLoginInfo sdkLoginInfo) {
		this.activity = act;
		WeiboGameSDKAPI.login(activity, new SinaGameCallBack() {
			@Override
			public void onResult(int arg0, Object arg1) {
				// Code 0 means the login started, 1 means success with a SinaUser payload, 2 is an
				// error and 3 is a cancel; any other code is ignored.
				switch(arg0) {
					case 0:
						DebugLog.log("login start,msg = " + arg1.toString());				
						break;
					case 1:
						// The cast depends on code 1 always carrying a SinaUser.
						SinaUser mUser = (SinaUser)arg1;
						DebugLog.log("user = "+mUser.toString());
						sdkUid = mUser.getSuid();
						sdkUserName= mUser.getUserName();
						DebugLog.log("sdkuid = "+sdkUid);
						JSONObject data = new JSONObject();
						try{
							data.put("suid", sdkUid);
							metaDataHelper.getSinaGameAppKey(activity).replace("sina_", "");
							data.put("appkey",mUser.getAppKey());
							data.put("deviceid",mUser.getDeviceId());
							data.put("token",mUser.getToken());
							// The session is stored on the shared singleton and marked checked
							// before postOrder passes the uid, user name and the same JSON on to
							// the processor.
							CommonBackLoginInfo.getInstance().setSessionData(data);
							CommonBackLoginInfo.getInstance().hasCheck = true;
							resultListener.postOrder(sdkUid,sdkUserName,data,null,null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 2:
						DebugLog.log("login error,msg = "+arg1.toString());	
						// An error and a cancel both report -1, so the caller cannot tell them
						// apart.
						resultListener.setStatus(-1);
						break;
					case 3:
						DebugLog.log("login cancel,msg = "+arg1.toString());	
						resultListener.setStatus(-1);
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void startPay(Activity act, SdkChargeInfo info) {
		this.activity = act;
		WeiboGameSDKAPI.pay(activity,info.getAmount(),info.getProductName(), info.getProductName(), info.getCallBackInfo(),new SinaGameCallBack(){

			@Override
			public void onResult(int arg0, Object arg1) {
				// Code 1 becomes result code 0. Codes 2, 3 and 4 (error, cancel, timeout) all
				// become -2. Code 0 is only logged.
				switch(arg0) {
					case 0:
						DebugLog.log("pay start,msg = "+arg1.toString());
						break;
					case 1:
						resultListener.setCode(0);
						break;
					case 2:
						DebugLog.log("pay error,msg = "+arg1.toString());
						resultListener.setCode(-2);
						break;
					case 3:
						DebugLog.log("pay cancel,msg = "+arg1.toString());
						resultListener.setCode(-2);
						break;
					case 4:
						DebugLog.log("pay time out,msg = "+arg1.toString());		
						resultListener.setCode(-2);
						break;				
					default:
						break;
				}
			}});
	}
	
	@Override
	public boolean isSupported(Activity act) {
		this.activity = act;
		WeiboGameSDKAPI.exit(activity, new SinaGameCallBack() {
			@Override
			public void onResult(int arg0, Object arg1) {
				// Code 1 reports a quit with 0. Code 3 and every other code report "continue" with
				// -1.
				switch (arg0) {
					case 1:
						Log.i("commonsdk", "*********************  退出游戏");
						noticeListener.onSuspend("退出游戏", 0);
						break;
					case 3:
						Log.i("commonsdk", "*********************  继续游戏");
						noticeListener.onSuspend("继续游戏", -1);
						break;
					default:
						Log.i("commonsdk", "*********************  继续游戏");
						noticeListener.onSuspend("继续游戏", -1);
						break;
				}
			}
		});
		// Returns true as soon as the exit flow has started; the actual choice arrives later
		// through the callback.
		return true;
	}
	
	@Override
	public void switchAccount2(Activity act, SdkLoginInfo sdkLoginInfo) {
		this.activity = act;
		// Logs out and then opens the login flow again right away, so the new account's result
		// arrives through login2's callback.
		WeiboGameSDKAPI.logout(activity);
		login2(activity,sdkLoginInfo);
	}

	@Override
	public boolean isExitEnabled(Activity act) {
		this.activity = act;
		return false;
	}

	@Override
	public void setLogEnabled(Activity act, boolean isLogEnabled) {
		this.activity = act;
	}
	
	@Override
	public void onExit2(Activity act) {
		this.activity = act;
	}

	@Override
	public void submitExtendData2(Activity act, SdkExtendData extendData) {

	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity act) {
		return null;
	}

	@Override
	public String getChannelId() {
		// Returns the logged-in user id from the shared singleton, not a fixed channel value.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "v1.4.4.180118";
	}

	@Override
	public String getSdkVersion() {
		return "sina";
	}

}
