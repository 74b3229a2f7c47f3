package cn.fish.common.api;

import android.content.Context;

import cn.draritro.commonsdk.api.ApiClientKKK;

/**
 * Fusion backend client of the Fish flag: the same calls as ApiClientKKK, on the URLs that
 * ChannelConfig copied from HostFish.
 */
public class ApiClientFish extends ApiClientKKK {

	private static ApiClientFish instance;

	private ApiClientFish(Context context) {
		super(context);
	}

	/**
	 * The first caller's context is kept. Later calls return the same instance, whatever context
	 * they pass.
	 */
	public static synchronized ApiClientFish getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClientFish(context);
		}
		return instance;
	}
}
