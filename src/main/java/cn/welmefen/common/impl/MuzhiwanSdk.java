/*
 * Adapts the Mzw SDK controller to SdkPlugin. init2 passes the screen orientation and reports the
 * init result to the listener. login2 forwards the login token with the app key to the
 * ChargeProcessor. startPay builds an order whose extern field carries the app key and order id,
 * and payment results set processor code 0 or -2. init2 must run first, since login and payment
 * use the processor and metadata reader it stores.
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
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.muzhiwan.sdk.core.MzwSdkController;
import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class MuzhiwanSdk implements SdkPlugin {

	protected ChargeProcessor callback;
	private MetaDataReader metaDataUtil;
	private StatusCallback2 listener;
	private Activity activity;
	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 paramStatusCallback,ChargeProcessor processor) {
		this.activity= activity;
		this.listener =paramStatusCallback;
		this.callback =  processor;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		int screen =0;
		// 2为横屏,1为竖屏
		if(sdkInitInfo.isLandScape()){
			screen = 2;
		}else{
			screen = 1;
		}
		MzwSdkController.getInstance().init(activity, screen, new MzwInitCallback() {
			
			@Override
			public void onResult(int status, String desc) {
				// Reports success with code 0 when the SDK passes status 1, otherwise -1 with desc.
				if (status == 1) {
					listener.onFailure("初始化成功", 0);
				} else {
					listener.onFailure(desc, -1);
				}
			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo mUserInfo) {
		this.activity= activity;
		MzwSdkController.getInstance().doLogin(new MzwLoignCallback() {
			@Override
			public void onResult(final int resultCode, final String token) {
				DebugLog.log("登录结果:"+resultCode+"_"+token);
				// If no activity is stored the result is dropped, since both the payload and the
				// status update run inside runOnUiThread.
				if (MuzhiwanSdk.this.activity != null) {
					MuzhiwanSdk.this.activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Code 1 posts token and app key; 6 starts another login with the same
							// user info; 4 (cancel) and every other code set status -1.
							if(resultCode == 1){
								DebugLog.log("登录成功");
								JSONObject json = new JSONObject();
								try {
									json.put("token",token);
									json.put("appkey",metaDataUtil.getMzAppKey(MuzhiwanSdk.this.activity));
									callback.postOrder("","",json,null,null);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}else if(resultCode == 6){
								DebugLog.log("切换账号");
								// Calls login2 again, which registers a new callback for the next
								// result.
								login2(MuzhiwanSdk.this.activity, mUserInfo);
							}else if(resultCode == 4){
								DebugLog.log("取消登录");
								callback.setStatus(-1);
							}else{
								DebugLog.log("登录失败");
								callback.setStatus(-1);
							}
						}
					});
				}

			}
		});
		
	}

	@Override
	public void startPay(Activity paramActivity,SdkChargeInfo charge) {
		DebugLog.log("发起支付请求");
		this.activity= paramActivity;
		MzwOrder order = new MzwOrder();
		// The amount is divided by 100 before it is set, e.g. 600 becomes 6.
		order.setMoney(charge.getAmount()/100);
		String pname = charge.getProductName();
		order.setProductname(pname);
		
		String dess = charge.getDes();
		// An empty description falls back to the product name.
		order.setProductdesc(TextUtils.isEmpty(dess)?pname:dess);
		// Joins the app key and order id with "||", e.g. key K and order 42 give "K||42".
		order.setExtern(this.metaDataUtil.getMzAppKey(this.activity)+"||"+charge.getOrderId());
		DebugLog.log("订单信息:money_"+order.getMoney()+",name_"+order.getProductname()+",desc_"+order.getProductdesc()+",extern_"+order.getExtern());
		MzwSdkController.getInstance().doPay(order,new MzwPayCallback() {			
			@Override
			public void onResult(int resultCode, MzwOrder order) {
				DebugLog.log("支付结果:"+resultCode+"_order:"+order);
				// -1 and 5 are only logged and leave the code unchanged; 1 sets 0 and any other
				// code sets -2.
				switch (resultCode) {
				case -1:
					DebugLog.log("支付发起");
					break;
				case 1:
					DebugLog.log("支付成功");
					callback.setCode(0);
					break;
				case 5:
					DebugLog.log("支付完成");
					break;
				default:
					DebugLog.log("支付失败");
					callback.setCode(-2);
					break;
				}
			}
		});
	}

	@Override
	public boolean isSupported(Activity activity) {
		return false;
	}

	@Override
	public boolean isExitEnabled(Activity arg0) {
		this.activity = arg0;
		return false;
	}

	@Override
	public void setLogEnabled(Activity arg0, boolean arg1) {
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public void onExit2(Activity activity) {
		// Exit tears down the controller that init2 set up.
		MzwSdkController.getInstance().destory();
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo mUserInfo) {
		this.activity = activity;
		// Unlike the MDK adapter, switching does no logout first and simply starts another login.
		login2(activity, mUserInfo);
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData data) {
	}

	@Override
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "3.3.7.0";
	}

	@Override
	public String getSdkVersion() {
		return "muzhiwan";
	}

	@Override
	public boolean isOnline() {
		return false;
	}
		

}
