/*
 * Extends the YSDK channel with jc as an alternative payment route. init2 runs the parent setup,
 * then FishSdkAdapter.init3 once behind the inherited toutiaoInited flag. pay2 must run before
 * startPay for each order. It asks the server, keyed by qqjc, whether to use jc, stores the answer
 * in is3kPay and posts the order extras. startPay reads that flag and calls either
 * FishSdkAdapter.pay or YSDKApi.recharge.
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

public class QqJcChannel extends YsdkPlatformSdk {

	public QqJcChannel(MetaDataReader metaDataUtil) {
		super(metaDataUtil);
	}

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 initCallback, ChargeProcessor payCallback) {
		//调用父类的初始化代码
		super.init2(activity, sdkInitInfo, initCallback, payCallback);
		
		//再初始化jc sdk
		if(!toutiaoInited) {
			// Only the first init2 call initializes the adapter; later calls still rerun the
			// parent setup.
			FishSdkAdapter.init3(this.activity, sdkInitInfo);
			toutiaoInited = true;
		}
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		
		this.activity = activity;
		this.rate = info.getRate();	
		orderId = info.getOrderId();	
		
		//先判断是否是jc支付
		DebugLog.log("is jcplay Pay = "+is3kPay);
		// is3kPay holds the route chosen by the latest pay2 call.
		if(is3kPay){
			//走jc SDK支付流程
			FishSdkAdapter.pay(activity, info);

		}else{
			
			// Needs a drawable named pay_icon in the host app's package; its PNG bytes go to
			// recharge.
			int icon = activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName());
			 
			Bitmap b= BitmapFactory.decodeResource(activity.getResources(),icon );
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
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
			// The extra data is the callback info, "||", then the openid, for example "cb1||O9".
			YSDKApi.recharge(zoneId, money, false, appResData, info.getCallBackInfo()+"||"+userInfo.openid, new YsdkCallback());
		
		}
	}
	
	@Override
    public String getSdkVersion() {
        return "qqjc";
    }
	
	/*
	 * 先查询支付方式，判断是否是jc支付
	 * 再下单并返回下单结果
	 */
	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		JSONObject ext = new JSONObject();
		try {
			// this.activity, not the parameter, is used here, so an earlier init2 or startPay must
			// have set it.
			ext.put("appid", "" + metaDataUtil.getAppId(this.activity));
			ext.put("openkey", userInfo.accessToken);
			ext.put("openid", userInfo.openid);
			ext.put("pf", userInfo.pf);
			ext.put("type", payType);
			// Integer division drops the fraction: amount 1999 and rate 10 give 19 * 10 = 190.
			ext.put("saveNum", ""
					+ chargeInfo.getAmount() / 100 * chargeInfo.getRate());
			ext.put("zoneid", "" + metaDataUtil.getServerSeqNum(this.activity));
			if (userInfo.loginType.equals("qq")) {
				ext.put("login_type", "qq");
				// Only QQ logins carry a pay_token; every other login type is sent as wx.
				ext.put("pay_token", userInfo.payToken);
			} else {
				ext.put("login_type", "wx");
			}
			// Defaults to YSDK so that any failure in the query below keeps the recharge route.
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
	
						// Only the exact value jc switches routes; a JSONException leaves is3kPay
						// false.
						if (income_way.equals("jc")) {
							is3kPay = true;
						} else {
							is3kPay = false;
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

					if (is3kPay) {
						ext.put("income_way", "jc");
					} else {
						ext.put("income_way", getSdkVersion());
						// pfkey is sent only on the YSDK route after a successful query.
						ext.put("pfkey", userInfo.pkey);
					}
				}
			
			 ext.put("sdk_type", "ysdk");
			 
			 

		} catch (Exception e) {
			// A failure part-way still posts the partly filled ext below.
			e.printStackTrace();
		}
		return serverApi.buildChargeResult(ext, chargeInfo);
	}
	
	

}
