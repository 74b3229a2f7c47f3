/*
 * Queues failed HTTPS requests in SharedPreferences and uploads them one at a time. cacheError
 * appends a {time, url, error} object to the JSON array stored under "data" and then calls
 * sendCachedErrors. On a background thread, sendCachedErrors sends each entry Base64-encoded
 * through ChannelDispatcher and removes the accepted ones. The static activity and sdkConfig must
 * be set first: without activity nothing is stored or read.
 */
package cn.welmefen.control.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.welmefen.common.util.DebugLog;
import cn.welmefen.control.ChannelConfig;
import cn.welmefen.control.channel.ChannelDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpsErrorReporter {
	public static Activity activity;
	public static ChannelConfig sdkConfig;

	public static void cacheError(String time, String url, String error) {
		// Failures of the error-upload URL itself are not queued, so a failed upload does not add
		// to the queue being sent.
		if (!url.contains(HttpsErrorReporter.sdkConfig.errorApiUrl)) {
			saveErrorLocally(time, url, error);
			sendCachedErrors();
		}

	}

	public synchronized static void sendCachedErrors() {
		final String cache = loadCachedErrors();
		if (cache != null) {
			new Thread(new Runnable() {
				public void run() {
					try {
						// The thread works on the snapshot read before it started, so later
						// entries wait for a later call.
						JSONArray data = new JSONArray(cache);
						DebugLog.log("异常信息共" + data.length() + "条");
						for (int i = 0; i < data.length(); i++) {
							JSONObject error = data.getJSONObject(i);
							DebugLog.log("第" + (i + 1) + "条  " + error.toString());
							String content = Base64Codec.encode(error.toString().getBytes());
							// Only a result code of 0 removes the entry, and any other code keeps
							// it for the next run.
							if (ChannelDispatcher.getInstance(activity).sendErrorLog(HttpsErrorReporter.sdkConfig, content).code == 0) {
								removeCachedError(error);
							}
							try {
								// This waits 10 seconds after every entry, the last one included.
								Thread.sleep(10000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	/**
	 * 本地缓存异常信息
	 * 
	 * @param time
	 * @param url
	 * @param error
	 */
	private synchronized static void saveErrorLocally(String time, String url, String error) {
		if (activity == null) {
			return;
		}
		try {
			SharedPreferences sp = activity.getSharedPreferences("commonsdk_https_exception", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String errorStr = sp.getString("data", "");
			JSONArray errors = null;
			if (TextUtils.isEmpty(errorStr)) {
				errors = new JSONArray();
			} else {
				errors = new JSONArray(errorStr);
			}
			JSONObject entry = new JSONObject();
			entry.put("time", time);
			entry.put("url", url);
			entry.put("error", error);
			errors.put(entry);
			editor.putString("data", errors.toString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static String loadCachedErrors() {
		if (activity == null) {
			return null;
		}
		SharedPreferences sp = activity.getSharedPreferences("commonsdk_https_exception", Context.MODE_PRIVATE);
		String cache = sp.getString("data", "");
		return TextUtils.isEmpty(cache) ? null : cache;
	}

	private synchronized static void removeCachedError(JSONObject data) {
		if (activity == null) {
			return;
		}
		SharedPreferences sp = activity.getSharedPreferences("commonsdk_https_exception", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String dataStr = sp.getString("data", "");
		JSONArray oldlist = null;
		if (!TextUtils.isEmpty(dataStr)) {
			try {
				oldlist = new JSONArray(dataStr);
				if (oldlist.length() == 0)
					return;
				JSONArray newlist = new JSONArray();
				for (int i = 0; i < oldlist.length(); i++) {
					// Entries are matched by their "time" string alone, so every entry with the
					// same time is removed.
					if (!oldlist.getJSONObject(i).getString("time").equals(data.getString("time")))
						newlist.put(oldlist.getJSONObject(i));
				}
				if (newlist.length() > 0) {
					editor.putString("data", newlist.toString());
					editor.commit();
				} else {
					// An emptied list is stored as "", which loadCachedErrors treats as no cache.
					editor.putString("data", "");
					editor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
