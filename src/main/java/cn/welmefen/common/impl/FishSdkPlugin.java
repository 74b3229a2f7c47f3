/*
 * Builds the init and charge requests for the SDK reached through SdkCenterManger, using this
 * program's own init and charge data. initSdk must run first. It stores the pay callback url in a
 * static field that every later showCharge puts into its charge request, so a charge shown before
 * init carries a null url.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.DebugLog;

import com.fishyoo.sdk.SdkCenterManger;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;

public class FishSdkPlugin {

	static String callbackUrl;

	public static   synchronized void initSdk(Activity activity, SdkInitInfo initInfo) {
		callbackUrl = initInfo.getHost().txHunhe3kPayUrl;
		DebugLog.log("sdk plugin init ");
		FishInitInfo info = new FishInitInfo();
		
		// A fromId of -1 means none was given, so the channel id stored in metadata is used
		// instead. Any other value, 0 included, is sent as is.
		if (initInfo.getFromId3k()!=-1) {
			info.setFromId("" + initInfo.getFromId3k());
		} else {
			info.setFromId((""+initInfo.getMetaDataUtil().getChannelIdSp(activity)));
		}

		DebugLog.log("sdk init chanleId " + info.getFromId());

		info.setGameId((""+initInfo.getMetaDataUtil().getAppIdSp(activity)));
		info.setLandS(initInfo.isLandScape());

		SdkCenterManger.getInstance().init(activity, info, new InitCallBack() {

			@Override
			public void callback(int code, String desc) {
				DebugLog.log("code: " + code + " ,desc: " + desc);
			}
		});

	}

	public static void showCharge(Activity activity, SdkChargeInfo payInfo) {
		FishPayInfo message = new FishPayInfo();
		message.setUid(CommonBackLoginInfo.getInstance().userId);
		message.setIsOnlyPay(true);

		// The amount is divided by 100, e.g. 600 becomes 6.
		message.setAmount(payInfo.getAmount() / 100);
		message.setCallbackInfo(payInfo.getOrderId());

		message.setCallbackURL(callbackUrl);

		message.setServerId(payInfo.getServerId());
		message.setServerName(payInfo.getServerName());
		message.setRoleId(payInfo.getRoleId());

		message.setTimesTamp(System.currentTimeMillis() + "");

		SdkCenterManger.getInstance().showChargeView(activity, message);

	}

}
