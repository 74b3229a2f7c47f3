package cn.welmefen.common.util;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.control.util.HttpsErrorReporter;

import com.game.sdk.YXFSDKManager;

/**
 * Opens the YXF pay view for an order, as YxfSdkPlugin.startPay does, on the game Activity the
 * controller keeps (the call carries none). The result goes to the static listener of
 * YXFSDKManager.setOnPayStatusChanged, if one is set.
 */
public class PayUtil {

	public static void pay(SdkChargeInfo chargeInfo) {
		// Amount goes in as whole yuan through integer division, so 650 fen is sent as "6". The
		// Activity is read from HttpsErrorReporter.activity at call time.
		YXFSDKManager.getInstance(HttpsErrorReporter.activity).showPay(HttpsErrorReporter.activity,
				chargeInfo.getRoleId(), String.valueOf((chargeInfo.getAmount() / 100)),
				chargeInfo.getServerId(), chargeInfo.getProductName(),
				chargeInfo.getDes(), chargeInfo.getOrderId());
	}
}
