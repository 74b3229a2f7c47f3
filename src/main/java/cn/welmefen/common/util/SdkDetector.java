/*
 * Each check is one lookup. The isPresent methods look for one key in the app's manifest
 * meta-data, and the hasMarker methods try to load one class by name. A missing key, package or
 * class gives false.
 */
package cn.welmefen.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the 3K SDK is in the app: by its manifest meta-data (isPresent*) or by its classes
 * (hasMarker*).
 */
public class SdkDetector {

	public static boolean isPresentOne(Context context) {
		return hasMetaData(context, "3KWAN_GAMEID");
	}

	public static boolean isPresentTwo(Context context) {
		return hasMetaData(context, "3KWAN_PackageID");
	}

	public static boolean isPresentThree(Context context) {
		return hasMetaData(context, "3KWAN_Platform_ChanleId");
	}

	public static boolean isPresentFour(Context context) {
		return hasMetaData(context, "3KWAN_AppID");
	}

	public static boolean hasMarkerOne() {
		return hasClass("cn.draritro.sdk.SdkCenterManger");
	}

	public static boolean hasMarkerTwo() {
		return hasClass("cn.draritro.sdk.SdkApiImpl");
	}

	public static boolean hasMarkerThree() {
		return hasClass("cn.draritro.sdk.api.ApiClient");
	}

	public static boolean hasMarkerFour() {
		return hasClass("cn.draritro.commonsdk.CommonSdkManger");
	}

	public static boolean hasMarkerFive() {
		return hasClass("cn.draritro.commonsdk.GmPageActivity");
	}

	private static boolean hasMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Only the key's presence counts, so a key with an empty value still returns true.
			return ai.metaData != null && ai.metaData.containsKey(key);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static boolean hasClass(String name) {
		try {
			// The one-argument forName also initializes the class, running its static
			// initializers; only ClassNotFoundException is turned into false.
			Class.forName(name);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
