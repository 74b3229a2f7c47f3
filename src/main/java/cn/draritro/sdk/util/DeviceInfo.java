/*
 * Collects device, network and app facts as strings for the SDK's reporting, each getter falling
 * back to a fixed default instead of failing: an empty string, "4" for an unknown operator or
 * network, "0,0" for location, or "1" for the version. getDeviceHash combines getDeviceId2,
 * getModel and getScreenResolution into one MD5 digest. The last two methods keep a single notice
 * flag in the kkk_notice_state preferences file, which defaults to true.
 */
package cn.draritro.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModel() {
		// Build fields are static constants, so this catch block and the one in getOsVersion only
		// guard against unexpected runtime errors.
		String aString = "";
		try {
			aString = android.os.Build.MODEL;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return aString;
	}

	/**
	 * 获取手机操作系统版本号
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		String osVersion = "";
		try {
			osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return osVersion;
	}

	/**
	 * 获取 device id
	 * @param context
	 *            :上下文对象
	 * @return
	 */
	public static String getDeviceId2(Context context) {
		String deviceid = null;

		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null or throw when the phone permission is missing. Both
			// cases end in the same fixed fallback, so callers never get null or an empty id.
			deviceid = tm.getDeviceId();
			System.out.println(deviceid);

			if (TextUtils.isEmpty(deviceid)) {
				deviceid = "012345678";
			}
		} catch (Exception e) {
			deviceid = "012345678";
			e.printStackTrace();
		}

		return deviceid;
	}

	/**
	 * 获取mac地址
	 * 
	 * @return
	 */
	public static String getMacAddress3(Context context) {
		String macAddress = "";
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Any failure, such as a null WifiManager or connection info, leaves the empty string.
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * 获取运营商类型(1,移动;2,联通;3,电信; 4:未知)
	 * 
	 * @param context
	 * @return
	 */
	public static String getOperatorType(Context context) {
		String operator = "4";
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = telManager.getSimOperator();
			// Only exact matches of the listed SIM operator codes change the result. An empty
			// code, a null code (caught as an exception) or any other code keeps "4".
			if (IMSI.length() > 0) {
				if (IMSI.equals("46000") || IMSI.equals("46002")
						|| IMSI.equals("46007")) {
					operator = "1";
				} else if (IMSI.equals("46001") || IMSI.equals("46006")) {
					operator = "2";
				} else if (IMSI.equals("46003") || IMSI.equals("46005")) {
					operator = "3";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operator;
	}

	/**
	 * 获取定位（纬度，经度）
	 * 
	 * @param context
	 */
	public static String getLocation(Context context) {
		String location = "0,0";
		try {
			Location location2 = LocationUtil.getLocation(context);
			if (location2 != null) {
				double latitude = location2.getLatitude();
				double longitude = location2.getLongitude();
				// Uses default double-to-string formatting, e.g. 30.5 and 120.25 give
				// "30.5,120.25". A null location or any exception, which is swallowed silently,
				// keeps "0,0".
				location = latitude + "," + longitude;
			}
		} catch (Exception e) {
		}
		return location;
	}

	/**
	 * 获取网络类型(1:2G;2:3G;3:WIFI;4:未知;5:4G)
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getNetworkType(Context context) {
		String networkType = "4";

		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			return "4";
		}
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return "4";
		}

		// Wi-Fi is checked before the active network's subtype, so a connecting or connected Wi-Fi
		// reports "3" even when mobile data is the active network.
		NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (state != null) {
				if (state == NetworkInfo.State.CONNECTED
						|| state == NetworkInfo.State.CONNECTING) {
					networkType = "3";
					return networkType;
				}
			}
		}

		// Subtype codes not listed below fall through to a check on the subtype name. For example,
		// an unlisted subtype named "LTE_CA" gives "5", one named "WCDMA" gives "2", and any other
		// name gives "4".
		int netN = conn.getActiveNetworkInfo().getSubtype();
		String subName = conn.getActiveNetworkInfo().getSubtypeName();
		switch (netN) {

		/**
		 * 2G
		 */
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			networkType = "1";
			break;

		/**
		 * 3G
		 */
		case TelephonyManager.NETWORK_TYPE_EHRPD:

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			networkType = "2";
			break;
		/**
		 * 4G
		 */
		case TelephonyManager.NETWORK_TYPE_LTE:
			networkType = "5";
			break;

		default:
			if (subName.equalsIgnoreCase("TD-SCDMA")
					|| subName.equalsIgnoreCase("WCDMA")
					|| subName.equalsIgnoreCase("CDMA2000")) {
				networkType = "2";
			} else if (subName.equalsIgnoreCase("LTE")
					|| subName.equalsIgnoreCase("IWLAN")
					|| subName.equalsIgnoreCase("LTE_CA")) {
				networkType = "5";
			} else {
				networkType = "4";
			}
			break;
		}

		return networkType;
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param context
	 *            :上下文对象
	 * @return
	 */
	public static String getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度

		int screenWidth = dm.widthPixels;
		// 屏幕高度

		int screenHeight = dm.heightPixels;
		// Width then height in pixels, joined by "*", e.g. "1080*1920"; the values follow the
		// current orientation.
		return screenWidth + "*" + screenHeight;

	}

	/**
	 * 获取应用版本号
	 * 
	 * @param context
	 *            :上下文对象
	 * @return
	 */
	public static String getAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		String version = "1";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Appending "" turns a null versionName into the text "null"; only a missing package
			// keeps the default "1".
			version = pi.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取整合后的设备号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceHash(Context context) {
		String deviceId = getDeviceId2(context);
		String deviceModel = getModel();
		String deviceResolution = getScreenResolution(context);
		// Plain concatenation with no separators. Because getDeviceId2 substitutes its fixed
		// fallback, devices without a readable id differ here only by model and resolution.
		String str = deviceId + deviceModel + deviceResolution;
		String hash = EncoderUtil.encodeByMD5(str);
		return hash;
	}

	/**
	 * 获取应用包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		PackageManager pm = context.getPackageManager();
		String appName = "";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			appName = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	public static String getAppName(Context context) {
		// The string resource is looked up by name at runtime, and an empty app_name falls back to
		// a fixed name.
		String s = context.getString(ResourceLookup.getResourceId(context, "app_name", "string"));
		if (TextUtils.isEmpty(s)) {
			return "fishgame";
		}
		return s;
	}

	public static void setNoticeState(Context context, boolean isshow) {
		SharedPreferences sp = context.getSharedPreferences("kkk_notice_state",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("notice_state", isshow);
		// commit writes synchronously, so getNoticeState sees the new value at once.
		editor.commit();
	}

	public static boolean getNoticeState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("kkk_notice_state",
				Context.MODE_PRIVATE);
		// Defaults to true, so the notice counts as enabled until setNoticeState stores false.
		return sp.getBoolean("notice_state", true);
	}

}
