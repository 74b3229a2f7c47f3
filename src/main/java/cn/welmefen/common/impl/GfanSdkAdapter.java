/*
 * Connects the host plugin interfaces to the static Gfan API. init2 does not touch the SDK; it
 * only reports success or failure through onFailure, depending on whether the init info is null.
 * The Gfan.init splash runs from showShareDialog instead, which reports completion by passing null
 * to onTextReady. Login results post the user id, name and token to the ChargeProcessor or set
 * status -1. Payment outcomes set code 0 or -2, the exit dialog reports through onSuspend, and an
 * account switch simply runs login again.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DialogPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;

import com.mappn.sdk.Gfan;
import com.mappn.sdk.exit.ExitControl;
import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GfanSdkAdapter implements  SdkPlugin, DialogPlugin{

	
	private StatusCallback2 sdkCallback;

	private Activity activity;

	/**
	 * The last logged-in Gfan user id, written in handleLoginResult and overwritten by each later
	 * login.
	 */
	public String userId="";

	ChargeProcessor loginCallback;

	@Override
	public void init2(final Activity arg0, SdkInitInfo arg1,
			StatusCallback2 statusCallback,ChargeProcessor chargeProcessor) {
		activity = arg0;
		sdkCallback = statusCallback;
		loginCallback = chargeProcessor;
		// A null init info reports -1 and anything else reports 0, both through onFailure; nothing
		// else is checked.
		if(arg1==null){
			statusCallback.onFailure("初始化失败,CommonSdkInitInfo为空", -1);

		}else{
			statusCallback.onFailure("初始化成功", 0);

		}


	}
	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity=activity;
		Gfan.login(activity, new LoginControl.Listener() {
			@Override
			public void onComplete(LoginResult result) {
				// Common and Quick logins are handled the same way; any other login type counts as
				// a failure.
				switch (result.getLoginType()) {
					case Common:// 普通登录
						DebugLog.log("普通登录，userId=" + result.getUserId() + " userName=" + result.getUserName());
						handleLoginResult(result);
						break;
					case Quick:// 快速登录
						DebugLog.log("快速登录，userId=" + result.getUserId() + " userName=" + result.getUserName());
						handleLoginResult(result);
						break;
					default:// 登录失败
						DebugLog.log("登录失败");
						notifyLoginFailed(-1);
						break;
				}
			}
		});
		
	}
	/**
	 * 登录结果处理
	 *
	 * @param result
	 */
	private void handleLoginResult(LoginResult result) {
		// Only the token goes into the JSON, while id and name are separate postOrder arguments. A
		// JSONException skips postOrder entirely.
		JSONObject jsonObject = new JSONObject();
		try {
			userId = result.getUserId();
			jsonObject.put("token",
					result.getToken());
			loginCallback.postOrder(userId, result.getUserName(), jsonObject,null,null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通知cp登录失败
	 */
	private void notifyLoginFailed(int retryCount) {
	// retryCount is not used; every failure becomes status -1.
	loginCallback.setStatus(-1);
	}




	@Override
	public void startPay(final Activity activity, SdkChargeInfo chargeInfo) {
		this.activity=activity;
		// Integer division by 10: an amount of 1000 passes 100, and 15 passes 1.
		int amount = chargeInfo.getAmount()/10;
		String title =chargeInfo.getProductName();
		String description =chargeInfo.getDes();
		// An empty or null description falls back to the product title.
		if(TextUtils.isEmpty(description)){
			description = title;
		}
		Gfan.pay(activity, chargeInfo.getOrderId(), amount, title, description, chargeInfo.getCallBackInfo(),new GfanPay.Listener() {

			@Override
			public void onComplete(GfanPayResult result) {
				result.getTag();
				// User cancel and failure both set -2; any other status code leaves the
				// ChargeProcessor untouched.
				switch (result.getStatusCode()) {
					case Success:// 支付成功
						loginCallback.setCode(0);
						break;
					case UserBreak:// 用户取消操作
						loginCallback.setCode(-2);
						break;
					case Fail:// 支付失败
						loginCallback.setCode(-2);
						break;
					default:
						break;
				}
			}
		});

	}


	@Override
	public String getChannelId() {

		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "5.0.0";
	}

	@Override
	public String getSdkVersion() {
		return "gfan";
	}

	@Override
	public void setLogEnabled(Activity arg0, boolean arg1) {
		activity = arg0;
		
	}




	@Override
	public boolean isSupported(Activity activity) {
	this.activity=activity;
	// Shows the Gfan exit dialog and returns true right away. A confirmed exit reports onSuspend 0
	// and a cancel reports -1.
	Gfan.exit(activity, new ExitControl.Listener() {
		@Override
		public void exit(boolean result) {
			if (result) {// 退出游戏成功
				sdkCallback.onSuspend("退出游戏成功", 0);
			} else {

				sdkCallback.onSuspend("取消退出游戏", -1);
			}
		}
	});
		return true;
 
		
	}



	@Override
	public boolean isExitEnabled(Activity arg0) {
		activity=arg0;

		return false;
	}



	@Override
	public boolean isOnline() {
		
		return true;
	}

	@Override
	public void onExit2(Activity arg0) {
		activity=arg0;
	
		
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity=activity;
		// There is no logout step; the new login overwrites userId and posts to the
		// ChargeProcessor again.
		login2(activity, sdkLoginInfo);
		
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo arg0, Activity arg1) {
		return null;
	}
	/**
	 * Role data is not forwarded to Gfan.
	 */
	@Override
	public void	submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
	}
	@Override
	public void showShareDialog(Activity arg0,final ShareCallback shareCallback) {
		DebugLog.log("机锋初始化,弹出闪屏");
		// The ShareCallback is used only as a completion signal: onTextReady(null) fires once
		// Gfan.init finishes.
		Gfan.init(arg0, new InitControl.Listener() {
			@Override
			public void onComplete() {
				shareCallback.onTextReady((String)null);
			}});

	}
	
}
