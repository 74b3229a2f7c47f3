/*
 * Bridges the host game's plugin interfaces to the SGGameProxy channel SDK. init2 stores the
 * activity and callbacks, configures and initializes the SDK, and registers userListener. The
 * initialized flag, set by the init callback, gates login2, startPay and initServer2. A successful
 * SDK login is packed as JSON and handed to mCallback.postOrder together with loginHandler, whose
 * message decides whether the uid is stored, the game server initialized and the float menu shown.
 * Account switching is spread across two switchAccount2 calls and the logout callback, which share
 * reLoginStep and pendingSwitch, while most other methods record the latest activity and forward
 * to the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.SdkState;

import com.sandglass.game.SGGameProxy;
import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGReportDataBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinyouChannelAdapter  implements ActivityPlugin ,SdkPlugin ,ExtendDataPlugin {

    SdkState dataUtil = null;
    
    /**
     * Read from the manifest metadata in init2; productId and signKey go into the SDK config, and
     * signKey is also sent with each login payload.
     */
    private String productId = "";
    private String signKey = "";
    /**
     * Set only by the initWithConfig callback; until it reports success, login2, startPay and
     * initServer2 log and return without doing anything.
     */
    private boolean initialized = false;

    /**
     * Replaced by most entry points, so SDK calls made later from callbacks use whichever activity
     * was passed most recently.
     */
    private Activity mActivity;
    private MetaDataReader metaDataUtil;
    private StatusCallback2 mUiCallback;
    
    protected ChargeProcessor mCallback;
    /**
     * Filled only after loginHandler receives a success message; submitExtendData2 sends nothing
     * while it is null or empty.
     */
    private String uid;
    
    /**
     * Set by a successful logout; the next successful login consumes it, marks that login as a
     * user change and clears it again.
     */
    boolean pendingSwitch = false;


    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates this adapter. It is passed to postOrder with each login; a message whose what
     * is 200 counts as success, any other value as failure.
     */
    private Handler loginHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.what == 200){
    			// The user id comes from the shared CommonBackLoginInfo singleton and is also
    			// given to the SDK as the user name, before the server is initialized and the
    			// float menu appears.
    			uid = CommonBackLoginInfo.getInstance().userId;
    			SGGameProxy.instance().setUid(uid);
    			SGGameProxy.instance().setUName(uid);
    			initServer2();
    			SGGameProxy.instance().showFloatMenu(mActivity);
    		}else{
    			// On failure the host sees status -1 and the float menu is hidden again.
    			mCallback.setStatus(-1);
    			SGGameProxy.instance().hideFloatMenu(mActivity);
    		}
    	}
    };
    
    String serverUrl = "";


    //用户监听
    private SGUserListenerInf userListener = new SGUserListenerInf(){
        //登录回调
        @Override
        public void onLogin(SGResult result) {
            // A failed login result is reported as status -1, as loginHandler does.
            if(result.isOK()){
                String msg = result.getMsg();
                // The payload pairs the app sign key with the SDK's login message so that
                // postOrder can forward both.
                JSONObject f = new JSONObject();
                try {
					f.put("3KWAN_Appkey", signKey);
					f.put("data", msg);
					// After a logout has set pendingSwitch, the fourth postOrder argument is "1"
					// and isChangeUser is set; otherwise that argument is null.
					if(pendingSwitch) 
					{
						CommonBackLoginInfo.getInstance().isChangeUser = true;
						pendingSwitch = false;
						mCallback.postOrder("", "", f, "1", loginHandler);
					}
					else 
					{
						mCallback.postOrder("", "", f, null, loginHandler);
					}

				} catch (JSONException e) {
					// A JSON error is only printed, so neither postOrder nor setStatus runs and
					// the host gets no login outcome.
					e.printStackTrace();
				}

            } else {
                mCallback.setStatus(-1);
            }
        }

        //注销回调
        @Override
        public void onLogout(SGResult result) {
            // Only a successful logout notifies the UI, with code 4, and arms pendingSwitch; a
            // failed logout is ignored.
            if(result.isOK())
            {
            	mUiCallback.onFinish("注销成功", 4);
                Log.e("commonsdk", "注销成功");
                pendingSwitch = true;
            }
        }


    };


    /**
     * Has to run before the other entry points, since it sets mActivity, both callbacks and the
     * credentials they use. The SDK calls run in order: initWithConfig with its result callback,
     * then the user listener, then applicationInit and onCreate.
     */
    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 cb, ChargeProcessor callback)
    {
    	
        mActivity = activity;
        mUiCallback = cb;
        mCallback = callback;
        
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        productId = metaDataUtil.getAppIdString(mActivity);
        signKey = metaDataUtil.getAppKey(mActivity);
        
    	SGGameConfig config  = new SGGameConfig();
    	// The debug flag selects the SDK debug state and the "test" location; otherwise debug is
    	// off and the location is "cn".
    	if(sdkInitInfo.isDebug())
    	{
    		serverUrl = "http://debug.example/api/index";
    		config.setDebugState(true);
    		config.setLocation("test");
    	}
    	else
    	{
    		serverUrl = "http://g.linnyou.com/api/index";
    		config.setDebugState(false);
    		config.setLocation("cn");
    	}
    	
    	config.setorientation(2);
    	config.setAdvertiseId("");
    	config.setProductId(productId);
    	config.setSignKey(signKey);
    	config.setChannelParameter(new Bundle());

    	SGGameProxy.instance().initWithConfig(mActivity, config, new SGCommonResult(){
			@Override
			public void onComplete(SGResult result, Bundle data) {
				// A null result is treated like a failed one: both report -1 and leave initialized
				// false, while success reports 0 through the same callback method and sets the
				// flag.
				if(result== null || !result.isOK()){
					mUiCallback.onFailure("初始化失败,获取参数失败", -1);
					initialized = false;
				}else {
					mUiCallback.onFailure("初始化成功", 0);
					initialized = true;
				}

			}
		});
    	SGGameProxy.instance().setUserListener(mActivity,userListener);
    	SGGameProxy.instance().applicationInit(mActivity);
    	SGGameProxy.instance().onCreate(mActivity);

    }
    
    /**
     * Called from loginHandler after a successful login; it always names server "s1" and ignores
     * the SDK's answer.
     */
    public void initServer2()
    {
    	if(!initialized)
    	{
    		Log.e("commonsdk", "初始化失败,停止操作");
    		return;
    	}
       
    	SGGameProxy.instance().initServer(mActivity, "s1", new SGCommonResult(){
			@Override
			public void onComplete(SGResult result, Bundle data) {
			}
		});
    }

    @Override
    public void login2(Activity activity,SdkLoginInfo info) {
    	mActivity = activity;
    	if(!initialized ){
    		Log.e("commonsdk", "初始化失败,停止操作");
    		return;
    	}
    	// The outcome arrives later through userListener.onLogin, not through a return value.
    	SGGameProxy.instance().login(activity,null);

    }

    @Override
    public void startPay(Activity activity,SdkChargeInfo info) {
    	
    	if(!initialized)
    	{
    		Log.e("commonsdk", "初始化失败,停止操作");
    		return;
    	}
    	
    	mActivity = activity;
    	
    	// An amount of exactly 0 takes the unfixed-price path and any other amount the fixed-price
    	// path; both report 0 on success and -2 on failure through mCallback.setCode.
    	if(info.getAmount() == 0)
    	{
    		payUnfixed( info);
    	}
    	else{
    		payFixed2(info);
    	}
    }
    
    // 已知金额支付
    public void payFixed2(SdkChargeInfo charge)
    {
        SGGameProxy.instance().payFixed(mActivity, charge.getProductName(), charge.getProductId(), charge.getAmount(), 1, charge.getCallBackInfo(), new SGPayCallBackInf() {
            public void onPay(SGResult result) {

                if (result.isOK()) {
                    mCallback.setCode(0);
                } else {
                    //支付失败
                    mCallback.setCode(-2);
                }
            }
        });
    }

    // 未知金额支付
    public void payUnfixed(SdkChargeInfo charge)
    {
        // Passes the same arguments as payFixed2 and maps the result the same way, but through the
        // SDK's unfixed-price call.
        SGGameProxy.instance().payUnFixed(mActivity, charge.getProductName(), charge.getProductId(), charge.getAmount(), 1, charge.getCallBackInfo(), new SGPayCallBackInf() {
            public void onPay(SGResult result) {
                if (result.isOK()) {
                    mCallback.setCode(0);
                } else {
                    //支付失败
                	mCallback.setCode(-2);
                }
            }
        });
    }

    /**
     * Starts the SDK exit flow and always returns true; a confirmed exit reaches the host as
     * onSuspend with code 0, and onNo3rdExiterProvide does nothing.
     */
    @Override
    public boolean isSupported(Activity activity) {
        mActivity = activity;
        
        SGGameProxy.instance().exit(activity,new SGExitCallbackInf() {

    	    @Override
    	    public void onNo3rdExiterProvide() {
    	    }

    	    @Override
    	    public void onExit() {
    	    	mUiCallback.onSuspend("游戏退出", 0);
    	    }
    	});
        return true;
    }
    
    /**
     * Tracks the two halves of an account switch: 0 means the next switchAccount2 call starts it,
     * 1 means the next call logs in again.
     */
    private int reLoginStep = 0;

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
    	mActivity = activity;
    	Log.e("commonsdk", "reLogin");
    	// Trace: the first call hides the float menu, changes account if the SDK supports it or
    	// logs out otherwise, and sets the step to 1; the second call runs login2 and resets the
    	// step to 0. A logout here can reach onLogout, which sets pendingSwitch for the following
    	// login.
    	if(reLoginStep == 0)
    	{
    		SGGameProxy.instance().hideFloatMenu(mActivity);
    		if(SGGameProxy.instance().isSupportChangeAccount(mActivity,null)) {
    			SGGameProxy.instance().changeAccount(mActivity, null);
    			Log.e("commonsdk", "changeAccount");
        	}
        	else{
        		SGGameProxy.instance().logout(mActivity, null);
        		Log.e("commonsdk", "reLogin调用logout");
        	}
        	reLoginStep++;
    	}
    	else{
    		Log.e("commonsdk", "reLogin.login");
    		login2(activity, info);
    		reLoginStep = 0;
    	}
    	
    	
    }
    
    @Override
    public boolean isExitEnabled(Activity act) {
    	mActivity = act;
        return  false;
    }

    @Override
    public void setLogEnabled(Activity act, boolean enabled) {
    	mActivity = act;
    }

    @Override
    public void onExit2(Activity activity) {
    	mActivity = activity;
    	SGGameProxy.instance().onDestroy(activity);
    }
    
    @Override
    public void submitExtendData2(Activity act,SdkExtendData extenddata) {
    	mActivity = act;
    	// Role data is sent only once a login has stored uid; TextUtils.isEmpty also covers null.
    	if (!TextUtils.isEmpty(uid)) {
    		Map mapRaw ;
            mapRaw = new HashMap();
            mapRaw.put("roleId", extenddata.getRoleId());
            mapRaw.put("roleName", extenddata.getRoleName());	  
            mapRaw.put("roleLevel", extenddata.getRoleLevel()); //角色等级
            mapRaw.put("zoneId", extenddata.getServceId());//服务器id
            mapRaw.put("zoneName", extenddata.getServceName());//服务器名称
            SGGameProxy.instance().submitExtendData(mActivity, mapRaw);
    	}
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo info, Activity act) {
        // Always returns null; payments in this class go through startPay and its two helpers.
        return null;
    }
    
  //上传用户数据
    public void reportOptData2(SdkExtendData extenddata, int opttype)
    {
    	 // Uses mActivity rather than a parameter, so it relies on an earlier call having set it;
    	 // the operation type is sent as text and the SDK result is ignored.
    	 SGGameProxy.instance().reportOptData(mActivity, extenddata.getRoleName(),
    			 extenddata.getRoleId(), extenddata.getRoleLevel(),
    	            opttype+"",
    	            "",
    	            "",
    	           new SGReportDataBackInf(){
    	               public void onCallBack(SGResult result){
    	                   if(result.isOK()){

    	                   }
    	               }

    	           });
    }

  //Activity 相关
    @Override
    public void onStart2(Activity activity) {
    	 SGGameProxy.instance().onStart(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
    	 SGGameProxy.instance().onRestart(activity);
    }

    @Override
    public void onResume2(Activity activity) {
    	SGGameProxy.instance().onResume(activity);
    }

    @Override
    public void onPause2(Activity activity) {
    	 SGGameProxy.instance().onPause(activity);
    }

    @Override
    public void onStop2(Activity activity) {
    	 SGGameProxy.instance().onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int i, int i1, Intent intent) {
    	SGGameProxy.instance().onActivityResult(activity, i, i1, intent);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
    	// Unlike the other lifecycle hooks, this SDK call takes only the intent.
    	SGGameProxy.instance().onNewIntent(intent);
    }
    
    @Override
    public void submitRoleData(Activity activity,SdkExtendData extenddata) {
    	 // Reports the new role to the SDK, then sends operation type 4 through reportOptData2;
    	 // submitLevelData does the same with upgradeRole and type 3.
    	 SGGameProxy.instance().createRole(activity, extenddata.getRoleName(), "", "", new SGRoleOptCallBackInf(){

	        public void onCreate(SGResult result){
	        }
	        public void onUpgrade(SGResult result) {	        	
	        }
	    });
	    reportOptData2(extenddata,4);
    }

    @Override
    public void submitLevelData(Activity activity,SdkExtendData extenddata) {
    	 SGGameProxy.instance().upgradeRole(activity, extenddata.getRoleName(), extenddata.getRoleLevel(), "", "extendStr", new SGRoleOptCallBackInf(){

	        public void onCreate(SGResult result){

	        }
	        public void onUpgrade(SGResult result) {
	            
	        }
	    });
	    reportOptData2(extenddata,3);
    }


    @Override
    public String getChannelId() {
        // Reads the same singleton user id that loginHandler copies into uid.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "1.5.4";
    }

    @Override
    public String getSdkVersion() {
        return "linyou";
    }


	@Override
	public boolean isOnline() {
		// Returns whatever has3rdExitView reports for the last recorded activity.
		return SGGameProxy.instance().has3rdExitView(mActivity);
	}
	
}
