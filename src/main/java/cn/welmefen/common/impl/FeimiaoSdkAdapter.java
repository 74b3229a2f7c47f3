/*
 * Connects the host's plugin interfaces to the FmMsdk singleton. init2 stores the two callbacks,
 * reads the app key, caches gid and pid, and registers one FmMsdkCallback that receives every
 * later SDK event. On login and account switch, that callback posts a JSON of pid, gid, token and
 * platform_api_version 2 to the ChargeProcessor. Payment outcomes set code 0 or -2 there, and
 * init, exit, switch and logout outcomes go to StatusCallback2 as onFailure, onSuspend and
 * onFinish codes. Lifecycle methods forward to the matching FmMsdk calls. The three role
 * submissions share one parameter builder, and init2 has to run first because gid is set there.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.feimiao.sdk.m.FmMsdk;
import com.feimiao.sdk.m.FmMsdkCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeimiaoSdkAdapter implements ActivityPlugin, SdkPlugin,
		ExtendDataPlugin {

	/**
	 * Set in init2; it receives init results through onFailure, exit results through onSuspend,
	 * and switch and logout results through onFinish.
	 */
	private StatusCallback2 sdkCallback;

	private Activity activity;



	/**
	 * Comes from the metadata app key in init2 and is the only identifier handed to doInit.
	 */
	private String appId = "";
	private MetaDataReader metaDataUtil;
	/**
	 * gid and pid are fetched from the SDK in init2 and go into every login payload; gid also
	 * prefixes order_ext in startPay.
	 */
	private String gid;
	private String pid;
	/**
	 * Holds the same ChargeProcessor that init2 receives, although the SDK callback uses the
	 * captured final parameter directly.
	 */
	private ChargeProcessor loginCallback;

	@Override
	public void init2(final Activity hostActivity, SdkInitInfo arg1,
			StatusCallback2 statusCallback,final ChargeProcessor chargeProcessor) {
		activity=hostActivity;
		sdkCallback = statusCallback;
		loginCallback = chargeProcessor;
		metaDataUtil = arg1.getMetaDataUtil();
		appId = metaDataUtil.getAppKey(activity);
		// gid and pid are read before doInit, so both are already set when the login and switch
		// callbacks build their JSON.
		gid = FmMsdk.getInstance().getGid(hostActivity);
		pid = FmMsdk.getInstance().getPid(hostActivity);

		// If doInit throws, the exception is only printed and no status reaches sdkCallback.
		try {
			FmMsdk.getInstance().doInit(hostActivity, appId,
					new FmMsdkCallback() {

						/**
						 * 初始化成功
						 */
						@Override
						public void onInitSuccess() {


							// Success travels through onFailure as well. Code 0 here, against -1
							// in onInitFail, is what separates the two outcomes.
							sdkCallback.onFailure("初始化成功", 0);

						}

						/**
						 * 初始化失败
						 */
						@Override
						public void onInitFail(String msg) {


							sdkCallback.onFailure("初始化失败", -1);

						}

						/**
						 * 登录成功，提交token获取用户信息
						 */
						@Override
						public void onLoginSuccess(Bundle bundle) {
						// A new JSON object is built for each login. If a put throws
						// JSONException, postOrder is skipped and the ChargeProcessor receives
						// nothing for this login.
						JSONObject jo=new JSONObject();
							DebugLog.log("onLoginSuccess");
							try {
								jo.put("pid", pid);
								jo.put("gid", gid);
								jo.put("access_token", bundle.getString("token"));
								jo.put("platform_api_version", 2);

								// The first two arguments are empty strings; the user is
								// identified only by the token inside jo.
								chargeProcessor.postOrder("","",jo,null,null);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						/**
						 * 登录失败
						 */
						@Override
						public void onLoginFail(String msg) {
							// A failed login is reported only as status -1; msg is not used.
							chargeProcessor.setStatus(-1);
				
						}

						/**
						 * 切换账号成功，重新提交token获取用户信息
						 */
						@Override
						public void onUserSwitchSuccess(Bundle bundle) {
							DebugLog.log("onUserSwitchSuccess");
							// The host is told of the switch (code 4) and CommonBackLoginInfo is
							// marked isChangeUser before the new token is posted in the same
							// payload shape as a normal login.
							sdkCallback.onFinish("浮标切换账号", 4);
							CommonBackLoginInfo.getInstance().isChangeUser=true;
							JSONObject jo=new JSONObject();
								try {
									jo.put("pid", pid);
									jo.put("gid", gid);
									jo.put("access_token", bundle.getString("token"));
									jo.put("platform_api_version", 2);
	
									chargeProcessor.postOrder("","",jo,null,null);
								} catch (JSONException e) {
									e.printStackTrace();
								}


						}

						/**
						 * 切换账号失败
						 */
						@Override
						public void onUserSwitchFail(String msg) {
							if(!TextUtils.isEmpty(msg)){
								DebugLog.log("onUserSwitchFail msg = " + msg);
							}

							// The switch-failure message is logged only when it is non-empty; the
							// host sees code -1 under the same label that logout success uses with
							// code 0.
							sdkCallback.onFinish("切换账号", -1);

						}

						/**
						 * 支付成功
						 */
						@Override
						public void onPaySuccess(Bundle bundle) {
							// Payment results map to ChargeProcessor codes: 0 here and -2 in
							// onPayFail. The bundle and message are not used.
							chargeProcessor.setCode(0);

						}

						/**
						 * 支付失败
						 */
						@Override
						public void onPayFail(String msg) {
							DebugLog.log("onPayFail msg is " + msg);
							chargeProcessor.setCode(-2);

						}


						@Override
						public void onExitGameSuccess() {
							
							// A confirmed exit reports onSuspend code 0; staying in the game
							// reports -1.
							sdkCallback.onSuspend("游戏退出", 0);
						}

						@Override
						public void onExitGameFail() {
							sdkCallback.onSuspend("继续游戏", -1);
							
						}

						@Override
						public void onLogoutSuccess() {
							DebugLog.log("onLogoutSuccess");
							// Logout reports onFinish code 0; a failed logout below reports
							// nothing at all.
							sdkCallback.onFinish("切换账号", 0);

						}

						@Override
						public void onLogoutFail(String msg) {

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login2(Activity hostActivity, SdkLoginInfo arg1) {
		this.activity = hostActivity;

		FmMsdk.getInstance().userLogin(hostActivity);

	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void startPay(Activity hostActivity, SdkChargeInfo arg1) {
		this.activity = hostActivity;

		// Raw HashMap; every value the method puts in comes from the charge info or from gid.
		HashMap extraParams = new HashMap();
		// Integer division by 100 drops the remainder: an amount of 650 becomes "6", and 99
		// becomes "0".
		extraParams.put("money", (arg1.getAmount() / 100) + "");// 元
		extraParams.put("order_no", arg1.getOrderId());// 游戏订单
		extraParams.put("order_name", arg1.getProductName());// 订单描述
		// With gid "g1" and order "A42" the value is "g1||A42"; if init2 has not run, gid is null
		// and the value becomes "null||A42".
		extraParams.put("order_ext", gid + "||" + arg1.getOrderId());// 订单扩展 包含gid
		extraParams.put("role_id", arg1.getRoleId());// 角色ID
		extraParams.put("role_name", arg1.getRoleName());// 角色名
		extraParams.put("role_level", arg1.getRoleLevel());// 角色等级
		extraParams.put("server_id", arg1.getServerId());// 服务器ID
		extraParams.put("server_name", arg1.getServerName());// 服务器名
		FmMsdk.getInstance().userPay(hostActivity, extraParams);

	}


	@Override
	public String getChannelId() {
		// The channel id is the user id kept in the shared CommonBackLoginInfo, not a value read
		// from FmMsdk.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "2.0.0";
	}

	@Override
	public String getSdkVersion() {
		return "feimiao";
	}

	@Override
	public void setLogEnabled(Activity hostActivity, boolean enable) {

	}

	@Override
	public void onPause2(Activity hostActivity) {
		this.activity = hostActivity;
		FmMsdk.getInstance().onPause();

	}

	@Override
	public void onRestart2(Activity hostActivity) {
		this.activity = hostActivity;
		FmMsdk.getInstance().onRestart();

	}

	@Override
	public void onResume2(Activity hostActivity) {
		this.activity = hostActivity;
		FmMsdk.getInstance().onResume();

	}

	/**
	 * Unlike the other lifecycle hooks, this one does not update the stored activity; it only
	 * calls onDestroy.
	 */
	@Override
	public void onExit2(Activity hostActivity) {
		FmMsdk.getInstance().onDestroy();

	}

	@Override
	public void onStart2(Activity activity2) {
		this.activity = activity2;
		FmMsdk.getInstance().onStart();

	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		FmMsdk.getInstance().onStop();

	}

	/**
	 * The result arrives later at onUserSwitchSuccess or onUserSwitchFail in the callback
	 * registered by init2.
	 */
	@Override
	public void switchAccount2(Activity hostActivity, SdkLoginInfo arg1) {
		this.activity = hostActivity;
		FmMsdk.getInstance().userSwitch(hostActivity);

	}

	@Override
	public boolean isExitEnabled(Activity arg0) {
		return false;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo arg0, Activity arg1) {
		return null;
	}

	@Override
	public void onActivityResult2(Activity activity2, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity2;
		FmMsdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity2, Intent intent) {
		this.activity = activity2;
		FmMsdk.getInstance().onNewIntent(intent);

	}

	@Override
	public boolean isSupported(Activity hostActivity) {
		// Starts the SDK exit flow and returns true at once; the user's choice arrives through
		// onExitGameSuccess or onExitGameFail.
		this.activity = hostActivity;

		FmMsdk.getInstance().doExitGame(hostActivity);
		return true;



	}

	@Override
	public void	submitExtendData2(Activity hostActivity,SdkExtendData extendData) {
		activity = hostActivity;
		FmMsdk.getInstance().roleEnterGame(buildRoleParams(extendData));
		
	}
	/**
	 * Used for entering the game, levelling up and creating a role alike; role_oldname and
	 * role_extra are always the fixed text "无".
	 */
	private HashMap<String, String> buildRoleParams(SdkExtendData extendData) {
		HashMap<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("server_id", extendData.getServceId());// 服务器id
		extraParams.put("server_name", extendData.getServceName());// 服务器名
		extraParams.put("role_id", extendData.getRoleId());// 角色id
		extraParams.put("role_level", extendData.getRoleLevel());// 等级
		extraParams.put("role_name", extendData.getRoleName());// 角色名
		extraParams.put("role_oldname", "无");
		extraParams.put("role_createtime", extendData.getRoleCTime());// 创角时间
		extraParams.put("role_gender", extendData.getGender());// 角色性别
		extraParams.put("role_vip", extendData.getVipLevel());// vip等级
		extraParams.put("role_balance", extendData.getUserMoney());// 游戏平台币
		extraParams.put("role_fightvalue", extendData.getPower());// 战力值
		extraParams.put("role_profession", extendData.getProfession());// 角色职业
		extraParams.put("role_partyname", extendData.getPartyname());// 角色公会
		extraParams.put("role_extra", "无");// 无
		return extraParams;
	}

	@Override
	public void submitLevelData(Activity hostActivity,SdkExtendData extendData) {
		activity = hostActivity;
		FmMsdk.getInstance().roleLevelUp(buildRoleParams(extendData));

		

	}

	@Override
	public void submitRoleData(Activity hostActivity,SdkExtendData extendData) {
		activity = hostActivity;
		FmMsdk.getInstance().roleCreate(buildRoleParams(extendData));
	}

}
