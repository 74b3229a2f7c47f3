/*
 * Wraps the Bugly CrashReport API in static calls. One call initializes it, and one tags reports
 * with the SDK version as the channel, the app version, the package name and three user-data keys.
 * The last sets the user id.
 */
package cn.welmefen.control.util;

import android.content.Context;

import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.util.DeviceInfo;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReportHelper {

	public static void setupCrashReport(Context context, SdkPlugin sdk, String pkg, String gameId, String fromId){
		CrashReport.setAppChannel(context, sdk.getSdkVersion());
		CrashReport.setAppVersion(context, DeviceInfo.getAppVersion(context));
		CrashReport.setAppPackage(context, pkg);
		CrashReport.putUserData(context, "ChannelVerison", sdk.getChannelName());
		CrashReport.putUserData(context, "FromId", fromId);
		CrashReport.putUserData(context, "GameId", gameId);
	}
	
	public static void initCrashReport(Context context){
		CrashReport.initCrashReport(context);
	}
	
	public static void setUserId(String userId){
		CrashReport.setUserId(userId);
	}
}
