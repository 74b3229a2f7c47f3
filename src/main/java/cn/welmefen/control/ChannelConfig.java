/*
 * Picks one of three host classes from an SdkFlag, switches that class to a demo, test or online
 * host by environment index, and then copies the class's static URL fields into this object's
 * public String fields. The constructor runs setupHost once, and setupHost chooses the branch, the
 * change method and the loader. Callers read the public fields directly, so any field the chosen
 * loader does not assign stays null on a fresh instance. Because setupHost is public, a later call
 * overwrites in place the fields that its loader assigns.
 */
package cn.welmefen.control;

import cn.fish.common.api.HostFish;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataReader;
import cn.jcplay.common.api.HostJCPlay;
import cn.draritro.commonsdk.api.HostKKK;

public class ChannelConfig {
	/**
	 * These defaults hold until setupHost runs; within this class only sdkVersion is assigned on
	 * every branch, and companyName only on the KKK branch.
	 */
	public String sdkVersion = "0";
	public String channelTag = "";
	public String appVersion = "0.0";
	public int envIndex = -1;
	public String companyName = "";
	public String extraInfo = "";
	
	/**
	 * Set only by the constructor; setupHost switches on its own parameter and never updates this
	 * field.
	 */
	public SdkFlag sdkFlag;

	/**
	 * The flag goes straight to setupHost, so the URL fields are filled before the constructor
	 * returns; a null flag makes the enum switch throw NullPointerException.
	 */
	public ChannelConfig(SdkFlag sdkFlag, int envIndex) {
		this.sdkFlag = sdkFlag;
		setupHost(sdkFlag, envIndex);
	}

	/**
	 * Each branch sets sdkVersion, calls at most one change method on its host class, then runs
	 * its loader. envIndex 1, 2 and 3 select the demo, test and online methods; any other value,
	 * such as -1, calls none and the loader copies the host fields as they already stand. For
	 * example, FISH with 2 calls changeFishHostTest and then loadFishUrls. A flag with no case
	 * here changes nothing.
	 */
	public void setupHost(SdkFlag sdkFlag, int envIndex) {
		switch (sdkFlag) {
		case KKK:
			sdkVersion = "4.7.5.2";
			companyName = "Example Studio Co., Ltd.";
			switch (envIndex) {
			case 1:
				HostKKK.changeHostDemo();
				break;
			case 2:
				HostKKK.changeHostTest();
				break;

			case 3:
				HostKKK.changeHostOnline();
				break;
			}

			// The loader runs after the environment switch, so it reads the host fields only once
			// that switch has run.
			loadKkkUrls();
			break;
		case FISH:
			sdkVersion = "1.5.0";
			switch (envIndex) {
			case 1:
				HostFish.changeFishHostDemo();
				break;
			case 2:
				HostFish.changeFishHostTest();
				break;

			case 3:
				HostFish.changeFishHostOnline();
				break;
			}
			
			loadFishUrls();
			break;
		case JCPLAY:
			sdkVersion = "1.2.0";
			switch (envIndex) {
			case 1:
				HostJCPlay.changeJCPlayHostDemo();
				break;
			case 2:
				HostJCPlay.changeJCPlayHostTest();
				break;

			case 3:
				HostJCPlay.changeJCPlayHostOnline();
				break;
			}
			
			loadJcplayUrls();
			break;
		}
	}

	/**
	 * Assigns the widest set of fields and is the only loader that fills notifyUrl3kFish,
	 * notifyUrl3kJcplay, the quXuan fields, gmUrl, gameServerUrl, downStatisticsUrl,
	 * bilibiliNotifyUrl, notifyUrlShiyue, notifyUrlBluestacks and notifyUrlYeshen.
	 */
	public void loadKkkUrls() {
		notifyUrl360 = HostKKK.NOTIFI_URL_360;
		notifyUrlAnfan = HostKKK.NOTIFI_URL_ANFAN;
		notifyUrlUc = HostKKK.NOTIFI_URL_UC;
		notifyUrlWandoujia = HostKKK.NOTIFI_URL_WANDOUJIA;
		notifyUrlLenovo = HostKKK.NOTIFY_URL_LENOVO;
		notifyUrlHtc = HostKKK.NOTIFY_URL_htc;
		notifyUrlLewan = HostKKK.NOTIFY_URL_LEWAN;
		notifyUrlMomo = HostKKK.NOTIFY_URL_MOMO;
		notifyUrlSamsungYx = HostKKK.NOTIFY_URL_samsungyx;
		notifyUrlSamsung = HostKKK.NOTIFY_URL_samsung;
		notifyUrlLetv = HostKKK.NOTIFY_URL_letv;
		notifyUrl3kFish = HostKKK.NOTIFI_URL_3K_FISH;
		notifyUrl3kJcplay = HostKKK.NOTIFI_URL_3K_JCPlay;
		
		// All three loaders copy this block from the same constant names, so a URL meant for every
		// channel needs a line in each loader.
		orderUrl = HostKKK.BASIC_URL_ORDER;
		orderIncomeWayUrl = HostKKK.BASIC_URL_ORDER_INCOME_WAY;
		userLoginUrl = HostKKK.BASIC_URL_USER_LOGIN;
		roleAddUrl = HostKKK.BASIC_URL_ROLD_ADD;
		roleLoginUrl = HostKKK.BASIC_URL_ROLD_LOGIN;
		roleLevelUrl = HostKKK.BASIC_URL_ROLD_LEVEL;
		errorApiUrl = HostKKK.BASIC_URL_ERRORAPI;
		refreshTokenUrl = HostKKK.BASIC_URL_REFRESH_TOKEN;
		initSdkUrl = HostKKK.BASIC_URL_INIT_SDK;
		downTimeUrl = HostKKK.BASIC_URL_DOWNTIME;
		txPayUrl = HostKKK.BASIC_URL_TX_PAY;
		notifyUrlKkk = HostKKK.NOTIFI_URL_KKK;
		txHunhe3kPayUrl = HostKKK.BASIC_URL_TX_HUNHE_3K_PAY;
		yybHunhe3kPayUrl = HostKKK.BASIC_URL_YYB_HUNHE_3K_PAY;
		baiduCpsUrl = HostKKK.NOTIFI_URL_BAIDU_3K_CPS;
		checkBindPhoneUrl = HostKKK.NOTIFI_URL_CHECK_BIND_PHONE;
		bindPhoneUrl = HostKKK.NOTIFI_URL_BIND_PHONE;
		downStatisticsUrl = HostKKK.BASIC_URL_DOWN_STATISTICS;
		gmUrl = HostKKK.BASIC_URL_GM_URL;
		gameServerUrl = HostKKK.BASIC_URL_GAME_SERVER_URL;
		bilibiliNotifyUrl = HostKKK.NOTIFI_URL_BILIBILI;
		notifyUrlShiyue = HostKKK.NOTIFI_URL_SHIYUE;
		notifyUrlBluestacks = HostKKK.NOTIFI_URL_BLUESTACKS;
		quXuanSvipUrl = HostKKK.BASIC_URL_QUXUAN_SVIP;
		quXuanWeChatStateUrl = HostKKK.BASIC_URL_QUXUAN_WECHAT_STATE;
		quXuanQRCodeStateUrl = HostKKK.BASIC_URL_QUXUAN_QRCODE_STATE;
		quXuanInviteStateUrl = HostKKK.BASIC_URL_QUXUAN_INVITE_STATE;
		quXuanInviteFuncUrl = HostKKK.BASIC_URL_QUXUAN_INVITE_FUNC;
		
		notifyUrlYeshen = HostKKK.NOTIFI_URL_YESHEN;
	}
	
	/**
	 * Fills the eleven channel notify fields and the shared order, login, role, token, init and
	 * payment block, plus orderStatusUrl, which no other loader sets; fields only loadKkkUrls
	 * assigns are left as they were.
	 */
	public void loadFishUrls() {
		notifyUrl360 = HostFish.NOTIFI_URL_360;
		notifyUrlAnfan = HostFish.NOTIFI_URL_ANFAN;
		notifyUrlUc = HostFish.NOTIFI_URL_UC;
		notifyUrlWandoujia = HostFish.NOTIFI_URL_WANDOUJIA;
		notifyUrlLenovo = HostFish.NOTIFY_URL_LENOVO;
		notifyUrlHtc = HostFish.NOTIFY_URL_htc;
		notifyUrlLewan = HostFish.NOTIFY_URL_LEWAN;
		notifyUrlMomo = HostFish.NOTIFY_URL_MOMO;
		notifyUrlSamsungYx = HostFish.NOTIFY_URL_samsungyx;
		notifyUrlSamsung = HostFish.NOTIFY_URL_samsung;
		notifyUrlLetv = HostFish.NOTIFY_URL_letv;
		
		orderUrl = HostFish.BASIC_URL_ORDER;
		orderIncomeWayUrl = HostFish.BASIC_URL_ORDER_INCOME_WAY;
		userLoginUrl = HostFish.BASIC_URL_USER_LOGIN;
		roleAddUrl = HostFish.BASIC_URL_ROLD_ADD;
		roleLoginUrl = HostFish.BASIC_URL_ROLD_LOGIN;
		roleLevelUrl = HostFish.BASIC_URL_ROLD_LEVEL;
		errorApiUrl = HostFish.BASIC_URL_ERRORAPI;
		refreshTokenUrl = HostFish.BASIC_URL_REFRESH_TOKEN;
		initSdkUrl = HostFish.BASIC_URL_INIT_SDK;
		downTimeUrl = HostFish.BASIC_URL_DOWNTIME;
		txPayUrl = HostFish.BASIC_URL_TX_PAY;
		notifyUrlKkk = HostFish.NOTIFI_URL_KKK;
		txHunhe3kPayUrl = HostFish.BASIC_URL_TX_HUNHE_3K_PAY;
		yybHunhe3kPayUrl = HostFish.BASIC_URL_YYB_HUNHE_3K_PAY;
		baiduCpsUrl = HostFish.NOTIFI_URL_BAIDU_3K_CPS;
		checkBindPhoneUrl = HostFish.NOTIFI_URL_CHECK_BIND_PHONE;
		bindPhoneUrl = HostFish.NOTIFI_URL_BIND_PHONE;
		
		orderStatusUrl = HostFish.NOTIFI_URL_ORDER_STATUS;
	}
	
	/**
	 * Makes the same assignments as loadFishUrls except orderStatusUrl; on a fresh instance every
	 * other field stays null.
	 */
	public void loadJcplayUrls() {
		notifyUrl360 = HostJCPlay.NOTIFI_URL_360;
		notifyUrlAnfan = HostJCPlay.NOTIFI_URL_ANFAN;
		notifyUrlUc = HostJCPlay.NOTIFI_URL_UC;
		notifyUrlWandoujia = HostJCPlay.NOTIFI_URL_WANDOUJIA;
		notifyUrlLenovo = HostJCPlay.NOTIFY_URL_LENOVO;
		notifyUrlHtc = HostJCPlay.NOTIFY_URL_htc;
		notifyUrlLewan = HostJCPlay.NOTIFY_URL_LEWAN;
		notifyUrlMomo = HostJCPlay.NOTIFY_URL_MOMO;
		notifyUrlSamsungYx = HostJCPlay.NOTIFY_URL_samsungyx;
		notifyUrlSamsung = HostJCPlay.NOTIFY_URL_samsung;
		notifyUrlLetv = HostJCPlay.NOTIFY_URL_letv;
		
		orderUrl = HostJCPlay.BASIC_URL_ORDER;
		orderIncomeWayUrl = HostJCPlay.BASIC_URL_ORDER_INCOME_WAY;
		userLoginUrl = HostJCPlay.BASIC_URL_USER_LOGIN;
		roleAddUrl = HostJCPlay.BASIC_URL_ROLD_ADD;
		roleLoginUrl = HostJCPlay.BASIC_URL_ROLD_LOGIN;
		roleLevelUrl = HostJCPlay.BASIC_URL_ROLD_LEVEL;
		errorApiUrl = HostJCPlay.BASIC_URL_ERRORAPI;
		refreshTokenUrl = HostJCPlay.BASIC_URL_REFRESH_TOKEN;
		initSdkUrl = HostJCPlay.BASIC_URL_INIT_SDK;
		downTimeUrl = HostJCPlay.BASIC_URL_DOWNTIME;
		txPayUrl = HostJCPlay.BASIC_URL_TX_PAY;
		notifyUrlKkk = HostJCPlay.NOTIFI_URL_KKK;
		txHunhe3kPayUrl = HostJCPlay.BASIC_URL_TX_HUNHE_3K_PAY;
		yybHunhe3kPayUrl = HostJCPlay.BASIC_URL_YYB_HUNHE_3K_PAY;
		baiduCpsUrl = HostJCPlay.NOTIFI_URL_BAIDU_3K_CPS;
		checkBindPhoneUrl = HostJCPlay.NOTIFI_URL_CHECK_BIND_PHONE;
		bindPhoneUrl = HostJCPlay.NOTIFI_URL_BIND_PHONE;
	}

	// 支付状态通知服务器
	public String notifyUrl360;
	public String notifyUrlAnfan;
	public String notifyUrlUc;
	public String notifyUrlWandoujia;
	public String notifyUrlLenovo;
	public String notifyUrlHtc;
	public String notifyUrlLewan;
	public String notifyUrlMomo;
	public String notifyUrlSamsungYx;
	public String notifyUrlSamsung;
	public String notifyUrlLetv;
	/**
	 * Only loadKkkUrls assigns these two.
	 */
	public String notifyUrl3kFish;
	public String notifyUrl3kJcplay;
	
	/**
	 * Every loader assigns this group through refreshTokenUrl from the selected host class.
	 */
	public String orderUrl;
	public String orderIncomeWayUrl;
	public String userLoginUrl;
	public String roleAddUrl;
	public String roleLoginUrl;
	public String roleLevelUrl;
	public String errorApiUrl;
	public String refreshTokenUrl;
	/**
	 * The five quXuan fields are assigned only by loadKkkUrls.
	 */
	public String quXuanSvipUrl;
	public String quXuanWeChatStateUrl;
	public String quXuanQRCodeStateUrl;
	public String quXuanInviteStateUrl;
	public String quXuanInviteFuncUrl;
	// SDK初始化接口
	public String initSdkUrl;
	public String downTimeUrl;
	
	/**
	 * gmUrl and gameServerUrl come only from loadKkkUrls, while txPayUrl through baiduCpsUrl come
	 * from every loader.
	 */
	public String gmUrl;
	public String gameServerUrl;
	public String txPayUrl;
	public String notifyUrlKkk;
	public String txHunhe3kPayUrl;
	public String yybHunhe3kPayUrl;
	public String baiduCpsUrl;
	public String bilibiliNotifyUrl;
	public String notifyUrlShiyue;
	public String notifyUrlBluestacks;
	public String notifyUrlYeshen;
	
	// 获取绑定手机状态
	public String checkBindPhoneUrl;
	// 绑定手机接口
	public String bindPhoneUrl;
	
	/**
	 * orderStatusUrl is set only by loadFishUrls and downStatisticsUrl only by loadKkkUrls.
	 */
	public String orderStatusUrl;
	public String downStatisticsUrl;
	public MetaDataReader networkHelper;
}
