/*
 * Implements ChargeProcessor by forwarding each callback to LoginHelper, OrderNotifier or the
 * ChannelDispatcher singleton, passing along the ChannelConfig it was built with. postOrder
 * records login state and then verifies it, while setStatus and setCode report codes through the
 * stored listener. Most other methods pass their arguments and the config to one dispatcher call
 * and return its result, and parseStatus reduces a dispatcher reply to a channel server id. Only
 * setJson leaves the calling thread.
 */
package cn.welmefen.control;

import android.app.Activity;
import android.os.Handler;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.control.channel.ChannelDispatcher;
import cn.welmefen.control.util.LoginHelper;
import cn.welmefen.control.util.OrderNotifier;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkController implements ChargeProcessor {

	/**
	 * These are held for the object's life; the dispatcher singleton is fetched again with this
	 * activity on each call.
	 */
	Activity activity;
	SdkPlugin configInfo;
	StatusCallback2 listener;
	private ChannelConfig sdkConfig;
	private int sdkMode;

	public SdkController(Activity activity, StatusCallback2 listener,
			SdkPlugin configInfo, ChannelConfig bundleConfig, int sdkMode) {
		this.activity = activity;
		this.configInfo = configInfo;
		this.listener = listener;
		this.sdkConfig = bundleConfig;
		this.sdkMode = sdkMode;
	}

	/**
	 * Saves the login state first and then verifies. "1" is a user switch; any other isChange,
	 * null included, is verified as a plain login.
	 */
	@Override
	public void postOrder(String productId, String content, JSONObject param,
			String isChange, Handler handler) {
		// The same map instance goes to saveLoginState and then to verifyLogin, so anything the
		// first call puts in it reaches the second.
		HashMap<String, String> merchantInfo = new HashMap<String, String>();
		LoginHelper.saveLoginState(activity, productId, content,
				configInfo.getSdkVersion(), param, merchantInfo, sdkMode);
		if (!"1".equals(isChange)) {
			// The flag is set on the shared singleton before verifyLogin starts, so it already
			// holds this call's mode while verification runs.
			CommonBackLoginInfo.getInstance().isChangeUser = false;
			LoginHelper.verifyLogin(activity, configInfo.getSdkVersion(),
					merchantInfo, handler, listener, configInfo, sdkConfig);
		} else if (isChange.equals("1")) {
			CommonBackLoginInfo.getInstance().isChangeUser = true;
			LoginHelper.verifyLogin(activity, configInfo.getSdkVersion(),
					merchantInfo, handler, listener, configInfo, sdkConfig);
		}
	}

	@Override
	public void setStatus(int code) {
		LoginHelper.notifyLoginFail(activity, listener, code);
	}

	@Override
	public ResultInfo buildChargeResult(JSONObject object, SdkChargeInfo result) {
		// The config comes first, then result and object in that order.
		return ChannelDispatcher.getInstance(activity).orderCreate(sdkConfig,
				result, object);
	}

	@Override
	public void setCode(final int code) {
		LoginHelper.notifyChargeResult(listener, code);
	}
	
	@Override
	public void setJson(final JSONObject json) {
		if (json == null)
			return;

		// Starts a new thread for each non-null json so the caller does not wait on the notice;
		// nothing reports back to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DebugLog.log("notice order to service...");
				OrderNotifier.noticeOrder(activity, SdkController.this.configInfo.getSdkVersion(), json, sdkConfig);
			}
		}).start();
	}

	@Override
	public ResultInfo buildResult(String response, HashMap<String, String> data) {
		return ChannelDispatcher.getInstance(activity).getPayMethod(sdkConfig, data);
	}

	@Override
	public JSONObject wrapJson(JSONObject params) {
		return ChannelDispatcher.getInstance(activity).signParams(params);
	}
	
	@Override
	public void setParams(HashMap<String, String> params) {
		ChannelDispatcher.getInstance(activity).refreshToken(sdkConfig, params);
	}
	
	@Override
	public String encodeParams(HashMap<String, String> params) {
		// Returns the dispatcher's string as is; the next four methods do the same with the
		// WeChat, QR code, invite state and invite function posts.
		return ChannelDispatcher.getInstance(activity).postQuXuanSvipState(sdkConfig, params);
	}
	
	@Override
	public String buildUrl(HashMap<String, String> params) {
		return ChannelDispatcher.getInstance(activity).postQuXuanWeChatState(sdkConfig, params);
	}
	
	@Override
	public String buildBody(HashMap<String, String> params) {
		return ChannelDispatcher.getInstance(activity).postQuXuanQRCodeState(sdkConfig, params);
	}
	
	@Override
	public String buildQuery(HashMap<String, String> params) {
		return ChannelDispatcher.getInstance(activity).postQuXuanInviteState(sdkConfig, params);
	}
	
	@Override
	public String buildHeader(HashMap<String, String> params) {
		return ChannelDispatcher.getInstance(activity).postQuXuanInviteFunc(sdkConfig, params);
	}
	
	@Override
	public int parseStatus(String gameServerId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("server_id", gameServerId);
		ResultInfo jsonContent = ChannelDispatcher.getInstance(activity).getGameServerId2(sdkConfig, params);
		// The result stays 1 when the dispatcher returns null, when data is not valid JSON, or
		// when channel_server_id is missing or not convertible to int; data
		// {"channel_server_id":7} yields 7.
		int serverId = 1;
		if (jsonContent != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonContent.data);
				serverId = jsonObject.getInt("channel_server_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return serverId;
	}
}
