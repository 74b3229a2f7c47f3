/*
 * Routes each channel operation to one of three API client singletons, chosen on every call by the
 * sdkFlag of the ChannelConfig passed in: KKK, FISH or JCPLAY. Each method forwards its arguments
 * unchanged to the matching client, fetched with the stored Context, and returns that client's
 * result. When the flag matches no case, the result keeps its initial value: null for most methods
 * and the empty string for the QuXuan calls, which only the KKK case handles. Role reports are
 * sent only after the login singleton holds a user id. signParams and buildSignString add a random
 * key and a hash sign to a JSON request body.
 */
package cn.welmefen.control.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.fish.common.api.ApiClientFish;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.util.HashUtil;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.control.ChannelConfig;
import cn.jcplay.common.api.ApiClientJCPlay;
import cn.draritro.commonsdk.api.ApiClientKKK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDispatcher extends ChannelBase{

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ChannelDispatcher instance;
	/**
	 * Used for every client lookup in the dispatch methods below.
	 */
	private Context context2;
	
	public ChannelDispatcher(Context context) {
		super(context);
		this.context2 = context;
	}
	
	/**
	 * Once the instance exists, the Context passed on later calls is ignored and the first one
	 * stays in use.
	 */
	public static ChannelDispatcher  getInstance(Context context){
			if (instance == null){
				instance = new ChannelDispatcher(context);
			}
			return instance; 
		 
	}
	/**
	 * 添加 key 和按参数名排序后的签名 sign
	 * @param param
	 * @return
	 */
	public JSONObject signParams(JSONObject param){
		// Changes and returns the same JSONObject. The key is a hash of the current millisecond
		// time joined with random digits, so it differs per call. key must be put before
		// buildSignString runs so that it is covered by the sign, and sign is left out of its own
		// input. On a JSONException the trace is printed and the object is returned with whatever
		// was added so far.
		try{
			String time = System.currentTimeMillis()+"";
			param.put("key", HashUtil.hash(time+ToolUtil.randomDigits()));
			// 签名
			param.put("sign", HashUtil.hash(getInstance(context2).buildSignString(param)+ChannelBase.SDK_SERCET));
		}catch(JSONException e){
			e.printStackTrace();
		}
		return param;
	}
	/**
	 * 按参数名排序，拼接除 sign 以外的参数值
	 * @param param
	 * @return
	 */
	public String buildSignString(JSONObject param){
		// Sorts the keys in natural String order and joins their values with no separators. For
		// example, {b:"2", a:"1", sign:"x"} sorts to [a, b] and yields "12".
		StringBuffer signString = new StringBuffer("");
		StringBuffer sortStr = new StringBuffer("");
		try{
			Iterator<String> it = param.keys();
			int num = param.length();
			// The array is one slot smaller when a sign entry exists, so the loop fills every
			// slot; with three keys including sign, the length is 2. A leftover null slot would
			// make Arrays.sort throw NullPointerException.
			String[] sortKey = new String[param.has("sign") ? num-1 : num];
			int index = 0;
			while(it.hasNext()){
				String tmpKey = it.next();
				if (!tmpKey.equals("sign")) {
					sortKey[index] = tmpKey + "";
					index++;
				}
			}
			Arrays.sort(sortKey);
			for (int i = 0; i < sortKey.length; i++) {
				sortStr.append(sortKey[i]);
				// Each value is appended through its string form, so numbers and nested JSON
				// appear as their text.
				signString.append(param.get(sortKey[i]));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return signString.toString();
	}
	
	
	
	@Override
	public String downTime(ChannelConfig channelConfig) {
		String channelResult = null;
		// Switching on a null sdkFlag throws NullPointerException, so every ChannelConfig passed
		// here must have its flag set.
		switch (channelConfig.sdkFlag) {
		
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).downTime(channelConfig);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).downTime(channelConfig);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).downTime(channelConfig);
			break;
		}
		return channelResult;
	}

	@Override
	public ResultInfo sdkInit(ChannelConfig channelConfig, HashMap<String, String> params) {
		ResultInfo channelResult = null;
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).sdkInit(channelConfig, params);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).sdkInit(channelConfig, params);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).sdkInit(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public void refreshToken(ChannelConfig channelConfig, HashMap<String, String> params) {
		switch (channelConfig.sdkFlag) {
		case KKK:
			ApiClientKKK.getInstance(context2).refreshToken(channelConfig, params);
			break;
		case FISH:
			ApiClientFish.getInstance(context2).refreshToken(channelConfig, params);
			break;
		case JCPLAY:
			ApiClientJCPlay.getInstance(context2).refreshToken(channelConfig, params);
			break;
		}
	}

	/**
	 * Only the KKK case is handled; FISH and JCPLAY callers get the empty string, not null.
	 */
	@Override
	public String postQuXuanSvipState(ChannelConfig channelConfig, HashMap<String, String> params) {
		String channelResult = "";
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).postQuXuanSvipState(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public String postQuXuanWeChatState(ChannelConfig channelConfig, HashMap<String, String> params) {
		String channelResult = "";
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).postQuXuanWeChatState(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public String postQuXuanQRCodeState(ChannelConfig channelConfig, HashMap<String, String> params) {
		String channelResult = "";
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).postQuXuanQRCodeState(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public String postQuXuanInviteState(ChannelConfig channelConfig, HashMap<String, String> params) {
		String channelResult = "";
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).postQuXuanInviteState(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public String postQuXuanInviteFunc(ChannelConfig channelConfig, HashMap<String, String> params) {
		String channelResult = "";
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).postQuXuanInviteFunc(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public ResultInfo userLoginVerify(ChannelConfig channelConfig, HashMap<String, String> params) {
		ResultInfo channelResult = null;
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).userLoginVerify(channelConfig, params);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).userLoginVerify(channelConfig, params);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).userLoginVerify(channelConfig, params);
			break;
		}
		return channelResult;
	}

	@Override
	public void roleLogin(ChannelConfig channelConfig, SdkExtendData extend, HashMap<String, String> params) {
		// When no user id is stored yet, the call does nothing and sends no report, so role
		// reports only go out after login verification has filled the singleton.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
		switch (channelConfig.sdkFlag) {
		case KKK:
			ApiClientKKK.getInstance(context2).roleLogin(channelConfig, extend, params);
			break;
		case FISH:
			ApiClientFish.getInstance(context2).roleLogin(channelConfig, extend, params);
			break;
		case JCPLAY:
			ApiClientJCPlay.getInstance(context2).roleLogin(channelConfig, extend, params);
			break;
		}
	  }
	}

	@Override
	public void roleCreate(ChannelConfig channelConfig, SdkExtendData extend, HashMap<String, String> params) {
		// Same login guard as roleLogin: with no user id, no creation report is sent.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
		switch (channelConfig.sdkFlag) {
		case KKK:
			ApiClientKKK.getInstance(context2).roleCreate(channelConfig, extend, params);
			break;
		case FISH:
			ApiClientFish.getInstance(context2).roleCreate(channelConfig, extend, params);
			break;
		case JCPLAY:
			ApiClientJCPlay.getInstance(context2).roleCreate(channelConfig, extend, params);
			break;
		}
	  }
	}

	@Override
	public void roleLevelUpdate(ChannelConfig channelConfig, SdkExtendData extend, HashMap<String, String> params) {
		// Same login guard: a level change before login is silently dropped.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
		switch (channelConfig.sdkFlag) {
		case KKK:
			ApiClientKKK.getInstance(context2).roleLevelUpdate(channelConfig, extend, params);
			break;
		case FISH:
			ApiClientFish.getInstance(context2).roleLevelUpdate(channelConfig, extend, params);
			break;
		case JCPLAY:
			ApiClientJCPlay.getInstance(context2).roleLevelUpdate(channelConfig, extend, params);
			break;
		}
	  }
	}

	@Override
	public ResultInfo sendErrorLog(ChannelConfig channelConfig, String url) {
		ResultInfo channelResult = null;
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).sendErrorLog(channelConfig, url);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).sendErrorLog(channelConfig, url);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).sendErrorLog(channelConfig, url);
			break;
		}
		return channelResult;
	}

	@Override
	public ResultInfo getPayMethod(ChannelConfig channelConfig, HashMap<String, String> params) {

		ResultInfo channelResult = null;
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).getPayMethod(channelConfig, params);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).getPayMethod(channelConfig, params);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).getPayMethod(channelConfig, params);
			break;
		}
		return channelResult;
	
	}

	@Override
	public ResultInfo orderCreate(ChannelConfig channelConfig, SdkChargeInfo chargeInfo, JSONObject context) {
		ResultInfo channelResult = null;
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).orderCreate(channelConfig, chargeInfo, context);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).orderCreate(channelConfig, chargeInfo, context);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).orderCreate(channelConfig, chargeInfo, context);
			break;
		}
		return channelResult;
	}

	@Override
	public ResultInfo orderNotice(ChannelConfig channelConfig, String orderId, HashMap<String, String> params) {
		ResultInfo channelResult = null;
		switch (channelConfig.sdkFlag) {
		case KKK:
			channelResult = ApiClientKKK.getInstance(context2).orderNotice(channelConfig, orderId,params);
			break;
		case FISH:
			channelResult = ApiClientFish.getInstance(context2).orderNotice(channelConfig, orderId,params);
			break;
		case JCPLAY:
			channelResult = ApiClientJCPlay.getInstance(context2).orderNotice(channelConfig, orderId,params);
			break;
		}
		return channelResult;
	}
	/**
	 * 验证是否需要绑定手机
	 */
	 public ResultInfo checkBindPhone2(ChannelConfig channelConfig, String url,
				HashMap<String, String> params){
			// Not declared in ChannelBase, so callers must hold a ChannelDispatcher reference to
			// reach it. It forwards url and params to the client's checkBindPhone.
			ResultInfo channelResult = null;
			switch (channelConfig.sdkFlag) {
			case KKK:
				channelResult = ApiClientKKK.getInstance(context2).checkBindPhone(channelConfig, url,params);
				break;
			case FISH:
					channelResult = ApiClientFish.getInstance(context2).checkBindPhone(channelConfig, url,params);
				break;
			case JCPLAY:
					channelResult = ApiClientJCPlay.getInstance(context2).checkBindPhone(channelConfig, url,params);
				break;
			}
			return channelResult;
	  }
	 /**
		 * 获取绑定手机的链接
		 */
		public String getBindPhoneUrl2(ChannelConfig channelConfig, String url,
				HashMap<String, String> params){
			// Returns null for an unmatched flag, unlike the QuXuan calls, which fall back to the
			// empty string.
			String channelResult = null;
			switch (channelConfig.sdkFlag) {
			case KKK:
				channelResult = ApiClientKKK.getInstance(context2).getBindPhoneUrl(channelConfig, url, params);
				break;
			case FISH:
					channelResult = ApiClientFish.getInstance(context2).getBindPhoneUrl(channelConfig, url, params);
				break;
			case JCPLAY:
					channelResult = ApiClientJCPlay.getInstance(context2).getBindPhoneUrl(channelConfig, url, params);
				break;
			}
			return channelResult;
	  }
		/**
		 * 查询订单状态
		 */
		public ResultInfo getOrderState2(ChannelConfig channelConfig, String orderId, HashMap<String, String> params){
			 // Forwards to each client's getOrderState and returns null when no case matches.
			 ResultInfo channelResult = null;
			 switch (channelConfig.sdkFlag) {
				case KKK:
					channelResult = ApiClientKKK.getInstance(context2).getOrderState(channelConfig, orderId, params);
					break;
				case FISH:
					channelResult = ApiClientFish.getInstance(context2).getOrderState(channelConfig, orderId, params);
					break;
				case JCPLAY:
					channelResult = ApiClientJCPlay.getInstance(context2).getOrderState(channelConfig, orderId, params);
					break;
				}
				return channelResult;
		}
		
		  /**
			 * 下载统计上报，仅 KKK 渠道
			 */
			public ResultInfo downloadStatistics2(ChannelConfig channelConfig, HashMap<String, String> params){
				 // Flags other than KKK get null back without any client being called.
				 ResultInfo channelResult = null;
				 switch (channelConfig.sdkFlag) {
					case KKK:
						channelResult = ApiClientKKK.getInstance(context2).downloadStatistics(channelConfig, params);
						break;
				}
				return channelResult;
			
		}
			  /**
			 * 获取 GM 地址，仅 KKK 渠道
			 */
			public ResultInfo getGMUrl2(ChannelConfig channelConfig, HashMap<String, String> params){
				 // Only the KKK client is asked; any other flag yields null.
				 ResultInfo channelResult = null;
				 switch (channelConfig.sdkFlag) {
					case KKK:
						channelResult = ApiClientKKK.getInstance(context2).getGMUrl(channelConfig, params);
						break;
				}
				return channelResult;
			
		}
		  /**
			 * 获取游戏区服id，仅 KKK 渠道
			 */
		
			public ResultInfo getGameServerId2(ChannelConfig channelConfig, HashMap<String, String> params){
				 // Same single-channel pattern: only KKK is dispatched, and every other flag
				 // returns null.
				 ResultInfo channelResult = null;
				 switch (channelConfig.sdkFlag) {
					case KKK:
						channelResult = ApiClientKKK.getInstance(context2).getGameServerId(channelConfig, params);
						break;
				}
				return channelResult;
			
		}
}
