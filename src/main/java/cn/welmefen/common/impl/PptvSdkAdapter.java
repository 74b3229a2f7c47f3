/*
 * Connects the app's SDK plugin interface to the PPTV VAS agent for initialization, login,
 * payment, the exit dialog, the floating view and statistics. init2 must run first because it
 * stores the callbacks and the metadata reader that later calls depend on. startPay, for instance,
 * reads the game id from that reader again. Login and payment finish asynchronously: the agent
 * reports back through the two listener fields, which forward results to the charge processor.
 * Several entry points also replace the stored activity with the one passed in.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.pptv.vassdk.agent.PptvVasAgent;
import com.pptv.vassdk.agent.listener.ExitDialogListener;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

public class PptvSdkAdapter implements SdkPlugin, ExtendDataPlugin {

	private StatusCallback2 platformListener;
	protected ChargeProcessor callback;
	private Activity activity;
	private MetaDataReader metaDataUtil;

	/**
	 * Set only by a successful login; getChannelId does not read it.
	 */
	private String userId;

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity context) {
		// Always returns null.
		return null;
	}

	@Override
	public void init2(Activity gameActivity, SdkInitInfo initInfo, StatusCallback2 platformListener,
			ChargeProcessor chargeProcessor) {
		
		this.activity = gameActivity;
		this.platformListener = platformListener;
		this.callback = chargeProcessor;

		// Kept for startPay, which reads the game id again; until init2 runs, this field is null.
		metaDataUtil = initInfo.getMetaDataUtil();

		PptvVasAgent.init(activity, metaDataUtil.getGid(activity), true);

		// Success is reported through onFailure with code 0.
		platformListener.onFailure("初始化成功", 0);

		// Debug mode is switched off only after the agent has been initialized.
		PptvVasAgent.setDebugMode(false);
	}

	@Override
	public void login2(Activity gameActivity, SdkLoginInfo loginInfo) {
		this.activity = gameActivity;
		PptvVasAgent.startLoginActivity(activity, loginListener);
	}

	@Override
	public void startPay(Activity context, SdkChargeInfo chargeInfo) {
		this.activity = context;
		// The extra field joins the game id and the order id with "---", and the amount is divided
		// by 100 before it is turned into text.
		PptvVasAgent.startPayActivity(activity, chargeInfo.getServerId(), chargeInfo.getRoleId(),
				metaDataUtil.getGid(activity) + "---" + chargeInfo.getOrderId(), 1,
				(chargeInfo.getAmount() / 100) + "", chargeInfo.getProductName(), chargeInfo.getOrderId(), payListener);
	}

	@Override
	public boolean isSupported(Activity context) {
		this.activity = context;
		// Shows the agent's exit dialog. Leaving reports a suspend through the status callback,
		// continuing does nothing, and the method returns true whatever the user picks.
		PptvVasAgent.onExit(context, new ExitDialogListener() {

			@Override
			public void onExit() {
				platformListener.onSuspend("游戏退出", 0);
			}

			@Override
			public void onContinue() {

			}

		});
		return true;
	}

	@Override
	public void switchAccount2(Activity context, SdkLoginInfo loginInfo) {
		// Switching accounts just starts the login activity again.
		this.login2(context, loginInfo);
	}

	@Override
	public boolean isExitEnabled(Activity sdkProxy) {
		this.activity = sdkProxy;
		return false;
	}

	@Override
	public void onExit2(Activity context) {
		// Only releases the floating view; no other cleanup happens here.
		PptvVasAgent.releseFloatViewWindow();
	}

	/**
	 * Cancel sets status -1. Success stores the user id as text and passes it, with the bound user
	 * name, to postOrder, leaving the other three arguments null.
	 */
	LoginListener loginListener = new LoginListener() {

		@Override
		public void onLoginCancel() {
			callback.setStatus(-1);
		}

		@Override
		public void onLoginSuccess(LoginResult loginResult) {
			userId = "" + loginResult.getUserId();
			callback.postOrder(userId, loginResult.getBindUsrName(), null, null, null);
		}

	};

	/**
	 * Only success and failure reach the charge processor, as codes 0 and -2; finish and wait are
	 * only logged.
	 */
	PayListener payListener = new PayListener() {

		@Override
		public void onPayFinish() {
			DebugLog.log("支付完成");
		}

		@Override
		public void onPaySuccess(PayResult result) {
			DebugLog.log("支付成功");
			callback.setCode(0);
		}

		@Override
		public void onPayFail(PayResult result) {
			DebugLog.log("支付失败");
			callback.setCode(-2);
		}

		@Override
		public void onPayWait(PayResult result) {
			DebugLog.log("支付等待");
		}

	};

	@Override
	public void setLogEnabled(Activity context, boolean debugMode) {
		this.activity = context;
		// A true flag shows the floating view; a false flag releases it.
		if (debugMode)
			PptvVasAgent.showFloatingView(activity);
		else
			PptvVasAgent.releseFloatViewWindow();
	}

	@Override
	public void submitExtendData2(final Activity context, SdkExtendData extendData) {

		// the statistics call needs a looper on its own thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The Looper must be prepared before the statistics call. It is quit safely
				// before loop(), so the thread ends once the queued messages are handled.
				Looper.prepare();
				PptvVasAgent.statisticEnterGame(context);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}
	
	@Override
	public void submitLevelData(Activity sdkProxy, SdkExtendData extendData) {
		
	}

	@Override
	public void submitRoleData(Activity sdkProxy, SdkExtendData extendData) {
		// Unlike the enter-game statistic, this call runs on the caller's thread.
		PptvVasAgent.statisticCreateRole(sdkProxy);
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public String getChannelName() {
		return "6.1";
	}

	@Override
	public String getChannelId() {
		// Returns the user id held by the CommonBackLoginInfo singleton, not this adapter's userId
		// field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getSdkVersion() {
		return "pptv";
	}

}
