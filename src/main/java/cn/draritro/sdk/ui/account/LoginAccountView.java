/*
 * Builds the account-and-password login screen. It fills both fields from KkkService's current
 * session, tags each control so one shared click listener can tell them apart, and prepares a
 * drop-down of saved accounts read from a properties file on external storage.
 * updateFloatViewState validates the fields and sends a password login with a callback, using the
 * inherited pending flag to drop repeat submissions until the callback arrives.
 * toggleAccountSelector opens or closes the drop-down under the username row. The popup's
 * listeners keep the arrow icon and tag in step with whether any saved account remains.
 */
package cn.draritro.sdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.adapter.AccountListAdapter;
import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.AccountInfo2;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.HidePasswordTransformation;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.UserInfoFile;

import java.io.File;
import java.util.ArrayList;

public class LoginAccountView extends LoginView2 {

	private View.OnClickListener clickListener;

	private EditText usernameInput;
	private EditText passwordInput;

	private ImageView selectorArrow;
	private RelativeLayout usernameLayout;

	private PopupWindow accountSelectorPopup;

	public LoginAccountView(Activity activity, View.OnClickListener clickListener) {
		super(activity, "kkk_login_account");

		this.clickListener = clickListener;
		// Assigns every view field that updateFloatViewState, clearUsername and
		// toggleAccountSelector read, so it has to complete inside the constructor.
		shouldShowBindPrompt(activity);
	}

	private void shouldShowBindPrompt(Activity activity) {
		usernameInput = (EditText) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_account_username",
				"id"));
		usernameInput.setTransformationMethod(new HidePasswordTransformation());
		passwordInput = (EditText) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_account_password",
				"id"));
		usernameLayout = (RelativeLayout) view
				.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_account_username_layout", "id"));
		// Phone-registered sessions show the mobile number rather than the user name, and the
		// stored password is filled in as well, so a saved user can submit without typing.
		if (KkkService.mSession != null) {

			if (KkkService.mSession.isPhoneReg) {
				usernameInput.setText(KkkService.mSession.mobile);
			} else {
				usernameInput.setText(KkkService.mSession.userName);
			}

			passwordInput.setText(KkkService.mSession.password);
		}

		TextView phoneLoginView = (TextView) view.findViewById(ResourceLookup.getResourceId(
				activity, "kkk_login_account_phone_login", "id"));
		TextView forgetPasswordView = (TextView) view.findViewById(ResourceLookup
				.getResourceId(activity, "kkk_login_account_forget_password", "id"));
		Button loginButton = (Button) view.findViewById(ResourceLookup.getResourceId(activity,
				"kkk_login_account_login", "id"));
		Button fastRegisterButton = (Button) view.findViewById(ResourceLookup.getResourceId(
				activity, "kkk_login_account_fast_register", "id"));
		TextView helpView = (TextView) view.findViewById(ResourceLookup.getResourceId(activity,
				"kkk_login_account_help", "id"));
		selectorArrow = (ImageView) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_account_select", "id"));

		phoneLoginView.setTag(2);
		phoneLoginView.setOnClickListener(clickListener);

		forgetPasswordView.setTag(4);
		forgetPasswordView.setOnClickListener(clickListener);

		loginButton.setTag(5);
		loginButton.setOnClickListener(clickListener);

		// The fast-register button gets tag 15 only when init data is present and its regUiCfg is
		// 1; with no init result or any other value it gets tag 6, so the shared listener receives
		// a different tag.
		if (KkkService.initResult != null && KkkService.initResult.getRegUiCfg() == 1) {
			fastRegisterButton.setTag(15);
		} else {
			fastRegisterButton.setTag(6);
		}

		fastRegisterButton.setOnClickListener(clickListener);

		helpView.setTag(7);
		helpView.setOnClickListener(clickListener);

		initAccountSelector(activity);

	}

	private void initAccountSelector(final Activity activity) {

		// Saved accounts come from kkk_user_info.properties in a folder named after the package on
		// external storage; a null or empty result is handled just below.
		final ArrayList<AccountInfo2> accounts = UserInfoFile.open(Environment.getExternalStorageDirectory() + File.separator + activity.getPackageName() + File.separator + "kkk_user_info.properties").getAccounts();

		// With no saved accounts the arrow becomes a clear icon tagged 28 instead of a drop-down
		// toggle tagged 3.
		if (accounts == null || accounts.size() == 0) {
			selectorArrow.setImageResource(ResourceLookup.getResourceId(activity, "kkk_login_register_username_clear", "drawable"));
			selectorArrow.setTag(28);
		} else {
			selectorArrow.setImageResource(ResourceLookup.getResourceId(activity, "kkk_login_register_arrow_down", "drawable"));
			selectorArrow.setTag(3);
		}

		selectorArrow.setOnClickListener(clickListener);

		View selectView = LayoutInflater.from(activity).inflate(ResourceLookup.getResourceId(activity, "kkk_login_select", "layout"), null);

		ListView accountListView = (ListView) selectView.findViewById(ResourceLookup.getResourceId(activity, "kkk_login_select_list_view", "id"));

		AccountListAdapter accountListAdapter = new AccountListAdapter(activity, accounts);
		accountListAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				// The check reads the same list object given to the adapter, so if that list is
				// emptied, an open popup closes and the arrow reverts to the clear icon with tag
				// 28.
				if (accounts == null || accounts.size() == 0) {
					if (accountSelectorPopup != null) {
						if (accountSelectorPopup.isShowing()) {
							accountSelectorPopup.dismiss();
						}
					}
					selectorArrow.setImageResource(ResourceLookup.getResourceId(activity, "kkk_login_register_username_clear", "drawable"));
					selectorArrow.setTag(28);
				}
			}
		});
		accountListView.setAdapter(accountListAdapter);

		accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the list directly, so the adapter's rows must follow list order
				// with no extra header rows.
				AccountInfo2 accountInfo = accounts.get(position);
				// As with the session prefill, phone-registered accounts put their phone number
				// into the username field.
				String username = accountInfo.isPhoneReg() ? accountInfo.getPhone() : accountInfo.getUserName();
				String password = accountInfo.getUserPassword();
				usernameInput.setText(username);
				passwordInput.setText(password);
				if (accountSelectorPopup != null) {
					if (accountSelectorPopup.isShowing()) {
						accountSelectorPopup.dismiss();
					}
				}
			}
		});

		// The last argument makes the popup focusable, so a touch outside dismisses it; every
		// dismissal, whether by touch or by toggle, resets the arrow to point down.
		accountSelectorPopup = new PopupWindow(selectView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		accountSelectorPopup.setBackgroundDrawable(activity.getResources().getDrawable(ResourceLookup.getResourceId(activity, "kkk_login_select_bg", "drawable")));
		accountSelectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				selectorArrow.setImageResource(ResourceLookup.getResourceId(activity, "kkk_login_register_arrow_down", "drawable"));
			}
		});
	}

	public void clearUsername() {
		if (usernameInput != null) {
			usernameInput.setText("");
		}
	}

	@Override
	public void updateFloatViewState(final Activity activity) {

		if (pending) {
			return;
		}

		// Username and password are read again inside the callback, so edits made while the
		// request is in flight change the name passed to doLogin.
		if (validateAccount(0, activity, usernameInput.getText().toString(),
				passwordInput.getText().toString())) {

			dialog = DialogFactory.createLoadingDialog(activity, "账号登录中", false);

			// pending is set only after validation passes, so a rejected form leaves the screen
			// ready for another attempt.
			pending = true;

			ApiClient.getInstance(activity).loginByPassword(
					usernameInput.getText().toString(),
					passwordInput.getText().toString(), new ApiCallback2() {

						@Override
						public void onResult(String response) {

							// pending is cleared before doLogin so the screen accepts a new submit
							// whatever the login outcome.
							pending = false;

							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}

							doLogin(usernameInput.getText().toString(), 0, activity, response, clickListener);
						}
					});
		}
	}

	public void toggleAccountSelector(Context context) {
		if (accountSelectorPopup != null) {
			if (accountSelectorPopup.isShowing()) {
				selectorArrow.setImageResource(ResourceLookup.getResourceId(context, "kkk_login_register_arrow_down", "drawable"));
				accountSelectorPopup.dismiss();
			} else {
				selectorArrow.setImageResource(ResourceLookup.getResourceId(context, "kkk_login_register_arrow_up", "drawable"));
				// The popup is shown while not focusable and becomes focusable only after
				// refreshDecorView has run on its content; each update call applies the flag
				// change to the window already on screen.
				accountSelectorPopup.setFocusable(false);
				accountSelectorPopup.update();
				accountSelectorPopup.showAsDropDown(usernameLayout);
				PackageUtil.refreshDecorView(accountSelectorPopup.getContentView());
				accountSelectorPopup.setFocusable(true);
				accountSelectorPopup.update();
			}
		}
	}
}
