/*
 * Drives the account login, registration, SMS-code and real-name steps of an SDK login screen, and
 * hands each follow-up screen to a caller-supplied click listener. The listener gets a throwaway
 * View whose tag is a numeric event id. A server response goes through decryptData, then
 * ApiClient.handleLoginResult, which is expected to fill KkkService.mSession. doLogin then reads
 * that session's bind and real-name settings to choose the next tagged click, a prompt, or
 * finishLogin. Validators show a toast and return false on the first failed rule, and the static
 * countdown is shared by every instance.
 */
package cn.draritro.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.LoginNotice;
import cn.draritro.sdk.entry.ToutiaoConfig;
import cn.draritro.sdk.ui.TipsDialog;
import cn.draritro.sdk.ui.floatview.FloatManager;
import cn.draritro.sdk.util.AesCbcCipher;
import cn.draritro.sdk.util.AppLogHelper;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.GdtTrackerHelper;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.PrefUtil;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.StringUtil;
import cn.draritro.sdk.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView2{
	/**
	 * Holds an empty View when built from a Context, and the inflated layout when built from an
	 * Activity and a layout name.
	 */
	public View view;
	   /**
	    * dismissDialog dismisses this only while it is showing, then drops the reference, so a
	    * second call does nothing.
	    */
	   protected Dialog dialog;
	    /**
	     * Both are taken from the decrypted SMS response in requestSmsCode and stay null until a
	     * request succeeds.
	     */
	    protected String codeSign;
	    protected String smsTimeout;

	    /**
	     * Static, so every instance and every code button shares one countdown, which restarts at
	     * 60 only when a tick reaches zero.
	     */
	    private static int countdown = 60;
	    protected boolean pending;
		
		public LoginView2(Context context) {
			view = new View(context);
		}

		/**
		 * Looks up the layout id by name in the host package and inflates it with no parent,
		 * replacing view.
		 */
		private void inflateLayout(Activity context,String layoutName){
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(layoutName, "layout", context.getPackageName()),//
					null);
		}
		/**
		 * Only modeId 1 maps to tag 19, and every other value maps to tag 20. Registration
		 * follow-up passes 1, and the real-name prompt passes 2.
		 */
		protected void performInfoClick(int modeId, Activity context, View.OnClickListener listener){
			View info = new View(context);
			if(modeId == 1){
				info.setTag(19);
			}else{
				info.setTag(20);
			}
			info.setOnClickListener(listener);
			info.performClick();
		}
		/**
		 * Writes show_time before dispatching, so shouldShowBindPrompt measures its 24-hour window
		 * from this click.
		 */
		private void performTaggedClick(int eventId, Activity context, View.OnClickListener listener) {
			PrefUtil.putLong(context, "show_time", System.currentTimeMillis());
			View bind = new View(context);
			bind.setTag(eventId);
			bind.setOnClickListener(listener);
			bind.performClick();
		}

		private void performBindPhoneClick(Activity context, View.OnClickListener listener) {
			performTaggedClick(24, context, listener);
		}

		private void performGuideClick(Activity context, View.OnClickListener listener) {
            performTaggedClick(25, context, listener);
		}

		/**
		 * loginType 0 gives tag 27 and 1 gives tag 26. Any other value leaves the tag null, but
		 * the listener is still clicked.
		 */
		protected void performRegisterClick(int loginType,Activity context, View.OnClickListener listener) {
			View bind = new View(context);
			if(loginType == 0){
				bind.setTag(27);
			}
			else if(loginType == 1){
				bind.setTag(26);
			}
			bind.setOnClickListener(listener);
			bind.performClick();
		}

		public void dismissDialog(){
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
	
	    /**
	     * Shows the bind-phone prompt with type 1, so a later "以后再说" goes down the registration
	     * branch of handleAfterLogin.
	     */
	    public void registerAccount(Activity context,View.OnClickListener listener){  
	        checkPhoneBind(1, context, listener);
	    }

		/**
		 * Throws JSONException when the response has no data object or data lacks d or ts, and
		 * doLogin turns that into the error toast.
		 */
		public String decryptData(String jsonStr) throws JSONException  {
			JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("data");
			String d = jsonObject.getString("d");
			String ts = jsonObject.getString("ts");
			// The AES key comes from ts alone: its MD5 hex is doubled, then characters are picked
			// from it by StringUtil.sampleChars, and d is decrypted from hex with that key.
			String md5Ts = EncoderUtil.encodeByMD5(ts);
			String seed = md5Ts + md5Ts;
			String sampledSeed = StringUtil.sampleChars(seed);
			String result = AesCbcCipher.decryptFromHex(d, sampledSeed);
			DebugLog.logObject("decrypt result received");
			return result;
		}


		/**
		 * Any JSON failure lands in the catch, whether the decrypt step fails or the plaintext
		 * lacks code_sign or timeout. No countdown starts then, so the button stays clickable.
		 */
		protected void requestSmsCode(final Activity context, String resultJson, final TextView btnGetVerificationCode) {
			try {
				// resultJson is overwritten here. If decryption succeeds but parsing fails, the
				// catch reads msg from the plaintext instead of the raw response.
				resultJson = decryptData(resultJson);
				JSONObject jsonObject = new JSONObject(resultJson);
				codeSign = jsonObject.getString("code_sign");
				smsTimeout = jsonObject.getString("timeout");
				startCountdown(btnGetVerificationCode);
			} catch (JSONException e) {
				e.printStackTrace();
				// msg stays empty unless a msg field is found, and then it gets a ", " prefix. For
				// example, {"msg":"频繁"} yields "发送验证码失败, 频繁".
				String msg = "";
				try {
					msg = new JSONObject(resultJson).getString("msg");
					msg = ", " + msg;
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (TextUtils.isEmpty(resultJson)) {
					ToastUtil.show(context, "网络异常, 短信发送失败");
				} else {
					ToastUtil.show(context, "发送验证码失败" + msg);
				}
			}
		}

	    /**
	     * Greys out and disables the button, then ticks once per second through postDelayed on the
	     * button's own queue. The success toast appears at once, before the first tick.
	     */
	    protected void startCountdown(final TextView btnGetVerificationCode) {
	        btnGetVerificationCode.setTextColor(Color.parseColor("#a9aba9"));
	        btnGetVerificationCode.setBackgroundResource(ResourceLookup.getResourceId(btnGetVerificationCode.getContext(),"kkk_gray_shape","drawable"));
	        btnGetVerificationCode.setClickable(false);
	        btnGetVerificationCode.setText("等待" + countdown + "s");
	        btnGetVerificationCode.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                // Decrements before checking, so starting from 60 the text runs from 等待59s
	                // down to 等待1s. On the 60th tick the value hits 0, is reset to 60, and the
	                // button is enabled again.
	                countdown--;
	                if (countdown <= 0) {
	                    countdown = 60;
	                    btnGetVerificationCode.setText("获取验证码");
	                    btnGetVerificationCode.setClickable(true);
	                    btnGetVerificationCode.setTextColor(btnGetVerificationCode.getResources().getColorStateList(ResourceLookup.getResourceId(btnGetVerificationCode.getContext(),"kkk_text_color_5_selector","drawable")));
	                    btnGetVerificationCode.setBackgroundResource(ResourceLookup.getResourceId(btnGetVerificationCode.getContext(),"kkk_org_gray_shape","drawable"));
	                } else {
	                    btnGetVerificationCode.setText("等待" + countdown + "s");
	                    btnGetVerificationCode.postDelayed(this, 1000);
	                }
	            }
	        }, 1000);
	        ToastUtil.show(btnGetVerificationCode.getContext(), "验证码发送成功, 请注意查收");
	    }
		/**
		 * Same as doLogin with a null myName passed on to handleLoginResult.
		 */
		protected boolean handleLogin(int type, Activity context, String resultJson, View.OnClickListener listener) {
			return doLogin(null, type, context, resultJson, listener);
		}

		/**
		 * 校验账号密码
		 */
	    protected boolean validateAccount(int type, Activity context, String username, String password) {
	        // 校验
	        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
	            // Checks run in order, and the first failure shows its toast and falls through to
	            // return false. Because empty input is caught first, the charAt(0) test always has
	            // a character to read. Type 0 accepts letters or digits, while every other type
	            // requires a letter-digit mix.
	            ToastUtil.show(context, "用户名密码不能为空");
	        } else if("_".equals(String.valueOf(username.charAt(0)))) {
	            ToastUtil.show(context, "用户名不能以_开头");
	        } else if (type == 0 ? !PackageUtil.isValidUsername(username) : !PackageUtil.isLetterDigitMix(username)) {
	            ToastUtil.show(context, type == 0 ? "用户名需为5-20位字母或数字" : "用户名需为5-20位字母与数字组合");
	        } else if (!PackageUtil.isValidPassword(password)) {
	            ToastUtil.show(context, "登录密码需为6-20位字母或数字");
	        } else {
	            return true;
	        }
	        return false;
	    }

	    /**
	     * 判断用户是否同意协议
	     */
	    protected boolean checkAgreement(Activity context, CheckBox checkBox) {
	        // Blocks the caller until the agreement box is ticked, and shows a toast otherwise.
	        if (!checkBox.isChecked()) {
	            ToastUtil.show(context, "请勾选<同意示例网络服务协议>");
	            return false;
	        }
	        return true;
	    }
		protected boolean validatePhone(Activity context, String phone) {
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(context, "手机号不能为空");
			} else if (!PackageUtil.isPhoneNumber(phone)) {
				ToastUtil.show(context, "手机号格式错误");
			} else {
				return true;
			}
			return false;
		}

		/**
		 * An empty code is reported before a badly formatted phone, so "138" with no code shows
		 * the code message first.
		 */
		protected boolean validatePhoneAndCode(Activity context, String phone, String verifyCode) {
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(context, "手机号不能为空");
			} else if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.show(context, "验证码不能为空");
			} else if (!PackageUtil.isPhoneNumber(phone)) {
				ToastUtil.show(context, "手机号格式错误");
			} else {
				return true;
			}
			return false;
		}

	    /**
	     * Only types 1 and 3 get a named method, and login types 0, 2 and 6 are reported as
	     * "undefined". Nothing is sent unless isOpen is 1 and the data types include "register".
	     * Exceptions are printed and swallowed, so reporting never breaks the login flow.
	     */
	    private void reportTouTiaoRegister(int type, boolean result){
	        try{
	            ToutiaoConfig touTiaoConfig = KkkService.getTouTiaoConfig();
	            if(touTiaoConfig != null){
	                List<String> dataTypeList = touTiaoConfig.getDataType();
	                if(touTiaoConfig.getIsOpen() == 1){
	                    String loginMethod = "undefined";
	                    switch (type) {
	                        case 1:
	                            loginMethod = "account register";
	                            break;
	                        case 3:
	                            loginMethod = "cell phone register";
	                            break;
	                        default:
	                            break;
	                    }
	                    if(dataTypeList != null && dataTypeList.contains("register")){
	                        AppLogHelper.setRegister(loginMethod, result);
	                    }
	                }
	            }
	        }catch (Exception e){
	            e.printStackTrace();
	        }
	    }

	    /**
	     * Builds the toast from an optional network prefix, a per-type failure text and the server
	     * msg. For an empty response with type 2 it shows "网络异常, 手机登录失败" (the JSON parse fails, so
	     * msg stays ""). For {"msg":"x"} with type 0 it shows "账号登录失败, x". An unknown type shows
	     * only the prefix and msg.
	     */
	    private void showLoginError(int type, Activity context, String resultJson) {
			StringBuilder sb = new StringBuilder("");
			if(TextUtils.isEmpty(resultJson)){
				sb.append("网络异常, ");
			}
			String msg = "";
			try {
				msg = new JSONObject(resultJson).getString("msg");
				msg = ", " + msg;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (type) {
			case 0:
				sb.append("账号登录失败");
				break;
			case 1:
				sb.append("账号注册失败");
				break;
			case 2:
				sb.append("手机登录失败");
				break;
			case 3:
				sb.append("手机注册失败");
				break;
			case 4:
				sb.append("账户实名注册失败");
				break;
			case 5:
				sb.append("手机实名注册失败");
				break;
			case 6:
				sb.append("自动登录失败");
				break;
			default:break;
			}
			sb.append(msg);
			ToastUtil.show(context, sb.toString());
		}

	    /** Submits the screen's form; the screens that have one override it. */
	    public void updateFloatViewState(Activity activity) {
	    }

	    /**
	     * Keys are per account, so user "abc" reads "abc_tweet_show" and "abc_package_show". It
	     * dereferences mSession, and doLogin calls it only after checking mSession is non-null.
	     */
	    private void refreshFloatViewState(Activity context) {
	        String account = KkkService.mSession.userName;
	        String tweetKey = account + "_" + "tweet_show";
	        String packageKey = account + "_" + "package_show";
	        boolean showTweet = PrefUtil.getBoolean2(context, tweetKey);
	        boolean showPackage = PrefUtil.getBoolean2(context, packageKey);
	        FloatManager.getInstance().setShowState(showTweet, showPackage);
	    }

		/**
		 * Empty input and JSONException both fall through to the error toast and a failed report.
		 * A decrypt that succeeds but leaves mSession null returns false without any toast. Every
		 * success path shows the success toast first, and then at most one next step runs.
		 */
		protected boolean doLogin(String myName, int type, Activity context, String resultJson, View.OnClickListener listener) {
	        if (!TextUtils.isEmpty(resultJson)) {
	            try {
	                String decrypted = decryptData(resultJson);
	                ApiClient.getInstance(context).handleLoginResult(myName, type, decrypted);
	                if (KkkService.mSession != null) {
	                    showLoginSuccess(type, context, listener);
	                    // Login types 0, 2 and 6 refresh the float-view flags, the red dot and the
	                    // report, then maybe a bind prompt, then real-name.
	                    if (type == 0 || type == 2 || type == 6) {
	                        refreshFloatViewState(context);

	                        // 更新红点
	                        KkkService.redDotUpdate(context);

	                        reportTouTiaoRegister(type, true);
	                        // Only account and auto login (0, 6) offer the bind prompt. Phone
	                        // login (2) skips it and goes straight to the real-name check.
	                        if ((type == 0 || type == 6) && KkkService.mSession.phoneBindCfg != 0) {
	                            if (shouldShowBindPrompt(context)){
	                                performBindPhoneClick(context, listener);
	                                return true;
	                            }
	                        }
	                        if(KkkService.mSession.loginRealNameCfg != 0){
	                            performRealNameClick(context, listener);
	                            return true;
	                        }
	                    } else if (type == 1 || type == 3) {
	                        // 更新红点
	                        KkkService.redDotUpdate(context);

	                        reportTouTiaoRegister(type, true);
	                        // 账号注册后弹出引导
	                        if (type == 1 && KkkService.mSession.phoneBindCfg != 0) {
	                            if (shouldShowBindPrompt(context)){
	                                performGuideClick(context, listener);
	                                return true;
	                            }
	                        }
	                        // When registration UI config is 2, the counter under log2_8 is bumped
	                        // and the info screen (tag 19) is shown. This step comes before the
	                        // real-name check, so real-name is not reached on this path.
	                        if (KkkService.initResult != null && KkkService.initResult.getRegUiCfg() == 2) {
	                            int count = PrefUtil.getIntOrZero(context, "log2_8");
	                            count = count + 1;
	                            PrefUtil.putInt(context, "log2_8", count);
	                            performInfoClick(1, context, listener);
	                            return true;
	                        }
	                        if(KkkService.mSession.loginRealNameCfg != 0){
	                            performRealNameClick(context, listener);
	                            return true;
	                        }
	                    }
	                    // Types 4 and 5, and any other type, skip every follow-up and finish
	                    // directly.
	                    finishLogin(context, listener);
	                    return true;
	                } else {
	                    reportTouTiaoRegister(type, false);
	                    return false;
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	        showLoginError(type, context, resultJson);
	        reportTouTiaoRegister(type, false);
	        return false;
	    }

		/**
		 * Dispatches tag 23 to the listener to open the real-name step.
		 */
		protected void performRealNameClick(Activity context, View.OnClickListener listener) {
			View real = new View(context);
			real.setTag(23);
			real.setOnClickListener(listener);
			real.performClick();
		}

	    /**
	     * 距上次提示不足24小时不再提示绑定手机号（提示次数不为0时总是提示）
	     */
	    private boolean shouldShowBindPrompt(Activity context) {
	        if (KkkService.mSession.phoneBindPromptTimes != 0){
	            return true;
	        }
	        // The 24 hours is 86,400,000 ms, which fits in an int. If show_time was written 10
	        // hours ago, the difference is about 36,000,000 ms and the prompt is suppressed.
	        long showTime = PrefUtil.getLong2(context, "show_time");
	        if ((System.currentTimeMillis() - showTime) < 24 * 3600 * 1000){
	            return false;
	        }
	        return true;
	    }
		/**
		 * Register events (types 1, 3, 4, 5) go to the tracker inside the try, so a tracking
		 * exception still lets the toast show. An unknown type shows an empty toast.
		 */
		private void showLoginSuccess(int type, Activity context, View.OnClickListener listener) {
			String msg = "";
			switch (type) {
			case 0:
				msg = "账号登录成功";
				break;
			case 1:
				msg = "账号注册成功";
				break;
			case 2:
				msg = "手机登录成功";
				break;
			case 3:
				msg = "手机注册成功";
				break;
			case 4:
				msg = "账户实名注册成功";
				break;
			case 5:
				msg = "手机实名注册成功";
				break;
			case 6:
				msg = "自动登录成功";
				break;
			default:break;
			}
			try{
                ToutiaoConfig touTiaoConfig = KkkService.getTouTiaoConfig();
                if(touTiaoConfig != null){
                    if(touTiaoConfig.getIsOpen() == 1){
                        // 设置用户的唯一标识. 追踪用户的使用数据.
                        AppLogHelper.setUserUniqueId(KkkService.mSession.oldId);
                    }
                }
                if(type == 3
                        || type == 1
                        || type == 4
                        || type == 5
                        ){
                    GdtTrackerHelper.logEvent(context, "MOBILEAPP_REGISTER");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
			ToastUtil.show(context, msg);
		}

		/**
		 * Only finishLogin uses this, and only when a login notice exists.
		 */
		private void performLoginClick(Activity context, View.OnClickListener listener) {
			View login = new View(context);
			login.setTag(22);
			login.setOnClickListener(listener);
			login.performClick();
		}

		/**
		 * Repeats doLogin's post-success choices without the bind prompts, and runs after a bind
		 * prompt is dismissed. Types 0 and 1 dereference mSession, so a session must exist. Type 1
		 * bumps log2_8 exactly as doLogin does before showing tag 19.
		 */
		public void handleAfterLogin(int loginType, Activity content, View.OnClickListener listener) {
			if(loginType == 0){
				if(KkkService.mSession.loginRealNameCfg != 0){
					performRealNameClick(content, listener);

				}else{
					finishLogin(content, listener);
				}
			}else if(loginType == 1){
				if (KkkService.initResult != null && KkkService.initResult.getRegUiCfg() == 2) {
					int count = PrefUtil.getIntOrZero(content, "log2_8");
					count = count + 1;
					PrefUtil.putInt(content, "log2_8", count);
					performInfoClick(1, content, listener);

				}else{
					if(KkkService.mSession.loginRealNameCfg != 0){
						performRealNameClick(content, listener);
					}else{
						finishLogin(content, listener);
					}
				}
			}else{
				finishLogin(content, listener);
			}
		}
		/**
		 * The game's login callback gets code 0 with oldId as a string, and isLogin is set only
		 * when that callback exists. If a login notice exists, the activity stays open for tag 22.
		 * Otherwise it is finished at once.
		 */
		public void finishLogin(Activity activity,View.OnClickListener listener) {
	        if (KkkService.mSession != null && KkkService.loginCallBack != null) {
	            KkkService.loginCallBack.callback(0, KkkService.mSession.oldId + "", KkkService.mSession.timestamp, KkkService.mSession.sign, "登录成功");
				KkkService.isLogin = true;
	        }
			if(KkkService.mSession != null && KkkService.mSession.realNameStatus == 1 && KkkService.commonCallBack != null){
				KkkService.commonCallBack.realNameOnFinish(KkkService.mSession.age);
			}
			if(KkkService.initResult != null && KkkService.initResult.getLoginNotice() != null){
				performLoginClick(activity, listener);
			}else{
				activity.finish();
			}
		}
		
		public void onAccountLogin(Activity context, View.OnClickListener listener){
			checkPhoneBind(0, context, listener);
		}	
		
		/**
		 * phoneBindCfg 2 shows a prompt with no cancel, so the user can only go to binding. Value
		 * 1 also allows "以后再说", which continues through handleAfterLogin. Any other value, or a
		 * null session, shows nothing and calls no listener.
		 */
		public void checkPhoneBind(final int typed, final Activity context, final View.OnClickListener listener) {
		        if (KkkService.mSession != null) {
                    int bindCfg = KkkService.mSession.phoneBindCfg;
                    if (bindCfg == 2) {
                        TipsDialog dialog = DialogFactory.createTipsDialogNoCancel(context,
                                "账号风险提示",
                                "您的账号未绑定手机, 存在盗号风险, 为了避免造成不必要的损失, 请您尽快进行绑定手机操作",
                                "立即绑定手机"
                        );
                        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                            @Override
                            public void onConfirm() {
                                // typed is passed through as loginType, so 0 dispatches tag 27 and
                                // 1 dispatches tag 26.
                                performRegisterClick(typed, context, listener);
                            }
                        });
                    } else if (bindCfg == 1) {
                        TipsDialog dialog = DialogFactory.createTipsDialogWithCancel(context,
                                "账号风险提示",
                                "您的账号未绑定手机, 存在盗号风险, 为了避免造成不必要的损失, 请您尽快进行绑定手机操作",
                                "立即绑定手机",
                                "以后再说"
                        );
                        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                            @Override
                            public void onConfirm() {
                                performRegisterClick(typed, context, listener);
                            }
                        });
                        dialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
                            @Override
                            public void onCancel() {
                                handleAfterLogin(typed, context, listener);
                            }
                        });
                    }
                }
		}

		/**
		 * Unlike the Context constructor, view is the inflated layout named by layoutName.
		 */
		public LoginView2(Activity activity,String layoutName){
			inflateLayout(activity, layoutName);
		}

		/**
		 * Logs the notice view with the session id, or 0 when no session exists, before showing
		 * the dialog. Both confirm and close finish the activity, so the notice is the last step
		 * of the screen.
		 */
		public void showInitNotice(final Activity activity) {
			if(KkkService.initResult != null && KkkService.initResult.getLoginNotice() != null){
				ApiClient.getInstance(activity).sendNoticeLog(0, KkkService.initResult.getLoginNotice().getId(), KkkService.mSession != null ? KkkService.mSession.sessionId : 0);
				LoginNotice notice = KkkService.initResult.getLoginNotice();
				TipsDialog dialog = DialogFactory.createTipsDialog(activity, notice.getTitle(), notice.getContent(), "好的, 我知道了");
				dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
					@Override
					public void onConfirm() {
						activity.finish();
					}
				});
				dialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
					@Override
					public void onClose() {
						activity.finish();
					}
				});
			}
		}


		/**
		 * Name is checked first, then ID presence, then ID format, and a toast reports the first
		 * failure.
		 */
		protected boolean validateIdentity(Activity context, String name, String identity) {
			if(TextUtils.isEmpty(name)){
				ToastUtil.show(context, "姓名不能为空");
			}else if(TextUtils.isEmpty(identity)){
				ToastUtil.show(context, "身份证号不能为空");
			}else if(!PackageUtil.isIdCardNumber(identity)){
				ToastUtil.show(context, "身份证格式错误");
			}else{
				return true;
			}
			return false;
		}

		/**
		 * Here config 1 is the mandatory form and 2 allows "下次再说", which is the reverse of
		 * phoneBindCfg's numbering. Both confirms open the info screen with tag 20. Cancelling
		 * completes the login without real-name data, and any other value shows nothing.
		 */
		public void showRealNamePrompt(final Activity context, final View.OnClickListener listener) {
			if (KkkService.mSession != null) {
				int realNameCfg = KkkService.mSession.loginRealNameCfg;
				if (realNameCfg == 1) {
					TipsDialog dialog = DialogFactory.createTipsDialogNoCancel(context,
							"请完善您的个人信息",
							"根据有关国家政策要求，为保护您的合法权益，游戏登录时需要完善有效身份证的实名制注册，请补充完善您的个人信息。感谢您的配合！",
							"填写我的实名信息"
					);
					dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
						@Override
						public void onConfirm() {
							performInfoClick(2, context, listener);
						}
					});
				} else if (realNameCfg == 2) {
					TipsDialog dialog = DialogFactory.createTipsDialogWithCancel(context,
							"请完善您的个人信息",
							"根据有关国家政策要求，为保护您的合法权益，游戏登录时需要完善有效身份证的实名制注册，请补充完善您的个人信息。感谢您的配合！",
							"填写信息",
							"下次再说"
					);
					dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
						@Override
						public void onConfirm() {
							performInfoClick(2, context, listener);
						}
					});
					dialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
						@Override
						public void onCancel() {
							finishLogin(context, listener);
						}
					});
				}
			}
		}

	}
