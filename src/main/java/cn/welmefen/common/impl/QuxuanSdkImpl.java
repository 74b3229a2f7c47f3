/*
 * Bridges the game's plugin interfaces to QCentroSDK for login, logout, payment, exit and role
 * reporting, and to QDWebusSdk for the support and VIP pages. init2 must run first: it stores the
 * callbacks, reads app and channel credentials, and starts both SDKs. Events then come back
 * through sdkCallbackListener, which writes the user id, the real-name and pay-limit arrays and
 * several flags. The query methods later read that shared state, and so do initQuXuanFunc and
 * openGmPage. The activity, credentials, user data and latest role data are static, so every
 * instance and the static helpers share the last values written.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.BooleanCallback;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.PermissionListener;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;

import cn.welmefen.common.util.ApiRequests;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.ExitDialog;
import cn.welmefen.common.util.MetaDataReader;

import com.qdazzle.commonsdk.GAME_ACTION;
import com.qdazzle.commonsdk.ICommonCallback;
import com.qdazzle.commonsdk.PayData;
import com.qdazzle.commonsdk.QCentroSDK;
import com.qdazzle.commonsdk.QdPlatInfo;
import com.qdazzle.commonsdk.UserData;
import com.webus.sdk.QDWebusSdk;
import com.webus.sdk.utils.USListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuxuanSdkImpl implements ActivityPlugin,SdkPlugin,ExtendDataPlugin{

	public static QDWebusSdk webusSdk;

	private Dialog exitDialog;

	private static Activity activity;
	private static String appId,appKey,ditchId;
	private static String gmId,gmKey,weChatId,weChatKey,inviteKey;
	private static String uid,sdkUid,comsdkTime,comsdkToken;
	/**
	 * Index 0 holds the real-name result from callback 5001: -1 means not verified, 1 means adult,
	 * 0 means minor. Indexes 1 to 3 hold the three switches parsed from "datatocp". All four start
	 * at 0 until that callback arrives.
	 */
	private static int [] antiStatus=new int[4];
	/**
	 * Index 0 holds the limit type and index 1 the message from callback 4000; both stay null
	 * until a limit arrives or queryPayLimit fills them.
	 */
	private static String [] payLimitInfo=new String[2];

	private boolean needReLogin,enterGameFlag;
	private boolean inGameSwitch=false;
	private boolean messageReady=false;									//消息返回标志  true=有消息  false=无消息
	private boolean realNameOpened=false;								//防止多次调用实名界面
	private boolean canSelect=false;									//能否选服标志

	private static SdkExtendData extendData;
	private static SdkLoginInfo loginInfo;
	private StatusCallback2 sdkCallback;
	private static ChargeProcessor loginCallback;
	private MetaDataReader metaDataUtil;
	
	/**
	 * Callback 4000 posts message 1000 here, so the game is told about a pay limit through
	 * sdkCallback.onResumed with code -2, not from inside the SDK callback.
	 */
	private Handler payLimitHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				sdkCallback.onResumed("充值限制", -2);
				break;

			default:
				break;
			}
		}	
	
	};


	@Override
	public void init2(Activity paramActivity, SdkInitInfo paramSdkInitInfo,
			StatusCallback2 paramStatusCallback2,
			ChargeProcessor paramChargeProcessor) {											//初始化
		activity=paramActivity;
		metaDataUtil=paramSdkInitInfo.getMetaDataUtil();
		sdkCallback=paramStatusCallback2;
		loginCallback=paramChargeProcessor;

		// Both SDKs are started with these ids, and the trimmed channel id also goes into the
		// Webus init and every request that initQuXuanFunc sends.
		appId=QdPlatInfo.getCommAppid(activity);
		appKey=QdPlatInfo.getCommAppkey(activity);
		ditchId=QdPlatInfo.getInstance(paramActivity).getDitchId().trim();
		DebugLog.log("AppId = "+appId+" DitchID = "+ditchId);

		// The code reads five credential slots by position: ids and keys for the support and
		// WeChat services, then the invite key. A shorter array would throw here.
		String [] paramInfo=metaDataUtil.getQdCredentials(paramActivity);
		gmId=paramInfo[0];
		gmKey=paramInfo[1];
		weChatId=paramInfo[2];
		weChatKey=paramInfo[3];
		inviteKey=paramInfo[4];
		DebugLog.log("GmId = "+gmId+" WeChatID = "+weChatId);
		
		QCentroSDK.getInstance().initSDK( paramActivity,appId,appKey, sdkCallbackListener);
		// Success is reported through onFailure with code 0 right after initSDK returns. A later
		// callback 101 reports failure through the same method with -1.
		this.sdkCallback.onFailure("初始化成功", 0);

		webusSdk=new QDWebusSdk();
		webusSdk.setSwitchListener(new USListener() {
			
			@Override
			public void qdServiceCallFunc() {
				DebugLog.log("Webus is ready");
			}
		});
		// The message listener only sets messageReady; initQuXuanFunc later passes that flag to
		// the game through onDenied.
		webusSdk.setMessageListener(new USListener() {
			
			@Override
			public void qdServiceCallFunc() {
				messageReady=true;
			}
		});
		webusSdk.init(paramActivity, appId, ditchId);
		webusSdk.setOn(true);
		DebugLog.log("getStatus = "+webusSdk.getStatus());

		DebugLog.log("on initFunc open pay limit");
		QCentroSDK.getInstance().openPayLimit();
	}


	@Override
	public void login2(Activity paramActivity, SdkLoginInfo paramSdkLoginInfo) {
		activity=paramActivity;
		loginInfo=paramSdkLoginInfo;
		// After a successful login uid is non-empty, so repeat calls do nothing. switchAccount2
		// clears uid first so that its own call to login2 gets through.
		if(TextUtils.isEmpty(uid)){                                 //防止重复登陆
			QCentroSDK.getInstance().loginSDK();
		}
	}

	@Override
	public void switchAccount2(Activity paramActivity,
			SdkLoginInfo paramSdkLoginInfo) {
		activity=paramActivity;
		loginInfo=paramSdkLoginInfo;
		uid="";
		// needReLogin is set by logout callback 120 and cleared by login callback 115. If the SDK
		// has already logged out from its float menu, the code logs straight in. Otherwise it logs
		// out with inGameSwitch set, and case 120 then calls login2 itself.
		if(needReLogin){
			DebugLog.log("收到浮标切换账号回调后CP重新调用切换账号接口");
			login2(paramActivity, paramSdkLoginInfo);		//浮标切换账号回调后CP重新调用切换账号接口
		}else {
			DebugLog.log("游戏中调用切换账号接口");
			inGameSwitch=true; 
			QCentroSDK.getInstance().logoutSDK();			//调用切换账号接口
		}
	}

	@Override
	public void startPay(Activity paramActivity, SdkChargeInfo paramSdkChargeInfo) {
		activity=paramActivity;
		PayData paramPayData=new PayData();						//充值需传的参数放进PayData对象
		// The charge amount is divided by 100 and truncated, so 600 becomes 6 and 650 also becomes
		// 6.
		paramPayData.price=(int)(paramSdkChargeInfo.getAmount()/100f);
		paramPayData.amount=paramSdkChargeInfo.getChargeMount();
		paramPayData.roleId=paramSdkChargeInfo.getRoleId();
		paramPayData.roleName=paramSdkChargeInfo.getRoleName();
		paramPayData.userId=uid;
		paramPayData.userName=paramSdkChargeInfo.getRoleName();
		paramPayData.serverId=paramSdkChargeInfo.getServerId();
		paramPayData.serverName=paramSdkChargeInfo.getServerName();
		paramPayData.moneyName=paramSdkChargeInfo.getProductName();
		paramPayData.exchange=paramSdkChargeInfo.getRate();
		paramPayData.desc=paramSdkChargeInfo.getDes();
		paramPayData.order=paramSdkChargeInfo.getOrderId();
		paramPayData.extra=paramSdkChargeInfo.getCallBackInfo();
		QCentroSDK.getInstance().pay(paramPayData);
	}
	
	/**
	 * Calling this opens the SDK's exit flow, which answers through callbacks 142, 143 or 144, and
	 * it always returns true.
	 */
	@Override
	public boolean isSupported(Activity paramActivity) {
		activity=paramActivity;
		QCentroSDK.getInstance().exitSDK();
		return true;
	}

	@Override
	public boolean isExitEnabled(Activity paramActivity) {
		return false;
	}

	@Override
	public void setLogEnabled(Activity paramActivity, boolean paramBoolean) {

	}

	@Override
	public void onExit2(Activity paramActivity) {
		activity=paramActivity;
		webusSdk.onDestory();					//回收内存
		QCentroSDK.getInstance().onDestroy();
	}

	/**
	 * Sends the full parameter set, including server, uid and role id, before enterServer. charge
	 * is always sent empty.
	 */
	private void setGmParams(SdkExtendData mSdkExtendData){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serverid", mSdkExtendData.getServceId());
		paramMap.put("uid", uid);
		paramMap.put("username", mSdkExtendData.getRoleName());
		paramMap.put("roleid", mSdkExtendData.getRoleId());
		paramMap.put("level", mSdkExtendData.getRoleLevel());
		paramMap.put("charge", "");
		paramMap.put("vip", mSdkExtendData.getVipLevel());
		webusSdk.setParams(paramMap);
	}

	/**
	 * Fills UserData from the role data plus the stored uid. The role name is used as the user
	 * name, as it is in startPay.
	 */
	private void uploadRoleData(SdkExtendData mSdkExtendData,GAME_ACTION action){
		UserData mUserData=new UserData();
		mUserData.type=action;
		mUserData.roleId=mSdkExtendData.getRoleId();
		mUserData.roleName=mSdkExtendData.getRoleName();
		mUserData.userId=uid;
		mUserData.userName=mSdkExtendData.getRoleName();
		mUserData.serverId=mSdkExtendData.getServceId();
		mUserData.serverName=mSdkExtendData.getServceName();
		mUserData.roleCTime=mSdkExtendData.getRoleCTime();
		mUserData.roleLevel=mSdkExtendData.getRoleLevel();
		QCentroSDK.getInstance().uploadUserData(mUserData);
	}

	@Override
	public void submitExtendData2(Activity paramActivity, final SdkExtendData paramSdkExtendData) {
		activity=paramActivity;
		extendData=paramSdkExtendData;
		enterGameFlag=true;
		DebugLog.log("Quxuan submitExtendData");
		// The upload runs on its own thread with a Looper prepared for it, quit safely before
		// loop(), so the thread ends after the upload returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				uploadRoleData(paramSdkExtendData, GAME_ACTION.ENTER_SERVER);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
		// The Webus params must be set before enterServer so the page opens with this role's data.
		// enterGameFlag, set above, lets initQuXuanFunc open the SVIP page once after entering a
		// server.
		setGmParams(paramSdkExtendData);
		webusSdk.enterServer(paramActivity);

		DebugLog.log("Gm msg number = "+webusSdk.getMsgNum());
	}

	@Override
	public void submitRoleData(Activity paramActivity, final SdkExtendData paramSdkExtendData) {
		activity=paramActivity;
		extendData=paramSdkExtendData;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				uploadRoleData(paramSdkExtendData, GAME_ACTION.CREATE_ROLE);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void submitLevelData(Activity paramActivity, final SdkExtendData paramSdkExtendData) {
		activity=paramActivity;
		extendData=paramSdkExtendData;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				uploadRoleData(paramSdkExtendData, GAME_ACTION.ROLE_LEVEL_UP);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start(); 
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo paramSdkChargeInfo,Activity paramActivity) {
		activity=paramActivity;
		return null;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "1.7";
	}

	@Override
	public String getSdkVersion() {
		return "quxuan";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void onStart2(Activity paramActivity) {
		activity=paramActivity;
		QCentroSDK.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity paramActivity) {
		activity=paramActivity;
		QCentroSDK.getInstance().onRestart();
	}


	@Override
	public void onResume2(Activity paramActivity) {
		activity=paramActivity;
		QCentroSDK.getInstance().onResume();
	}


	@Override
	public void onPause2(Activity paramActivity) {
		activity=paramActivity;
		QCentroSDK.getInstance().onPause();
	}


	@Override
	public void onStop2(Activity paramActivity) {
		activity=paramActivity;
		QCentroSDK.getInstance().onStop();
	}


	@Override
	public void onActivityResult2(Activity paramActivity, int paramInt1,
			int paramInt2, Intent paramIntent) {
		activity=paramActivity;
		QCentroSDK.getInstance().onActivityResult(paramInt1, paramInt2, paramIntent);
	}


	@Override
	public void onNewIntent2(Activity paramActivity, Intent paramIntent) {
		activity=paramActivity;
		QCentroSDK.getInstance().onNewIntent(paramIntent);
	}
	
	
	/**
	 * Dispatches SDK events by their first argument. Only case 115 reads the bundle without a null
	 * check, and unknown codes are ignored.
	 */
	private ICommonCallback sdkCallbackListener = new ICommonCallback() {
		
		public void commonCallFunc(int paramInt1, int paramInt2,String paramString,Bundle mBundle) {
			DebugLog.log("ICommonCallback = "+paramInt1);
			switch (paramInt1) {
			case 100:
				DebugLog.log("SDK初始化成功回调");
				break;

			case 101:
				DebugLog.log("SDK初始化失败回调");
				sdkCallback.onFailure("初始化失败", -1);
				break;
				
			// The uid, time and token are packed into JSON and handed to loginCallback.postOrder.
			// After that the anti-addiction check starts, and its answer arrives as callback 5001.
			case 115:
				DebugLog.log("登陆成功回调");
				DebugLog.log("result bundle = "+mBundle.toString());
				needReLogin=false;																	//已经获取到正确的用户数据
				uid=mBundle.getString("uid");
				sdkUid=mBundle.getString("sdk_uid");
				DebugLog.log("user_name = "+sdkUid);
				comsdkTime=mBundle.getString("comsdk_time");
				comsdkToken=mBundle.getString("comsdk_token");
				DebugLog.log("uid = "+uid+" comsdk_time = "+comsdkTime);
				try {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("uid", uid);
					jsonObject.put("comsdk_time", comsdkTime);
					jsonObject.put("comsdk_token", comsdkToken);
					loginCallback.postOrder(uid, "", jsonObject,null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				QCentroSDK.getInstance().checkAntiStatus();						//登录成功后查询防沉迷状态
				break;

			// A logout clears realNameOpened, so the real-name view can open again for the next
			// account. It also sets needReLogin, so a later switchAccount2 logs in directly.
			case 120:
                DebugLog.log("登出成功回调");
                webusSdk.logout();
				realNameOpened=false;
				needReLogin=true;
				// inGameSwitch is true only when switchAccount2 started this logout. In that case
				// the login screen opens at once; otherwise the game is told through onFinish with
				// code 3. The flag is reset in both cases.
				if (inGameSwitch) {
			    	DebugLog.log("登出回调：游戏中切换账号");
			    	login2(activity, loginInfo);
				}else {
					DebugLog.log("登出回调：浮标中切换账号");
					QuxuanSdkImpl.this.sdkCallback.onFinish("切换账号, 登录界面已打开", 3);
				}
                inGameSwitch=false;
                break;
                
			case 121:
				DebugLog.log("登出失败回调");
				sdkCallback.onStart("注销失败", -1);
				break;
				
			case 111:
				DebugLog.log("登陆失败回调");
				if (mBundle!=null) {
					DebugLog.log("result bundle = "+mBundle.toString());
				}
				loginCallback.setStatus(-1);					//登录失败
				break;
				
			case 113:
				DebugLog.log("登陆取消回调");
				if (mBundle!=null) {
					DebugLog.log("result bundle = "+mBundle.toString());
				}
				loginCallback.setStatus(-1);
				break;
				
			case 142:
				DebugLog.log("退出游戏回调");
				QCentroSDK.getInstance().exitGame();
				sdkCallback.onSuspend("退出成功", 0);
				break;

			case 143:
				DebugLog.log("取消退出游戏回调");
				sdkCallback.onSuspend("取消退出", -1);
				break;

			// The SDK asks the game to show its own exit dialog. Confirming exits the game,
			// destroys both SDKs through onExit2, and reports onSuspend with 0. Cancelling only
			// closes the dialog.
			case 144:
				DebugLog.log("显示退出框回调");
                exitDialog=ExitDialog.createDialog(activity, "提示", new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						exitDialog.dismiss();
						QCentroSDK.getInstance().exitGame();
						QuxuanSdkImpl.this.onExit2(activity);
						sdkCallback.onSuspend("退出游戏", 0);
					}

				}, new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						exitDialog.dismiss();
						
					}
				});
                exitDialog.show();
                break;
                
			// A missing bundle returns early and leaves canSelect as it was. Any "canselect" value
			// other than "1" clears it.
			case 2001:												//能否选服回调，canselect为1表示能选服
				DebugLog.log("能否选服回调");
				if (mBundle==null) {
					DebugLog.log("能否选服回调返回的bundle为空");
					return;
				}
				if (mBundle.getString("canselect").equals("1")) {
					canSelect=true;
				}else {
					canSelect=false;
				}
				break;
				
			case 4000:												//用户充值受限回调
				DebugLog.log("充值限制回调");
				if(mBundle==null){
					return;
				}
				for (String key : mBundle.keySet()) {
					DebugLog.log("pay limit bundle key = "+key+" content = "+mBundle.getString(key));
				}
				// The arrays are updated only when "pay_msg" is present, but the handler is
				// notified in either case, so the game may read an older limit.
				if (mBundle.containsKey("pay_msg")) {
					String limitCode=mBundle.getString("type");
					String limitContent=mBundle.getString("pay_msg");
					payLimitInfo[0]=limitCode;
					payLimitInfo[1]=limitContent;
				}
				payLimitHandler.sendEmptyMessage(1000);
				break;

			// A "0" result opens the real-name view once per login, guarded by realNameOpened. The
			// results "1" and "2" only record the age state.
			case 5001:												//用户实名认证状态结果回调
				DebugLog.log("实名认证状态结果回调");
				try {
					for (String key : mBundle.keySet()) {
						DebugLog.log("real name bundle key = "+key+" content = "+mBundle.getString(key));
					}
					String realNameCode=mBundle.getString("user_type");
					if (realNameCode.equals("0")) {     					//"user_type":"0"  //表示未实名用户 打开实名认证界面
						DebugLog.log("该用户未完成实名验证");
						if (!realNameOpened) {								
							QCentroSDK.getInstance().openRealView();
							realNameOpened=true;
						}
						antiStatus[0]=-1;
					}else if (realNameCode.equals("1")) {    				//"user_type":"1" //表示已经实名且已经成年
						DebugLog.log("该用户已经完成实名，且成年");
						antiStatus[0]=1;
					}else if (realNameCode.equals("2")) {
						DebugLog.log("该用户已经完成实名，但未成年");
						antiStatus[0]=0;
					}
					// Each switch is read as a JSON string and parsed as an int. For example, "1"
					// becomes 1 in antiStatus[1].
					if (mBundle.containsKey("datatocp")) {									//实名认证的回调里带有防沉迷的状态
						String sdkAntiStatus=mBundle.getString("datatocp");
						JSONObject limitJson=new JSONObject(sdkAntiStatus);
						antiStatus[1]=Integer.parseInt(limitJson.getString("anti_exp_switch"));
						antiStatus[2]=Integer.parseInt(limitJson.getString("anti_item_switch"));
						antiStatus[3]=Integer.parseInt(limitJson.getString("anti_tips_switch"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * Updates only name, level, charge and vip, keeping the server, uid and role id that
	 * setGmParams sent on entering the server.
	 */
	private static void setWebusSingleParams(SdkExtendData mSdkExtendData){
		webusSdk.setSingleParam("username", mSdkExtendData.getRoleName());
		webusSdk.setSingleParam("level", mSdkExtendData.getRoleLevel());
		webusSdk.setSingleParam("charge", "");
		webusSdk.setSingleParam("vip", mSdkExtendData.getVipLevel());
	}

	/**
	 * Does nothing until a role has been submitted and extendData is set. The mode "svip" opens
	 * the VIP page and any other mode opens the question page, both on the last stored activity.
	 */
	public static void openGmPage(String messageMode){
		if (extendData!=null) {
			setWebusSingleParams(extendData);
			DebugLog.log("openQuXuanGM");
            if (messageMode.equals("svip")) {
            	webusSdk.startSVIPPage(activity);
			}else {
            	webusSdk.startQuesPage(activity);
				DebugLog.log("startQuesPage");
            }
		}
	}

    /**
     * Answers the game through PermissionListener in a set order. SVIP state goes to onAllowed,
     * messageReady to onDenied and antiStatus to onGrantResults. WeChat results come from a
     * background thread through onPermissionsDenied and onPermissionsGranted. Invite data goes to
     * onPermissionsIgnored on the caller's thread.
     */
    public void initQuXuanFunc(Activity paramActivity,final String charge,final PermissionListener permissionListener){
		activity=paramActivity;
    	DebugLog.log("initQuXuanFunc charge = "+charge);
    	if (ApiRequests.checkSvipState(ApiRequests.buildPayParams(extendData, gmId, appId, ditchId, uid, charge, gmKey),loginCallback)) {
    		DebugLog.log("is EnterGame log1 =  "+enterGameFlag);
    		// enterGameFlag is cleared after the first SVIP page opens, so later calls only report
    		// onAllowed(true) until submitExtendData2 sets the flag again.
    		if (enterGameFlag) {
    			openGmPage("svip");
        		enterGameFlag=false;
    			DebugLog.log("is EnterGame log2 = "+enterGameFlag);
			}
    		permissionListener.onAllowed(true);
		}else {
			permissionListener.onAllowed(false);
		}
    	if (messageReady) {
    		permissionListener.onDenied(true);
		}else {
			permissionListener.onDenied(false);
		}
    	// The game receives the shared array itself, in the index layout described at its field.
    	permissionListener.onGrantResults(antiStatus);
    	// Both WeChat requests run off the caller's thread, so the two listener calls made here
    	// run on this new thread, possibly after the invite result.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
		    	Looper.prepare();
				String[] gameInfo = ApiRequests.parseWeChatStatus(
						ApiRequests.buildGameParams(extendData, weChatId, weChatKey, appId, ditchId, uid, 1),loginCallback);
				permissionListener.onPermissionsDenied(gameInfo);
				// The picture is requested only when the first reply is "success" with state "1".
				// In every other case the game gets {"fail", null}.
				if (gameInfo[0].equals("success") && gameInfo[1].equals("1")) {
					if (ApiRequests.isSuccess(
							ApiRequests.buildGameParams(extendData, weChatId, weChatKey, appId, ditchId, uid, 2),loginCallback)) {
						// The picture address is built from the WeChat id, app id, server id,
						// channel id, uid and role id, in that order.
						String picInfo="http://wechat.pic.q-dazzle.com/qrcode/"+weChatId+"/"+appId+"/"+extendData.getServceId()
						+"/"+ditchId+"/"+uid+"/qr_"+extendData.getRoleId()+".png";
						String[]  mStrings={"success",picInfo};
				    	permissionListener.onPermissionsGranted(mStrings);
					}else {
						String[]  mStrings={"fail",null};
				    	permissionListener.onPermissionsGranted(mStrings);
					}
				}else {
					String[]  mStrings={"fail",null};
			    	permissionListener.onPermissionsGranted(mStrings);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
    	String [] inviteInfo=new String[3];
    	// When invites are on, slot 0 is "1" and slots 1 and 2 hold the raw replies for role
    	// params of type 1 and type 2. When they are off, slot 0 is "0" and both replies are null.
    	if (ApiRequests.checkInviteState(ApiRequests.buildBaseParams(appId, ditchId, inviteKey),loginCallback)) {
    		HashMap<String, String> paramlvUp = ApiRequests.buildRoleParams(extendData, uid, sdkUid, appId, ditchId, inviteKey, 1);
			HashMap<String, String> paramRole=ApiRequests.buildRoleParams(extendData, uid, sdkUid, appId, ditchId, inviteKey, 2);
			inviteInfo[0]="1";
			inviteInfo[1]=ApiRequests.postForRaw(paramlvUp,loginCallback);
			inviteInfo[2]=ApiRequests.postForRaw(paramRole,loginCallback);
			DebugLog.log("open");
	    	permissionListener.onPermissionsIgnored(inviteInfo);
		}else {
			inviteInfo[0]="0";
			inviteInfo[1]=null;
			inviteInfo[2]=null;
			DebugLog.log("close");
			permissionListener.onPermissionsIgnored(inviteInfo);
		}
    }

    /**
     * Reports the flag last set by callback 2001; it is false until that callback arrives.
     */
    public void queryCanSelect(BooleanCallback bCall){
    	if (canSelect) {
			bCall.onResult(true);
		}else {
			bCall.onResult(false);
		}
    }

    public void openRealNameView(){
    	QCentroSDK.getInstance().openRealView();
    }

    /**
     * For an adult user (antiStatus[0] is 1), this overwrites any stored limit with type "3" and a
     * null message before reporting. Other users get whatever callback 4000 last stored.
     */
    public void queryPayLimit(PermissionListener permissionListener) {
		if (antiStatus[0]==1) {
			payLimitInfo[0]="3";
			payLimitInfo[1]=null;
		}
		permissionListener.onPermissionsRequested(payLimitInfo);
	}
    
    /**
     * Passes code 170 with no arguments to the SDK's current instance.
     */
    public static void notifyFunc170() {
    	QCentroSDK.currentInstance.doCallFunc(170, null, null, null);
	}

}
