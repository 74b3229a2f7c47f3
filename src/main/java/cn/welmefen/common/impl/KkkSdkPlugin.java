/*
 * Follows the same two-step flow as FishSdkPlugin, against a different SdkCenterManger. initSdk
 * saves two pay callback urls in static fields and starts that SDK, and showCharge then builds a
 * charge request from them. showCharge also takes a MetaDataReader to choose between the urls and
 * to add the app key as the client secret, and it reads the user id from the shared
 * CommonBackLoginInfo.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;

public class KkkSdkPlugin {

	static String callbackUrl;
	static String callbackUrlAlt;

	public static   synchronized void initSdk(Activity activity, SdkInitInfo initInfo) {
		callbackUrl = initInfo.getHost().txHunhe3kPayUrl;
		callbackUrlAlt = initInfo.getHost().yybHunhe3kPayUrl;
		DebugLog.log("kkk plugin init ");
		KkkinitInfo info = new KkkinitInfo();

		// Only a positive fromId is used directly; 0 and -1 both fall back to the channel id in
		// metadata.
		if (initInfo.getFromId3k()>0) {
			info.setFromId("" + initInfo.getFromId3k());
		} else {
			info.setFromId((""+initInfo.getMetaDataUtil().getChannelIdSp(activity)));
		}

		DebugLog.log("kkk init chanleId " + info.getFromId());

		info.setGameId((""+initInfo.getMetaDataUtil().getAppIdSp(activity)));
		info.setLandS(initInfo.isLandScape());

		SdkCenterManger.getInstance().init(activity, info, new InitCallBack() {

			@Override
			public void callback(int code, String desc) {
				DebugLog.log("code: " + code + " ,desc: " + desc);
			}
		});

	}

	public static void showCharge(Activity activity, SdkChargeInfo payInfo, MetaDataReader metaDataUtil) {
		KkkPayInfo message = new KkkPayInfo();
		message.setUid(CommonBackLoginInfo.getInstance().userId);
		message.setIsOnlyPay(true);

		// The amount is divided by 100, e.g. 1000 becomes 10.
		message.setAmount(payInfo.getAmount() / 100);
		message.setCallbackInfo(payInfo.getOrderId());

		// Platform channel 33 takes the url saved from txHunhe3kPayUrl, and any other channel
		// takes the one from yybHunhe3kPayUrl.
		if (metaDataUtil.getPlatformChannelId(activity)==33) {
			message.setCallbackURL(callbackUrl);
		}else{
			message.setCallbackURL(callbackUrlAlt);
		} 

		message.setServerId(payInfo.getServerId());
		message.setServerName(payInfo.getServerName());
		message.setRoleId(payInfo.getRoleId());

		message.setTimesTamp(System.currentTimeMillis() + "");

		message.setClientSecret(metaDataUtil.getAppKeySp(activity));

		SdkCenterManger.getInstance().showChargeView(activity, message);

	}

}
