package cn.jcplay.common.api;

import android.content.Context;

import cn.draritro.commonsdk.api.ApiClientKKK;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.control.ChannelConfig;

import java.util.HashMap;

/**
 * Fusion backend client of the JCPlay flag: the same calls as ApiClientKKK, on the URLs that
 * ChannelConfig copied from HostJCPlay. ChannelConfig loads no order-state URL for this flag, so
 * the order state is asked at HostJCPlay's.
 */
public class ApiClientJCPlay extends ApiClientKKK {

	private static ApiClientJCPlay instance;

	private ApiClientJCPlay(Context context) {
		super(context);
	}

	/**
	 * The first caller's context is kept. Later calls get the same instance, whatever context they
	 * pass.
	 */
	public static synchronized ApiClientJCPlay getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClientJCPlay(context);
		}
		return instance;
	}

	@Override
	public ResultInfo getOrderState(ChannelConfig channelConfig, String channel, HashMap<String, String> params) {
		// The URL is read at call time, so a later HostJCPlay switch applies here. channelConfig
		// and channel are not used.
		return request(HostJCPlay.NOTIFI_URL_ORDER_STATUS, params);
	}
}
