/*
 * Adapts the GamePlatform SDK to the common plugin interfaces. initApplication registers the app
 * key. init2 stores the activity, callbacks and metadata reader, then sets the floating box
 * position. The login and switch paths hand each signed-in account to the ChargeProcessor, with an
 * extension object built from the app key, a timestamp, a nonce and the account token. Payment
 * takes two calls in order: pay2 asks the ChargeProcessor for a server order and keeps its
 * channel_result as payToken, then startPay hands that token to GamePayManager. Most lifecycle
 * hooks only record the latest activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToastUtil;

import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GameOrder;
import com.gionee.gamesdk.floatwindow.GamePayCallBack;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.jinli.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GioneeChannel implements ActivityPlugin, SdkPlugin,
		ApplicationPlugin {

    /**
     * Receives login results through postOrder or setStatus(-1), builds server orders in pay2, and
     * gets payment codes 0 or -2 from startPay.
     */
    ChargeProcessor loginCallback;
    private Activity activity;
    /**
     * Set by pay2 and cleared when a payment succeeds or fails; startPay will not pay while it is
     * null, so each payment needs a fresh pay2 first.
     */
    String payToken = null;
	private StatusCallback2 uiCallback;
	/**
	 * Supplied by the constructor for initApplication, and replaced by the reader inside
	 * SdkInitInfo when init2 runs.
	 */
	private MetaDataReader metaDataUtil;
    static String port = "443";
    static String host = "id.gionee.com";
    static String verifyPath = "/account/verify.do";
    static String httpMethod = "POST";
    private String userId;
	
	public GioneeChannel(MetaDataReader metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
	}


	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo,
			StatusCallback2 callback, ChargeProcessor loginCallback) {
		this.activity = activity;
		uiCallback = callback;
		this.loginCallback = loginCallback;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
		applyFloatPosition(sdkInitInfo);
		GamePlatform.requestFloatWindowsPermission(activity);
		// Initialization is reported through onFailure with code 0, so callers must read the code
		// rather than the method name.
		uiCallback.onFailure("初始化成功", 0);
		
	}

	// Maps the configured location code to the floating box start position
	private void applyFloatPosition(SdkInitInfo sdkInitInfo) {
		// Codes 0 and 2 both map to left-bottom, 3 to right-top and 5 to right-bottom; any other
		// code leaves the SDK's default position untouched.
		switch (sdkInitInfo.getLocation()) {
		case 0:
			GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_BOTTOM);
			break;
		case 2:
			GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_BOTTOM);
			break;
		case 3:
			GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
			break;
		case 5:
			GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_BOTTOM);
			break;
		default:
			break;
		}

		
	}


	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// The second argument is true here and false in switchAccount2; apart from that flag and
		// the log text, the two listeners match.
		GamePlatform.loginAccount(this.activity, true, new GamePlatform.LoginListener() {
		    @Override
		    public void onSuccess(AccountInfo accountData) {
		        String playerId = accountData.mPlayerId;
		        String token = accountData.mToken;
		        userId = accountData.mUserId;
		        JSONObject extend = new JSONObject();
		        
		        // Any exception while filling extend is swallowed, for example randomStr returning
		        // fewer than 8 characters; extend then holds only the keys put so far, and
		        // postOrder still runs with it.
		        try {
		            String ts = System.currentTimeMillis() + "";
		            String nonce = StringUtil.randomStr().substring(0,8);
		            extend.put("id", metaDataUtil.getAppKey(GioneeChannel.this.activity));
		            extend.put("ts", ts);
		            extend.put("nonce", nonce);
		            extend.put("AmigoToken", token);
		        } catch (Exception e) {
		        }
		        
		        loginCallback.postOrder(userId, accountData.mNickName, extend, null, null);
		        
		    }


		    @Override
		    public void onError(Object error) {
		        DebugLog.log("login onError , code : "+error);
		        // Both error and cancel report status -1, so the caller cannot tell them apart
		        // from the status alone.
		        loginCallback.setStatus(-1);
		    }

		    @Override
		    public void onCancel() {
		        DebugLog.log("login onCancel");
		        loginCallback.setStatus(-1);
		        
		    }
		});
		
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Same flow as login2 except the second argument is false, and its log lines say relogin.
		GamePlatform.loginAccount(this.activity, false, new GamePlatform.LoginListener() {
			@Override
			public void onSuccess(AccountInfo accountData) {
				String playerId = accountData.mPlayerId;
				String token = accountData.mToken;
				userId = accountData.mUserId;
				JSONObject extend = new JSONObject();
				
				try {
					String ts = System.currentTimeMillis() + "";
					String nonce = StringUtil.randomStr().substring(0,8);
					extend.put("id", metaDataUtil.getAppKey(GioneeChannel.this.activity));
					extend.put("ts", ts);
					extend.put("nonce", nonce);
					extend.put("AmigoToken", token);
				} catch (Exception e) {
				}
				
				loginCallback.postOrder(userId, accountData.mNickName, extend, null, null);
				
			}

			@Override
			public void onError(Object error) {
				DebugLog.log("relogin onError , code : "+error);
				loginCallback.setStatus(-1);
			}

			@Override
			public void onCancel() {
				DebugLog.log("relogin onCancel");
				loginCallback.setStatus(-1);
            
			}
		});
	}


	@Override
	public boolean isExitEnabled(Activity activity) {
		this.activity = activity;
		return false;
	}


	@Override
	public void setLogEnabled(Activity activity, boolean isAdmin) {
		this.activity = activity;
	}


	@Override
	public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
		// Stays null if buildChargeResult returns null, and the caller then gets null back.
		ResultInfo result = null;
        try {
            JSONObject callBackInfo = new JSONObject();
            callBackInfo.put("deliver_type", "1");
            callBackInfo.put("expire_time", currentTimestamp());
            // The description becomes the subject; the product name is used only when the
            // description is null or empty.
            if(TextUtils.isEmpty(sdkChargeInfo.getDes())){
                callBackInfo.put("subject", sdkChargeInfo.getProductName());
            }else{
                callBackInfo.put("subject", sdkChargeInfo.getDes());
            }
            callBackInfo.put("api_key", metaDataUtil.getAppKey(activity));
            callBackInfo.put("deliver_type", "1");
            callBackInfo.put("submit_time", currentTimestamp());
            // buildChargeResult gets these fields together with the charge info, and its result's
            // data must be JSON text for the parsing below.
            result = loginCallback.buildChargeResult(callBackInfo, sdkChargeInfo);
            if(result != null){
                JSONObject res = new JSONObject(result.data);
                if(res.has("ext")){
                    JSONObject extObj = res.getJSONObject("ext");
                        if(extObj.has("channel_result")){
                            // getString keeps the channel_result value as JSON text for the SDK,
                            // while the next line needs that same value to be an object. If it is
                            // not an object, the JSONException is caught after payToken was
                            // already set, and the order id stays unchanged.
                            payToken = extObj.getString("channel_result");
                            extObj = extObj.getJSONObject("channel_result");
                            if(extObj.has("out_order_no")){
                                // The server's out_order_no replaces the order id on the charge
                                // info.
                                sdkChargeInfo.setOrderId(extObj.getString("out_order_no"));
                            }
                        }
                    }
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
	}
	/**
	 * Formats the current moment as 14 digits, from year down to second, in the device's default
	 * time zone; each call makes its own SimpleDateFormat, since that class is not thread-safe.
	 */
	public static String currentTimestamp() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(date);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		GameOrder order = new GameOrder();
		
		order.setOutOrderNo(sdkChargeInfo.getOrderId());
		order.setSubject("");
		//元
		order.setTotalFee(String.valueOf(sdkChargeInfo.getAmount()/100));
		order.setSubmitTime(GameOrder.getSubmitTimeExample());
		// A null token means no channel_result has arrived since the last finished payment. Only a
		// toast is shown, and no code reaches the ChargeProcessor.
		if (payToken == null) {
			ToastUtil.showShort(activity, "订单异常");
		} else {
			GamePayManager.getInstance().pay(activity, payToken, new GamePayCallBack() {

				@Override
				public void onPaySuccess() {
					DebugLog.log("charge onPaySuccess");
					// Code 0 marks success and -2 marks failure; both clear payToken so it cannot
					// be used again.
					loginCallback.setCode(0);
					payToken = null;
				}

				@Override
				public void onPayFail(Exception error) {
					DebugLog.log("charge onPayFail , code : "+ error);
					loginCallback.setCode(-2);
					payToken = null;
				}

				@Override
				public void onCreateOrderSuccess(String data) {
					// Only logged; the result code comes later through onPaySuccess or onPayFail.
					DebugLog.log("charge onCreateOrderSuccess , code : "+ data);
					
				}
			});
		}
	}

	@Override
	public void onExit2(Activity activity) {
		this.activity = activity;
		
	}

	@Override
	public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		
	}

	@Override
	public String getChannelId() {
		// Returns the user id held by the shared login info singleton, not the userId field set
		// during login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {

		return "4.0.9.zb";
	}

	@Override
	public String getSdkVersion() {
		return "jinli";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void initApplication(Application app) {
		// Uses the reader passed to the constructor, with the application as context, unless init2
		// has already replaced it.
		GamePlatform.init(app, metaDataUtil.getAppKey(app));
	}

	@Override
	public void attachApplication(Application app, Context base) {
		
	}


	@Override
	public boolean isSupported(final Activity activity) {
		this.activity = activity;
		// Shows the SDK's quit prompt and returns true at once; the choice arrives later through
		// onSuspend, with code 0 for quitting and -1 for cancelling.
		GamePlatform.quitGame(activity, new QuitGameCallback() {

		    @Override
		    public void onQuit() {
		    	uiCallback.onSuspend("退出游戏", 0);
		    }

		    @Override
		    public void onCancel() {
		    	uiCallback.onSuspend("继续游戏", -1);
		    
		    }

		});
		return true;
	}
	
	@Override
	public void onStart2(Activity activity) {
		this.activity = activity;
		
	}


	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		
	}


	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		
	}


	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		
	}


	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		
	}


	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity;
		// Passes every activity result to the SDK unchanged.
		GamePlatform.onActivityResult(activity, requestCode, resultCode, data);
		
	}


	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
		
	}
	
	
}
