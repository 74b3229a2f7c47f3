/*
 * Bridges the host game's plugin interfaces to the MayaMsdk channel SDK. init2 records the SDK's
 * pid and gid, then calls doInit with one callback object that receives every later SDK event:
 * init, login, account switch, payment, exit and logout. Login and switch successes build a JSON
 * payload from pid, gid and the returned token and pass it to postOrder, while failures and
 * payment results map to fixed status codes. The remaining methods turn host data into
 * string-keyed maps or forward activity lifecycle calls, and several rely on init2 having filled
 * mayaGid first.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.mayauc.sdk.m.MayaMsdk;
import com.mayauc.sdk.m.MayaMsdkCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MayaChannelAdapter  implements ActivityPlugin ,SdkPlugin ,ExtendDataPlugin {

	/**
	 * Both are fetched from the SDK in init2 and stay null before it runs; they go into every
	 * login and switch payload.
	 */
	String mayaPid ;
	String mayaGid ;

    private Activity mActivity;
    private StatusCallback2 mUiCallback;
    MetaDataReader metaDataUtil;
    ChargeProcessor mCallback;

    /**
     * Joins pid and gid with no separator, e.g. "p1" and "g7" give "p1g7"; before init2 both are
     * null and the result is "nullnull".
     */
    public String getSession()
    {
    	return mayaPid + mayaGid;
    }

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 cb, ChargeProcessor callback)
    {
        mActivity = activity;
        mUiCallback = cb;
        mCallback = callback;

        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        // Read before doInit, so the login payload and startPay's order_ext can use it.
        mayaGid = MayaMsdk.getInstance().getMayaGid(activity);
        DebugLog.log("gid ==== "+ mayaGid);
		mayaPid = MayaMsdk.getInstance().getMayaPid(activity);
		MayaMsdk.getInstance().getMayaMid(activity);
        MayaMsdk.getInstance().getMayaSdkVer(activity);
		String appKey = metaDataUtil.getAppKey(activity);
        // The callbacks capture the callback parameter rather than the mCallback field; after this
        // method both refer to the same object.
        MayaMsdk.getInstance().doInit(activity, appKey, new MayaMsdkCallback(){
        	//初始化成功
        	@Override
        	public  void onInitSuccess(){
        		mUiCallback.onFailure("初始化成功", 0);

        	}
        	//初始化失败
        	@Override
        	public void onInitFail(String errormsg){
        		mUiCallback.onFailure("初始化失败,获取参数失败", -1);
        	}

        	// Sends pid, gid and the bundle's "token" value as access_token; postOrder receives
        	// null for its last two arguments.
        	@Override
            public void onLoginSuccess(Bundle mapdata) {
        		JSONObject f = new JSONObject();
        		try {
        			f.put("pid", mayaPid);
                    f.put("gid", mayaGid);
                    DebugLog.log("gid22222 == "+ mayaGid);

        			f.put("access_token",  mapdata.getString("token"));
        			callback.postOrder("", "", f, null, null);

        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        	}

        	@Override
            public void onLoginFail(String errormsg) {
                // A cancelled login and any other failure both report status -1.
                if("login_cancel".equals(errormsg))
                {
                	callback.setStatus(-1);
                }
                else
                {
                	//登录失败
                	callback.setStatus(-1);
                }
        	}

        	// Builds the same payload as onLoginSuccess, so a switched account is posted like a
        	// fresh login.
        	@Override
            public void onUserSwitchSuccess(Bundle mapdata) {
        		JSONObject f = new JSONObject();
        		try {
        			f.put("pid", mayaPid);
                    f.put("gid", mayaGid);

        			f.put("access_token",  mapdata.getString("token"));
        			callback.postOrder("", "", f, null, null);

        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        	}

        	@Override
            public void onUserSwitchFail(String errormsg) {
                // A cancelled switch and other failures both end with onFinish code -1.
                if("switch_cancel".equals(errormsg))
                {
                	mUiCallback.onFinish("切换账号", -1);
                }
                else
                {
                	//切换账号失败
                	mUiCallback.onFinish("切换账号", -1);
                }
        	}

        	@Override
            public void onPaySuccess(Bundle mapdata) {
        		callback.setCode(0);
        	}

        	@Override
            public void onPayFail(String errormsg) {
                // A cancelled payment and a failed one both set code -2; success sets 0.
                if("pay_cancel".equals(errormsg))
                {
                	callback.setCode(-2);
                }
                else
                {
                	callback.setCode(-2);
                }
        	}

        	// The exit outcome arrives here after isSupported calls doExitGame: 0 for a confirmed
        	// exit, -1 for a cancelled one.
        	@Override
            public void onExitGameSuccess() {
        		mUiCallback.onSuspend("退出游戏成功", 0);
        	}

        	@Override
            public void onExitGameFail() {
        		mUiCallback.onSuspend("取消退出游戏", -1);
        	}

			@Override
			public void onLogoutFail(String errormsg) {

			}

			// Only a successful logout is reported, with code 0; onLogoutFail does nothing.
			@Override
			public void onLogoutSuccess() {
				mUiCallback.onFinish("切换账号", 0);
			}
         });
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo)
    {
    	mActivity = activity;

    	// The result arrives in onLoginSuccess or onLoginFail of the callback given in init2.
    	MayaMsdk.getInstance().userLogin(activity);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo)
    {
    	Map mapRaw = new HashMap();

    	// The SDK receives the charge amount divided by 100 and turned into text, not the stored
    	// amount itself.
    	mapRaw.put("money", sdkChargeInfo.getAmount()/100 + "");
    	mapRaw.put("order_no", sdkChargeInfo.getOrderId());
    	mapRaw.put("order_name", sdkChargeInfo.getProductName());
    	// order_ext joins gid and order id with "||": gid "g7" and order "A1" give "g7||A1".
    	mapRaw.put("order_ext", mayaGid + "||"+ sdkChargeInfo.getOrderId());
    	mapRaw.put("role_id", sdkChargeInfo.getRoleId());
    	mapRaw.put("role_name", sdkChargeInfo.getRoleName());
    	mapRaw.put("role_level", sdkChargeInfo.getRoleLevel());
    	mapRaw.put("server_id", sdkChargeInfo.getServerId());
    	mapRaw.put("server_name", sdkChargeInfo.getServerName());
    	MayaMsdk.getInstance().userPay(activity, mapRaw);
    }

    @Override
    public boolean isSupported(Activity activity) {
    	mActivity = activity;

    	// Starts the SDK exit flow and always returns true; the outcome comes back through
    	// onExitGameSuccess or onExitGameFail.
    	MayaMsdk.getInstance().doExitGame(activity);
    	return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
    	mActivity = activity;
    	// The result arrives in onUserSwitchSuccess or onUserSwitchFail.
    	MayaMsdk.getInstance().userSwitch(activity);
    }

    @Override
    public boolean isExitEnabled(Activity act) {
        return false;
    }

    @Override
    public void setLogEnabled(Activity act, boolean enabled) {
    }

    @Override
    public void onExit2(Activity activity) {
    	MayaMsdk.getInstance().onDestroy();
    }

    @Override
    public void submitExtendData2(Activity act,SdkExtendData extenddata) {
    	// Builds the role map sent on game entry; submitRoleData and submitLevelData build the
    	// same keys and values and differ only in the SDK method they call. The old name and extra
    	// fields are fixed placeholders, and power and profession id become strings while other
    	// values are stored as the getters return them.
    	Map mapRaw = new HashMap();

    	mapRaw.put("server_id", extenddata.getServceId()); //角色中的服务器Id
    	mapRaw.put("server_name", extenddata.getServceName()); //角色中的服务名称
    	mapRaw.put("role_id", extenddata.getRoleId()); //角色 Id
    	mapRaw.put("role_level", extenddata.getRoleLevel()); //角色等级
    	mapRaw.put("role_name", extenddata.getRoleName()); //角色名字
    	mapRaw.put("role_oldname", "无");
    	mapRaw.put("role_createtime", extenddata.getRoleCTime());
    	mapRaw.put("role_leveltime", extenddata.getRoleLevelMTime());
    	mapRaw.put("role_gender",extenddata.getGender());
    	mapRaw.put("role_vip", extenddata.getVipLevel());
    	mapRaw.put("role_balance", extenddata.getUserMoney());
    	mapRaw.put("role_fightvalue", extenddata.getPower()+"");
    	mapRaw.put("role_profession", extenddata.getProfessionid()+"");
    	mapRaw.put("role_partyname", extenddata.getPartyid());
    	mapRaw.put("role_extra", "无");
    	MayaMsdk.getInstance().roleEnterGame(mapRaw);
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo info, Activity act) {
        // Always returns null; payments go through startPay.
        return null;
    }


    @Override
    public String getChannelId() {
        // Reads the user id held by the shared CommonBackLoginInfo singleton.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "1.1.0";
    }

    @Override
    public String getSdkVersion() {
        return "maya";
    }

	@Override
	public boolean isOnline() {
		// Always reports true.
		return true;
	}

	@Override
	public void onStart2(Activity activity) {
		MayaMsdk.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		MayaMsdk.getInstance().onRestart();
	}

	@Override
	public void onResume2(Activity activity) {
		MayaMsdk.getInstance().onResume();
	} 

	@Override
	public void onPause2(Activity activity) {
		MayaMsdk.getInstance().onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		MayaMsdk.getInstance().onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		// The SDK hook takes no activity; only the request code, result code and intent are
		// forwarded.
		MayaMsdk.getInstance().onActivityResult(requestCode,resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		MayaMsdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void submitRoleData(Activity activity,SdkExtendData extenddata) {
		Map mapRaw = new HashMap();

		mapRaw.put("server_id", extenddata.getServceId()); //角色中的服务器Id
    	mapRaw.put("server_name", extenddata.getServceName()); //角色中的服务名称
    	mapRaw.put("role_id", extenddata.getRoleId()); //角色 Id
    	mapRaw.put("role_level", extenddata.getRoleLevel()); //角色等级
    	mapRaw.put("role_name", extenddata.getRoleName()); //角色名字
    	mapRaw.put("role_oldname", "无");
    	mapRaw.put("role_createtime", extenddata.getRoleCTime());
    	mapRaw.put("role_leveltime", extenddata.getRoleLevelMTime());
    	mapRaw.put("role_gender",extenddata.getGender());
    	mapRaw.put("role_vip", extenddata.getVipLevel());
    	mapRaw.put("role_balance", extenddata.getUserMoney());
    	mapRaw.put("role_fightvalue", extenddata.getPower()+"");
    	mapRaw.put("role_profession", extenddata.getProfessionid()+"");
    	mapRaw.put("role_partyname", extenddata.getPartyid());
    	mapRaw.put("role_extra", "无");
		// Same map as submitExtendData2, reported as a role creation.
		MayaMsdk.getInstance().roleCreate(mapRaw);
	}

	@Override
	public void submitLevelData(Activity activity,SdkExtendData extenddata) {
		Map mapRaw = new HashMap();
		mapRaw.put("server_id", extenddata.getServceId()); //角色中的服务器Id
    	mapRaw.put("server_name", extenddata.getServceName()); //角色中的服务名称
    	mapRaw.put("role_id", extenddata.getRoleId()); //角色 Id
    	mapRaw.put("role_level", extenddata.getRoleLevel()); //角色等级
    	mapRaw.put("role_name", extenddata.getRoleName()); //角色名字
    	mapRaw.put("role_oldname", "无");
    	mapRaw.put("role_createtime", extenddata.getRoleCTime());
    	mapRaw.put("role_leveltime", extenddata.getRoleLevelMTime());
    	mapRaw.put("role_gender",extenddata.getGender());
    	mapRaw.put("role_vip", extenddata.getVipLevel());
    	mapRaw.put("role_balance", extenddata.getUserMoney());
    	mapRaw.put("role_fightvalue", extenddata.getPower()+"");
    	mapRaw.put("role_profession", extenddata.getProfessionid()+"");
    	mapRaw.put("role_partyname", extenddata.getPartyid());
    	mapRaw.put("role_extra", "无");
		// Same map again, reported as a level-up.
		MayaMsdk.getInstance().roleLevelUp(mapRaw);
	}

}
