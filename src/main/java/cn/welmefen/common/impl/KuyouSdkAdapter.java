/*
 * Connects the game's common plugin interfaces to the Ikk SDK. init2 reads the ids from an asset
 * file and registers the one listener that receives every SDK result, and the other methods make
 * SDK requests whose outcomes come back through that listener. A successful login is passed to the
 * ChargeProcessor as a JSON object holding the game id and token, and a failed login sets its
 * status to -1. Init and pay outcomes go to the StatusCallback2. An account switch spans two
 * steps: switchAccount2 raises a flag and logs out, and the logout event starts a new login when
 * that flag is set.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;

import com.kkwan.Ikk;
import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KuyouSdkAdapter implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

	/**
	 * Set by switchAccount2 and cleared when a login succeeds; it tells the logout handler whether
	 * to log in again or to report the logout to the game.
	 */
	private boolean switchingAccount = false;
	protected ChargeProcessor loginCallback;
	private Activity activity;
	private SdkLoginInfo loginInfo;
	private StatusCallback2 resultCallback;
	/**
	 * Static, so the value read by the latest init2 is shared by every instance; it is sent with
	 * each login and placed in each pay order's extension field.
	 */
	private static String gameId;
	private static String packageId;
	private MetaDataReader metaDataUtil;

	@Override
	public void init2(final Activity activity, SdkInitInfo initInfo, final StatusCallback2 resultCallback, ChargeProcessor loginCallback) {
		this.activity = activity;
		this.resultCallback = resultCallback;
		this.loginCallback = loginCallback;
		metaDataUtil = initInfo.getMetaDataUtil();
		// readConfig returns a two-element array with the game id at index 0 and the package id at
		// index 1; on a read or parse error the missing entries are null and init carries on.
		String[] ids = readConfig(activity, "ikk.json");
		gameId = ids[0];
		packageId = ids[1];

		DebugLog.log("jsonStr = " + gameId);

		// The listener passed here is the only path for the results of init, login, logout and pay
		// requests, so every later SDK call reports back through this switch.
		Ikk.getInstance().init(activity, new IAPICallback() {

			@Override
			public void OnComplete(RetCode retCode, HashMap<ParamKeys, String> arg1) {
				switch (retCode) {
					case INIT_SUCCESS:
						DebugLog.log("kuyou OnComplete INIT_SUCCESS");
						// Init success is reported through onFailure with code 0; only the code
						// separates it from the -1 failure case below.
						resultCallback.onFailure("初始化成功", 0);
						break;
					// Phone registration and role creation fall through to the login case, so each
					// of them also posts the uid and token and shows the toolbar.
					case MOBILE_REG_SUCCESS:
					case CREATEROLE_SUCCESS:
					case LOGIN_SUCCESS:
						DebugLog.log("kuyou OnComplete LOGIN_SUCCESS");
						String userId = arg1.get(ParamKeys.UID);
						String comsdkToken = arg1.get(ParamKeys.TOKEN);
						DebugLog.log("kuyou OnComplete userId= " + userId + " comsdkToken = ***");
						JSONObject obj = new JSONObject();
						try {
							obj.put("game_id", gameId);
							obj.put("comsdk_token", comsdkToken);
							// Hands the uid and the JSON body to the ChargeProcessor, with an
							// empty string as the second argument.
							KuyouSdkAdapter.this.loginCallback.postOrder(userId, "", obj, null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (Ikk.getInstance().isSupportToolBar()) {
							Ikk.getInstance().showToolBar(ToolBarPos.ToolBarMidLeft);
						}
						// Ends a switch begun by switchAccount2, so a later logout is reported to
						// the game again instead of starting a new login.
						switchingAccount = false;
						break;
					case INIT_FAIL:
						DebugLog.log("kuyou OnComplete INIT_FAIL");
						resultCallback.onFailure("初始化失败", -1);
						break;
					case LOGIN_FAIL:
						KuyouSdkAdapter.this.loginCallback.setStatus(-1);
						break;
					case LOGIN_CANCEL:
						KuyouSdkAdapter.this.loginCallback.setStatus(-1);
						break;
					case LOGOUT_SUCCESS:
						DebugLog.log("kuyou OnComplete LOGOUT_SUCCESS");
						if (Ikk.getInstance().isSupportToolBar()) {
							Ikk.getInstance().hideToolBar();
						}
						// When the logout came from switchAccount2, login restarts with the
						// activity and login info that call stored; otherwise the game receives
						// onFinish with code 1.
						if (switchingAccount) {
							DebugLog.log("游戏内切换");
							login2(KuyouSdkAdapter.this.activity, loginInfo);
						} else {
							DebugLog.log("游戏内切换");
							resultCallback.onFinish("游戏内切换账号", 1);
						}
						break;
					case PAY_FAIL:
						// Pay outcomes reach the game through onResumed: 0 on success and -1 on
						// failure or cancel, and a cancel also uses the PAY_FAIL text.
						resultCallback.onResumed("PAY_FAIL", -1);
						break;
					case PAY_SUCCESS:
						resultCallback.onResumed("PAY_SUCCESS", 0);
						break;
					case PAY_CANCEL:
						resultCallback.onResumed("PAY_FAIL", -1);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Keeps the login info so that a later account switch can log in again with it; the result
	 * arrives as LOGIN_SUCCESS, LOGIN_FAIL or LOGIN_CANCEL in the init2 listener.
	 */
	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
		Ikk.getInstance().showLogin(null);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		HashMap<ParamKeys, String> payParams = new HashMap<ParamKeys, String>();
		payParams.put(ParamKeys.ORDER_ID, chargeInfo.getOrderId());
		// The user id comes from CommonBackLoginInfo through getChannelId.
		payParams.put(ParamKeys.USER_ID, getChannelId());
		// The charge amount is divided by 100 before it is sent as text, so an amount of 600 is
		// sent as six.
		payParams.put(ParamKeys.PAY_MONEY, chargeInfo.getAmount() / 100 + "");
		payParams.put(ParamKeys.ORDER_NAME, ToolUtil.valueOrSub(chargeInfo));
		// Joins the game id and the order id with "||"; for example, game id 12 and order A7 give
		// "12||A7".
		payParams.put(ParamKeys.EXT, gameId + "||" + chargeInfo.getOrderId());
		Ikk.getInstance().pay(payParams);
	}

	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	/**
	 * Only raises the flag and logs out; the new login starts from the LOGOUT_SUCCESS branch, not
	 * from here.
	 */
	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
		switchingAccount = true;
		Ikk.getInstance().logout();
	}

	@Override
	public void onExit2(Activity activity) {
		Ikk.getInstance().onDestroy();
	}

	@Override
	public void setLogEnabled(Activity activity, boolean enabled) {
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
	public String getChannelId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		return "1.0";
	}

	@Override
	public String getSdkVersion() {
		return "kuyou";
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public void onStart2(Activity activity) {
		Ikk.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		Ikk.getInstance().onRestart();

	}

	@Override
	public void onResume2(Activity activity) {
		Ikk.getInstance().onResume();

	}

	@Override
	public void onPause2(Activity activity) {
		Ikk.getInstance().onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		Ikk.getInstance().onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		Ikk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		Ikk.getInstance().onNewIntent(intent);
	}

	/**
	 * The login, role-creation and level-up reports share the map from buildGameDataMap and differ
	 * only in the stat key passed to sendGameData.
	 */
	@Override
	public void submitExtendData2(Activity activity, SdkExtendData extendData) {
		HashMap<ParamKeys, String> map = buildGameDataMap(extendData);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_LOGIN, map);
	}

	/**
	 * Copies the role fields onto Ikk parameter keys; the guild title id is turned into text with
	 * + "", and the other values are stored as the getters return them.
	 */
	private HashMap<ParamKeys, String> buildGameDataMap(SdkExtendData extendData) {
		HashMap<ParamKeys, String> map = new HashMap<ParamKeys, String>();
		map.put(ParamKeys.USER_ID, extendData.getRoleId());
		map.put(ParamKeys.NICK_NAME, extendData.getRoleName());
		map.put(ParamKeys.SERVER_ID, extendData.getServceId());
		map.put(ParamKeys.LEVEL, extendData.getRoleLevel());
		map.put(ParamKeys.VIP_LEVEL, extendData.getVipLevel());
		map.put(ParamKeys.GOLD, extendData.getUserMoney());
		map.put(ParamKeys.GUILD_NAME, extendData.getPartyname());
		map.put(ParamKeys.GUILD_ID, extendData.getPartyid());
		map.put(ParamKeys.GUILD_TITLE_ID, extendData.getPartyroleid() + "");
		map.put(ParamKeys.GUILD_TITLE_NAME, extendData.getPartyrolename());
		return map;
	}

	@Override
	public void submitRoleData(Activity activity, SdkExtendData extendData) {
		HashMap<ParamKeys, String> map = buildGameDataMap(extendData);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_CREATEROLE, map);
	}

	@Override
	public void submitLevelData(Activity activity, SdkExtendData extendData) {
		HashMap<ParamKeys, String> map = buildGameDataMap(extendData);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_LEVEL, map);
	}

	// Reads game_id and package_id from the CONFIG entry of the given asset file
	private String[] readConfig(Activity activity, String fileName) {
		String[] ids = new String[2];
		try {
			// All lines are joined without separators, and CONFIG is then read as a string that
			// holds a second JSON document, from which both ids are taken.
			StringBuffer sb = new StringBuffer();
			AssetManager am = activity.getAssets();
			BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
			JSONObject jsonObject = new JSONObject(sb.toString());
			String config = jsonObject.getString("CONFIG");
			JSONObject configObj = new JSONObject(config);
			ids[0] = configObj.getString("game_id");
			ids[1] = configObj.getString("package_id");
			return ids;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}
}
