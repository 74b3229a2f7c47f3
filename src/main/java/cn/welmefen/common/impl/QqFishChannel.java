/*
 * Adds a server-chosen payment route on top of the YSDK channel. init2 runs the parent setup and
 * then initializes FishSdkPlugin once, guarded by the inherited toutiaoInited flag. pay2 gathers
 * the YSDK login fields and asks the server which income way to use. It stores the answer in the
 * shared is3kPay flag and posts the order. startPay then either opens the fish charge screen or
 * calls YSDKApi.recharge with the pay_icon image as PNG bytes.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.tencent.ysdk.api.YSDKApi;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YSDK channel that can hand payment to the fish SDK; pay2 picks the route and startPay follows it
 * through is3kPay.
 */
public class QqFishChannel extends YsdkPlatformSdk {

	public QqFishChannel(MetaDataReader metaDataUtil) {
		super(metaDataUtil);
	}

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 initCallback, ChargeProcessor payCallback) {
		//调用父类的初始化代码
		super.init2(activity, sdkInitInfo, initCallback, payCallback);
		
		//再初始化鱼丸sdk
		if(!toutiaoInited) {
			// The guard lets repeated init2 calls redo the parent setup while FishSdkPlugin is
			// initialized only the first time.
			FishSdkPlugin.initSdk(this.activity, sdkInitInfo);
			toutiaoInited = true;
		}
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		
		this.activity = activity;
		this.rate = info.getRate();	
		orderId = info.getOrderId();	
		
		//先判断是否是鱼丸支付
		DebugLog.log("is fish Pay = "+is3kPay);
		// is3kPay is set by the most recent pay2, so pay2 must run before startPay for the
		// same order.
		if(is3kPay){
			//走鱼丸SDK支付流程
			FishSdkPlugin.showCharge(activity, info);

		}else{
			
			// The drawable is looked up by name in the running app's package, so a pay_icon
			// resource must exist there.
			int icon = activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName());
			 
			Bitmap b= BitmapFactory.decodeResource(activity.getResources(),icon );
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			// PNG is lossless, so the quality value of 100 has no effect; the bytes are handed to
			// recharge as its resource data.
			b.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] appResData = baos.toByteArray();
			if(appResData != null){
				Log.d("commonsdk", "图片appResData != null");
			}else{
				Log.d("commonsdk", "图片appResData == null");
			}
			
			// Same quantity as saveNum in pay2: amount / 100 * rate, using integer division.
			String money=(info.getAmount() / 100 * info.getRate())+"";
			String zoneId=metaDataUtil.getServerSeqNumString(activity);
			
			DebugLog.log("money = "+money);
			DebugLog.log("zoneId = "+zoneId);
			// The last argument joins the order's callback info and the openid with "||", so "cb1"
			// and "O9" give "cb1||O9"; YsdkCallback receives the outcome.
			YSDKApi.recharge(zoneId, money, false, appResData, info.getCallBackInfo()+"||"+userInfo.openid, new YsdkCallback());
		
		}
	}
	
	@Override
    public String getSdkVersion() {
        return "qqfish";
    }
	
	/*
	 * 先查询支付方式，判断是否是鱼丸支付
	 * 再下单并返回下单结果
	 */
	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		JSONObject ext = new JSONObject();
		try {
			// Reads this.activity rather than the parameter, so init2 or startPay must already
			// have set it.
			ext.put("appid", "" + metaDataUtil.getAppId(this.activity));
			ext.put("openkey", userInfo.accessToken);
			ext.put("openid", userInfo.openid);
			ext.put("pf", userInfo.pf);
			ext.put("type", payType);
			// Example: amount 650 and rate 10 give 650 / 100 = 6, then 6 * 10 = 60.
			ext.put("saveNum", ""
					+ chargeInfo.getAmount() / 100 * chargeInfo.getRate());
			ext.put("zoneid", "" + metaDataUtil.getServerSeqNum(this.activity));
			if (userInfo.loginType.equals("qq")) {
				ext.put("login_type", "qq");
				ext.put("pay_token", userInfo.payToken);
			} else {
				ext.put("login_type", "wx");
			}
			// Reset before the query, so a failed query, a non-zero code or unparsable data all
			// leave the YSDK route.
			is3kPay = false;
			
			ext.put("income_way", getSdkVersion());
			HashMap<String, String> paramMap = new HashMap<>();
			paramMap.put("user_id", chargeInfo.getUid());
			paramMap.put("amount", "" + chargeInfo.getAmount());
			
			//查询支付方式
			 ResultInfo resultInfo = serverApi.buildResult(getSdkVersion(), paramMap);
			 
			 if (resultInfo != null && resultInfo.code == 0) {
					try {

						DebugLog.log("payway:"+resultInfo.data);
						JSONObject resObject = new JSONObject(resultInfo.data);
						String income_way = resObject.getString("income_way");
	
						// Only the exact value fish picks the fish route; any other value, or a
						// missing income_way key, keeps YSDK.
						if (income_way.equals("fish")) {
							is3kPay = true;
						} else {
							is3kPay = false;
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

					if (is3kPay) {
						ext.put("income_way", "fish");
					} else {
						ext.put("income_way", getSdkVersion());
						// pfkey is added only when the query succeeded and chose YSDK; after a
						// failed query income_way stays qqfish from above, without pfkey.
						ext.put("pfkey", userInfo.pkey);
					}
				}
			
			 ext.put("sdk_type", "ysdk");
			 
			 

		} catch (Exception e) {
			// An exception stops filling ext, but the order is still posted below with whatever
			// fields were already set.
			e.printStackTrace();
		}
		return serverApi.buildChargeResult(ext, chargeInfo);
	}
	
	

}
