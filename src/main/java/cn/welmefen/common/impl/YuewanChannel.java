/*
 * Connects the YXF game SDK to the plugin interfaces. init2 gets the SDK manager singleton and
 * reports success at once, login2 opens the SDK login and passes the result to the
 * ChargeProcessor, and startPay hands payment to PayUtil. Role data from the extend-data methods
 * is turned into a RoleInfo and sent with a numeric type by sendRoleInfo. submitExtendData2 and
 * submitLevelData also keep it in roleData, so onExit2 can send it again.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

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
import cn.welmefen.common.util.PayUtil;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 悦玩接入
 *
 */
public class YuewanChannel implements SdkPlugin, ExtendDataPlugin {

	private StatusCallback2 listener;
	private Activity activity;
	/**
	 * Assigned only in init2, and dereferenced by login2 and setLogEnabled, so init2 must run
	 * first.
	 */
	public YXFSDKManager sdkManager;
    ChargeProcessor sdkCallback;

    
	@Override
	public void init2(Activity context,final SdkInitInfo sdkInit,
			StatusCallback2 callback,ChargeProcessor chargeProcessor) {
		activity = context;
	    listener = callback; 
	    sdkCallback = chargeProcessor;
        sdkManager = YXFSDKManager.getInstance(activity);
        // Reports code 0 as soon as the manager exists; no SDK response is awaited.
        listener.onFailure("初始化成功", 0);
	}

	@Override
	public void login2(Activity context,SdkLoginInfo logInfo) {
		activity = context;
		sdkManager.showLogin(activity, true, new OnLoginListener() {
			@Override
			public void loginSuccess(LogincallBack back) {
				// Success posts the SDK user id and username with a JSON that holds only the
				// token; failure sets status -1 and passes on no error detail.
				sdkCallback.postOrder(back.userId, back.username,
						new JSONObject(Collections.singletonMap("token", back.udtoken)), null, null);
			}

			@Override
			public void loginError(LoginErrorMsg msg) {
				sdkCallback.setStatus(-1);
			}
		});
	}

	/**
	 * Opens a new login without clearing any stored state.
	 */
	@Override
	public void switchAccount2(Activity context,SdkLoginInfo logInfo) {
		activity = context;
		login2(activity,logInfo);
	}

	@Override
	public void startPay(Activity context,SdkChargeInfo chargeInfo) {
		activity = context;
		PayUtil.pay(chargeInfo);
	}



	@Override
	public ResultInfo pay2(SdkChargeInfo chargeInfo,Activity context) {
		return null;
	}

	@Override
	public boolean isSupported(Activity context) {
		activity = context;
		return false;
	}

	


	@Override
	public boolean isExitEnabled(Activity context) {
		activity = context;
		return false;
	}


	@Override
	public void setLogEnabled(Activity context, boolean hasExtended) {
		activity = context;
		if (hasExtended){
            sdkManager.showFloatView();
        }else {
            sdkManager.removeFloatView();
        }
   
	}

	@Override
	public void onExit2(Activity context) {
		activity = context;
		// Sends the cached role with type 5 only if submitExtendData2 or submitLevelData ran
		// earlier; otherwise exit does nothing.
		if (roleData != null){
            sendRoleInfo(activity, 5, roleData);
			DebugLog.log("sendRole TYPE_EXIT_GAME");
	
		}
	}

	@Override
	public String getChannelName() {
		return "3.0";
	}

	@Override
	public String getChannelId() {
		CommonBackLoginInfo sdkLoginInfo = CommonBackLoginInfo.getInstance();
        return sdkLoginInfo.userId;
	}

	@Override
	public String getSdkVersion() {
		return "yuewan";
	}

	@Override
	public boolean isOnline() {
		return false;
	}
	
	/**
	 * Last role data from submitExtendData2 or submitLevelData; submitRoleData sends its data
	 * without storing it here.
	 */
	SdkExtendData roleData;

	@Override
	public void submitExtendData2(Activity context,SdkExtendData extendData) {
		roleData=extendData;
		sendRoleInfo(context, 3, roleData);
		
	}

	@Override
	public void submitRoleData(Activity context,SdkExtendData extendData) {
		sendRoleInfo(context, 1, extendData);
	}

	@Override
	public void submitLevelData(Activity context,SdkExtendData extendData) 	{
		roleData=extendData;
		sendRoleInfo(context, 4, roleData);
	}


	
	
    /**
     * Copies six role fields into a RoleInfo and submits it with the given type through a fresh
     * getInstance lookup. Both outcomes are only logged with the type, so a failed submit is never
     * reported to the caller. A null roleData throws NullPointerException at the first getter.
     */
    private void sendRoleInfo(Activity context,final int type, SdkExtendData roleData) {

        RoleInfo info = new RoleInfo();
        info.setRoleID(roleData.getRoleId());
        info.setRoleName(roleData.getRoleName());
        info.setRoleVIP(roleData.getVipLevel());
        info.setRoleLevel(roleData.getRoleLevel());
        info.setServerID(roleData.getServceId());
        info.setServerName(roleData.getServceName());

         YXFSDKManager.getInstance(context).getRoleInfo(context, info, type, new onRoleListener() {
       
			@Override
			public void onSuccess(RolecallBack back) {
				  DebugLog.log(type + "提交用户信息成功");
			}
			
			@Override
			public void onError(RolecallBack back) {
				 DebugLog.log(type + "提交用户信息失败");
			}
		});

     

    }
	
	
	
	
}
