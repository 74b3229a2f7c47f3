/*
 * Adapts the SdkAdapter interface onto a CommonSdkController. The constructor reads a stored host
 * type, builds a ChannelConfig and a MetaDataReader for the given SdkFlag, and hands both to the
 * controller. Public calls check their arguments against manifest metadata or the request objects;
 * on bad input they show a toast and return early, and otherwise they forward to the controller.
 * initSdk, or initApplication, must run before methods that read appContext or this.activity,
 * because both fields start null. Several lifecycle forwards pass the stored activity rather than
 * their argument.
 */
package cn.welmefen.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.impl.KkkSdkAdapter;
import cn.welmefen.common.plugin.BooleanCallback;
import cn.welmefen.common.plugin.PermissionCallback;
import cn.welmefen.common.plugin.PermissionListener;
import cn.welmefen.common.plugin.SdkAdapter;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToastUtil;
import cn.welmefen.common.util.ToolUtil;

import java.util.Map;

public class SdkEntry implements SdkAdapter {
	
	/**
	 * Holds the Application, or the first activity passed to initSdk. It is used for metadata
	 * lookups in methods that take no Context. initApplication always overwrites it, while initSdk
	 * sets it only when it is still null.
	 */
	private Context appContext;

	/**
	 * 存储Activity 上下文
	 */
	private Activity activity;
	private CommonSdkController impl;
	
	/**
	 * Shared with the controller and placed into each SdkInitInfo. initSdk writes envIndex into
	 * it, and getChannelName reads its sdkVersion.
	 */
	private ChannelConfig host;
	/**
	 * The same reader is also assigned as host.networkHelper, so the controller and the host
	 * config query one instance.
	 */
	private MetaDataReader metaDataUtil;
	private SdkFlag flag = SdkFlag.NONE;
	private SdkEntry selfRef;

	/**
	 * The order matters here: host must exist before its networkHelper is set, and both host and
	 * metaDataUtil must exist before the controller is built, since they are passed into it.
	 */
	public SdkEntry(Context ctx, SdkFlag flag) {

		this.flag = flag;
		int hostinfo = readHostType(ctx);
		host = new ChannelConfig(flag, hostinfo);

		metaDataUtil = new MetaDataReader(flag);
		host.networkHelper = metaDataUtil;
		impl = new CommonSdkController(ctx,flag,host,metaDataUtil);
		selfRef=this;
	}

	/**
	 * Reads the int key host from the private preferences file host, falling back to 3 when
	 * nothing is stored.
	 */
	public int readHostType(Context context) {

		// 读取系统（SDK）参数
		SharedPreferences preference = context.getSharedPreferences("host",
		                                                            Context.MODE_PRIVATE);
		int hostType = preference.getInt("host", 3);

		return hostType;
	}

	@Override
	public void initSdk(Activity activity, final cn.welmefen.common.entry.SdkInitInfo sii, final StatusCallback2 sh) {

		Log.d("commonsdk","initCommonSdk···");
		// Only the first activity is kept, so a later initSdk call with another activity leaves
		// both fields unchanged. The new activity is still used for the checks below and passed to
		// init2.
		if (appContext == null) {
			appContext = activity;
		}
		if (this.activity == null) {
			this.activity = activity;
		}
		sii.setSdkFlag(flag);
		sii.setHost(host);
		sii.setMetaDataUtil(metaDataUtil);
		// envIndex is copied before any validation, so it is set even when init fails below.
		host.envIndex = sii.getFromId3k();
		if(DeviceInfo.isDebugBuild(activity)){
			sii.setDebug(true);
		}
		// The id is turned into text so that empty and "0" can be tested in the same way as the
		// package id. Each failed check shows a toast, reports code -1 to the callback and skips
		// init2.
		String game="" + metaDataUtil.getGameId(activity);
		if(TextUtils.isEmpty(game)||game.equals("0")){
			ToastUtil.showShort(this.activity,"manifest.xml没有配3KWAN_GAMEID等参数");
			sh.onFailure("初始化失败，manifest.xml没有配3KWAN_GAMEID等参数",-1);
			return;
		}
		String packages=metaDataUtil.getPackageId((Context) activity);
		if(TextUtils.isEmpty(packages)||packages.equals("0")){
			ToastUtil.showShort(this.activity,"manifest.xml没有配3KWAN_PackageID参数");
			sh.onFailure("初始化失败，manifest.xml没有配3KWAN_PackageID参数",-1);
			return;
		}
		// A rate of 0 passes this check; only a negative rate or an empty product name fails.
		if (sii.getRate() < 0 || TextUtils.isEmpty(sii.getProductName())) {
			ToastUtil.showShort(activity, "初始化参数错误！");
			sh.onFailure("初始化失败，初始化参数错误！",-1);
			return;
		}

		if (impl == null) {
			DebugLog.log("mImpl == null");
		}
		impl.init2(activity, sii, sh,null);

	}


	@Override
	public void login(Activity activity, cn.welmefen.common.entry.SdkLoginInfo li) {
		
		Log.i("commonsdk","showLoginView···");
		impl.login2(activity, li);
	}

	@Override
	public void pay(Activity activity, cn.welmefen.common.entry.SdkChargeInfo ci) {
		
		Log.i("commonsdk","showChargeView···");

		System.out.println("进行充值");
		if (!TextUtils.isEmpty(ci.getProductIdCp())) {
			ToastUtil.showLong(activity, "getProductIdCp : " + ci.getProductIdCp());
		}

		if (!TextUtils.isEmpty(ci.getProductId())) {
			ToastUtil.showLong(activity, "getProductId : " + ci.getProductId());
		}

		// Validation runs before ci is changed, so a rejected request is returned to the caller
		// untouched.
		if (!validateChargeInfo(activity, ci)) {//进行金额和空指针检测
			return;
		}
		// The caller's callback info moves into the CP field and the original field is cleared.
		// new String throws if getCallBackInfo returns null.
		ci.setCallBackInfoCP(new String(ci.getCallBackInfo()));
		ci.setCallBackInfo("");
		// A null or whitespace-only description is filled from ToolUtil.valueOrSub.
		if(ci.getDes()==null||ci.getDes().trim().isEmpty()){
			ci.setDes(ToolUtil.valueOrSub(ci));
		}
		impl.startPay(activity, ci);
	}

	/**
	 * Checks run in order and stop at the first failure, each showing one toast. An amount of 0 is
	 * allowed. For platform 11 the CP checks run before the common ones. For example, with amount
	 * 10, platform 11 and an empty server name, the ServerName toast is shown and false is
	 * returned before CallbackURL is looked at.
	 */
	private boolean validateChargeInfo(Activity activity, cn.welmefen.common.entry.SdkChargeInfo sci) {
		if (sci.getAmount() < 0) {
			ToastUtil.showShort(activity, "Amount 不能小于0");
			return false;
		} else {
			int platId = getPlatformCode(activity);
			//小米要上报游戏CP相关信息
			if (platId == 11) {
				if (!validateCpChargeInfo(activity, sci)) {
					return false;
				}
			}
		}
		if (TextUtils.isEmpty(sci.getCallbackURL())) {
			ToastUtil.showShort(activity, "CallbackURL 不能为空");
			return false;
		} else if (TextUtils.isEmpty(sci.getRoleId())) {
			ToastUtil.showShort(activity, "RoleId 不能为空");
			return false;
		} else if (TextUtils.isEmpty(sci.getServerId())) {
			ToastUtil.showShort(activity, "ServerId 不能为空");
			return false;
		} else if (TextUtils.isEmpty(sci.getProductName())) {
			ToastUtil.showShort(activity, "ProductName 不能为空");
			return false;
		} else if (sci.getRate() < 0) {
			ToastUtil.showShort(activity, "Rate 不能小于0");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sociaty is not required: an empty value is replaced by "none" on the request itself. This
	 * change stays even when LastMoney or VipLevel then fails.
	 */
	private boolean validateCpChargeInfo(Activity activity,
	                                     SdkChargeInfo sci) {
		if (TextUtils.isEmpty(sci.getServerName())) {
			ToastUtil.showShort(activity, "ServerName 不能为空");
			return false;
		} else if (TextUtils.isEmpty(sci.getRoleLevel())) {
			ToastUtil.showShort(activity, "RoleLevel 不能为空");
			return false;
		}
		if (TextUtils.isEmpty(sci.getSociaty())) {
			DebugLog.log("小米订单信息检查,Sociaty处理");
			sci.setSociaty("none");
		}
		if (TextUtils.isEmpty(sci.getLastMoney())) {
			ToastUtil.showShort(activity, "LastMoney 不能为空");
			return false;
		} else if (TextUtils.isEmpty(sci.getVipLevel())) {
			ToastUtil.showShort(activity, "VipLevel 不能为空");
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isSupported(Activity activity) {
		return impl.isSupported(activity);
		
	}

	@Override
	public void switchAccount(Activity activity, cn.welmefen.common.entry.SdkLoginInfo li) {
		
		Log.i("commonsdk","showReLogionView");
		// When the platform channel id is nonzero and CommonBackLoginInfo records no login,
		// switching falls back to a plain login. With channel 0, switchAccount2 is always used.
		if(metaDataUtil.getPlatformChannelId(activity)!=0&&
		   !CommonBackLoginInfo.getInstance().isLogined){
			Log.i("commonsdk","no login in,going to login");
			login(activity, li);
		} else {
			impl.switchAccount2(activity,li);
		}
	}
	
	
	@Override
	public  boolean isExitEnabled(Activity activity) {
		return impl.isExitEnabled(activity);
	}

	/**
	 * Besides toggling logging, true also triggers resumeSdk and false triggers pauseSdk, both on
	 * the stored activity.
	 */
	@Override
	public void setDebug(Activity activity,boolean isDebug) {
		
		impl.setLogEnabled(activity,isDebug);
		if(isDebug){
			Log.i("commonsdk","onResume");
			resumeSdk(activity);
		}else{
			Log.i("commonsdk","onPause");
			pauseSdk(activity);
		}
	}

	@Override
	public void onDestroy(Activity activity) {

		Log.i("commonsdk","********* DoRelease 释放接口调用*******");
		// A null activity does nothing.
		if (activity != null) {
			impl.onExit2(activity);
		}
	}

	@Override
	public void submitExtendDataInfo(Activity activity,
	                                 SdkExtendData sdkExtendData) {

		Log.d("commonsdk","****角色进入统计接口****");
		if (TextUtils.isEmpty(sdkExtendData.getUserMoney())
				|| TextUtils.isEmpty(sdkExtendData.getVipLevel())) {
			ToastUtil.showShort(activity, "缺少UserMoney,VipLevel参数，请参考运营统计接口文档");
			return;
		}

		// Only the length is checked: any ten-character string passes, while a thirteen-character
		// millisecond value or an empty one is rejected.
		if(TextUtils.isEmpty(sdkExtendData.getRoleCTime())||sdkExtendData.getRoleCTime().length()!=10){
			ToastUtil.showShort(activity,"角色登录：RoleCTime必须传服务器时间，并且是10位时间戳不能变动的");
			return;
		}

		impl.submitExtendData2(activity,sdkExtendData);
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
		Log.d("commonsdk","****角色创建统计接口****");
		// Same ten-character RoleCTime rule as in submitExtendDataInfo, then forwards to
		// reportRoleCreate.
		if(TextUtils.isEmpty(sdkExtendData.getRoleCTime())||sdkExtendData.getRoleCTime().length()!=10){
			ToastUtil.showShort(activity,"角色创建：RoleCTime必须传服务器时间，并且是10位时间戳不能变动的");
			return;
		}

		impl.reportRoleCreate(activity,sdkExtendData);
	}

	@Override
	public void submitCreateRole(Activity activity, SdkExtendData sdkExtendData) {
		Log.d("commonsdk","****角色升级统计接口****");
		// Same RoleCTime rule, then forwards to reportLevelUp.
		if(TextUtils.isEmpty(sdkExtendData.getRoleCTime())||sdkExtendData.getRoleCTime().length()!=10){
			ToastUtil.showShort(activity,"角色升级：RoleCTime必须传服务器时间，并且是10位时间戳不能变动的");
			return;
		}

		impl.reportLevelUp(activity,sdkExtendData);
	}

	@Override
	public void initExtra(Context context, boolean debug, Handler handler) {
		Log.d("commonsdk","****升级apk接口****");
		// This acts only when the controller's sdkImpl implements ExtraPlugin; otherwise nothing
		// is initialised.
		if(impl.sdkImpl instanceof cn.welmefen.common.plugin.ExtraPlugin)
			((cn.welmefen.common.plugin.ExtraPlugin)impl.sdkImpl).initExtra(context,debug,handler);

		if(getPlatformCode(context)== 75){
		}
	}

	@Override
	public void onRestart(Activity activity) {
		// The argument is ignored; the activity stored by initSdk is passed instead.
		impl.onRestart2(this.activity);
	}

	@Override
	public void init() {
		if(impl.sdkImpl instanceof cn.welmefen.common.plugin.ExtraPlugin)
			((cn.welmefen.common.plugin.ExtraPlugin)impl.sdkImpl).preload();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		Log.i("commonsdk","onActivityResult");
		impl.onActivityResult2(this.activity,requestCode, resultCode, data);
	}
	
	/**
	 * Both pauseSdk and resumeSdk pass the stored activity, which is null until initSdk has run.
	 */
	public  void pauseSdk(final Activity activity) {
		impl.onPause2(this.activity);
	}
	public  void resumeSdk(final Activity activity) {
		impl.onResume2(this.activity);
	}
	
	@Override
	public void onStop(Activity activity) {
		
		impl.onStop2(this.activity);
	}

	@Override
	public void onPause(Activity activity) {

		// Unlike pauseSdk, this passes the given activity.
		impl.onPause2(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		impl.onNewIntent2(this.activity,intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int pcode = metaDataUtil.getPlatformChannelId(appContext);
		switch (pcode) {
		case 92:
			break;
	
		default:
			break;
		}
	}
	
	@Override
	public int getPlatformCode(Context ctx) {
		return metaDataUtil.getPlatformChannelId(ctx);
	}

	
	@Override
	public String getDeviceId(Context ctx) {
		// Only the KKK flag combined with platform 132 returns the controller's extra value; every
		// other case returns the metadata channel id, or zero.
		if (flag == SdkFlag.KKK && getPlatformCode(ctx)==132) {
			return impl.getChannelExtra();
		}
		return metaDataUtil.getChannelIdOrZero(ctx);
	}
	
	@Override
	public String getAppId(Context ctx) {
		return metaDataUtil.getPackageId(ctx);
	}
	
	@Override
	public String getSdkVersion() {
		return impl.getSdkVersion();
	}
	
	@Override
	public String getChannelId() {
		return impl.getChannelId();
	}

	@Override
	public String getChannelName() {
		return host.sdkVersion;
	}

	@Override
	public String getToken(Activity activity) {
		String t="";
		// The logged-in user id is preferred; when it is null or empty, the controller's channel
		// id is returned instead.
		t=CommonBackLoginInfo.getInstance().userId;
		if (TextUtils.isEmpty(t))
			t=impl.getChannelId();//如果为空，使用原有的渠道方式获得
		return t;
	}

	@Override
	public void clearCache(Context ctx) {
		impl.initContext(ctx);
	}

	@Override
	public void attachApplication(Application app,Context ctx) {
		impl.initPlugin(app,ctx);
	}

	@Override
	public void initApplication(Application application) {
		// This replaces any activity that initSdk stored in appContext.
		this.appContext=application;
		impl.onApplicationCreate(application);
	}

	@Override
	public boolean isInstalled(Context ctx) {
		return impl.isOnline();
	}

	@Override
	public void setChannelId(String channelId) {
		impl.doNothing(channelId);
	}


	@Override
	public void setUserId(String userId) {

		if(metaDataUtil.getPlatformChannelId(appContext)==120 && !TextUtils.isEmpty(userId))
		{
		}
	}
	
	@Override
	public void onResume(Activity act) {
		if(impl.sdkImpl instanceof cn.welmefen.common.plugin.ExtraPlugin)
			((cn.welmefen.common.plugin.ExtraPlugin)impl.sdkImpl).onShow(act);
	}

	@Override
	public void startIntent(Context context, final Intent intent) {

		// Routing works like this: platform 190 always goes to openGmPage. Otherwise a gm_url of
		// "bbs" or the other listed keyword also goes to openGmPage, any other non-empty url
		// launches the intent directly, and a missing or empty url goes to openGmPage. A null
		// context does nothing.
		int pCode = metaDataUtil.getPlatformChannelId(context);
		if(context!=null) {
			String url = intent.getStringExtra("gm_url");
			if (pCode == 190) {
				Log.d("commonsdk","open QuXuan GM");
				impl.openGmPage(context, intent);
			} else if (url != null && !url.isEmpty()) {
				if(url.equals("bbs")){
					Log.d("commonsdk","open bbs");
					impl.openGmPage(context, intent);
				} else if(url.equals("oppo")){
					Log.d("commonsdk","Oppo ForumFunc");
					impl.openGmPage(context, intent);
				} else {
					context.startActivity(intent);
				}
			}else
				impl.openGmPage(context, intent);
		}
	}
	
	@Override
	public int getStatus() {
		// Only channel 0 asks KkkSdkAdapter for the user's age; every other channel returns 0.
		int age = 0;
		if (metaDataUtil.getPlatformChannelId(appContext) == 0) {
			age = KkkSdkAdapter.getUserAge2();
		}
		return age;
	}

	@Override
	public void registerShareCallback(ShareCallback callback) {

		switch (metaDataUtil.getPlatformChannelId(appContext)) {
		case 12:
			break;

		default:
			break;
		}
	}
	@Override
	public void setShareCallback(Activity activity,ShareCallback callback) {
		impl.showShareDialog(activity,callback);
	}

	@Override
	public void removeShareCallback(ShareCallback callback) {
		impl.checkUserStatus(callback);
	}

	@Override
	public void shareWithIntent(final Context context, final ShareCallback callback, final Intent intent){

		// The callback is kept in the static field, shared by all instances. The listener passed
		// to queryUserInfo is a new one that never calls it.
		pendingCallback = callback;

		impl.queryUserInfo(new ShareCallback() {
			@Override
			public void onResult(String msg, int code) {
				Log.e("commonsdk", "showBindPhoneView.onFailure");
			}

			@Override
			public void onTextReady(final String url) {
				// Posting to the stored activity's main looper needs initSdk to have run. The
				// delivered url becomes gm_url, so startIntent then decides between openGmPage and
				// a direct launch.
				new Handler(activity.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						intent.putExtra("gm_url", url);
						startIntent(context, intent);
					}
				});
			}
			@Override
			public void onImageReady(Bitmap bitmap) {}
		});
	}

	public static ShareCallback pendingCallback;

	@Override
	public void onEvent(Activity activity, String id, String label) {
		if(impl!=null)
			impl.share(activity, id, label);
	}

	@Override
	public void requestPermissions(Activity activity, String way, PermissionListener listener) {
		if (impl != null) {
			impl.openPlatformPage(activity, way, listener);
		}
	}

	@Override
	public void setBooleanCallback(BooleanCallback callback) {
		if (impl != null) {
			impl.setPlatformListener(callback);
		}
	}

	@Override
	public void release() {
		if (impl != null) {
			impl.openRealNameView();
		}
	}

	@Override
	public void setPermissionListener(PermissionListener listener) {
		if (impl != null) {
			impl.setPlatformCallback(listener);
		}
	}

	@Override
	public void trackEvent(Activity activity, String eventId, Map<String, String> params) {
		if (impl != null) {
			impl.postEvent(activity, eventId, params);
		}
	}

	@Override
	public void requestPermissionsWithCallback(Activity activity, String[] permissions, PermissionCallback callback) {
		if (impl != null) {
			impl.checkPermissions(activity, permissions, callback);
		}
	}

}
