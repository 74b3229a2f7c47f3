package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.MetaDataReader;

/**
 * Base of a channel that brings no SDK of its own (WandouChannel). Init succeeds at once; with no
 * SDK to sign in or pay with, login reports status -1 and pay code -2; there is no exit dialog, so
 * isSupported returns false and the game shows its own. Subclasses give the channel tag, version
 * and online flag.
 */
public abstract class BaseSdkChannel implements SdkPlugin {

	protected MetaDataReader metaDataUtil;
	private ChargeProcessor callback;

	public BaseSdkChannel(MetaDataReader metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
	}

	@Override
	public void init2(Activity activity, SdkInitInfo info, StatusCallback2 gameCallback, ChargeProcessor callback) {
		// login2 and startPay use this callback, so calling them before init2 throws a
		// NullPointerException.
		this.callback = callback;
		// Success is reported through onFailure with code 0, as every channel does.
		gameCallback.onFailure("初始化成功", 0);
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		callback.setStatus(-1);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {
		// Switching account is treated as a login, so it also reports status -1.
		login2(activity, info);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo charge, Activity activity) {
		// Callers get no server result here and must handle null.
		return null;
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		callback.setCode(-2);
	}

	@Override
	public boolean isSupported(Activity activity) {
		return false;
	}

	@Override
	public boolean isExitEnabled(Activity activity) {
		return false;
	}

	@Override
	public void onExit2(Activity activity) {
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData data) {
	}

	@Override
	public void setLogEnabled(Activity activity, boolean debug) {
	}

	@Override
	public String getChannelId() {
		// The shared login's userId, which stays "" until a login sets it.
		return CommonBackLoginInfo.getInstance().userId;
	}
}
