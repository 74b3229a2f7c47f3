/*
 * Provides the shared base for channel back ends: it keeps an Android Context, builds Apache
 * HttpClient instances set up for the active network, offers small string helpers, and fills
 * HashMaps of charge and role parameters from SdkChargeInfo and SdkExtendData. The abstract
 * methods are the operations each subclass must supply, and every one takes a ChannelConfig.
 * getHttpClient first asks getNetworkTypeName whether any network is active and only then asks
 * isWapNetwork which branch to build; both read the ConnectivityManager's active network.
 */
package cn.welmefen.control.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.control.ChannelConfig;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public abstract class ChannelBase {
  
	/**
	 * Appended after the sorted parameter values before hashing in ChannelDispatcher.signParams,
	 * so it takes part in every request sign.
	 */
	public  static final String 	SDK_SERCET = "";		//签名用
	public static final String YSDKPaySIGN="";
	
	/**
	 * Package-private, so subclasses in this package can read the Context passed to the
	 * constructor.
	 */
	Context context;
	
	public ChannelBase(Context context) {
		super();
		this.context = context;
	}
		
	/**
	 * Returns null when no network is active, so callers must check the result before use. Both
	 * branches set connect and read timeouts of 30 * 1000 = 30000 ms. Only the WAP branch also
	 * sets a 1024 * 100 = 102400 byte socket buffer, follows redirects and routes every request
	 * through a proxy on port 80.
	 */
	public HttpClient getHttpClient(Context context) {
		// This check has to come first, because isWapNetwork dereferences getActiveNetworkInfo()
		// directly and would throw NullPointerException when no network is active.
		if(getNetworkTypeName(context)==null){
			return null;
		}
		HttpClient httpClient;
		if (isWapNetwork(context)) {
			HttpParams httpParameters = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000); 
			HttpConnectionParams.setSoTimeout(httpParameters, 30*1000);
			HttpConnectionParams.setSocketBufferSize(httpParameters,   
	                1024 * 100);
			HttpClientParams.setRedirecting(httpParameters, true);
			// 设置代理
            HttpHost proxy = new HttpHost("", 80);
            httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			httpClient = new DefaultHttpClient(httpParameters);
		} else {
			// The default client's own params object is changed in place, so no separate
			// HttpParams instance is needed here.
			httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30*1000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30*1000);
		}
		return httpClient;
	}
	
	/**
	 * Stays false when the active network reports no extra info; otherwise it is true only when
	 * the extra info equals one of the listed names, ignoring case, so "UNIWAP" matches "uniwap".
	 */
	private boolean isWapNetwork(Context context) {
		boolean isWapNetwork = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		String extra = manager.getActiveNetworkInfo().getExtraInfo();
		if (extra != null) {
			isWapNetwork = "".equalsIgnoreCase(extra) || "".equalsIgnoreCase(extra)
					|| "uniwap".equalsIgnoreCase(extra);
		}
		return isWapNetwork;
	}
	
	/**
	 * Prefers the network's extra info and falls back to its type name when the extra info is null
	 * or empty. It returns null only when no network is active, which getHttpClient treats as
	 * offline.
	 */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = manager.getActiveNetworkInfo();
		String result = active == null ? null : active.getExtraInfo();
		if (result == null || result.length() <= 0) {
			result = active == null ? null : active.getTypeName();
		}
		return result;
	}
	
	/**
	 * A null or empty value becomes the literal "none", so the parameter never goes out empty.
	 * Other values pass through the one-argument URLEncoder.encode, which uses the platform
	 * default charset.
	 */
	protected String urlEncode(String val) {
		if (TextUtils.isEmpty(val)) {
			return "none";
		}
		return URLEncoder.encode(val);
	}

	/**
	 * Both null and the empty string come back as the empty string; any other value is returned
	 * unchanged.
	 */
	protected String nullToEmpty(String val) {
		if (TextUtils.isEmpty(val)) {
			return "";
		}
		return val;
	}
	/**
	 * 构建充值参数
	 * */
	protected HashMap<String, String> fillChargeParams(HashMap<String, String> temp,SdkChargeInfo info){
		// A null map is replaced by a new one, so callers may pass null. Existing entries with
		// these keys are overwritten. Only user_id passes through nullToEmpty; the other values
		// are stored as returned. amount is turned into text by concatenation, so 6 becomes "6".
		if(null == temp){
			temp = new HashMap<String, String>();
		}
		temp.put("user_id", nullToEmpty(info.getUid()));
		temp.put("server_id", info.getServerId());
		temp.put("server_name", info.getServerName());
		temp.put("role_id", info.getRoleId());
		temp.put("role_name", info.getRoleName());
		temp.put("role_level", info.getRoleLevel());
		temp.put("amount", info.getAmount()+"");
		temp.put("notify_url", info.getCallbackURL());
		temp.put("callback_info", info.getCallBackInfoCP());
		return temp;
	}
	
	/**
	 * 构建角色参数
	 * */
	protected HashMap<String, String> fillRoleParams(HashMap<String, String> temp,SdkExtendData info){
		// A null map is replaced by a new one. user_id comes from the CommonBackLoginInfo
		// singleton, not from info, so it reflects the current login.
		if(null == temp){
			temp = new HashMap<String, String>();
		}
		temp.put("user_id", CommonBackLoginInfo.getInstance().userId);
		temp.put("role_id", nullToEmpty(info.getRoleId()));
		temp.put("role_name", nullToEmpty(info.getRoleName()));
		temp.put("role_level", nullToEmpty(info.getRoleLevel()));
		temp.put("vip_level", nullToEmpty(info.getVipLevel()));
		temp.put("balance", nullToEmpty(info.getUserMoney()));
		temp.put("server_id", nullToEmpty(info.getServceId()));
		temp.put("server_name", nullToEmpty(info.getServceName()));
		temp.put("guild_name", nullToEmpty(info.getPartyname()));
		temp.put("guild_id", nullToEmpty(info.getPartyid()));
		temp.put("fighting", nullToEmpty(info.getPower()+""));
		// phone, is_bind_phone and is_realname are only filled in when the caller has not already
		// supplied them, so a caller's values win here, while the keys above are always
		// overwritten.
		if(!temp.containsKey("phone")){
			temp.put("phone", "");
		}
		if(!temp.containsKey("is_bind_phone")){
			// The login singleton's flag is turned into text by concatenation, so a value of 1 is
			// stored as "1".
			temp.put("is_bind_phone", CommonBackLoginInfo.getInstance().is_bind_phone+"");
		}
		if(!temp.containsKey("is_realname")){
			temp.put("is_realname", CommonBackLoginInfo.getInstance().is_realname+"");
		}
		return temp;
	}
	
	/**********************************************************以上为封装好的方法************************************************************/
	//下发时间接口
	public abstract String downTime(ChannelConfig channelConfig);
	//初始化
	public abstract ResultInfo sdkInit(ChannelConfig channelConfig, HashMap<String, String> params);
	//刷新鉴权token
	public abstract void  refreshToken(ChannelConfig channelConfig, HashMap<String, String> params);
	/**
	 * These five state and invite calls return plain strings rather than ResultInfo.
	 */
	public abstract String postQuXuanSvipState(ChannelConfig channelConfig, HashMap<String, String> params);
	public abstract String postQuXuanWeChatState(ChannelConfig channelConfig, HashMap<String, String> params);
	public abstract String postQuXuanQRCodeState(ChannelConfig channelConfig, HashMap<String, String> params);
	public abstract String postQuXuanInviteState(ChannelConfig channelConfig, HashMap<String, String> params);
	public abstract String postQuXuanInviteFunc(ChannelConfig channelConfig, HashMap<String, String> params);
	//登录验证
	public abstract ResultInfo userLoginVerify(ChannelConfig channelConfig, HashMap<String, String> params);
	/**角色登录上报**/
	public abstract void roleLogin(ChannelConfig channelConfig,  SdkExtendData params,HashMap<String, String> url);
	/**角色创建**/
	public abstract void roleCreate(ChannelConfig channelConfig,  SdkExtendData params,HashMap<String, String> url);
	/**角色升级**/
	public abstract void roleLevelUpdate(ChannelConfig channelConfig,  SdkExtendData params,HashMap<String, String> url);
	/**错误日志上传**/
	public abstract ResultInfo sendErrorLog(ChannelConfig channelConfig,String params);
	
	/**支付方式**/
	public abstract ResultInfo getPayMethod(ChannelConfig channelConfig,  HashMap<String, String> params);
	
	/**下单**/
	public abstract ResultInfo orderCreate(ChannelConfig channelConfig,  SdkChargeInfo params,JSONObject context);
	
	/**订单通知**/
	public abstract ResultInfo orderNotice(ChannelConfig channelConfig,String orderId,HashMap<String, String> params);
	
}
