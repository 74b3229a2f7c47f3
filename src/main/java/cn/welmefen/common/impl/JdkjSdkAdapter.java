/*
 * Adapts the host plugin interfaces to ASGameSDK static calls. init2 reads the cp id, game id and
 * app key from metadata and starts loadGame, whose finish reports success; every later SDK call
 * passes those three values back. A successful login stores the player id and token in gameKey and
 * gameSecret, and startPay and submitExtendData2 then send both on. Until a login succeeds, both
 * fields are null. Payment outcomes set ChargeProcessor codes, and the exit dialog reports through
 * onSuspend.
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
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;

import com.asyx.jdsdk.ASGameSDK;
import com.asyx.jdsdk.ExitGameListener;
import com.asyx.jdsdk.LoadingListener;
import com.asyx.jdsdk.LoginResultListener;
import com.asyx.jdsdk.PayResultListener;
import com.asyx.jdsdk.RoleData;

import org.json.JSONException;
import org.json.JSONObject;

public class JdkjSdkAdapter implements SdkPlugin{




	private StatusCallback2 sdkCallback;
	private String cpId;
	private String gameId = null;
	private String appKey = null;

	/**
	 * gameKey holds the player id and gameSecret holds the token, both set in loginSuccess.
	 */
	private String gameKey;
	private String gameSecret;

	private Activity activity;
	private MetaDataReader metaDataUtil;

	ChargeProcessor loginCallback;





	@Override
	public void init2(final Activity hostActivity, final SdkInitInfo arg1,
			StatusCallback2 statusCallback,final ChargeProcessor chargeProcessor) {
		this.activity = hostActivity;
		this.sdkCallback = statusCallback;
		this.loginCallback = chargeProcessor;
		metaDataUtil = arg1.getMetaDataUtil();
		this.cpId = metaDataUtil
				.getCpIdString(activity);
		this.gameId = metaDataUtil
				.getAppIdString(activity);
		this.appKey = metaDataUtil
				.getAppKey(activity);
		// loadGame starts before the parameter check below, so a missing parameter can produce
		// both -1 and, once loading finishes, 0.
		ASGameSDK.loadGame(activity, new LoadingListener() {
			@Override
			public void loadingFinsh()  {
				sdkCallback.onFailure("初始化成功", 0);
			}
		});

		// If any one of the three metadata values is empty, init failure -1 is reported.
		if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(gameId)
				|| TextUtils.isEmpty(appKey)) {
			sdkCallback.onFailure("初始化失败,获取参数失败", -1);
		}


	}

	

	@Override
	public void login2(Activity hostActivity, SdkLoginInfo arg1) {
		this.activity = hostActivity;
		ASGameSDK.login(cpId, gameId, appKey, activity,
				new LoginResultListener() {
					
					@Override
					public void loginSuccess(String playerId, String token) {
						gameKey = playerId;
						gameSecret = token;
						JSONObject jo=new JSONObject();
						try {
							// The app key is read again from metadata here instead of from the
							// appKey field.
							jo.put("3KWAN_Appkey",metaDataUtil.getAppKey(activity));
							jo.put("cpId", cpId);
							jo.put("PlayerId", gameKey);
							jo.put("gameId", gameId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// postOrder sits outside the try, so a JSONException still posts a partly
						// filled jo.
						loginCallback.postOrder(gameKey, gameSecret,jo,null,null);
					}
					
					@Override
					public void loginFail() {
						loginCallback.setStatus(-1);
					}
				});
	}

	@Override
	public void startPay(Activity hostActivity, SdkChargeInfo chargeInfo) {
		this.activity = hostActivity;
		int amount = 0;
		// Integer division by 100: an amount of 650 sends "6" to the SDK.
		int forAmout = chargeInfo.getAmount();
		amount = (int) (forAmout);
		amount /= 100;
		String title = chargeInfo.getProductName();

		// The pay description is the app name, not the charge's own description.
		String desc = DeviceInfo.getAppName(hostActivity);

		// The charge's callback info fills two argument positions, and gameKey and gameSecret come
		// from the last login.
		ASGameSDK.pay(cpId, gameId, appKey, gameKey, gameSecret, amount + "",
				title, desc, chargeInfo.getCallBackInfo(),
				chargeInfo.getRoleId(), chargeInfo.getRoleName(),
				chargeInfo.getServerId(), chargeInfo.getServerName(),
				chargeInfo.getCallBackInfo(), activity, new PayResultListener() {
					@Override
					public void paySuccess() {
						loginCallback.setCode(0);
					}
					@Override
					public void payFail() {
						loginCallback.setCode(-2);
					}
				});

	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "3.0.4";
	}

	@Override
	public String getSdkVersion() {
		return "jdkj";
	}



	@Override
	public void setLogEnabled(Activity hostActivity, boolean enable) {
		this.activity = hostActivity;

	}




	@Override
	public void switchAccount2(Activity hostActivity, SdkLoginInfo arg1) {
		this.activity = hostActivity;
		// Runs the normal login again; the new result overwrites gameKey and gameSecret.
		login2(activity, arg1);

	}

	@Override
	public void onExit2(Activity hostActivity) {

	}

	@Override
	public boolean isSupported(Activity hostActivity) {
		// Returns true immediately; the exit choice arrives later as onSuspend 0 to exit or -1 to
		// continue.
		ASGameSDK.exitGame(hostActivity, new ExitGameListener() {
			@Override
			public void exitGameSuccess()  {
				sdkCallback.onSuspend("游戏退出", 0);
			}

			@Override
			public void exitGameFail()  {
				sdkCallback.onSuspend("继续游戏", -1);
			}
		});
    	return true;
		
	}




	@Override
	public boolean isExitEnabled(Activity arg0) {
		return false;
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo arg0, Activity arg1) {
		return null;
	}

	@Override
	public void submitExtendData2(Activity hostActivity,SdkExtendData arg1) {
		// Numeric fields such as profession id, power and party master id are turned into strings
		// by concatenation with "".
		RoleData data=new RoleData();
		data.setRoleID(arg1.getRoleId());// -----角色id
		data.setRoleName(arg1.getRoleName());// -----角色名
		data.setRoleLevel(arg1.getRoleLevel());// -----角色等级
		data.setServerID(arg1.getServceId());// -----服务器id
		data.setServerName(arg1.getServceName());// -----服务器名
		data.setMoneyNum(arg1.getUserMoney());// ------金钱余额
		data.setRoleCreateTime(arg1.getRoleCTime());// ------角色创建时间
		data.setRoleLevelUpTime(arg1.getRoleLevelMTime());// ------角色等级变化时间
		data.setVip(arg1.getVipLevel());// ------VIP等级
		data.setRoleGender(arg1.getGender());// ------角色性别
		data.setProfessionID(arg1.getProfessionid()+"");// ------角色职业ID
		data.setProfessionName(arg1.getProfession());// ------角色职业名称
		data.setPower(arg1.getPower()+"");// ------角色战力
		data.setPartyID(arg1.getPartyid());// ------角色所属帮派id
		data.setPartyName(arg1.getPartyname());// ------角色所属帮派名称
		data.setPartyMasterID(arg1.getPartyroleid()+"");// ------军团长id
		data.setPartyMasterName(arg1.getPartyrolename());// ------军团长名字
		// The role message is tied to gameKey, the player id from the most recent login.
		ASGameSDK.submitRoleMessage(cpId, gameId, appKey, gameKey, data);
		
		
	}

}
