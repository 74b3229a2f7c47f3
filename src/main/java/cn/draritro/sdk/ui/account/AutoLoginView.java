/*
 * Shows a saved account's name with a loading animation, then logs in with the stored session
 * password on a background AsyncTask two seconds after creation. The constructor fills the view
 * and schedules updateFloatViewState, which starts AutoLoginTask. The task's result reaches the
 * inherited handleLogin with code 6 on the UI thread. A false result goes through
 * shouldShowBindPrompt, the same path as a manual stop: it sets the cancelled flag, clears
 * KkkService's login state and routes a tag-11 click through the shared listener.
 */
package cn.draritro.sdk.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.util.ResourceLookup;

import java.util.concurrent.Executors;

public class AutoLoginView extends LoginView2 {

	private TextView usernameView;
	private View.OnClickListener clickListener;
	private Activity activity;
	/**
	 * Set by cancelAutoLogin and shouldShowBindPrompt and never cleared, so once true,
	 * updateFloatViewState starts no further task.
	 */
	private boolean cancelled;

	private AsyncTask<Integer, Void, String> loginTask;

	public AutoLoginView(Activity activity, View.OnClickListener clickListener) {
		super(activity, "kkk_login_auto");

		this.clickListener = clickListener;
		this.activity = activity;

		performLoginClick(activity, clickListener);

		// The 2000 ms delay is the window in which cancelAutoLogin can stop the login before any
		// request is sent.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateFloatViewState(activity);
			}
		}, 2000);
	}

	/**
	 * 取消自动登陆
	 */
	public void cancelAutoLogin() {
		cancelled = true;
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}

	/**
	 * 执行登陆
	 */
	@SuppressLint("NewApi")
	@Override
	public void updateFloatViewState(Activity activity) {

		if (cancelled) {
			return;
		}

		loginTask = new AutoLoginTask();
		// executeOnExecutor exists from API 11; each call here builds a new cached thread pool for
		// its single task.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loginTask.executeOnExecutor(Executors.newCachedThreadPool());
		} else {
			loginTask.execute();
		}

	}

	private void performLoginClick(Activity activity,
			View.OnClickListener clickListener) {
		usernameView = (TextView) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_auto_username",
				"id"));

		// The label holds the mobile number for phone-registered sessions and the user name
		// otherwise; requestLogin later sends this same text as the login name.
		if (KkkService.mSession != null) {

			if (KkkService.mSession.isPhoneReg) {
				usernameView.setText(KkkService.mSession.mobile);
			} else {
				usernameView.setText(KkkService.mSession.userName);
			}
		}

		ImageView loadingImage = (ImageView) view.findViewById(ResourceLookup.getResourceId(
				activity, "kkk_loading_img", "id"));
		AnimationDrawable loadingDrawable = (AnimationDrawable) loadingImage
				.getDrawable();
		loadingDrawable.start();

		TextView changeAccountView = (TextView) view
				.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_auto_change_account",
						"id"));

		changeAccountView.setTag(1);
		changeAccountView.setOnClickListener(clickListener);
	}

	/**
	 * 停止自动登录，清除会话并切换到账号登录
	 */
	public void shouldShowBindPrompt(final Activity activity) {

		cancelled = true;

		if (loginTask != null) {
			loginTask.cancel(true);
		}

		KkkService.isLogin = false;
		KkkService.mSession = null;

		KkkService.autoLoadUser(activity);

		// A throwaway view tagged 11 is clicked so the shared listener receives that tag as if a
		// real button with it had been pressed.
		View tempView = new View(activity);
		tempView.setTag(11);
		tempView.setOnClickListener(clickListener);
		tempView.performClick();
	}

	class AutoLoginTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return requestLogin(params);
		}

		protected String requestLogin(Integer... params) {

			// With no session there is no password to send, so an empty string goes to handleLogin
			// as the response.
			if (KkkService.mSession == null) {
				return "";
			}

			return ApiClient.getInstance(activity).loginByPasswordSync(usernameView.getText().toString(), KkkService.mSession.password);
		}

		@Override
		protected void onPostExecute(String result) {

			handleLoginResult(result);

		}

		protected void handleLoginResult(String result) {
			if (!handleLogin(6, activity, result, clickListener)) {
				// 登录失败，处理失败事件
				shouldShowBindPrompt(activity);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
}
