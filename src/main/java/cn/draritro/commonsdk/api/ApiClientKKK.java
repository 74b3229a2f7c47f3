package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.control.ChannelConfig;
import cn.welmefen.control.channel.ChannelBase;
import cn.welmefen.control.channel.ChannelDispatcher;
import cn.welmefen.control.util.HttpsErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fusion backend client of the 3K (KKK) flag, called by ChannelDispatcher. Each call posts its
 * parameters as a form to the URL that ChannelConfig copied from HostKKK, signed by
 * ChannelDispatcher.signParams (the quXuan calls carry their own sign), and reads the answer
 * {"code":0,"msg":"","data":...} into a ResultInfo, data as a string. A call that gets no answer
 * or an HTTP error goes to HttpsErrorReporter.cacheError and ends with code -1.
 * ApiClientFish and ApiClientJCPlay are this client on their own ChannelConfig.
 */
public class ApiClientKKK extends ChannelBase {

	/**
	 * The first Context passed is kept. Later calls return the same instance, whatever Context
	 * they pass.
	 */
	private static ApiClientKKK instance;
	protected Context context;

	protected ApiClientKKK(Context context) {
		super(context);
		this.context = context;
	}

	public static synchronized ApiClientKKK getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClientKKK(context);
		}
		return instance;
	}

	/**
	 * Posts the parameters to url and returns the body, or null when the call failed.
	 */
	protected String post(String url, HashMap<String, String> params, boolean sign) {
		try {
			// Params go through a JSONObject so signParams can work on them. A null map starts
			// empty, and a null value is dropped because JSONObject.put with null removes the key.
			JSONObject param = new JSONObject();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					param.put(entry.getKey(), entry.getValue());
				}
			}
			if (sign) {
				param = ChannelDispatcher.getInstance(context).signParams(param);
			}
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			Iterator<String> keys = param.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every value is sent as text, so a JSON null from signing would be posted as
				// "null".
				pairs.add(new BasicNameValuePair(key, String.valueOf(param.get(key))));
			}
			DebugLog.log("post " + url + " " + param);
			HttpClient httpClient = getHttpClient(context);
			// With no client, the call counts as "no network": the error is cached and nothing is
			// posted.
			if (httpClient == null) {
				cacheError(url, "no network");
				return null;
			}
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			int status = response.getStatusLine().getStatusCode();
			// The body is read before the status check, so it is logged even for a non-200 answer.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			DebugLog.log("result " + url + " " + status + " " + body);
			// Only 200 counts as success. Any other status, including other 2xx codes, is cached
			// as an error.
			if (status != 200) {
				cacheError(url, "http status " + status);
				return null;
			}
			return body;
		} catch (Exception e) {
			e.printStackTrace();
			cacheError(url, e.toString());
			return null;
		}
	}

	private void cacheError(String url, String error) {
		// The time is epoch milliseconds as text. A null url is cached as "null".
		HttpsErrorReporter.cacheError(System.currentTimeMillis() + "", String.valueOf(url), error);
	}

	protected ResultInfo request(String url, HashMap<String, String> params) {
		String body = post(url, params, true);
		ResultInfo result = new ResultInfo();
		// Defaults to code -1 with empty data until a body parses, so every failure looks the same
		// to callers.
		result.code = -1;
		result.data = "";
		if (body == null) {
			result.msg = "网络请求失败，请稍后重试";
			return result;
		}
		try {
			JSONObject json = new JSONObject(body);
			// code is required. Non-JSON, or a 200 answer without code, gives -1 with the parse
			// message. msg defaults to "".
			result.code = json.getInt("code");
			result.msg = json.optString("msg");
			Object data = json.opt("data");
			// Missing or JSON-null data leaves data as "". An object or array is kept as its JSON
			// text.
			if (data != null && data != JSONObject.NULL) {
				result.data = data.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result.msg = "数据解析异常";
		}
		return result;
	}

	@Override
	public String downTime(ChannelConfig channelConfig) {
		ResultInfo result = request(channelConfig.downTimeUrl, null);
		// Gives data only on code 0. null covers both a failed call and a non-zero code.
		return result.code == 0 ? result.data : null;
	}

	@Override
	public ResultInfo sdkInit(ChannelConfig channelConfig, HashMap<String, String> params) {
		return request(channelConfig.initSdkUrl, params);
	}

	@Override
	public void refreshToken(ChannelConfig channelConfig, HashMap<String, String> params) {
		// The result is discarded, so a failed refresh is only visible in the error cache.
		request(channelConfig.refreshTokenUrl, params);
	}

	@Override
	public String postQuXuanSvipState(ChannelConfig channelConfig, HashMap<String, String> params) {
		// The quXuan calls post unsigned and return the raw body unparsed, or null on failure.
		return post(channelConfig.quXuanSvipUrl, params, false);
	}

	@Override
	public String postQuXuanWeChatState(ChannelConfig channelConfig, HashMap<String, String> params) {
		return post(channelConfig.quXuanWeChatStateUrl, params, false);
	}

	@Override
	public String postQuXuanQRCodeState(ChannelConfig channelConfig, HashMap<String, String> params) {
		return post(channelConfig.quXuanQRCodeStateUrl, params, false);
	}

	@Override
	public String postQuXuanInviteState(ChannelConfig channelConfig, HashMap<String, String> params) {
		return post(channelConfig.quXuanInviteStateUrl, params, false);
	}

	@Override
	public String postQuXuanInviteFunc(ChannelConfig channelConfig, HashMap<String, String> params) {
		return post(channelConfig.quXuanInviteFuncUrl, params, false);
	}

	@Override
	public ResultInfo userLoginVerify(ChannelConfig channelConfig, HashMap<String, String> params) {
		return request(channelConfig.userLoginUrl, params);
	}

	@Override
	public void roleLogin(ChannelConfig channelConfig, SdkExtendData params, HashMap<String, String> url) {
		// The role calls return nothing; a failure is only visible in the error cache.
		request(channelConfig.roleLoginUrl, fillRoleParams(url, params));
	}

	@Override
	public void roleCreate(ChannelConfig channelConfig, SdkExtendData params, HashMap<String, String> url) {
		request(channelConfig.roleAddUrl, fillRoleParams(url, params));
	}

	@Override
	public void roleLevelUpdate(ChannelConfig channelConfig, SdkExtendData params, HashMap<String, String> url) {
		request(channelConfig.roleLevelUrl, fillRoleParams(url, params));
	}

	/**
	 * params is the Base64 text of one cached error {time, url, error}.
	 */
	@Override
	public ResultInfo sendErrorLog(ChannelConfig channelConfig, String params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("data", params);
		return request(channelConfig.errorApiUrl, map);
	}

	@Override
	public ResultInfo getPayMethod(ChannelConfig channelConfig, HashMap<String, String> params) {
		return request(channelConfig.orderIncomeWayUrl, params);
	}

	/**
	 * The charge fields, plus the channel's own order fields when the plug-in hands them over.
	 */
	@Override
	public ResultInfo orderCreate(ChannelConfig channelConfig, SdkChargeInfo params, JSONObject context) {
		HashMap<String, String> map = fillChargeParams(null, params);
		if (context != null) {
			Iterator<String> keys = context.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Channel fields go in after the charge fields and overwrite any charge field with
				// the same key. A JSON null is sent as "null".
				map.put(key, String.valueOf(context.opt(key)));
			}
		}
		return request(channelConfig.orderUrl, map);
	}

	/**
	 * Hands the channel's pay result (Tencent pay) of one order to the backend.
	 */
	@Override
	public ResultInfo orderNotice(ChannelConfig channelConfig, String orderId, HashMap<String, String> params) {
		// A null map is allowed. Otherwise the caller's own map is changed: it gains order_id.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("order_id", orderId);
		return request(channelConfig.txPayUrl, params);
	}

	/**
	 * channel is the plug-in's tag; the backend needs only the guid in params.
	 */
	public ResultInfo checkBindPhone(ChannelConfig channelConfig, String channel, HashMap<String, String> params) {
		// channel is not sent.
		return request(channelConfig.checkBindPhoneUrl, params);
	}

	/**
	 * Returns the bind-phone page URL, or null when the backend gave none.
	 */
	public String getBindPhoneUrl(ChannelConfig channelConfig, String channel, HashMap<String, String> params) {
		ResultInfo result = request(channelConfig.bindPhoneUrl, params);
		// Also null when the call failed.
		return result.code == 0 ? result.data : null;
	}

	/**
	 * The order id travels in params ("order_id"); channel is the plug-in's tag.
	 */
	public ResultInfo getOrderState(ChannelConfig channelConfig, String channel, HashMap<String, String> params) {
		return request(channelConfig.orderStatusUrl, params);
	}

	public ResultInfo downloadStatistics(ChannelConfig channelConfig, HashMap<String, String> params) {
		return request(channelConfig.downStatisticsUrl, params);
	}

	public ResultInfo getGMUrl(ChannelConfig channelConfig, HashMap<String, String> params) {
		return request(channelConfig.gmUrl, params);
	}

	public ResultInfo getGameServerId(ChannelConfig channelConfig, HashMap<String, String> params) {
		return request(channelConfig.gameServerUrl, params);
	}
}
