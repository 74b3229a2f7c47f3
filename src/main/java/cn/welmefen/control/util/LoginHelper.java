/*
 * Hands login and payment results back to the game through a StatusCallback2, and keeps login
 * state in the shared CommonBackLoginInfo singleton. saveLoginState fills that singleton and the
 * request params before verification. verifyLogin then runs the server check on a worker thread,
 * overwrites the singleton from the response, and calls notifyLoginSuccess or notifyLoginFail. On
 * success it also signals the game's Handler with message 200 and reports the login through
 * OrderNotifier. notifyChargeResult maps a raw payment result to status 0 or -2.
 */
package cn.welmefen.control.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackChargeInfo;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.plugin.DataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.ToastUtil;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.control.ChannelConfig;
import cn.welmefen.control.channel.ChannelDispatcher;
import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

	/**
	 * Any payResult other than 0 counts as unfinished, so 1 and -1 both give statusCode -2. If the
	 * listener is null, nothing is reported.
	 */
	public static void notifyChargeResult(StatusCallback2 mListener ,
			int payResult) {
		CommonBackChargeInfo mChargeInfo = new CommonBackChargeInfo();
		if (payResult == 0) {
			mChargeInfo.statusCode = 0;
			mChargeInfo.desc = "充值流程完成";
		} else {
			mChargeInfo.statusCode = -2;
			mChargeInfo.desc = "充值流程未完成";
		}
		if (null != mListener)
			mListener.onResumed(mChargeInfo.toString() , mChargeInfo.statusCode);
	}
	
	/**
	 * The listener must not be null. The logged-in flag is set only after onSuccess returns, so
	 * code run inside the callback still sees the singleton as not logged in.
	 */
	private static void notifyLoginSuccess(Activity mActivity,
			CommonBackLoginInfo info, StatusCallback2 mListener) {
		DebugLog.log(info.toString());
		if (ToolUtil.isBuglyAvailable(mActivity)) {
			CrashReportHelper.setUserId(info.userId);
		}
		mListener.onSuccess(info.toString(),info.statusCode);
		CommonBackLoginInfo.getInstance().isLogined = true;
	}
	
	/**
	 * Clears the identity fields of the shared singleton so no earlier user data goes out with the
	 * failure. The failure is delivered through onSuccess, and the caller's statusCode is what
	 * tells it apart from a success.
	 */
	public static void notifyLoginFail(Activity mActivity, StatusCallback2 mListener, int statusCode) {
		CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
		loginInfo.userId = "";
		loginInfo.timestamp = "" + System.currentTimeMillis();
		loginInfo.statusCode = statusCode;
		loginInfo.guid = "";
		loginInfo.cp_ext = "";
		loginInfo.new_sign = "";
		DebugLog.log("ShowLoginFail=" + loginInfo.toString() );
		// 回调给游戏
		mListener.onSuccess(loginInfo.toString(),loginInfo.statusCode);
	}
	
	/**
	 * maps must not be null, because user_id is always put into it. hasCheck ends true only when
	 * dataJson is supplied, and that is also the only case that adds a data entry.
	 */
	public static void saveLoginState(Activity mActivity ,String userId ,
			String name, final String sdkVersion ,
			final JSONObject dataJson,final HashMap<String, String> maps, int platformChanleId) {
		CommonBackLoginInfo.getInstance().userId = userId;
		if (name == null) {
			name = "";
		}
		CommonBackLoginInfo.getInstance().userName = name;
		CommonBackLoginInfo.getInstance().statusCode = 0;
			
		CommonBackLoginInfo.getInstance().hasCheck = false;

		CommonBackLoginInfo.getInstance().platformChanleId = platformChanleId;

		if (dataJson != null) {
			CommonBackLoginInfo.getInstance().setSessionData(dataJson);
			CommonBackLoginInfo.getInstance().hasCheck = true;
			maps.put("data", dataJson.toString());
		}

		maps.put("user_id", userId);
	}
	
	/**
	 * 登陆二次验证
	 */
 	public static void verifyLogin(final Activity activity, String verify_id,
			final HashMap<String, String> params, final Handler cpHandler,
			final StatusCallback2 callback, final SdkPlugin sdkObj,
			final ChannelConfig config) {
		// The verify request runs off the calling thread. A Looper is prepared here so that toasts
		// shown from this thread have a message queue.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();

				ResultInfo resultInfo = ChannelDispatcher
						.getInstance(activity).userLoginVerify(config,
								params);

				// A nonzero code and an empty data payload both count as failure and report status
				// -1.
				if (0 != resultInfo.code || TextUtils.isEmpty(resultInfo.data)) {
					Log.e("commonsdk", "login err " + resultInfo.msg);
					LoginHelper.notifyLoginFail(activity, callback, -1);
					ToastUtil.showShort(activity, resultInfo.msg);
					// keep the looper running so the toast can be shown
					Looper.loop();
					return;
				}
				String ext = null;
				try {
					JSONObject json = new JSONObject(resultInfo.data);
					// getString and getInt throw when a key is missing, so every field read here
					// is required. A single missing field sends the whole login down the failure
					// path.
					CommonBackLoginInfo.getInstance().userId = json
							.getString("user_id");
					CommonBackLoginInfo.getInstance().guid = json
							.getString("guid");
					CommonBackLoginInfo.getInstance().cp_ext = json
							.getString("cp_ext");
					CommonBackLoginInfo.getInstance().new_sign = json
							.getString("new_sign");
					CommonBackLoginInfo.getInstance().timestamp = json
							.getString("timestamp");
					CommonBackLoginInfo.getInstance().is_reg_user = json
							.getInt("is_reg_user");
					// An ext of "[]" is treated as no ext, so in that case the game receives an
					// empty message.
					if (json.has("ext") && !json.getString("ext").equals("[]")) {
						ext = json.getString("ext");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("commonsdk", "login err " + e.getMessage());
					LoginHelper.notifyLoginFail(activity, callback, -1);
					return;
				}
				LoginHelper.notifyLoginSuccess(activity,
						CommonBackLoginInfo.getInstance(), callback);
				if (config.sdkFlag == SdkFlag.KKK) {
					CommonSdkManger.getInstance().onEvent(activity,
							CommonEvent.SDK_USER_LOGIN, null);
				}
				// Message 200 carries the ext string under the key data when one was returned, and
				// is sent empty otherwise.
				if (cpHandler != null) {
					if (ext != null) {
						Message loginMsg = new Message();
						loginMsg.what = 200;
						Bundle mData = new Bundle();
						mData.putString("data", ext);
						loginMsg.setData(mData);
						cpHandler.sendMessage(loginMsg);
					} else {
						cpHandler.sendEmptyMessage(200);
					}
				}
				JSONObject extJsonObject= null;
				// Only DataPlugin implementations contribute extra JSON. For any other plugin the
				// login is reported with null.
				if (sdkObj instanceof DataPlugin) {							
					DataPlugin dataObj = (DataPlugin) sdkObj;
					extJsonObject = dataObj.getExtraJson(activity, null);
				}
				OrderNotifier.reportLogin(activity, sdkObj.getSdkVersion(),extJsonObject, config);
				// After the report, this worker thread stays blocked here, processing its own
				// message queue.
				Looper.loop();
			}
		}).start();
	}
	
}
