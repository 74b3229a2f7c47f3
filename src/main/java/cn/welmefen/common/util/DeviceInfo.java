package cn.welmefen.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device and app details. getAppName and getAppVersion are the account SDK's
 * (cn.draritro.sdk.util.DeviceInfo), inherited.
 */
public class DeviceInfo extends cn.draritro.sdk.util.DeviceInfo {

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getScreenSize(Activity activity) {
		// Measured in the current orientation, so width and height swap when the screen rotates.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Each call measures the display again; use getScreenSize once when both sizes are needed.
	 */
	public static int getScreenWidth(Activity activity) {
		return getScreenSize(activity)[0];
	}

	public static int getScreenHeight(Activity activity) {
		return getScreenSize(activity)[1];
	}

	/**
	 * The device's IPv4 address, "" when it has none besides loopback.
	 */
	public static String getIpAddress2(Context context) {
		try {
			// Returns the first non-loopback IPv4 address found. With several (for example, Wi-Fi
			// and mobile data), interface order decides which one. IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The device id reported with events: the account SDK's device hash.
	 */
	public static String getUtmaId(Context context) {
		return getDeviceHash(context);
	}

	public static boolean isDebugBuild(Context context) {
		// Reads the manifest's debuggable flag, independent of the debug flag in SdkInitInfo.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
