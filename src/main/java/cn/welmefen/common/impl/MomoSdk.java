/*
 * Adapts the MDK game SDK to the plugin interfaces. init2 registers the metadata app key and
 * scheme, listens for token and logout broadcasts, and starts crash reporting. Logins from login2
 * or from onActivityResult2 end in loginCallback, which hands the token and user id to the
 * ChargeProcessor's postOrder together with handler; what 200 on that handler shows the floating
 * logo. Payment goes through MDKTrade, and payCallback maps results to processor codes. The static
 * isActive flag, shared by setLogEnabled, onResume2 and onStop2, pairs foreground and background
 * notices.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import cn.welmefen.common.util.ToastUtil;

import com.immomo.gamesdk.api.GameServer;
import com.immomo.gamesdk.api.MDKInfo;
import com.immomo.gamesdk.api.MDKLaunch;
import com.immomo.gamesdk.api.MDKMomo;
import com.immomo.gamesdk.api.MDKOperate;
import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.crash.MomoCrashReport;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;
import com.immomo.gamesdk.manager.MsgManager;
import com.immomo.gamesdk.trade.MDKTrade;
import com.immomo.gamesdk.trade.MDKTradeType;
import com.immomo.gamesdk.trade.TradeIntentCallBack;
import com.immomo.gamesdk.util.MDKLogoPlaceType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomoSdk implements ActivityPlugin,SdkPlugin,ExtendDataPlugin {

	/**
	 * Set in init2 and used for login payloads (postOrder), login status and payment codes, so
	 * init2 must run before login or payment.
	 */
	protected ChargeProcessor callback;
	private MetaDataReader metaDataUtil;
	/**
	 * Receives the init result through onFailure (0 success, -1 failure), and later onStart calls
	 * from TokenReceiver for token expiry and logout.
	 */
	private StatusCallback2 listener;
	/**
	 * Overwritten by most entry points, so the toasts and handler steps use whichever activity was
	 * passed last.
	 */
	private Activity activity;
	private String userId;

	private String scheme, checkUrl = "https://game-api.immomo.com/game/2/server/app/check", homeUrl = "http://www.immomo.com";
	/**
	 * Filled by loginCallback or personalInfoCallback; setLogEnabled fetches the profile again
	 * only while this is null.
	 */
	private MDKPersional personal;
	/**
	 * Static, so every instance shares it: set true after appBecomeActive and back to false by
	 * onStop2 once the app is no longer in the foreground.
	 */
	public static boolean isActive =false;
	/**
	 * 初始化数据
	 */
	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 paramStatusCallback,ChargeProcessor processor) {
		this.listener = paramStatusCallback;
		this.activity =activity;
		this.callback =  processor;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		String key = metaDataUtil.getAppIdString(activity);
		scheme = metaDataUtil.getMomoScheme(activity);
		DebugLog.log( "key = "+key+" scheme = "+scheme);
		// Both values come from manifest metadata; if either is empty, init reports -1 and no
		// receiver or crash reporting is set up.
		if(TextUtils.isEmpty(key) || TextUtils.isEmpty(scheme)){
			DebugLog.log( "初始化失败,参数为空");
			paramStatusCallback.onFailure("初始化失败,参数为空", -1);
			return;
		}
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(scheme)) {
			
			MDKMomo.defaultMDKMomo().registerWithAppinfo(key,homeUrl, scheme, activity);
			if (MDKMomo.defaultMDKMomo() != null) {

				IntentFilter intentFilter = new IntentFilter();
				// The action strings are built from the package name, and TokenReceiver compares
				// against the same strings, so both places must change together.
				intentFilter.addAction(activity.getPackageName()+".com.immomo.com.TOKEN");
				intentFilter.addAction(activity.getPackageName()+".com.immomo.com.LOGOUT");

				activity.registerReceiver(new TokenReceiver(),
						intentFilter);	
				// Success is delivered through onFailure as well, told apart only by code 0.
				paramStatusCallback.onFailure("初始化成功", 0);
				MomoCrashReport mcd = MomoCrashReport.getInstance();
				mcd.initCrashReport(activity);

			} else {
				DebugLog.log( "初始化失败,application未初始化");
				paramStatusCallback.onFailure("初始化失败,application未初始化", -1);
			}
		}
	}
	/**
	 * Shared by login2 and onActivityResult2, so the direct login and the auth-result path end in
	 * the same handling.
	 */
	private HttpCallBack<MDKPersional> loginCallback = new HttpCallBack<MDKPersional>() {
		@Override
		public void doCancel() {
			reportFailure(2);
		}

		@Override
		public void doFailure(Exception e, int arg1) {
			reportFailure(-1);
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void doSucess(MDKPersional paramT, String[] arg1) {
			
			handlePersonal(paramT, arg1);
		}
		// Takes arg1[0] as the login token, which requires a non-empty array; appid, vtoken and
		// userid go to postOrder along with handler, whose what 200 branch shows the floating
		// logo. A null profile is reported as a failed login.
		public void handlePersonal(MDKPersional paramT, String[] arg1) {
			personal = paramT;
			if(personal !=null){
				String uid =personal.getUserId();
				JSONObject json = new JSONObject();
				try {
					json.put("appid",metaDataUtil.getAppIdString(activity));
					json.put("vtoken",arg1[0]);
					json.put("userid",uid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.postOrder("","",json,null,handler);
			}else{
				reportFailure(-1);
			}

		}
	};

	// 无论原因如何都按登录失败上报
	private void reportFailure(int code) {
		callback.setStatus(-1);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what){
			// 200 is the only handled value: it caches the user id from CommonBackLoginInfo and
			// shows the drop zone at the lower left; any other value is ignored.
			case 200:
				userId = CommonBackLoginInfo.getInstance().userId;
				MsgManager manager = MsgManager.getDefaultMsgManager(activity);
				manager.showDropzone(activity, MDKLogoPlaceType.MDKLogoPlaceLeftLower);
				DebugLog.log("显示浮标");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Maps trade results onto the processor code: 0 for success, -2 for both failure and cancel,
	 * so the code alone does not tell those two apart.
	 */
	TradeIntentCallBack payCallback = new TradeIntentCallBack() {
		@Override
		public void doSuccess(int type,Intent data,Context context) {
			
			callback.setCode(0);
		}
		
		@Override
		public void doFail(int type,String msg,Context context) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			callback.setCode(-2);
		}
		
		@Override
		public void doCancel(Context context) {
			callback.setCode(-2);
		}
	};
	/**
	 * Used only by setLogEnabled; a failure or cancel leaves personal null, so the next call with
	 * flag true asks again.
	 */
	HttpCallBack<MDKPersional> personalInfoCallback = new HttpCallBack<MDKPersional>() {
		@Override
		public void doCancel() {
			personal = null;
		}

		@Override
		public void doFailure(Exception e, int arg1) {
			personal = null;
		}

		@Override
		public void doSucess(MDKPersional paramT, String[] arg1) {
			handlePersonal(paramT, arg1);
		}
		public void handlePersonal(MDKPersional paramT, String[] arg1) {
			personal = paramT;
		}
	};
	/**
	 * 登陆接口
	 */
	@Override
	public void login2(Activity activity, SdkLoginInfo mUserInfo) {
		this.activity =activity;
		DebugLog.log( "login = "+this.activity.toString());
		
		MDKMomo.defaultMDKMomo().login(activity,loginCallback);
		
		
	}

	/**
	 * 支付接口
	 */
	@Override
	public void startPay(Activity act,SdkChargeInfo charge) {
		this.activity =act;
		try {
			DebugLog.log( "调用支付");
			// Launches a common trade with the charge's product and order ids; an MDKException at
			// launch is reported as -2, the same code payCallback uses for a failed payment.
			MDKTrade.getInstance().gotoPay(charge.getProductId(), charge.getOrderId(), MDKTradeType.COMMTRADE, payCallback, this.activity);
			DebugLog.log( "调用支付end");
		} catch (MDKException e) {
			e.printStackTrace();
			DebugLog.log( "调用支付MDKException");
			callback.setCode(-2);
		}
	}

	/**
	 * 是否有登出功能
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity =activity;
		return false;
	}

	/**
	 * 是否有退出登录接口
	 */
	@Override
	public boolean isExitEnabled(Activity paramActivity) {
		this.activity =paramActivity;
		// Opens the personal center activity as a side effect before reporting true.
		paramActivity.startActivity(new MDKLaunch().getPersionalCenterActivityIntet(paramActivity));
		return true;
	}

	/**
	 * flag为true时补取用户信息并通知SDK进入前台
	 */
	@Override
	public void setLogEnabled(Activity act, boolean flag) {
		this.activity =act;
		if(flag){
			// The profile fetch runs only while none is cached, and its MDKException is logged and
			// then ignored.
			if(this.personal == null)
				try {
					new MDKInfo().getPersonalInfo(activity, personalInfoCallback);
				} catch (MDKException e) {
					e.printStackTrace();
				}
			// isActive guards against calling appBecomeActive twice in a row. onStop2 clears
			// it.
			if(!isActive){
				MDKMomo.defaultMDKMomo().appBecomeActive(act);
				System.out.println("进入前台isActive=="+isActive);
				isActive =true;
			}				
		}
		
	}
	/**
	 * Scans the running processes for one named after this package with IMPORTANCE_FOREGROUND; a
	 * null list or no match gives false.
	 */
	public static boolean isAppForeground(Activity context) {
	    ActivityManager manager = (ActivityManager) context
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = context.getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> procInfos = manager
	            .getRunningAppProcesses();
	    if (procInfos != null) {
	        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
	            if (runningAppProcessInfo.processName.equals(packageName)
	                    && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
	/**
	 * 上行用户数据
	 */
	@Override
	public void submitExtendData2(Activity activity, final SdkExtendData data) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread gets its own Looper, presumably so SDK code that creates
				// handlers can run on it. The looper is quit safely before loop(), so the
				// thread ends once the queued messages are handled.
				Looper.prepare();
				// Data is submitted only once CommonBackLoginInfo holds a user id, as a type 1
				// (enterServer) record.
				if(!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)){
					submitPlayerData(1, data);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
		// The GameServer set here returns the server id from this call's data, replacing whatever
		// an earlier call set.
		MDKMomo.defaultMDKMomo().setGameServer(new GameServer() {
			@Override
			public String gameServer() {
				DebugLog.log("submitExtendData.gameServer = "+data.getServceId() );
				return data.getServceId();
			}
		});

	}
	

	/**
	 * Types 1, 2 and 3 select enterServer, levelUp and createRole; any other type returns without
	 * sending. A level that does not parse falls back to 1, so "abc" gives roleLevel "1" while
	 * "12" gives "12".
	 */
	private static void submitPlayerData(int type,SdkExtendData data) {
		try {
			int level =0;
			try {
				level = Integer.parseInt(data.getRoleLevel());
			} catch (Exception e1) {
				e1.printStackTrace();
				level = 1;
			}
			JSONObject json = new JSONObject();
			switch (type) {
			case 1:
				//玩家登录游戏
				json.put("_id", "enterServer");
				break;
			case 2:
				//角色升级
				json.put("_id", "levelUp");
				break;
			case 3:
				//玩家创建角色
				json.put("_id", "createRole");
				break;
			default:
				return;
			}
			json.put("roleId", data.getRoleId());
			json.put("roleName", data.getRoleId());
			json.put("roleLevel", level+"");
			json.put("zoneId", data.getServceId());
			json.put("zoneName", data.getServceName());
			json.put("balance", data.getUserMoney());
			json.put("vip", data.getVipLevel());
			// Always the same fixed text, whatever the data holds.
			json.put("partyName", "无帮派");
			MDKMomo.defaultMDKMomo().submitPlayerDataWithDic(json.toString());
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	class TokenReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			// Both broadcasts end in listener.onStart with code 0 and differ only in the message.
			if(intent.getAction().equals(context.getPackageName()+".com.immomo.com.TOKEN")){
				//token过期,清空token
				System.out.println(context.getPackageName()+"TOKEN 过期，清空token====");
				listener.onStart("token过期",0);
			}else if(intent.getAction().equals(context.getPackageName()+".com.immomo.com.LOGOUT")){
				//用户注销账号
				System.out.println(context.getPackageName()+"注销账号，请重新回到登录页====");	
				listener.onStart("注销成功",0);
			}
		}
	}

	@Override
	public void onExit2(Activity activity) {
		MsgManager manager = MsgManager.getDefaultMsgManager(activity);
		manager.hideDropzone();
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo mUserInfo) {
		this.activity = activity;
		// Logs out first so the following login2 starts a fresh session through loginCallback.
		MDKMomo.defaultMDKMomo().logout();
		login2(activity, mUserInfo);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo arg0,Activity activity) {
		// Returns null; payment here runs through startPay instead.
		return null;
	}

	@Override
	public void onStart2(Activity paramActivity) {
	}

	@Override
	public void onRestart2(Activity paramActivity) {
	}

	@Override
	public void onResume2(Activity paramActivity) {
		this.activity = paramActivity;
		// Same guard as in setLogEnabled, so a resume after a foreground call sends no second
		// appBecomeActive.
		if(!isActive){
			MDKMomo.defaultMDKMomo().appBecomeActive(paramActivity);
			System.out.println("进入前台isActive=="+isActive);
			isActive =true;
		}		
	}


	@Override
	public void onPause2(Activity paramActivity) {
	}

	@Override
	public void onStop2(Activity paramActivity) {
		// Stops also happen while moving between activities, so the background notice and the
		// isActive reset happen only when no foreground process of this package is found.
		if(!isAppForeground(paramActivity)){
			isActive =false;
			System.out.println("推到后台isActive=="+isActive);
			MDKMomo.defaultMDKMomo().appBecomeBackgroud();
		}	
	}

	@Override
	public void onActivityResult2(Activity paramActivity, int paramInt1, int paramInt2,
			Intent paramIntent) {
		// Every activity result is handed to loginWithAuth with loginCallback, whatever its
		// request code.
		MDKMomo.defaultMDKMomo().loginWithAuth(paramInt1, paramInt2, paramIntent, loginCallback, paramActivity);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent paramIntent) {
	}

	@Override
	public void submitRoleData(Activity paramActivity, SdkExtendData paramSdkLoginInfo) {

		MomoSdk.submitPlayerData(3,paramSdkLoginInfo);	
	}

	@Override
	public void submitLevelData(Activity paramActivity, SdkExtendData data) {
		MomoSdk.submitPlayerData(2,data);
	}
	public void shareToFeed(Activity activity,String title,String content){
		
		try {
			DebugLog.log( "momo share begin...");
			// Share results only show a toast and are never reported to the processor; the scheme
			// passed is the one stored by init2.
			new MDKOperate().shareToFeedWithUrl(activity, new HttpCallBack<Object>(){

				@Override
				public void doCancel() {
					ToastUtil.showShort(activity, "取消分享~~~");
				}

				@Override
				public void doFailure(Exception exception, int code) {
					ToastUtil.showShort(activity, "分享失败~~~");
				}

				@Override
				public void doSucess(Object arg0, String... arg1) {
					ToastUtil.showShort(activity, "分享成功~~~");
				}}, title, content, scheme, "", "");
			DebugLog.log( "momo share end");
		} catch (MDKException e) {
			e.printStackTrace();
			Log.e("commonsdk", "momo share exception");
		}
	}

	@Override
	public String getChannelId() {
		// Returns the user id held by CommonBackLoginInfo, the same value handler caches on what
		// 200.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "5.3.5";
	}

	@Override
	public String getSdkVersion() {
		return "momo";
	}

	@Override
	public boolean isOnline() {
		return false;
	}


}
