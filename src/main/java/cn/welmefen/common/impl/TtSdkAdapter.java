/*
 * Adapts the TT SDK to the activity, SDK, application and extend-data plugin interfaces. init2
 * stores the listeners and, only after the SDK init succeeds, registers a logout listener that
 * works with switchAccount2 through two flags. pay2 asks the charge processor for an order and
 * stores the token it returns in payToken, which startPay later sends, so pay2 is expected to run
 * before startPay. Role reports from three entry points go through reportRoleInfo, which builds an
 * ext JSON and parses numeric fields from strings.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;

import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtSdkAdapter implements ActivityPlugin,SdkPlugin,ApplicationPlugin,ExtendDataPlugin {
	private Activity activity;
	private StatusCallback2 noticeListener;
	private MetaDataReader metaDataHelper;
	/**
	 * Empty until pay2 gets a token back, and reset to empty when pay2 gets no order data.
	 */
	private String payToken="";
	/**
	 * Set by switchAccount2 so that the logout listener starts a new login instead of reporting a
	 * switch.
	 */
	boolean loginAfterLogout=false;
	/**
	 * Set when a logout was not started by switchAccount2; the next switchAccount2 then logs in
	 * directly without logging out first.
	 */
	boolean accountSwitched=false;
	@Override
	public void init2(Activity activity, SdkInitInfo initInfo,
					  StatusCallback2 iNoticeListener,  ChargeProcessor resultListener) {
		this.activity=activity;
		this.noticeListener=iNoticeListener;
		this.resultListener=resultListener;
		metaDataHelper =initInfo.getMetaDataUtil();
		// 2 = landscape, 1 = portrait
		int screen=initInfo.isLandScape()?2:1;
		GameInfo info=new GameInfo();
		TTSDKV2.getInstance().init(activity,info,false, screen, new SdkCallback<String>() {
			@Override
			protected boolean onResult(int result, String msg) {
				if(result==0){
					// The SDK onCreate and the logout listener are only set up when init returns
					// 0; on any other result only the -1 failure is reported.
					TTSDKV2.getInstance().onCreate(TtSdkAdapter.this.activity);
					TTSDKV2.getInstance().setLogoutListener(new SdkCallback<String>() {
						@Override
						protected boolean onResult(int i, String data) {
							if(i == 0) {
								DebugLog.log("logout成功");
								// A logout requested by switchAccount2 logs in again here. Any
								// other logout is reported as an account switch with code 0, and
								// accountSwitched is set for the next switchAccount2.
								if(loginAfterLogout) {
									loginAfterLogout = false;
									DebugLog.log("doing login");
									login2((Activity) TtSdkAdapter.this.activity,null);
								}else {
									accountSwitched=true;
									noticeListener.onFinish("切换账号", 0);
								}
							}
							else {
								DebugLog.log("logout失败");
							}
							return false;
						}
					});
					noticeListener.onFailure("初始化成功", 0);
				}
				else{
					noticeListener.onFailure("初始化失败", -1);
				}
				return false;
			}
		});
	}

	@Override
	public boolean isOnline() {
		return true;
	}
	@Override
	public void onExit2(Activity act) {
		this.activity=act;
		TTSDKV2.getInstance().onDestroy(this.activity);
	}
	@Override
	public void login2(Activity act, SdkLoginInfo sdkLoginInfo) {

		TTSDKV2.getInstance().login(act,"TT",new SdkCallback<String>() {
			@Override
			protected boolean onResult(int i, String s) {
				// The uid, game id and session are read from the SDK singleton after a successful
				// login callback.
				if (i== 0) {

					String go= TTSDKV2.getInstance().getGameId();
					String ui = TTSDKV2.getInstance().getUid();
					String ss=TTSDKV2.getInstance().getSession();
					JSONObject data = new JSONObject();
					try {
						data.put("uid", ui);
						data.put("gameId", go);
						data.put("sid", ss);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 登陆成功
					resultListener.postOrder(ui, "", data,null,null);
				} else {
					// Any non-zero login result reports status -1.
					resultListener.setStatus(-1);
				}
				return false;
			}
		});
	}
	@Override
	public void startPay(Activity act, SdkChargeInfo info) {

		PayInfo payInfo =new PayInfo();
		payInfo.setRoleId(info.getRoleId());
		payInfo.setRoleName(info.getRoleName());
		payInfo.setBody(ToolUtil.valueOrSub(info));
		// The amount is divided by 100 as a float, so an amount of 1999 is sent as 19.99.
		payInfo.setCpFee(info.getAmount()/100f);
		payInfo.setCpTradeNo(info.getOrderId());
		// A server id that is not numeric throws NumberFormatException here, and nothing catches
		// it before the SDK pay call.
		payInfo.setServerId(Integer.parseInt(info.getServerId()));
		payInfo.setServerName(info.getServerName());
		payInfo.setExInfo(info.getCallBackInfo());
		payInfo.setSubject(info.getProductName());
		payInfo.setPayMethod("ALL");
		payInfo.setChargeDate(new Date().getTime());
		// Sends the token stored by the most recent pay2; it is still empty if pay2 was not called
		// or got no data.
		payInfo.setTs(payToken);
		TTSDKV2.getInstance().pay(act,payInfo,new SdkCallback<String>() {
			@Override
			protected boolean onResult(int i, String s) {
				if (i== 0){
					resultListener.setCode(0);
				}else{
					resultListener.setCode(-2);
				}
				return true;
			}
		});
	}
	
	@Override
	public void switchAccount2(Activity act, SdkLoginInfo sdkLoginInfo) {

		// If a logout already happened outside this method, log in now. Otherwise mark the flag
		// and log out, and the logout listener then logs in.
		if(accountSwitched){
			accountSwitched=false;
			login2(act,null);
		}else{

			loginAfterLogout=true;
			TTSDKV2.getInstance().logout(act);
		}
	}
	@Override
	public boolean isSupported(Activity act) {
		// Exit goes through the SDK uninit. Result 0 reports a quit with 0; any other result
		// reports "continue" with 2.
		TTSDKV2.getInstance().uninit(act, new SdkCallback<String>() {
			@Override
			protected boolean onResult(int i, String s) {
				if (i == 0) {
					noticeListener.onSuspend("退出游戏", 0);
				} else {
					noticeListener.onSuspend("继续游戏", 2);
				}
				return false;
			}
		});
		return true;
	}
	
	@Override
	public boolean isExitEnabled(Activity act) {
		return false;
	}
	
	@Override
	public void setLogEnabled(Activity arg0, boolean arg1) {
		// The float view is only shown or hidden while logged in; otherwise the call does nothing.
		if (TTSDKV2.getInstance().isLogin()) {
			if (arg1) {
				TTSDKV2.getInstance().showFloatView(arg0);
			} else {
				TTSDKV2.getInstance().hideFloatView(arg0);
			}
		}
	}
	
	@Override
	public void submitExtendData2(final Activity act, final SdkExtendData oExtendData) {
		// The stored activity is read later by reportRoleInfo on the worker thread.
		activity=act;
		// Reports on a new thread that has its own Looper, quit safely before loop(), so the
		// thread ends once the queued messages are handled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				reportRoleInfo("enter",oExtendData);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * The type is "enter", "create" or "upgrade" depending on the caller. The server id, role
	 * level and VIP level are parsed as int and the power as long, so a non-numeric value throws;
	 * on the submitExtendData2 path that exception is raised on the worker thread.
	 */
	private void reportRoleInfo(String type, SdkExtendData data) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("scene_Id", type);
		map.put("zoneId", data.getServceId());
		map.put("balance", data.getUserMoney());				///当前角色金币数量
		map.put("Vip", data.getVipLevel());			///角色VIP
		map.put("partyName", data.getPartyname());			///工会名称
		JSONObject jsonExt=new JSONObject(map);
		String ext = jsonExt.toString();
		TTSDKV2.getInstance().submitGameRoleInfo(activity, type,
				Integer.parseInt(data.getServceId()), data.getServceName(), data.getRoleId(), data.getRoleName(),
				Integer.parseInt(data.getRoleLevel()), Integer.parseInt(data.getVipLevel()), Long.parseLong(data.getPower()), ext);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo info, Activity act) {
		ResultInfo resultInfo=null;
		try {
			JSONObject data = new JSONObject();
			data.put("body", ToolUtil.valueOrSub(info));
			data.put("cpFee",info.getAmount()/100f);
			// Uses the stored activity field, not the act argument.
			data.put("gameId", metaDataHelper.getAppId(activity));
			data.put("roleId", info.getRoleId());
			data.put("roleName",info.getRoleName());
			data.put("serverId", info.getServerId());
			data.put("serverName", info.getServerName());
			data.put("subject", info.getProductName());
			data.put("userId", getChannelId());
			resultInfo=resultListener.buildChargeResult(data,info);
			// A null result or empty data clears the token and the order id and marks the charge
			// as failed.
			if(resultInfo==null||TextUtils.isEmpty(resultInfo.data)){
				payToken = "";
				info.setOrderId("");
				info.setState(false);
			}else {
				JSONObject result=new JSONObject(resultInfo.data);
				// The charge succeeds when the result has an "ext" object. The token is only
				// replaced when ext contains "token", so a result like {"ext":{}} keeps the
				// previous token.
				if(result.has("ext")) {
					info.setState(true);
					JSONObject extInfo=result.getJSONObject("ext");
					if (extInfo.has("token"))
						payToken = extInfo.getString("token");
				}else {
					info.setState(false);
				}
			}
			// The message is copied whenever a result exists, whether the charge succeeded or not.
			if (resultInfo != null)
				info.setMsg(resultInfo.msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "2.1.1-V500-C110";
	}

	@Override
	public String getSdkVersion() {
		return "tt";
	}

	@Override
	public void initApplication(Application app) {
		// Prepares the SDK with the Application before any activity-level init2 call.
		TTSDKV2.getInstance().prepare(app);
	}

	@Override
	public void attachApplication(Application app, Context ctx) {
	}

	@Override
	public void submitRoleData(Activity act, SdkExtendData data) {
		this.activity=act;
		reportRoleInfo("create",data);
	}

	@Override
	public void submitLevelData(Activity act, SdkExtendData data) {
		this.activity=act;
		reportRoleInfo("upgrade",data);
	}

	/**
	 * Set in init2 and used by the login, pay and charge-order paths.
	 */
	ChargeProcessor resultListener;

	@Override
	public void onStart2(Activity arg0) {
		this.activity=arg0;
		TTSDKV2.getInstance().onStart(arg0);
	}

	@Override
	public void onPause2(Activity arg0) {
		this.activity=arg0;
		TTSDKV2.getInstance().onPause(arg0);
	}

	/**
	 * Each hook calls the SDK hook of the same name.
	 */
	@Override
	public void onRestart2(Activity arg0) {
		this.activity=arg0;
		TTSDKV2.getInstance().onRestart(arg0);
	}

	@Override
	public void onResume2(Activity arg0) {
		this.activity=arg0;
		TTSDKV2.getInstance().onResume(arg0);
	}

	@Override
	public void onStop2(Activity arg0) {
		this.activity=arg0;
		TTSDKV2.getInstance().onStop(arg0);
	}

	@Override
	public void onActivityResult2(Activity arg0, int arg1, int arg2, Intent arg3) {
		this.activity=arg0;
		TTSDKV2.getInstance().onActivityResult(arg0, arg1, arg2, arg3);
	}

	@Override
	public void onNewIntent2(Activity arg0, Intent arg1) {
		this.activity=arg0;
		// Only the intent is passed on; the activity is just stored.
		TTSDKV2.getInstance().onNewIntent(arg1);
	}
}
