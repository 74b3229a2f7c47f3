/*
 * Reads configuration values from the app's own manifest meta-data through PackageManager with
 * GET_META_DATA, and returns them as single values or small string arrays. The constructor uses an
 * SdkFlag to choose a prefix (3KWAN_, FISH_ or JCPlay_) for most key names and stores the names in
 * fields; later lookups read those fields, while others use fixed literal keys. Each lookup method
 * asks PackageManager again, with no caching, and on NameNotFoundException prints the trace and
 * returns a default such as 0, "", "0", false or null. A manifest value written as a number is
 * stored in the Bundle as an Integer and a text value as a String, so getInt on text gives 0 and
 * getString on a number gives null; several methods try both forms.
 */
package cn.welmefen.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.SdkFlag;

public class MetaDataReader {
	/**
	 * Prefixed meta-data key names. They stay null until loadFlagValues sets them, and they stay
	 * null for a flag that falls to the default case.
	 */
	private String appIdKey = null;
	private String appKeyKey = null;
	private String appId3kKey = null;
	private String appKey3kKey = null;
	private String channelIdKey = null;
	private String packageIdKey = null;
	private String platformChannelIdKey = null;
	private String gameNameKey = null;
	private String gameIdKey = null;
	private String chargeAppIdKey = null;
	private String chargeAppKeyKey = null;
	private String chargePlatformKeyKey = null;
	private String merchantIdKey = null;
	private String serverSeqNumKey = null;
	private String serverNameKey = null;
	private String cpIdKey = null;
	private String hasLogoKey = null;
	private String isDebugKey = null;
	private String gamePublicKeyKey = null;
	private String gamePrivateKeyKey = null;
	private String newGameKey = null;
	private String momoSchemeKey = null;
	private String appSecretKey = null;
	private String areaIdKey = null;
	private String wxAppIdKey = null;
	private String hasParamsKey = null;
	private String channelIdSpKey = null;
	private String appKeySpKey = null;
	private String appIdSpKey = null;
	/**
	 * Unprefixed key names. getChannelCredentials reads the first three and getZtyGameIdAndApiKey
	 * reads the ZTY pair.
	 */
	private String channelIdName = null;
	private String sunChannelIdName = null;
	private String gameIdName = null;
	private String ztyGameIdName = null;
	private String ztyApiKeyName = null;
	private String extraKey = null;
	private String reservedKey = null;
	private String spareKey = null;
	private String auxKey = null;

	public MetaDataReader(SdkFlag flag) {
		// Key names are filled here, before any lookup can run. A null flag makes the switch in
		// loadFlagValues throw NullPointerException.
		loadFlagValues(flag);
	}

	/**
	 * The plain names such as CHANNEL_ID are shared by all three flags.
	 */
	public void loadFlagValues(SdkFlag sdkFlag) {
		// Only the prefix differs between the three cases; for example, the app id key is
		// 3KWAN_AppID, FISH_AppID or JCPlay_AppID. A later call replaces every key, so one
		// instance can be pointed at another flag. The default case keeps whatever names were set
		// before.
		switch (sdkFlag) {
        case KKK:
            appIdKey = "3KWAN_AppID";
            appKeyKey = "3KWAN_Appkey";
            appId3kKey = "3KWAN_AppID_3K";
            appKey3kKey = "3KWAN_Appkey_3K";
            channelIdKey = "3KWAN_ChanleId";
            packageIdKey = "3KWAN_PackageID";
            platformChannelIdKey = "3KWAN_Platform_ChanleId";
            gameNameKey = "3KWAN_GAMENAME";
            gameIdKey = "3KWAN_GAMEID";
            chargeAppIdKey = "3KWAN_AppChargeID";
            chargeAppKeyKey = "3KWAN_AppChargekey";
            chargePlatformKeyKey = "3KWAN_AppChargePlatKey";
            merchantIdKey = "3KWAN_MERCHANTID";
            serverSeqNumKey = "3KWAN_serverSeqNum";
            serverNameKey = "3KWAN_serverName";
            cpIdKey = "3KWAN_CPID";
            hasLogoKey = "3KWAN_HasLogo";
            isDebugKey = "3KWAN_isDebug";
            gamePublicKeyKey = "3KWAN_GamePublicKey";
            gamePrivateKeyKey = "3KWAN_GamePrivateKey";
            newGameKey = "3KWAN_NewGame";
            momoSchemeKey = "3KWAN_MOMO_SCHEME";
            appSecretKey = "3KWAN_AppSecret";
            areaIdKey = "3KWAN_AreaID";
            wxAppIdKey = "3KWAN_WXAPPID";
            hasParamsKey = "3KWAN_HasParms";
            channelIdSpKey = "3KWAN_ChanleId_sp";
            appKeySpKey = "3KWAN_Appkey_sp";
            appIdSpKey = "3KWAN_AppID_sp";
            channelIdName = "CHANNEL_ID";
            sunChannelIdName = "SUN_CHANNEL_ID";
            gameIdName = "GAME_ID";
            ztyGameIdName = "ZTY_GAME_ID";
            ztyApiKeyName = "ZTY_API_KEY";
            break;
        case FISH:
            appIdKey = "FISH_AppID";
            appKeyKey = "FISH_Appkey";
            appId3kKey = "FISH_AppID_3K";
            appKey3kKey = "FISH_Appkey_3K";
            channelIdKey = "FISH_ChanleId";
            packageIdKey = "FISH_PackageID";
            platformChannelIdKey = "FISH_Platform_ChanleId";
            gameNameKey = "FISH_GAMENAME";
            gameIdKey = "FISH_GAMEID";
            chargeAppIdKey = "FISH_AppChargeID";
            chargeAppKeyKey = "FISH_AppChargekey";
            chargePlatformKeyKey = "FISH_AppChargePlatKey";
            merchantIdKey = "FISH_MERCHANTID";
            serverSeqNumKey = "FISH_serverSeqNum";
            serverNameKey = "FISH_serverName";
            cpIdKey = "FISH_CPID";
            hasLogoKey = "FISH_HasLogo";
            isDebugKey = "FISH_isDebug";
            gamePublicKeyKey = "FISH_GamePublicKey";
            gamePrivateKeyKey = "FISH_GamePrivateKey";
            newGameKey = "FISH_NewGame";
            momoSchemeKey = "FISH_MOMO_SCHEME";
            appSecretKey = "FISH_AppSecret";
            areaIdKey = "FISH_AreaID";
            wxAppIdKey = "FISH_WXAPPID";
            hasParamsKey = "FISH_HasParms";
            channelIdSpKey = "FISH_ChanleId_sp";
            appKeySpKey = "FISH_Appkey_sp";
            appIdSpKey = "FISH_AppID_sp";
            channelIdName = "CHANNEL_ID";
            sunChannelIdName = "SUN_CHANNEL_ID";
            gameIdName = "GAME_ID";
            ztyGameIdName = "ZTY_GAME_ID";
            ztyApiKeyName = "ZTY_API_KEY";
            break;
        case JCPLAY:
            appIdKey = "JCPlay_AppID";
            appKeyKey = "JCPlay_Appkey";
            appId3kKey = "JCPlay_AppID_3K";
            appKey3kKey = "JCPlay_Appkey_3K";
            channelIdKey = "JCPlay_ChanleId";
            packageIdKey = "JCPlay_PackageID";
            platformChannelIdKey = "JCPlay_Platform_ChanleId";
            gameNameKey = "JCPlay_GAMENAME";
            gameIdKey = "JCPlay_GAMEID";
            chargeAppIdKey = "JCPlay_AppChargeID";
            chargeAppKeyKey = "JCPlay_AppChargekey";
            chargePlatformKeyKey = "JCPlay_AppChargePlatKey";
            merchantIdKey = "JCPlay_MERCHANTID";
            serverSeqNumKey = "JCPlay_serverSeqNum";
            serverNameKey = "JCPlay_serverName";
            cpIdKey = "JCPlay_CPID";
            hasLogoKey = "JCPlay_HasLogo";
            isDebugKey = "JCPlay_isDebug";
            gamePublicKeyKey = "JCPlay_GamePublicKey";
            gamePrivateKeyKey = "JCPlay_GamePrivateKey";
            newGameKey = "JCPlay_NewGame";
            momoSchemeKey = "JCPlay_MOMO_SCHEME";
            appSecretKey = "JCPlay_AppSecret";
            areaIdKey = "JCPlay_AreaID";
            wxAppIdKey = "JCPlay_WXAPPID";
            hasParamsKey = "JCPlay_HasParms";
            channelIdSpKey = "JCPlay_ChanleId_sp";
            appKeySpKey = "JCPlay_Appkey_sp";
            appIdSpKey = "JCPlay_AppID_sp";
            channelIdName = "CHANNEL_ID";
            sunChannelIdName = "SUN_CHANNEL_ID";
            gameIdName = "GAME_ID";
            ztyGameIdName = "ZTY_GAME_ID";
            ztyApiKeyName = "ZTY_API_KEY";
            break;
        default:
            break;
        }
	}

	/**
	 * Returns the package id as text. getInt yields 0 for a missing or text-valued key, so both
	 * cases give "0", the same value that is kept when the package lookup fails.
	 */
	public String getPackageId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String packageid = "0";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				packageid = ai.metaData.getInt(packageIdKey) + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageid;
	}

	/**
	 * Returns the int stored under the flag's AppID key. The result is 0 when the key is missing,
	 * holds text, or the lookup fails.
	 */
	public int getAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int appid = 0;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appid = ai.metaData.getInt(appIdKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}
	/**
	 * Same pattern with the fixed key AF_APPID, which getChannelAppId also reads as one of its
	 * overriding keys.
	 */
	public int getAfAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int appid = 0;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appid = ai.metaData.getInt("AF_APPID");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}
	
	public int getBaiduCpsAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int appid = 0;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appid = ai.metaData.getInt("Baiducps_AppID");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}

	/**
	 * Returns the text form of the app id. getString returns null when the manifest value is
	 * numeric or absent, so the empty start value survives only a NameNotFoundException.
	 */
	public String getAppIdString(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String appid = "";

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appid = ai.metaData.getString(appIdKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}

	/**
	 * Reads the channel id as an int under the flag's ChanleId key. getChannelIdOrZero reads the
	 * same key and also accepts a text value.
	 */
	public int getChannelId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int channelid = 0;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				channelid = ai.metaData.getInt(channelIdKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelid;
	}

	/**
	 * getChannelAppId calls this and compares the result with 113 to decide whether GAME_ID
	 * overrides its earlier pick.
	 */
	public int getPlatformChannelId(Context context) {
		if (context == null) {
			Log.e("123", "ctx == null");
		}
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int channelid = 0;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				channelid = ai.metaData.getInt(platformChannelIdKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelid;
	}

	/**
	 * Reads the app key text under the flag's Appkey key. A missing or numeric value gives null;
	 * "" is returned only when the package lookup fails.
	 */
	public String getAppKey(Context context) {
		PackageManager pm = context.getPackageManager();

		int type = PackageManager.GET_META_DATA;

		String appkey = "";

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appkey = ai.metaData.getString(appKeyKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return appkey;
	}
	
	/**
	 * Reads the text under Baiducps_Appkey. The result is null when the key is absent, and "" only
	 * on NameNotFoundException.
	 */
	public String getBaiduCpsAppKey(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String appkey = "";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appkey = ai.metaData.getString("Baiducps_Appkey");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appkey;
	}
	

	/**
	 * Reads the game name text under the flag's GAMENAME key, with the same null-versus-"" split
	 * as getAppKey.
	 */
	public String getGameName(Context context) {

		PackageManager pm = context.getPackageManager();

		int type = PackageManager.GET_META_DATA;

		String gamename = "";

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				gamename = ai.metaData.getString(gameNameKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return gamename;
	}

	/**
	 * Reads the literal key gid, whatever the flag. The result is null both when the key is absent
	 * and when the lookup fails.
	 */
	public String getGid(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String gid = null;
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				gid = appInfo.metaData.getString("gid");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gid;
	}

	/**
	 * Reads the game id as an int and turns it into text, so a missing or text value gives "0"
	 * while a failed lookup leaves "".
	 */
	public String getGameId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String gameid = "";

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				gameid = ai.metaData.getInt(gameIdKey) + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameid;
	}
	
	/**
	 * Returns two slots: [0] is ZTY_GAME_ID as text ("0" when absent) and [1] is the ZTY_API_KEY
	 * string. These names are unprefixed and are the same for every flag.
	 */
	public String[] getZtyGameIdAndApiKey(Context context) {
		String[] info = new String[2];
		String gameid = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				gameid = ai.metaData.getInt(ztyGameIdName) + "";
				info[0] = gameid;
				info[1] = ai.metaData.getString(ztyApiKeyName);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Discards the array so that callers get null, not a two-slot array of nulls, when the
			// package cannot be found.
			info = null;
		}
		return info;
	}   

	/**
	 * Reads the text under lenovo.open.appid, which is also one of the guarded fallbacks in
	 * getChannelAppId.
	 */
	public String getLenovoAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String lenovoAppId = null;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				lenovoAppId = ai.metaData.getString("lenovo.open.appid");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return lenovoAppId;
	}

	/**
	 * Slot [0] is the app id and slot [1] is the server sequence number. Both are read with getInt
	 * and converted to text, so a missing key gives "0". The method returns a null array when the
	 * lookup fails.
	 */
	public String[] getAppIdAndServerSeqNum(Context context) {
		String[] sdk_infos = new String[2];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				sdk_infos[0] = ai.metaData.getInt(appIdKey) + "";
				sdk_infos[1] = ai.metaData.getInt(serverSeqNumKey) + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;

	}

	/**
	 * Reads the int under the flag's serverSeqNum key. The result is 0 when the key is absent,
	 * holds text, or the package lookup fails.
	 */
	public int getServerSeqNum(Context context) {
		int seqNum = 0;
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				seqNum = ai.metaData.getInt(serverSeqNumKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			seqNum = 0;
		}
		return seqNum;
	}
	
	/**
	 * Removes every occurrence of tencent from the app id text; for example, tencent1234 becomes
	 * 1234. A value without that text comes back unchanged.
	 */
	public String getAppIdWithoutTencent(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String appid = "";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(
					context.getPackageName(), type);
			if (ai != null) {
				// A missing or numeric value falls back to an empty string before the replace.
				appid = ai.metaData.getString(appIdKey, "").replace("tencent", "");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			appid = "";
		}
		return appid;
	}

	/**
	 * Uses the same key as getServerSeqNum but returns text: a stored 7 gives "7", a missing key
	 * gives "0", and a failed lookup gives "".
	 */
	public String getServerSeqNumString(Context context) {
		String seqnum = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				seqnum = ai.metaData.getInt(serverSeqNumKey) + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			seqnum = "";
		}
		return seqnum;

	}

	/**
	 * Reads the fixed key CY_GAMEID as an int turned into text, which getChannelAppId also uses as
	 * a guarded fallback.
	 */
	public String getCyGameId(Context context) {
		String cy_appid = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				cy_appid = ai.metaData.getInt("CY_GAMEID") + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			cy_appid = "";
		}
		return cy_appid;
	}

	public String getSinaGameAppKey(Context context) {
		String game_appkey = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				// Concatenating with "" turns a null from a missing or numeric key into the text
				// "null", so callers get that string rather than null.
				game_appkey = ai.metaData.getString("sina_game_appkey") + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			game_appkey = "";
		}
		return game_appkey;
	}

	/**
	 * Reads PID as an int turned into text: "0" when the key is absent, "" when the package lookup
	 * fails.
	 */
	public String getPid(Context context) {
		String pid = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				pid = ai.metaData.getInt("PID") + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			pid = "";
		}
		return pid;
	}

	/**
	 * 获得渠道的游戏APPID
	 */
	public String getChannelAppId(Context context) {
		// Finds the channel's game id by probing many fixed keys plus the flag's own keys. The
		// first four keys are exclusive: the earliest one present wins and nothing else is read.
		// Otherwise, the else branch runs a chain in which isEmpty-guarded checks only fill a
		// result that is still empty, so the last unguarded key present wins. A
		// NameNotFoundException returns "".
		String APPID = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;

			// zy_app_id is read as an int. The next three keys are read as strings, where
			// appending "" turns a numeric or null value into "null".
			if (metaData.containsKey("zy_app_id")) {
				APPID = metaData.getInt("zy_app_id") + "";
			} else if (metaData.containsKey("SAMSUNG_APP_ID")) {
				APPID = metaData.getString("SAMSUNG_APP_ID") + "";
			} else if (metaData.containsKey("DOUYU_APP_ID")) {
				APPID = metaData.getString("DOUYU_APP_ID") + "";
			} else if (metaData.containsKey("game_id")) {
				APPID = metaData.getString("game_id") + "";
			} else {
				// Checks without an isEmpty guard override any id found before them
				if (metaData.containsKey("FY_CHANNEL_ID")) {
					// FY_CHANNEL_ID only gates this read; the value comes from the flag's GAMEID
					// key. A missing GAMEID still yields "0", which is non-empty and so blocks
					// every isEmpty-guarded fallback that follows.
					APPID = metaData.getInt(gameIdKey) + "";
				}
				if (metaData.containsKey("AF_APPID")) {
					APPID = metaData.getInt("AF_APPID") + "";
				}
				if (metaData.containsKey("CM_GAME_ID")) {
					APPID = metaData.getInt("CM_GAME_ID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("3KWAN_AppID")) {
					// Tries the int first, then the text. A numeric 3KWAN_AppID of 1001 gives
					// "1001". A text value makes getInt return 0, and the "0" check then swaps in
					// the string. A numeric 0 leaves null, which the later isEmpty checks treat as
					// empty.
					try {
						APPID = metaData.getInt("3KWAN_AppID") + "";
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(APPID) || APPID.equals("0")) {
						APPID = metaData.getString("3KWAN_AppID");
					}
				}
				// Same int-then-text probe for the FISH and JCPlay keys. These literal keys are
				// checked whatever flag this instance was built with.
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("FISH_AppID")) {
					try {
						APPID = metaData.getInt("FISH_AppID") + "";
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(APPID) || APPID.equals("0")) {
						APPID = metaData.getString("FISH_AppID");
					}
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("JCPlay_AppID")) {
					try {
						APPID = metaData.getInt("JCPlay_AppID") + "";
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(APPID) || APPID.equals("0")) {
						APPID = metaData.getString("JCPlay_AppID");
					}
				}
				// From here, each guarded key is tried only while the result is still empty. Keys
				// read with getInt produce "0" when their value is text, and that "0" stops the
				// later guarded checks.
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("QHOPENSDK_APPID")) {
					APPID = metaData.getInt("QHOPENSDK_APPID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("lenovo.open.appid")) {
					APPID = metaData.getString("lenovo.open.appid");
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("yayawan_game_id")) {
					APPID = metaData.getString("yayawan_game_id");
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("ANFAN_VID")) {
					APPID = metaData.getInt("ANFAN_VID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("HDAppId")) {
					APPID = metaData.getInt("HDAppId") + "";
				}
				// This check is not guarded by isEmpty: for platform channel 113, GAME_ID replaces
				// whatever was found. The call also performs a second PackageManager lookup.
				if (getPlatformChannelId(context) == 113 && metaData.containsKey("GAME_ID")) {
					APPID = metaData.getInt("GAME_ID") + "";
				}
				// The last guarded fallback is the flag's Appkey string, which can be null. The
				// null is turned into "" below, before contains is called.
				if (TextUtils.isEmpty(APPID) && metaData.containsKey(appKeyKey)) {
					APPID = metaData.getString(appKeyKey);
				}
				if (APPID == null) {
					APPID = "";
				}
				// Strips every tencent and yaya substring; for example, tencent1105 becomes 1105
				// and yaya88 becomes 88. If stripping leaves "", the GAME_ID check and the guarded
				// checks after it can still fill the result.
				if (APPID.contains("tencent")) {
					APPID = APPID.replace("tencent", "");
				}
				if (APPID.contains("yaya")) {
					APPID = APPID.replace("yaya", "");
				}
				// GAME_ID is read again here as a guarded fallback, for results that the stripping
				// emptied or that were never set.
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("GAME_ID")) {
					APPID = metaData.getInt("GAME_ID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("APPCHINA_ACCOUNT_APPID")) {
					APPID = metaData.getInt("APPCHINA_ACCOUNT_APPID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("APPID")) {
					APPID = metaData.getInt("APPID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("PID")) {
					APPID = metaData.getInt("PID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("sina_game_appkey")) {
					// The default keeps a missing or numeric value as "", so replace never sees
					// null; for example, sina_abc becomes abc.
					APPID = metaData.getString("sina_game_appkey", "");
					APPID = APPID.replace("sina_", "");
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("app_id")) {
					APPID = metaData.getInt("app_id") + "";
				}
				// Appending "" makes a numeric ANQUSDK_APPID give "null", which is non-empty and
				// ends the guarded checks.
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("ANQUSDK_APPID")) {
					APPID = metaData.getString("ANQUSDK_APPID") + "";
				}
				if (TextUtils.isEmpty(APPID) && metaData.containsKey("CY_GAMEID")) {
					APPID = metaData.getInt("CY_GAMEID") + "";
				}
				// Unguarded block: each key present overrides the result. With only dw_appid=5 and
				// CH_AppID=9 declared, the method returns "9". None of these values go through the
				// tencent or yaya stripping.
				if (metaData.containsKey("dw_appid")) {
					APPID = metaData.getInt("dw_appid") + "";
				}
				if (metaData.containsKey("SHUNWANG_GAMEID")) {
					APPID = metaData.getInt("SHUNWANG_GAMEID") + "";
				}
				if (metaData.containsKey("PRIVATE_IGKEY_ID")) {
					APPID = metaData.getInt("PRIVATE_IGKEY_ID") + "";
				}
				if (metaData.containsKey("FULIBAO_APPID")) {
					APPID = metaData.getString("FULIBAO_APPID");
				}
				if (metaData.containsKey("lepay_appid")) {
					APPID = metaData.getInt("lepay_appid") + "";
				}
				if (metaData.containsKey("CM_APP_ID")) {
					APPID = metaData.getInt("CM_APP_ID") + "";
				}
				if (metaData.containsKey("YXF_APPID")) {
					APPID = metaData.getInt("YXF_APPID") + "";
				}
				if (metaData.containsKey("MOLI_APPID")) {
					APPID = metaData.getInt("MOLI_APPID") + "";
				}
				if (metaData.containsKey("ZTY_GAME_ID")) {
					APPID = metaData.getInt("ZTY_GAME_ID") + "";
				}
				if (metaData.containsKey("CH_AppID")) {
					APPID = metaData.getInt("CH_AppID") + "";
				}
				if (metaData.containsKey("LHH_APPID")) {
					APPID = metaData.getInt("LHH_APPID") + "";
				}
				if (metaData.containsKey("KUYOU_PACKAGEID")) {
					// KUYOU_PACKAGEID is the final override and keeps the text after its first two
					// characters; for example, ab301 becomes 301.
					APPID = metaData.getString("KUYOU_PACKAGEID");
					APPID = APPID.substring(2);
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return APPID;
	}

	/**
	 * Returns the int under the flag's CPID key, checked with containsKey first. The result is 0
	 * when the key is absent, holds text, or the lookup fails.
	 */
	public int getCpId(Context context) {
		int cpId = 0;
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(cpIdKey)) {
				cpId = metaData.getInt(cpIdKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return cpId;
	}

	/**
	 * Text form of CPID. A numeric value makes getString return null, and appending "" turns that
	 * into "null"; an absent key leaves "".
	 */
	public String getCpIdString(Context context) {
		String cpId = "";
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(cpIdKey)) {
				cpId = metaData.getString(cpIdKey) + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return cpId;
	}

	/**
	 * getBoolean yields false for a missing or non-boolean value, so only a declared boolean true
	 * enables the logo.
	 */
	public boolean hasLogo(Activity ctx) {
		PackageManager pm = ctx.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		boolean hasLogo = false;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					type);
			if (ai != null) {
				hasLogo = ai.metaData.getBoolean(hasLogoKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return hasLogo;
	}

	/**
	 * Returns true only when the flag's isDebug key holds boolean true; an absent key or a failed
	 * lookup gives false.
	 */
	public boolean isDebug(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(isDebugKey)) {
				return metaData.getBoolean(isDebugKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 【appId,appkey,chargeAppId,chargeAppKey】
	 */
	public String[] getCoreConfig(Context ctx) {
		// Each slot is filled only when its key is present and otherwise stays null. Slot 0 goes
		// through getInt, so a text app id becomes "0". Slots 1 to 3 go through getString plus "",
		// so numeric values become "null".
		String[] sdkInfos = new String[4];
		PackageManager pm = ctx.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(appIdKey)) {
				sdkInfos[0] = metaData.getInt(appIdKey) + "";
			}
			if (metaData.containsKey(appKeyKey)) {
				sdkInfos[1] = metaData.getString(appKeyKey) + "";
			}
			if (metaData.containsKey(chargeAppIdKey)) {
				sdkInfos[2] = metaData.getString(chargeAppIdKey) + "";
			}
			if (metaData.containsKey(chargeAppKeyKey)) {
				sdkInfos[3] = metaData.getString(chargeAppKeyKey) + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return sdkInfos;
	}

	/**
	 * Returns null both when the key is absent and when it holds a non-string value.
	 */
	public String getGamePublicKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(gamePublicKeyKey)) {
				return metaData.getString(gamePublicKeyKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same lookup as getGamePublicKey with the flag's GamePrivateKey name.
	 */
	public String getGamePrivateKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(gamePrivateKeyKey)) {
				return metaData.getString(gamePrivateKeyKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Returns "" when the key is absent or the lookup fails, but null when the key holds a
	 * non-string value.
	 */
	public String getMomoScheme(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(momoSchemeKey)) {
				return metaData.getString(momoSchemeKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Uses the same presence-then-getString pattern as getMomoScheme, with the flag's AppSecret
	 * key.
	 */
	public String getAppSecret(Context context) {
		PackageManager pm = context.getPackageManager();
		try {

			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(appSecretKey)) {
				return metaData.getString(appSecretKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Appending "" means a missing XMWAPPID gives "null"; only a NameNotFoundException returns
	 * null.
	 */
	public String getXmwAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String xmwAppId = null;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				xmwAppId = ai.metaData.getString("XMWAPPID") + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return xmwAppId;
	}
	/**
	 * 获取百度老接口旧数据
	 * */
	public String[] getBaiduOldCredentials(Context context) {
		// Returns null unless at least one of the two BAIDU_OLD keys is present. If only the key
		// is declared, slot 0 is "0"; if only the id is declared, slot 1 is "null".
		String[] sdk_infos = null;
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey("BAIDU_OLD_AppID") || metaData.containsKey("BAIDU_OLD_Appkey")) {
				sdk_infos = new String[2];
				sdk_infos[0] = metaData.getInt("BAIDU_OLD_AppID") + "";
				sdk_infos[1] = metaData.getString("BAIDU_OLD_Appkey") + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return sdk_infos;
	}

	/**
	 * Never returns empty or null: it tries the int value, then the text value, then falls back to
	 * "0". A stored 25 gives "25". Text abc gives getInt 0, so "abc" is read instead. A numeric 0
	 * makes getString return null, and the result is "0".
	 */
	public String getChannelIdOrZero(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String channelId = "";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			// A manifest without any meta-data leaves metaData null, and that case also yields
			// "0".
			if (metaData != null) {
				if (metaData.containsKey(channelIdKey)) {
					try {
						channelId = metaData.getInt(channelIdKey) + "";
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(channelId) || channelId.equals("0")) {
						channelId = metaData.getString(channelIdKey);
					}
					if (TextUtils.isEmpty(channelId)) {
						channelId = "0";
					}
				} else {
					channelId = "0";
				}
			} else {
				channelId = "0";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
            channelId = "0";
		}

        return channelId;

	}

	/**
	 * Returns a boxed Boolean that is never null here. The result is false when the key is
	 * missing, is not a boolean, or the lookup fails.
	 */
	public Boolean hasParams(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			if (metaData.containsKey(hasParamsKey))

			{
				return metaData.getBoolean(hasParamsKey, false);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * The _sp getters mirror getChannelId, getAppId, getAppIdString and getAppKey, using the
	 * flag's _sp key names and giving the same results for missing values.
	 */
	public int getChannelIdSp(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int channelid = 0;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				channelid = ai.metaData.getInt(channelIdSpKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelid;
	}

	public int getAppIdSp(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int appid = 0;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appid = ai.metaData.getInt(appIdSpKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}

	public String getAppIdSpString(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String appid = null;

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appid = ai.metaData.getString(appIdSpKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}

	public String getAppKeySp(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String appkey = "";

		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			if (ai != null) {
				appkey = ai.metaData.getString(appKeySpKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return appkey;
	}

	/**
	 * Reads the text under MZWAPPKEY. The result is null when the key is missing or numeric, and
	 * "" only when the package lookup fails.
	 */
	public String getMzAppKey(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		String mzsign = "";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),type);
			if (ai != null) {
				mzsign = ai.metaData.getString("MZWAPPKEY");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return mzsign;
	}

	/*
	 * SAMSUNG_APP_ID SAMSUNG_APPV_KEY SAMSUNG_PLATP_KEY SAMSUNG_clientID SAMSUNG_clientSecret
	 */
	public String[] getSamsungCredentials(Context context) {
		// Slots 0 and 1 append "", so a missing value becomes "null", while slots 2 to 4 stay null
		// when missing. getChannelAppId reads SAMSUNG_APP_ID too.
		String[] sdk_infos = new String[5];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			sdk_infos[0] = metaData.getString("SAMSUNG_APP_ID") + "";
			sdk_infos[1] = metaData.getString("SAMSUNG_APPV_KEY") + "";
			sdk_infos[2] = metaData.getString("SAMSUNG_PLATP_KEY");
			sdk_infos[3] = metaData.getString("SAMSUNG_clientID");
			sdk_infos[4] = metaData.getString("SAMSUNG_clientSecret");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;
	}

	/**
	 * 获取渠道APPID APPKEY
	 */
	public String[] getAppIdAndKey(Context context) {
		// Both slots use getString, so a numeric app id comes back null here, unlike getAppIdKey,
		// which reads it with getInt.
		String[] sdk_infos = new String[2];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			sdk_infos[0] = metaData.getString(appIdKey);
			sdk_infos[1] = metaData.getString(appKeyKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;

	}

	/**
	 * The slot order is app id, app key, merchant id, server sequence number, server name. Int
	 * slots give "0" and string slots give null when their key is absent.
	 */
	public String[] getMerchantCredentials(Context context) {
		String[] sdk_infos = new String[5];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			sdk_infos[0] = metaData.getInt(appIdKey) + "";
			sdk_infos[1] = metaData.getString(appKeyKey);
			sdk_infos[2] = metaData.getInt(merchantIdKey) + "";
			sdk_infos[3] = metaData.getInt(serverSeqNumKey) + "";
			sdk_infos[4] = metaData.getString(serverNameKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;
	}

	/**
	 * Same as getMerchantCredentials without the server name slot.
	 */
	public String[] getAppIdKeyMerchant(Context context) {
		String[] sdk_infos = new String[4];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			sdk_infos[0] = metaData.getInt(appIdKey) + "";
			sdk_infos[1] = metaData.getString(appKeyKey);
			sdk_infos[2] = metaData.getInt(merchantIdKey) + "";
			sdk_infos[3] = metaData.getInt(serverSeqNumKey) + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;

	}

	/**
	 * Returns the first two slots of getAppIdKeyMerchant: the app id as int text and the app key
	 * string.
	 */
	public String[] getAppIdKey(Context context) {
		String[] sdk_infos = new String[2];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			sdk_infos[0] = metaData.getInt(appIdKey) + "";
			sdk_infos[1] = metaData.getString(appKeyKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;

	}

	/**
	 * Reads the fixed key PacketID, not the flag's PackageID key that getPackageId uses.
	 */
	public int getPacketId(Context context) {
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		int packetId = 0;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			packetId = metaData.getInt("PacketID");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * 华为
	 * */
	public String[] getHuaweiCredentials(Context context) {
        // Needs both the hms appid and cpid keys, or it returns null. The prefixes are stripped,
        // so appid=12345 gives 12345. Slot 2 is HUAWEI_RSA_PRIVATE or null, and slot 3 is never
        // filled.
        PackageManager pm = context.getPackageManager();
        int type = PackageManager.GET_META_DATA;
        String[] sdk_infos = new String[4];
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), type);
            Bundle metaData = ai.metaData;
            if (metaData.containsKey("com.huawei.hms.client.appid") && metaData.containsKey("com.huawei.hms.client.cpid")) {
                sdk_infos[0] = metaData.getString("com.huawei.hms.client.appid") + "";
                sdk_infos[1] = metaData.getString("com.huawei.hms.client.cpid") + "";
                sdk_infos[0] = sdk_infos[0].replace("appid=", "");
                sdk_infos[1] = sdk_infos[1].replace("cpid=", "");
                sdk_infos[2] = metaData.getString("HUAWEI_RSA_PRIVATE");
                return sdk_infos;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Mixes the unprefixed CHANNEL_ID, SUN_CHANNEL_ID and GAME_ID ints, each "0" when absent, with
	 * the flag-prefixed AppSecret string.
	 */
	public String[] getChannelCredentials(Context context) {
		String[] sdk_infos = new String[4];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			sdk_infos[0] = metaData.getInt(channelIdName) + "";
			sdk_infos[1] = metaData.getInt(sunChannelIdName) + "";
			sdk_infos[2] = metaData.getInt(gameIdName) + "";
			sdk_infos[3] = metaData.getString(appSecretKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;
	}
	
	public String[] getTouTiaoConfig(Context context) {
		String[] sdk_infos = new String[4];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					type);
			Bundle metaData = ai.metaData;
			// containsKey tests presence only, so a flag declared false still returns the array
			// with slot 3 set to "false". Slot 1 is the aid as text, "0" when missing.
			if(metaData.containsKey("TOU_TIAO_FLAG")) {
				sdk_infos[0] = metaData.getString("TOU_TIAO_APP_NAME");
				sdk_infos[1] = metaData.getInt("TOU_TIAO_AID") + "";
				sdk_infos[2] = metaData.getString("TOU_TIAO_CHANNEL");
				sdk_infos[3] = metaData.getBoolean("TOU_TIAO_FLAG")+"";
			}else {
				return null;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;
	}

	/**
	 * Returns null when GDT_FLAG is absent. Otherwise, slot 0 is the flag as "true" or "false" and
	 * slot 2 is the secret key text.
	 */
	public String[] getGdtConfig(Context context) {
		String[] sdk_infos = new String[3];
		PackageManager pm = context.getPackageManager();
		int type = PackageManager.GET_META_DATA;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), type);
			Bundle metaData = ai.metaData;
			if(metaData.containsKey("GDT_FLAG")) {
				sdk_infos[0] = metaData.getBoolean("GDT_FLAG")+"";
				// GDT_ACTION_SET_ID may be declared as a number or as text. A number makes
				// getString return null, so the int branch runs and 1108 gives "1108"; a text
				// value is used as is.
				if (TextUtils.isEmpty(metaData.getString("GDT_ACTION_SET_ID"))){
					sdk_infos[1] = metaData.getInt("GDT_ACTION_SET_ID") + "";
				}else {
					sdk_infos[1] = metaData.getString("GDT_ACTION_SET_ID");
				}
				sdk_infos[2] = metaData.getString("GDT_APP_SECRET_KEY");
			}else {
				return null;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			sdk_infos = null;
		}
		return sdk_infos;
	}

    /**
     * Int slots 0 and 2 give "0" when absent and text slots give null. There is no presence check,
     * so missing keys still yield an array.
     */
    public String[] getQdCredentials(Context context) {
        String[] sdk_infos = new String[5];
        PackageManager pm = context.getPackageManager();
        int type = PackageManager.GET_META_DATA;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    type);
            Bundle metaData = ai.metaData;
            sdk_infos[0] = metaData.getInt("QD_US_APPID") + "";
            sdk_infos[1] = metaData.getString("QD_US_APPKEY");
            sdk_infos[2] = metaData.getInt("QD_WECHAT_ID") + "";
            sdk_infos[3] = metaData.getString("QD_WECHAT_KEY");
            sdk_infos[4] = metaData.getString("QD_INVITE_KEY");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            sdk_infos = null;
        }
        return sdk_infos;
    }

    /**
     * LHH_APPID is also one of the overriding keys in getChannelAppId. Here it is paired with the
     * LHH_APPKEY text.
     */
    public String[] getLhhCredentials(Context context) {
        String[] sdk_infos = new String[2];
        PackageManager pm = context.getPackageManager();
        int type = PackageManager.GET_META_DATA;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    type);
            Bundle metaData = ai.metaData;
            sdk_infos[0] = metaData.getInt("LHH_APPID") + "";
            sdk_infos[1] = metaData.getString("LHH_APPKEY");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            sdk_infos = null;
        }
        return sdk_infos;
    }
}
