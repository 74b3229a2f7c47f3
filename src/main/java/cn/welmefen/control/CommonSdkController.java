/*
 * Front controller that the game calls for init, login, payment, role reports, update download and
 * lifecycle events; it forwards each call to one channel implementation held in sdkImpl, which
 * createImpl picks from sdkFlag and the platform channel id. init2 sets up the implementation and
 * a connectivity receiver, then runInitTask runs on its own Looper thread: it checks the
 * maintenance window, calls server init, may start an update download, and finally shows the init
 * notice. The flags sdkInitialized, dialogShowing, inMaintenance and interceptLogin are shared
 * with login2, switchAccount2 and startPay, so init2 has to run before those calls. Role reports
 * store extendData and set roleReported; startPay and openGmPage read them later. startPay creates
 * the order on a worker thread and hands the result to chargeHandler on the controller's Looper,
 * with a 9-second timeout message as a fallback.
 */
package cn.welmefen.control;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.welmefen.common.download.DownloadListener;
import cn.welmefen.common.download.DownloadTask;
import cn.welmefen.common.entry.AppUpdate;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.impl.MayaChannelAdapter;
import cn.welmefen.common.impl.MiSdkAdapter;
import cn.welmefen.common.impl.MomoSdk;
import cn.welmefen.common.impl.OppoSdkAdapter;
import cn.welmefen.common.impl.PptvSdkVariant;
import cn.welmefen.common.impl.QuxuanSdkImpl;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.BooleanCallback;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DataPlugin;
import cn.welmefen.common.plugin.DialogPlugin;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.PermissionCallback;
import cn.welmefen.common.plugin.PermissionListener;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.CommonDialog;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.DownloadDialog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.NoticeAdDialog;
import cn.welmefen.common.util.PermissionsGrantActivity;
import cn.welmefen.common.util.ToastUtil;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.control.channel.ChannelDispatcher;
import cn.welmefen.control.util.CrashReportHelper;
import cn.welmefen.control.util.DialogHelper;
import cn.welmefen.control.util.HttpsErrorReporter;
import cn.draritro.sdk.download.ThreadManager;
import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.WelcomeAcitivity;
import cn.draritro.commonsdk.entry.CommonEvent;
import cn.draritro.data.DataManager;
import cn.draritro.data.bean.EventBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the same plugin interfaces as the channel implementation, so callers can use one
 * object whether or not a channel supports a given interface.
 */
public class CommonSdkController implements ActivityPlugin, SdkPlugin, ExtendDataPlugin, DialogPlugin {
	private Activity activity;
	/**
	 * Set in init2 from sdkImpl.getSdkVersion() and copied onto the host object's channelTag.
	 */
	public String channel = "";
	// 渠道id
	public int channelId = -1;
	// 平台版本
	public String platformVersion = "0.0";

	/** flag 用于区分平台，3k,fish ... */
	public SdkFlag sdkFlag;

	/**
	 * Read for its sdkFlag in init2, and for networkHelper and sdkVersion in postEvent.
	 */
	ChannelConfig sdkConfig;
	/**
	 * Looks up the platform channel id, game id, channel app id and logo flag for a given context.
	 */
	private MetaDataReader sdkUtils;

	// 渠道相关接口实现
	SdkPlugin sdkImpl;

	// 标识角色等统计接口是否调用（登录，充值等接口需要在角色等统计之后调用）
	private boolean roleReported = false;
	/**
	 * Shared by the pay worker and its 9000 ms timer: the worker clears it when it starts and sets
	 * it once the result message is queued; the timer posts a timeout only while it is still
	 * false.
	 */
	private boolean chargeFinished = false;

	/**
	 * Set true as soon as init2 passes its maintenance and null-implementation checks, before
	 * server init finishes. It gates login2, switchAccount2, startPay and isOnline, while
	 * dialogShowing holds back login until the init thread is done.
	 */
	private boolean sdkInitialized = false;

	// 保存init接口参数，便于多次使用
	private SdkInitInfo initInfo;
	/**
	 * Most recent role data from any role report; openGmPage sends its fields to fetch the GM page
	 * URL.
	 */
	private SdkExtendData extendData;
	private StatusCallback2 initCallback;
	/**
	 * noticeDialog holds either the maintenance notice or the init notice; chargeDialog is the
	 * loading dialog, replaced on each startPay.
	 */
	private Dialog noticeDialog, chargeDialog;

	/**
	 * Server init result; parseUpdate and showNotice both read JSON from its data field.
	 */
	private ResultInfo initResult;
	private AppUpdate appUpdate;
	private DownloadDialog downloadDialog;

	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that builds
	 * the controller. It takes 1 for init, 100 to show the install button, 101 for a speed update
	 * and 102 for a failed download.
	 */
	private Handler initHandler = new Handler() {
		public void handleMessage(Message msg) {
			// runInitTask sends 1 only when sdkInitialized is false, so this repeats the
			// implementation init that init2 would otherwise have done.
			if (msg.what == 1) {
				DebugLog.log("init sdk");
				sdkInitialized = true;
				sdkImpl.init2(activity, initInfo, initCallback, new SdkController(activity, initCallback, sdkImpl,
						initInfo.getHost(), channelId));

				return;
			}
			if (msg.what == 100) {
				if (downloadDialog != null) {
					downloadDialog.showInstallButton(null);
				}
			} else if (msg.what == 101) {
				if (downloadDialog != null) {
					// msg.obj is the long from onDownloading, boxed to Long when it was stored.
					downloadDialog.setSpeed(((Long) msg.obj).longValue());
				}
			} else if (msg.what == 102) {// download failed
				// The toast is skipped while downloadCanceled is true, which the download button
				// and a network reconnect both set.
				if (!downloadCanceled) {
					ToastUtil.showShort(activity, "下载失败，请检查存储权限是否为允许");
				}
			}
		}
	};
	/**
	 * Registered in init2 and unregistered (then nulled) in onExit2.
	 */
	private NetworkReceiver networkReceiver;
	/**
	 * Set when the server reports that now falls inside the downtime window; after that every
	 * later init2 call fails straight away.
	 */
	private boolean inMaintenance = false;
	/**
	 * Starts true so that login2 waits until runInitTask clears it. It stays true while an update
	 * dialog is open.
	 */
	private boolean dialogShowing = true;
	/**
	 * Created in downloadUpdate; NetworkReceiver starts or pauses it as connectivity changes.
	 */
	private DownloadTask downloader;
	private boolean downloadCanceled;
	/**
	 * Set in onApplicationCreate; postEvent does nothing while this is false.
	 */
	private boolean isMainProcess = false;
	/**
	 * Becomes "1" from the notice's is_intercept_login key. login2 and switchAccount2 then stop
	 * early, and closing the text notice exits the process.
	 */
	String interceptLogin = "0";
	/**
	 * Label chosen by createImpl for each flag and passed to crash report setup in init2.
	 */
	String sdkVersion = "";

	/**
	 * Builds the implementation up front and registers this controller with the CommonSdkManger
	 * singleton. createImpl returns null for a flag with no case, and init2 tries again.
	 */
	public CommonSdkController(Context ctx, SdkFlag flag, ChannelConfig channelConfig, MetaDataReader config) {
		sdkFlag = flag;
		this.sdkUtils = config;
		sdkConfig = channelConfig;

		sdkImpl = createImpl(ctx, config);
		CommonSdkManger.getInstance().setController(this);
	}

	@Override
	public void init2(final Activity activity, SdkInitInfo initInfo, StatusCallback2 initCallback, ChargeProcessor chargeProcessor) {
		Log.d("commonsdk", "initChannel···");
		this.activity = activity;
		this.initCallback = initCallback;
		this.initInfo = initInfo;
		// inMaintenance can only be true here if an earlier runInitTask found the server in its
		// downtime window.
		if (inMaintenance) {
			initCallback.onFailure("已经停机，停止初始化init", -1);
			return;
		}
		if (sdkImpl == null) {
			sdkImpl = createImpl(activity, sdkUtils);
		}
		// Still null when the flag has no factory case or the factory returned nothing for this
		// channel id.
		if (sdkImpl == null) {
			initCallback.onFailure("初始化失败", -1);
			ToastUtil.showShort(activity, "平台id参数错误，请检查配置清单");
			return;
		}

		// Connectivity broadcasts let NetworkReceiver resume or pause the update download.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		networkReceiver = new NetworkReceiver();
		this.activity.registerReceiver(networkReceiver, filter);

		// Set before the implementation's init and server init. Login is still held back by
		// dialogShowing until runInitTask finishes.
		sdkInitialized = true;
		sdkImpl.init2(this.activity, this.initInfo, initCallback, new SdkController(this.activity, initCallback,
				sdkImpl, initInfo.getHost(), channelId));

		// Whatever the implementation reports is written onto the host object, which is passed to
		// every ChannelDispatcher call after this point.
		channel = sdkImpl.getSdkVersion();
		platformVersion = sdkImpl.getChannelName();
		DebugLog.log(channel + "|" + platformVersion);
		if (initInfo.getHost() != null) {
			initInfo.getHost().channelTag = channel;
			initInfo.getHost().appVersion = platformVersion;
		}

		// The static fields must be set before sendCachedErrors, so the cached errors go out with
		// this activity and host.
		HttpsErrorReporter.activity = activity;
		HttpsErrorReporter.sdkConfig = initInfo.getHost();
		HttpsErrorReporter.sendCachedErrors();

		// Crash reporting is set up only when ToolUtil says it is available. An exception here is
		// swallowed so init carries on.
		if (sdkImpl != null && ToolUtil.isBuglyAvailable(activity)) {
			DebugLog.log("设置Bugly应用信息");
			try {
				CrashReportHelper.setupCrashReport(activity, sdkImpl, this.sdkVersion, sdkUtils.getGameId(activity) + "",
						sdkUtils.getChannelId(activity) + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// ToolUtil.sdkReady is a static flag. Only the first init2 in the process posts the
		// install and init events (KKK flag only) and may ask for permissions; later calls go
		// straight to runInitTask.
		if (!ToolUtil.sdkReady) {
			if (sdkConfig.sdkFlag == SdkFlag.KKK) {
				postEvent(this.activity, (CommonEvent.SDK_INSTALL + "").toLowerCase(), null);
				postEvent(this.activity, (CommonEvent.SDK_INIT + "").toLowerCase(), null);
			}
			ToolUtil.sdkReady = true;
			// Permissions are requested only when both the app target and the device are at API 23
			// or above. The callback runs runInitTask whether permissions were granted or denied.
			if (this.activity.getApplicationInfo().targetSdkVersion >= 23) {
				if (Build.VERSION.SDK_INT >= 23) {
					DebugLog.log("申请权限");
					checkPermissions(this.activity, new String[] { "android.permission.READ_PHONE_STATE",
							"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" },
							new PermissionCallback() {
								@Override
								public void onPermissionResult(String[] granted, String[] denied) {
									DebugLog.log("回调权限开始初始化");
									runInitTask();
								}
							});
				} else {
					runInitTask();
				}
			} else {
				runInitTask();
			}
		} else {
			DebugLog.log("startInitThread");
			runInitTask();
		}
	}

	/**
	 * Runs server init on a new thread that calls Looper.prepare, so the toasts and dialogs shown
	 * here have a Looper. Every exit path ends in Looper.loop, so the thread stays alive
	 * afterwards. The steps are: maintenance check, server init with extra data, update decision,
	 * then the notice.
	 */
	private void runInitTask() {
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					// Expects JSON with start_time, end_time and content. If the JSON is missing
					// or bad it is only logged, and init goes on.
					String jsonString = ChannelDispatcher.getInstance(activity).downTime(initInfo.getHost());
					DebugLog.log("downTime=" + jsonString);
					if (!TextUtils.isEmpty(jsonString)) {
						JSONObject jobj = new JSONObject(jsonString);
						String st = jobj.getString("start_time");
						String et = jobj.getString("end_time");
						if (ToolUtil.isWithinRange(st, et)) {
							String content = jobj.getString("content");
							DebugLog.log("服务器维护中 content=" + content);
							inMaintenance = true;
							if (activity != null && !activity.isFinishing()) {
								// The dialog's button dismisses it, finishes the activity and
								// exits the process.
								noticeDialog = CommonDialog.createSimpleDialog(activity, null, "公告", content,
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												noticeDialog.dismiss();
												activity.finish();
												System.exit(0);
											}
										}, null, sdkFlag, null);
								noticeDialog.show();
							}
						}
					} else {
						Log.e("commonsdk", "宕机公告出现异常");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("commonsdk", "宕机公告出现异常");
				}

				// The failure goes to initCallback. dialogShowing is not cleared here, so login2
				// stays deferred.
				if (inMaintenance) {
					initCallback.onFailure("服务器维护", -1);
					Looper.loop();
					return;
				}
				// The extra map starts from the implementation's DataPlugin data. It gains
				// ext_update when a saved update record was stamped with another app version, e.g.
				// saved "1.0" while running "1.1".
				HashMap<String, String> map = null;
				if (sdkImpl instanceof DataPlugin) {
					map = ((DataPlugin) sdkImpl).getExtraData(activity, null);
				}
				AppUpdate appedUpdate = ToolUtil.loadUpdateInfo(activity);
				if (appedUpdate != null) {
					if (map == null) {
						map = new HashMap<>();
					}
					if (!appedUpdate.last_app_version.equals(DeviceInfo.getAppVersion(activity))) {
						map.put("ext_update", appedUpdate.toJson(appedUpdate));
					}
				}
				initResult = ChannelDispatcher.getInstance(activity).sdkInit(initInfo.getHost(), map);

				// A non-zero code is prefixed and shown as a toast. dialogShowing is cleared, so
				// deferred login2 calls go on to the implementation even though server init
				// failed.
				if (initResult.code != 0) {
					initResult.msg = "融合sdk初始化失败：" + initResult.msg;
					DebugLog.log(initResult.msg);
					ToastUtil.showShort(activity, initResult.msg);
					dialogShowing = false;
					Looper.loop();
					return;
				}

				// 判断是否更新
				appUpdate = parseUpdate(initResult);
				// Only is_update 1 leads to a download. The HTML is rewritten so that, for
				// example, "<p>New</p>" becomes "<font>New</font><br/>".
				if ((appUpdate != null) && (appUpdate.is_update == 1)) {
					dialogShowing = true;
					if (appUpdate.content != null) {
						appUpdate.content = appUpdate.content.replace("<p", "<font");
						appUpdate.content = appUpdate.content.replace("</p>", "</font><br/>");
					}
					reportDownloadStat(1, appUpdate);
					// 419430400 bytes is 400 MiB. For update_type 1, less free space than that
					// shows a warning and stops; dialogShowing stays true, so login stays blocked.
					boolean storageLess = ToolUtil.getAvailableStorage(activity) < 419430400L;
					if (appUpdate.update_type == 1) {
						if (storageLess) {
							CommonDialog.createSimpleDialog(activity, null, "注意", "手机内存不足，请及时清理内存更新到新版本", null, "", sdkFlag,
									null).show();
							Looper.loop();
							return;
						}
						startUpdate();
						Looper.loop();
						return;
					} else if (appUpdate.update_type != 2 || ToolUtil.shouldShowUpdateDialog(activity)) {
						startUpdate();
						Looper.loop();
						return;
					}
				}
				// This is the path with no update dialog. Clearing dialogShowing releases a
				// deferred login2. Because init2 has already set sdkInitialized, message 1 is sent
				// only if it somehow stayed false.
				dialogShowing = false;
				showNotice();
				if (!sdkInitialized) {
					initHandler.sendEmptyMessage(1);
				}
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Returns null when there is no data, no init_update object, is_update is 0, or the JSON fails
	 * to parse. Otherwise it builds the record, stamps it with the current app version and saves
	 * it, and the next runInitTask compares against that stamp.
	 */
	private AppUpdate parseUpdate(ResultInfo initResult) {
		AppUpdate update = null;
		if ((initResult != null) && (!TextUtils.isEmpty(initResult.data))) {
			try {
				JSONObject obj = new JSONObject(initResult.data);
				if (obj.has("init_update")) {
					JSONObject jobj = obj.getJSONObject("init_update");
					int iu = jobj.getInt("is_update");
					if (iu == 0) {
						return update;
					}

					update = new AppUpdate();
					update.last_app_version = DeviceInfo.getAppVersion(activity);
					update.is_update = iu;
					update.update_url = jobj.getString("update_url");
					update.is_auto_cfg = jobj.getInt("is_auto_cfg");
					update.update_type = jobj.getInt("update_type");
					update.task_id = jobj.getInt("task_id");
					update.title = jobj.getString("title");
					update.content = jobj.getString("content");
					// The text "null", which getString gives for a JSON null, counts as missing,
					// the same as an empty string.
					if ((update.title == null) || (update.title.isEmpty())
							|| (update.title.equals("null"))) {
						update.title = "注意";
					}
					if ((update.content == null) || (update.content.isEmpty())
							|| (update.content.equals("null"))) {
						update.content = "有新版本发布，是否更新至新版本";
					}
					ToolUtil.saveUpdateInfo(activity, update);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("commonsdk", "融合apk更新解析出现异常");
				return null;
			}
		}
		return update;
	}

	/**
	 * Reads init_notice from the init result. Every key read with getString must be present, or
	 * the JSONException is caught and no dialog appears. With show_count "1", ToolUtil decides for
	 * each type whether to show it. An empty image gives a text dialog; otherwise an image dialog
	 * uses image in portrait and image_land in landscape.
	 */
	private void showNotice() {
		if (initResult != null && !TextUtils.isEmpty(initResult.data)) {
			try {
				JSONObject obj = new JSONObject(initResult.data);
				if (obj.has("init_notice")) {
					JSONObject jobj = obj.getJSONObject("init_notice");
					if (activity != null && !activity.isFinishing()) {
						String title = jobj.getString("title");
						String content = jobj.getString("content");
						String urlType = jobj.getString("url_type");
						final String url = jobj.getString("url");
						String imageLand = jobj.getString("image_land");
						String image = jobj.getString("image");
						String type = jobj.getString("type");
						String showCount = jobj.getString("show_count");
						if (jobj.has("ext")) {
							jobj.getString("ext");
						}
						// Stored before any dialog is shown, so login2 sees it even if the notice
						// is skipped by show_count.
						if (jobj.has("is_intercept_login")) {
							interceptLogin = jobj.getString("is_intercept_login");
						}
						boolean showDialog = true;
						if (showCount.equals("1")) {
							showDialog = ToolUtil.shouldShowTypedDialog(activity, type);
						}

						if (showDialog) {
							if (TextUtils.isEmpty(image)) {
								DebugLog.log("newNoticeDialog");
								noticeDialog = CommonDialog.createSimpleDialog(activity, url, title, content,
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												if (noticeDialog != null) {
													noticeDialog.dismiss();
												}
												if (interceptLogin.equals("1")) {
													// 公告点击关闭后退出游戏
													DebugLog.log("1公告关闭，退出游戏");
													System.exit(0);
												} else {
													DebugLog.log("1公告关闭");
												}
											}
										}, urlType, sdkFlag, null);
								noticeDialog.show();
							} else {
								DebugLog.log("newNoticeAdDialog");
								if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									noticeDialog = NoticeAdDialog.show(activity, image, url, title, urlType, sdkFlag);
								} else {
									noticeDialog = NoticeAdDialog.show(activity, imageLand, url, title, urlType,
											sdkFlag);
								}

								noticeDialog.show();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("commonsdk", "融合公告解析出现异常");
			}
		}
	}

	/**
	 * Builds the implementation only once and returns the cached one after that. channelId is
	 * refreshed only while sdkImpl is still null. An unlisted sdkFlag leaves sdkImpl null.
	 */
	public SdkPlugin createImpl(Context ctx, MetaDataReader config) {
		if (sdkImpl == null) {
			channelId = config.getPlatformChannelId(ctx);
			switch (sdkFlag) {
			case FISH:
				sdkImpl = SdkFactory.createSdkByType(channelId);
				sdkVersion = "鱼儿融合1.5.0";
				break;
			case KKK:
				sdkImpl = ExtendedModuleFactory.createModule(ctx, channelId, config);
				sdkVersion = "3K融合4.7.5.2";
				break;
			case JCPLAY:
				sdkImpl = ModuleFactory.createModule(ctx, channelId, config);
				sdkVersion = "加乘融合1.2.0";
				break;
			default:
				break;
			}
		}
		return sdkImpl;
	}

	/**
	 * Same as initPlugin with no Application, for callers that only have a Context.
	 */
	public void initContext(Context ctx) {
		initPlugin(null, ctx);
	}

	/**
	 * Both createImpl calls return the same cached instance, so the cast matches the instanceof
	 * test.
	 */
	public void initPlugin(Application application, Context context) {
		if (createImpl(context, sdkUtils) instanceof ApplicationPlugin) {
			((ApplicationPlugin) createImpl(context, sdkUtils)).attachApplication(application, context);
		}
	}

	/**
	 * Does its work only when the process name equals the package name; any other process of the
	 * app skips crash setup, the implementation's application init and the data SDK.
	 */
	public void onApplicationCreate(Application application) {
		DebugLog.log("application initGamesApi Running Process is " + ToolUtil.getProcessName(application));
		if (application.getPackageName().equals(ToolUtil.getProcessName(application))) {
			if (ToolUtil.isBuglyAvailable(application)) {
				DebugLog.log("初始化Bugly");
				CrashReportHelper.initCrashReport(application);
			}
			if ((createImpl(application, sdkUtils) instanceof ApplicationPlugin)) {
				((ApplicationPlugin) createImpl(application, sdkUtils)).initApplication(application);
			}

			isMainProcess = ToolUtil.is3kDataAvailable(application);
			// 开启数据SDK
			if (isMainProcess) {
				DataManager.getInstance().applicationOnCreate(application);
			}
		} else {
			DebugLog.log("return initGamesApi");
		}
	}

	@Override
	public void login2(final Activity activity, final SdkLoginInfo loginInfo) {
		Log.d("commonsdk", "LoginFunc···");
		this.activity = activity;
		// Checks run in this order: init state, login intercept, then pending dialogs. Intercept
		// and deferral both report through initCallback.onSuccess with code -1, not through a
		// login callback.
		if (!sdkInitialized) {
			ToastUtil.showShort(activity, "初始化失败，停止登录");
			Log.e("commonsdk", "初始化失败，停止登录");
			return;
		}
		if (interceptLogin.equals("1")) {
			Log.e("commonsdk", "初始化返回拦截登陆");
			initCallback.onSuccess("初始化返回拦截登陆", -1);
			return;
		}
		if (dialogShowing) {
			Log.e("commonsdk", "登录调用过快或dialog还未关闭，延迟登录，强更：" + dialogShowing);
			initCallback.onSuccess("初始化接口还在进行中或强更dialog还未关闭，延迟登录", -1);
			// Only one polling thread exists at a time. It checks every 2 s until dialogShowing is
			// false, then calls login2 again on the UI thread with the latest activity and the
			// first caller's loginInfo. Further calls made while it waits just return.
			if (!loginRetryScheduled) {
				loginRetryScheduled = true;
				new Thread(new Runnable() {
					public void run() {
						while (dialogShowing) {
							try {
								Log.e("commonsdk", "公告接口还在执行，延迟2秒后自动登录，强更：" + dialogShowing);
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
						loginRetryScheduled = false;
						CommonSdkController.this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("commonsdk", "发起登录");
								CommonSdkController.this.login2(CommonSdkController.this.activity, loginInfo);
							}
						});
					}
				}).start();
			}
			return;
		}
		// The init-ok event is posted only on the path that reaches the implementation's login.
		postEvent(this.activity, (CommonEvent.SDK_EVENT_SDK_INIT_OK + "").toLowerCase(),
				null);
		if (sdkImpl != null) {
			sdkImpl.login2(activity, loginInfo);
		}
	}

	/**
	 * Guards login2 so that at most one retry thread waits on dialogShowing.
	 */
	boolean loginRetryScheduled = false;

	@Override
	public void startPay(final Activity activity, final SdkChargeInfo chargeInfo) {
		Log.d("commonsdk", "ChargeFunc···");
		// Checked before this.activity is updated, so a rejected call leaves the stored activity
		// unchanged.
		if (!sdkInitialized) {
			ToastUtil.showShort(activity, "初始化失败，停止充值");
			Log.e("commonsdk", "初始化失败，停止充值");
			return;
		}
		this.activity = activity;

		if (!WebActivity.isNetworkConnected(activity)) {
			ToastUtil.showShort(activity, "请检查您的网络配置，稍后重试！");
			return;
		}

		// Only a toast; payment still goes ahead without role data.
		if (!roleReported) {
			// 通用的，没有调用统计接口
			ToastUtil.showShort(activity, "角色登录等统计接口没有调用");
		}
		// 显示正在玩命加载充值信息
		if (chargeDialog != null && chargeDialog.isShowing()) {
			chargeDialog.cancel();
		}
		chargeDialog = DialogHelper.showDialog(this.activity, "正在玩命加载充值信息，请稍等...");

		ThreadManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// Each call resets the flag and creates its own Timer that fires once after 9000
				// ms.
				chargeFinished = false;
				// send timeout message
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						if (!chargeFinished) {
							// 如果9秒还没反应，那么显示获取充值信息失败
							chargeHandler.sendEmptyMessage(-1);
						}
					}
				}, 9000);

				// 判断uid是否有效，无效返回对应提示
				ResultInfo resultInfo = null;
				String buid = CommonBackLoginInfo.getInstance().userId;
				// With an empty userId no order is requested. resultInfo stays null and the later
				// else-if is skipped, so the relogin message is what reaches chargeHandler.
				if (TextUtils.isEmpty(buid)) {
					chargeInfo.setState(false);
					chargeInfo.setMsg("用户信息过期，请重新登录");
				} else {
					// 初始化模块数据
					chargeInfo.setUid(buid);
					// Failure is the default, so any path that never sets state true reports this
					// message.
					chargeInfo.setState(false);
					chargeInfo.setMsg("获取充值信息失败，请稍后再试");

					// These channel ids create the order through the implementation's pay2; all
					// others go through this class's pay2, which asks the server.
					if (channelId == 9 || channelId == 22 || channelId == 53 || channelId == 33
							|| channelId == 86 || channelId == 20 || channelId == 128
							|| channelId == 32 || channelId == 174 || channelId == 182
							|| channelId == 145 || channelId == 171 || channelId == 204) {
						resultInfo = sdkImpl.pay2(chargeInfo, activity);
					} else {
						resultInfo = pay2(chargeInfo, activity);
					}
				}

				if (resultInfo != null) {
					// Code 0 with empty data keeps the preset failure. order_id and order_sign are
					// required; if either is missing, the JSONException marks the charge as
					// failed.
					if (resultInfo.code == 0) {// 没异常
						if (!TextUtils.isEmpty(resultInfo.data)) {
							// 解析参数
							try {
								JSONObject json = new JSONObject(resultInfo.data);
								chargeInfo.setOrderId(json.getString("order_id"));
								chargeInfo.setOrderSign(json.getString("order_sign"));

								// The optional ids replace existing values only when present and
								// non-empty.
								if (json.has("channel_product_id")
										&& !json.getString("channel_product_id").isEmpty()) {
									chargeInfo.setProductId(json.getString("channel_product_id"));
								}

								if (json.has("pay_channel_id")
										&& !json.getString("pay_channel_id").isEmpty()) {
									chargeInfo.setPayChannelId(json.getString("pay_channel_id"));
									DebugLog.log(
											"pay_channel_id = " + chargeInfo.getPayChannelId());
								}

								chargeInfo.setState(true);

							} catch (JSONException e) {
								chargeInfo.setState(false);
								e.printStackTrace();
							}
						}
					} else {
						if (resultInfo.msg != null) {
							chargeInfo.setState(false);
							chargeInfo.setMsg(resultInfo.msg);
						} else {
							chargeInfo.setState(false);
							chargeInfo.setMsg("获取充值信息异常,请稍后重试");
						}
					}
				} else if (!TextUtils.isEmpty(buid)) {
					chargeInfo.setState(false);
					chargeInfo.setMsg("获取充值信息失败,请稍后重试");
				}
				// chargeFinished is set only after the result is queued, so a request that takes
				// longer than 9000 ms also triggers the timeout message.
				final Message msg = new Message();
				msg.what = 0;
				msg.obj = chargeInfo;
				chargeHandler.sendMessage(msg);
				chargeFinished = true;
			}
		});
	}

	/**
	 * What 0 carries the charge result from the pay worker; any other code comes from the timer
	 * and shows a generic failure toast.
	 */
	private Handler chargeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				SdkChargeInfo chargeInfo = (SdkChargeInfo) msg.obj;

				if (chargeDialog != null && chargeDialog.isShowing()) {
					chargeDialog.cancel();
				}

				if (chargeInfo.isState()) {
					// 充值信息获取成功
					try {

						// With channel app id "A1" and order id "{123}", the callback info becomes
						// "A1||{123}" and the order id becomes "123". The braces are stripped
						// after the callback info has been built.
						if (!TextUtils.isEmpty(sdkUtils.getChannelAppId(activity))) {
							chargeInfo.setCallBackInfo(
									sdkUtils.getChannelAppId(activity) + "||" + chargeInfo.getOrderId());
						} else {
							chargeInfo.setCallBackInfo(chargeInfo.getOrderId());
						}
						chargeInfo.setOrderId(chargeInfo.getOrderId().replace("{", ""));
						chargeInfo.setOrderId(chargeInfo.getOrderId().replace("}", ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					DebugLog.log("order====" + chargeInfo.getCallBackInfo());
					sdkImpl.startPay(activity, chargeInfo);
				} else {
					ToastUtil.showShort(activity, chargeInfo.getMsg());
				}
			} else {
				if (chargeDialog != null && chargeDialog.isShowing()) {
					chargeDialog.cancel();
				}
				ToastUtil.showShort(activity, "获取充值信息失败,请稍后重试");
			}
		};
	};

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		return ChannelDispatcher.getInstance(activity).orderCreate(initInfo.getHost(), chargeInfo, null);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		if (sdkImpl != null) {
			return sdkImpl.isSupported(activity);
		}
		return false;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Uses the same init and intercept checks as login2, but does not defer when a dialog is
		// still showing.
		if (!sdkInitialized) {
			ToastUtil.showShort(activity, "初始化失败，停止登录");
			Log.e("commonsdk", "初始化失败，停止登录");
		} else if (interceptLogin.equals("1")) {
			Log.e("commonsdk", "初始化返回拦截登陆");
			initCallback.onSuccess("初始化返回拦截登陆", -1);
		} else {
			if (sdkImpl != null) {
				sdkImpl.switchAccount2(activity, loginInfo);
			}
		}
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		boolean isExit = false;
		this.activity = activity;
		if (sdkImpl != null) {
			isExit = sdkImpl.isExitEnabled(activity);
		}
		return isExit;
	}

	@Override
	public void onExit2(Activity activity) {
		// Calls the implementation without a null check. The receiver is unregistered once, then
		// nulled so a repeat call does not unregister it again.
		sdkImpl.onExit2(activity);
		if (this.activity != null && networkReceiver != null) {
			this.activity.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
		if (sdkImpl != null) {
			sdkImpl.setLogEnabled(activity, enabled);
		}
	}

	@Override
	public void submitExtendData2(final Activity activity, final SdkExtendData data) {
		// roleReported and extendData are set even when the server report below is skipped.
		roleReported = true;
		// 保存角色数据
		extendData = data;

		// The server report and the implementation's submitExtendData2 run only when the
		// implementation returns a non-empty channel id.
		if (TextUtils.isEmpty(sdkImpl.getChannelId())) {
			Log.d("commonsdk", "mImpl.getUserId() is null or ''");
		} else {
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					ChannelDispatcher.getInstance(activity).roleLogin(initInfo.getHost(), data, null);
					// quitSafely before loop makes loop return almost at once, so the thread ends
					// after the request.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();

			DebugLog.log("进入游戏上报数据 : " + data.toString());
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showLong(activity, data.toString());
				}
			});
			sdkImpl.submitExtendData2(CommonSdkController.this.activity, data);

		}
	}

	/**
	 * 创建角色上报
	 * 
	 * @param activity
	 * @param data
	 */
	public void reportRoleCreate(final Activity activity, final SdkExtendData data) {
		// Unlike submitExtendData2 there is no channel-id check. An empty role creation time only
		// triggers a warning toast, and the reports still go out.
		roleReported = true;
		// 保存角色数据
		extendData = data;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(data.getRoleCTime())) {
					ToastUtil.showShort(activity, "RoleCTime角色创建时间不能为空！");
				}
			}
		});
		submitRoleData(activity, data);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					// Role creation is reported before role login, one after the other on the same
					// thread.
					ChannelDispatcher.getInstance(activity).roleCreate(initInfo.getHost(), data, null);
					ChannelDispatcher.getInstance(activity).roleLogin(initInfo.getHost(), data, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

		DebugLog.log("创建角色上报数据 : " + data.toString());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showLong(activity, data.toString());
			}
		});
	}

	/**
	 * 等级变化上报
	 * 
	 * @param activity
	 * @param data
	 */
	public void reportLevelUp(final Activity activity, final SdkExtendData data) {
		// 保存角色数据
		extendData = data;

		// Does not set roleReported; the server update runs on the ThreadManager pool rather than
		// a new thread.
		submitLevelData(activity, data);
		ThreadManager.getInstance().execute(new Runnable() {
			public void run() {
				try {
					ChannelDispatcher.getInstance(activity).roleLevelUpdate(initInfo.getHost(), data, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		DebugLog.log("升级角色上报数据 : " + data.toString());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showLong(activity, data.toString());
			}
		});
	}

	public void doNothing(String string) {
	}

	/**
	 * 生命周期
	 */
	@Override
	public void onStart2(Activity activity) {
		// This and each lifecycle method after it forward only when the implementation is an
		// ActivityPlugin; otherwise the call does nothing.
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onStart2(activity);
		}
	}

	@Override
	public void onRestart2(Activity activity) {
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onRestart2(activity);
		}
	}

	@Override
	public void onResume2(Activity activity) {
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onResume2(activity);
			Log.i("commonsdk", "sdk.onResume");
		}
	}

	@Override
	public void onPause2(Activity activity) {
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onPause2(activity);
			Log.i("commonsdk", "sdk.onPause");
		}
	}

	@Override
	public void onStop2(Activity activity) {
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onStop2(activity);
		}
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onActivityResult2(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		if (sdkImpl instanceof ActivityPlugin) {
			((ActivityPlugin) sdkImpl).onNewIntent2(activity, intent);
		}
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData data) {
		// Forwarded only to implementations that also implement ExtendDataPlugin; this is called
		// by reportRoleCreate.
		if (sdkImpl instanceof ExtendDataPlugin) {
			((ExtendDataPlugin) sdkImpl).submitRoleData(activity, data);
		}
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData data) {
		if (sdkImpl instanceof ExtendDataPlugin) {
			((ExtendDataPlugin) sdkImpl).submitLevelData(activity, data);
		}
	}

	@Override
	public String getChannelId() {
		// These getters call sdkImpl directly with no null check, so the implementation must
		// already exist.
		return sdkImpl.getChannelId();
	}

	@Override
	public String getChannelName() {
		return sdkImpl.getChannelName();
	}

	@Override
	public String getSdkVersion() {
		return sdkImpl.getSdkVersion();
	}

	@Override
	public boolean isOnline() {
		// Reports false before init2 has set sdkInitialized.
		if (!sdkInitialized) {
			Log.d("commonsdk", "初始化失败，hasExitView return false");
			return false;
		}
		return sdkImpl.isOnline();
	}

	@Override
	public void showShareDialog(final Activity activity1, final ShareCallback shareCallback) {

		// For platform channel id 13, a welcome activity launched with
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT is finished and nothing else happens.
		if (sdkUtils.getPlatformChannelId(activity1) == 13) {
			DebugLog.log("WelcomeAcitivity oncreate to uc");
			if ((activity1.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				DebugLog.log("WelcomeAcitivity uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
				activity1.finish();
				return;
			}
		}
		if (sdkImpl instanceof DialogPlugin) {
			// A MiSdkAdapter has its callback fired at once with null, and its own dialog gets no
			// callback. Other DialogPlugin implementations receive the callback.
			if (sdkImpl instanceof MiSdkAdapter) {
				DebugLog.log("mImpl instanceof mi");
				shareCallback.onTextReady((String) null);
				((DialogPlugin) sdkImpl).showShareDialog(activity1, null);
			} else {
				DebugLog.log("mImpl instanceof other");
				((DialogPlugin) sdkImpl).showShareDialog(activity1, shareCallback);
			}
		} else {
			// With a logo, the callback waits for a 1500 ms fade from 0.3 to 1.0 alpha; without
			// one it fires at once. The logo path casts activity1 to WelcomeAcitivity.
			boolean hasLogo = sdkUtils.hasLogo(activity1);
			DebugLog.log("hasLogo: " + hasLogo);
			if (hasLogo) {
				AlphaAnimation loadingAnimat = new AlphaAnimation(0.3F, 1.0F);
				loadingAnimat.setDuration(1500L);
				loadingAnimat.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						shareCallback.onTextReady((String) null);
					}
				});
				((WelcomeAcitivity) activity1).setView(loadingAnimat);
			} else {
				shareCallback.onTextReady((String) null);
			}
		}
	}

	/**
	 * Sends the logged-in guid to the server. Code 0 passes the integer status as text to
	 * onTextReady; any other code goes to onResult. A JSON error produces no callback at all.
	 */
	public void checkUserStatus(final ShareCallback shareCallback) {
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				String guid = CommonBackLoginInfo.getInstance().guid;
				HashMap<String, String> paramsMap = new HashMap<>();
				paramsMap.put("guid", guid);
				ResultInfo info = ChannelDispatcher.getInstance(activity).checkBindPhone2(initInfo.getHost(),
						sdkImpl.getSdkVersion(), paramsMap);
				if (info.code == 0) {
					try {
						JSONObject obj = new JSONObject(info.data);
						int status = obj.getInt("status");
						shareCallback.onTextReady(status + "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					shareCallback.onResult(info.msg, info.code);
				}
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Passes the raw server response, which may be null, straight to onTextReady without checking
	 * it.
	 */
	public void queryUserInfo(final ShareCallback shareCallback) {
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				String guid = CommonBackLoginInfo.getInstance().guid;
				HashMap<String, String> paramsMap = new HashMap<>();
				paramsMap.put("guid", guid);
				String result = ChannelDispatcher.getInstance(activity).getBindPhoneUrl2(initInfo.getHost(),
						sdkImpl.getSdkVersion(), paramsMap);
				shareCallback.onTextReady(result);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * The cast only succeeds when the implementation is a MayaChannelAdapter; any other type
	 * throws ClassCastException.
	 */
	public String getChannelExtra() {
		MayaChannelAdapter adapter = (MayaChannelAdapter) sdkImpl;
		return adapter.getSession();
	}

	/**
	 * On reconnect, a download that exists and has downloadCanceled false is restarted and the
	 * flag set. On disconnect it is paused, the flag cleared and the dialog's speed text changed.
	 * downloadDialog is created in the same call as downloader, so it is present whenever
	 * downloader is.
	 */
	class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (activity != null) {
				if (WebActivity.isNetworkConnected(activity)) {
					if (downloader != null && !downloadCanceled) {
						downloadCanceled = true;
						downloader.start();
					}
				} else if (downloader != null) {
					downloader.pause();
					downloadCanceled = false;
					downloadDialog.setSpeedText("网络已断开，请联网重试");
				}
			}
		}
	}

	/**
	 * opt_type is 1 when an update is found, 2 when the download button is clicked, and 3 when the
	 * download reaches state 4.
	 */
	public void reportDownloadStat(final int type, final AppUpdate appUpdate) {
		DebugLog.log("发送下载统计 typd = " + type);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				HashMap paramsMap = new HashMap();
				paramsMap.put("opt_type", type + "");
				paramsMap.put("update_url", appUpdate.update_url);
				paramsMap.put("is_auto_cfg", appUpdate.is_auto_cfg + "");
				paramsMap.put("update_type", appUpdate.update_type + "");
				paramsMap.put("task_id", appUpdate.task_id + "");
				ChannelDispatcher.getInstance(activity).downloadStatistics2(initInfo.getHost(), paramsMap);

				Looper.loop();
			}
		}).start();
	}

	/**
	 * Called from the init thread, so it hops to the UI thread before building the download
	 * dialog.
	 */
	public void startUpdate() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				downloadUpdate();
			}
		});
	}

	public void downloadUpdate() {
		// Stops at once when there is no pending update.
		if (appUpdate == null || appUpdate.is_update != 1) {
			return;
		}
		String urlString = appUpdate.update_url;
		// For a URL ending in "game_v2.apk" the file name is "game_v2_.apk"; replace removes every
		// ".apk" in the last segment before the suffix is added.
		String installFileName = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.length())
				.replace(".apk", "") + "_" + ".apk";
		File apkFile;
		// Without mounted external storage the APK goes to the app cache directory; otherwise it
		// goes to a fixed folder on external storage.
		if (!ToolUtil.isExternalStorageMounted()) {
			File apkDir = activity.getCacheDir();
			if (!apkDir.exists()) {
				apkDir.mkdirs();
			}
			apkFile = new File(apkDir, installFileName);
		} else {
			File apkDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/3kwan/apks");
			if (!apkDir.exists() || apkDir.isFile()) {
				apkDir.mkdirs();
			}
			apkFile = new File(apkDir, installFileName);
		}

		DebugLog.log("apk downfile " + apkFile.getAbsolutePath());

		// A forced update (type 1) opens the dialog in mode 1, any other type in mode 3; mode 2 is
		// set once a download starts or the file already exists.
		int mode = appUpdate.update_type == 1 ? 1 : 3;

		downloader = new DownloadTask(activity, appUpdate.update_url, apkFile, 1);
		downloader.setType(1);
		downloader.setTitle("游戏更新");
		downloader.setListener(new DownloadListener() {

			@Override
			public void onDownloading(DownloadTask dowloader, long l) {

				DebugLog.log("apk downloading " + l);
				Message msg = new Message();
				msg.what = 101;
				msg.obj = l;
				// Speed reaches the dialog through initHandler message 101, while progress is set
				// on the dialog directly from the download callback.
				initHandler.sendMessage(msg);
				downloadDialog.setProgress(dowloader.getProgress());
				if (dowloader.getProgress() == 100) {
					DebugLog.log("down downloading 100% progress");
				}
			}

			@Override
			public void onDownloadStateChanged(DownloadTask dowloader, int state) {
				DebugLog.log("apk onDownloadStateChanged state=" + state);
				// State 4 shows the install button through message 100 and reports stat 3; state 5
				// posts message 102 for the failure toast.
				if (state == 4) {
					if (initHandler != null) {
						initHandler.sendEmptyMessageDelayed(100, 0L);
					}
					reportDownloadStat(3, appUpdate);
				} else if (state == 5) {// failed
					if (initHandler != null) {
						initHandler.sendEmptyMessageDelayed(102, 0L);
					}

				}
			}
		});

		// A valid APK already on disk skips downloading: the dialog shows 100% and the install
		// button, with no click listeners attached.
		if (ToolUtil.isApkFile(apkFile)) {
			downloadDialog = new DownloadDialog(activity);
			downloadDialog.setTitleAndContent(appUpdate.title, appUpdate.content);
			downloadDialog.setProgress(100);
			downloadDialog.showInstallButton(apkFile);
			downloadDialog.setMode(2);
		} else {
			downloadDialog = new DownloadDialog(activity);
			downloadDialog.setTitleAndContent(appUpdate.title, appUpdate.content);
			downloadDialog.setApkFile(apkFile);
			downloadDialog.setClickListeners(new View.OnClickListener() {
				public void onClick(View v) {
					// Starting the download moves the dialog to mode 2, sets downloadCanceled and
					// reports stat 2.
					downloadDialog.setMode(2);
					downloader.start();
					downloadCanceled = true;
					reportDownloadStat(2, appUpdate);
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					downloadDialog.dismiss();
					// Cancelling clears dialogShowing, which releases a deferred login2. A forced
					// update exits the process instead; an optional one goes on to the notice.
					dialogShowing = false;
					if (appUpdate.update_type == 1) {
						activity.finish();
						System.exit(0);
					} else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showNotice();
							}
						});
					}
				}
			});
			downloadDialog.setMode(mode);
		}
	}

	public void openGmPage(final Context context, final Intent intent) {
		// gm_url is checked in this order: "bbs", then any QuxuanSdkImpl whatever the value, then
		// the OppoSdkAdapter value, then the default GM page.
		String gmUrl = intent.getStringExtra("gm_url");
		Log.i("commonsdk", "gmurl = " + gmUrl);

		if (gmUrl != null && gmUrl.equals("bbs")) {
			if (sdkImpl instanceof PptvSdkVariant) {
				((PptvSdkVariant) sdkImpl).openBbs();
			}
		}
		else if (sdkImpl instanceof QuxuanSdkImpl) {
			if (TextUtils.isEmpty(gmUrl)) {
				QuxuanSdkImpl.openGmPage("showQuesPage");
			} else if (gmUrl.equals("svip")) {
				QuxuanSdkImpl.openGmPage("svip");
			} else if (gmUrl.equals("QXvplus")) {
				QuxuanSdkImpl.notifyFunc170();
			} else {
				QuxuanSdkImpl.openGmPage("showQuesPage");
			}
		} else if (gmUrl != null && gmUrl.equals("oppo")) {
			if (sdkImpl instanceof OppoSdkAdapter) {
				((OppoSdkAdapter) sdkImpl).openForum();
			}
		} else {
			// Without a role report nothing is opened; only an error is logged.
			if (extendData == null) {
				Log.e("commonsdk", "角色接口还未调用");
			} else {
				new Thread(new Runnable() {
					public void run() {
						Looper.prepare();
						SdkExtendData data = extendData;
						HashMap<String, String> paramsMap = new HashMap<>();
						paramsMap.put("server_id", data.getServceId());
						paramsMap.put("server_name", data.getServceName());
						paramsMap.put("role_id", data.getRoleId());
						paramsMap.put("role_name", data.getRoleName());
						paramsMap.put("role_level", data.getRoleLevel());
						paramsMap.put("balance", data.getUserMoney());
						paramsMap.put("vip_level", data.getVipLevel());
						paramsMap.put("guild_name", data.getPartyname());
						paramsMap.put("guild_id", data.getPartyid());
						paramsMap.put("fighting", data.getPower());
						paramsMap.put("user_id", CommonBackLoginInfo.getInstance().userId);
						ResultInfo info = ChannelDispatcher.getInstance(activity).getGMUrl2(initInfo.getHost(),
								paramsMap);
						// If the request fails or its data is empty, the intent keeps its original
						// gm_url and is still started.
						if (info == null || TextUtils.isEmpty(info.data)) {
						} else {
							try {
								JSONObject obj = new JSONObject(info.data);
								String url = obj.getString("url");
								intent.putExtra("gm_url", url);
							} catch (JSONException e) {
								Log.e("commonsdk", "解析gm url异常");
								e.printStackTrace();
							}
						}
						// Started from this background thread through the given context.
						context.startActivity(intent);
						Looper.loop();
					}
				}).start();
			}
		}
	}

	public void share(Activity activity, String message, String url) {
		// Only MomoSdk implementations can share; for any other type this does nothing.
		if (sdkImpl instanceof MomoSdk) {
			DebugLog.log("mImpl share begin...");
			((MomoSdk) sdkImpl).shareToFeed(activity, message, url);
		}
	}

	public void openPlatformPage(Activity activity, String id, PermissionListener permissionListener) {
		// This method and the three after it forward only to a QuxuanSdkImpl; otherwise they do
		// nothing.
		if (sdkImpl instanceof QuxuanSdkImpl) {
			((QuxuanSdkImpl) sdkImpl).initQuXuanFunc(activity, id, permissionListener);
		}
	}

	public void setPlatformListener(final BooleanCallback booleanCallback) {
		if (sdkImpl instanceof QuxuanSdkImpl) {
			((QuxuanSdkImpl) sdkImpl).queryCanSelect(booleanCallback);
		}
	}

	public void openRealNameView() {
		if (sdkImpl instanceof QuxuanSdkImpl) {
			((QuxuanSdkImpl) sdkImpl).openRealNameView();
		}
	}

	public void setPlatformCallback(PermissionListener permissionListener) {
		if (sdkImpl instanceof QuxuanSdkImpl) {
			((QuxuanSdkImpl) sdkImpl).queryPayLimit(permissionListener);
		}
	}

	public void postEvent(Activity activity, String eventId, Map<String, String> map) {
		// Events are dropped unless onApplicationCreate marked this as the main process.
		if (isMainProcess) {
			// 封装基础数据
			EventBean event = new EventBean();
			event.gameId = sdkConfig.networkHelper.getGameId(activity);
			event.utma = DeviceInfo.getUtmaId(activity);
			event.channel = sdkImpl != null ? sdkImpl.getSdkVersion() : "";
			event.fromId = sdkConfig.networkHelper.getChannelId(activity) + "";
			event.gameVersion = DeviceInfo.getAppVersion(activity);
			event.platformVersion = sdkImpl != null ? sdkImpl.getChannelName() : "";
			event.version = sdkConfig != null ? sdkConfig.sdkVersion : "";
			event.userId = "";
			// Missing login ids are sent as empty strings rather than null.
			if (CommonBackLoginInfo.getInstance().userId != null) {
				event.userId = CommonBackLoginInfo.getInstance().userId;
			}
			event.guid = "";
			if (CommonBackLoginInfo.getInstance().guid != null) {
				event.guid = CommonBackLoginInfo.getInstance().guid;
			}

			// 填充角色相关数据
			if (map != null) {
				event.serverId = map.containsKey("server_id") ? map.get("server_id") : "";
				event.serverName = map.containsKey("server_name") ? map.get("server_name") : "";
				event.roleId = map.containsKey("role_id") ? map.get("role_id") : "";
				event.roleName = map.containsKey("role_name") ? map.get("role_name") : "";
				event.roleLevel = map.containsKey("role_level") ? map.get("role_level") : "";
				event.vipLevel = map.containsKey("vip_level") ? map.get("vip_level") : "";
				event.balance = map.containsKey("balance") ? map.get("balance") : "";
			}
			try {
				// A failing data SDK call is caught, so posting an event never throws to the
				// caller.
				DataManager.getInstance().event(activity, eventId, event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void checkPermissions(Activity activity, String permissions[], final PermissionCallback callback) {
		// A null activity, permissions or callback returns without calling the callback, so the
		// init that waits on it never starts.
		if (activity == null) {
			DebugLog.log("activity is null");
			return;
		}
		if (permissions == null) {
			DebugLog.log("permissions are null");
			return;
		}
		if (callback == null) {
			DebugLog.log("PermissionCallBack is null");
			return;
		}
		DebugLog.log("own_debug model : " + ToastUtil.enabled);
		// A target below 23 only triggers a toast; the check still runs.
		if (activity.getApplicationInfo().targetSdkVersion < 23) {
			ToastUtil.showLong(activity, "targetSdkVersion < 23 不用进行权限动态申请");
		}
		DebugLog.log("CommonSdkImpl checkPermission ");
		if (!PermissionsGrantActivity.checkAllPermissionsGranted(activity, permissions)) {
			PermissionsGrantActivity.grantPermissions(activity, permissions, new PermissionsGrantActivity.GrantCallback() {
				@Override
				public void onResult(String[] granted, String[] denied) {
					callback.onPermissionResult(granted, denied);
				}
			});
		} else {
			// When everything is already granted, the full array is passed as granted and denied
			// is null.
			callback.onPermissionResult(permissions, null);
		}
	}
}
