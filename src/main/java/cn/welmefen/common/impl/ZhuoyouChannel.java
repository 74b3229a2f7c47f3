/*
 * Connects the common plugin interface to two SDKs: ZYGameManager handles setup and payment, and
 * SdkCenterManger handles login, relogin, the floating view and release. init2 initializes
 * ZYGameManager first. Only after that succeeds does it initialize SdkCenterManger with the from
 * id, game id and orientation. Login results send uid, time and sign to channelCallback.postOrder.
 * startPay reports success as code 0 and failure as -2. pay2 returns null, so no server order is
 * prepared before paying.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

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
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkinitInfo;

import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuoyouChannel implements SdkPlugin {

	private MetaDataReader metaDataUtil;
	private Activity activity;
	private StatusCallback2 initCallback;
	/**
	 * Set by init2 and used by every login, relogin and payment callback, so init2 must run first.
	 */
	protected ChargeProcessor channelCallback;
	/**
	 * Holds the uid from the latest successful login or relogin.
	 */
	private String userId;

	/**
	 * 设置调试模式
	 * @param isDebug : boolean型(true: 将显示log; false: 将隐藏log)
	* */
	public void setDebugMode(boolean isDebug){
		// DebugLog.enabled is static, so this switches logging for all code that uses DebugLog,
		// not just this channel.
		if(isDebug){
			SdkCenterManger.getInstance().setDebuggable(true);
			DebugLog.enabled = true;
		}else{
			SdkCenterManger.getInstance().setDebuggable(false);
			DebugLog.enabled = false;
		}
	}
	@Override
	public void switchAccount2(Activity activity,
                               SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		
		// Handled like login2: code 0 sends uid, time and sign with the user id; any other code
		// reports status -1.
		SdkCenterManger.getInstance().showReloginView(activity, new LoginCallBack() {
			
			@Override
			public void callback(int arg0, String arg1, String arg2, String arg3,
					String arg4) {

				DebugLog.log("callback"+arg0);
				if(arg0 == 0) {
					//登录成功
					
					userId = arg1;
					JSONObject json=new JSONObject();
					try {
						json.put("uid",arg1);
						json.put("time",arg2);
						json.put("sign",arg3);
						channelCallback.postOrder(userId, "", json, null, null);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					//登录失败
					channelCallback.setStatus(-1);
				}
				
			}
		});
		
	}

	@Override
	public void login2(final Activity activity,
                       SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		DebugLog.log("登陆开始--");
		
		SdkCenterManger.getInstance().showloginView(activity, new LoginCallBack() {
			
			@Override
			public void callback(int arg0, String arg1, String arg2, String arg3, String arg4) {
				DebugLog.log("arg0 "+arg0+"arg1 "+arg1);
				// arg1 to arg3 are taken as uid, time and sign; arg4 is only logged nowhere and
				// ignored.
				if(arg0 == 0) {
					userId = arg1;
					JSONObject json=new JSONObject();

					try {
						json.put("uid",arg1);
						json.put("time",arg2);
						json.put("sign",arg3);

						channelCallback.postOrder(userId, "", json, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}


				} else {

					channelCallback.setStatus(-1);

					
				}				
			}
		});	
		
		
		
	}
	

	/**
	 * 初始化
	 */
	@Override
	public void init2(final Activity activity, final SdkInitInfo info,
                      StatusCallback2 callback, ChargeProcessor channelCallback) {
		this.activity = activity;
		this.initCallback = callback;
		this.channelCallback = channelCallback;
		
		metaDataUtil = info.getMetaDataUtil();
		// Initialization is asynchronous and two-stage; initCallback hears nothing until one of
		// the listeners below fires.
		ZYGameManager.init(this.activity, new ZYInitListener() {
			
			@Override
			public void iniSuccess() {
				KkkinitInfo KkkinitInfo = new KkkinitInfo();
				
	    		// A from id of -1 means none was given, so the metadata channel id is used; a from
	    		// id of 12 becomes "12".
	    		if(info.getFromId3k() != -1) {
	    			KkkinitInfo.setFromId("" + info.getFromId3k());	
	    		} else {
	    			KkkinitInfo.setFromId("" + metaDataUtil.getChannelId(ZhuoyouChannel.this.activity));
	    		}
	    		DebugLog.log("chanleId "+KkkinitInfo.getFromId());
	            setDebugMode(info.isDebug());
	            KkkinitInfo.setGameId("" + metaDataUtil.getAppId(ZhuoyouChannel.this.activity));
	            KkkinitInfo.setLandS(info.isLandScape());
	            
	            SdkCenterManger.getInstance().init(ZhuoyouChannel.this.activity, KkkinitInfo, new InitCallBack() {
					
					@Override
					public void callback(int code, String desc) {
						DebugLog.log("code: "+ code+" ,desc: "+desc);
						if(code == 0) {
							// Both outcomes go through onFailure; code 0 marks success and -1
							// failure.
							initCallback.onFailure("初始化成功", 0);
						} else {
							initCallback.onFailure("初始化失败", -1);
						}
						
					}
				});
				
			}
			
			@Override
			public void iniFail(String arg0) {
				DebugLog.log("初始化失败 ZYGameManager");
				// A ZYGameManager failure reports -1, and SdkCenterManger is never initialized.
				initCallback.onFailure("初始化失败,获取参数失败", -1);
							
			}
		});			

		KkkinitInfo KkkinitInfo = new KkkinitInfo();
		
		
		if(info.getFromId3k() != -1) {
			KkkinitInfo.setFromId("" + info.getFromId3k());	
		} else {
			KkkinitInfo.setFromId("" + metaDataUtil.getChannelId(activity));
		}
		DebugLog.log("chanleId "+KkkinitInfo.getFromId());
        // Debug mode is applied here right away and again in iniSuccess once ZYGameManager is
        // ready.
        setDebugMode(info.isDebug());
        KkkinitInfo.setGameId("" + metaDataUtil.getAppId(activity));
        KkkinitInfo.setLandS(info.isLandScape());
	}
	/**
	 * 支付
	 */
	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		PayParams msg = new PayParams();
		// Whole units by integer division: 1050 becomes 10.
		msg.setAmount(info.getAmount() / 100);
		msg.setPropsName(info.getProductName());
		msg.setOrderId(info.getOrderId());
		// The callback info travels as the extra parameter so the payment can be matched to the
		// game order.
		msg.setExtraParam(info.getCallBackInfo());

		ZYGameManager.pay(msg, this.activity, new ZYRechargeListener() {

			@Override
			public void success(PayParams arg0, String arg1) {
				channelCallback.setCode(0);
			}

			@Override
			public void fail(PayParams arg0, String arg1) {
				// There is no separate cancel callback, so any non-success result is reported as
				// -2.
				channelCallback.setCode(-2);
			}
		});
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}


	/**
	 * 控制是否有浮标
	 */
	@Override
	public void setLogEnabled(Activity activity, boolean isShow) {
		this.activity = activity;
		// Passes false whatever isShow is, so the floating view is always turned off.
		SdkCenterManger.getInstance().controlFlowView(activity, false);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity =activity;
		return false;
	}

	@Override
	public void onExit2(Activity mActivity) {
		this.activity = mActivity;
		// Releases the SDK and then clears the stored 3k_uid; commit writes synchronously before
		// returning.
		SdkCenterManger.getInstance().DoRelease(mActivity);
		
		//清空uid
		SharedPreferences sharedPre = PreferenceManager
				.getDefaultSharedPreferences(mActivity);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("3k_uid", "");
		editor.commit();
		
	}

	@Override
	public void submitExtendData2(Activity activity,
                                  SdkExtendData sdkExtendData) {
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		// No server order is built for this channel; startPay uses the charge info directly.
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "1.1.6";
	}

	@Override
	public String getSdkVersion() {
		return "zysc";
	}

	@Override
	public boolean isOnline() {
		return false;
	}

}
