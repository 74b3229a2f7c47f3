/*
 * Builds a registration screen that also collects a real name and an ID number. Setup follows the
 * plain registration screen: a random username, an optional random password, tagged controls for
 * the shared listener, and a phone-register control shown only when enabled. Submission runs three
 * checks in order (account fields, identity fields, then the agreement) and sends all four values
 * through loginByPasswordWithRealNameAsync. The response goes to handleLogin with code 4.
 */
package cn.draritro.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.HidePasswordTransformation;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.ResourceLookup;

public class RegisterRealNameView extends LoginView2 {

	private EditText usernameInput;
	private EditText passwordInput;
	private EditText realNameInput;
	private EditText idNumberInput;
	private CheckBox agreementBox;

	private View.OnClickListener clickListener;

	public RegisterRealNameView(Activity activity,
			View.OnClickListener clickListener) {
		super(activity, "kkk_register_real_name_account");

		this.clickListener = clickListener;
		// Looks up every input that updateFloatViewState reads, so it must complete in the
		// constructor before any submit.
		performLoginClick(activity, clickListener);

	}

	private void performLoginClick(Activity activity,
			View.OnClickListener clickListener) {
		usernameInput = (EditText) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_real_account_name_username",
				"id"));
		usernameInput.setTransformationMethod(new HidePasswordTransformation());
		passwordInput = (EditText) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_real_name_account_password",
				"id"));

		realNameInput = (EditText) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_real_name",
				"id"));

		idNumberInput = (EditText) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_real_name_id_number",
				"id"));

		agreementBox = (CheckBox) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_acceptAgreement",
				"id"));

		String username = PackageUtil.generateRandomString();
		usernameInput.setText(username);

		// The password is randomised only when init data is present and regAutoPasswdCfg equals 1;
		// otherwise the user types one.
		if (KkkService.initResult != null && KkkService.initResult.getRegAutoPasswdCfg() == 1) {
			String password = PackageUtil.generateRandomString();
			passwordInput.setText(password);
		}

		if (KkkService.initResult != null && KkkService.initResult.getPhoneLoginCfg() == 1) {
			// The same id is looked up as a TextView in portrait and as a Button in landscape;
			// both branches apply tag 16 and the shared listener, so the listener sees the same
			// tag in either orientation.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				TextView phoneRegisterView = (TextView) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_real_name_account_phone_register",
						"id"));
				phoneRegisterView.setVisibility(View.VISIBLE);
				phoneRegisterView.setTag(16);
				phoneRegisterView.setOnClickListener(clickListener);
			} else {
				Button phoneRegisterView = (Button) view.findViewById(ResourceLookup.getResourceId(activity, "kkk_register_real_name_account_phone_register",
						"id"));
				phoneRegisterView.setVisibility(View.VISIBLE);
				phoneRegisterView.setTag(16);
				phoneRegisterView.setOnClickListener(clickListener);
			}
		}

		TextView helpView = (TextView) view.findViewById(ResourceLookup.getResourceId(activity,
				"kkk_register_real_name_help", "id"));

		TextView agreementView = (TextView) view.findViewById(ResourceLookup.getResourceId(
				activity, "kkk_register_real_name_agreement", "id"));

		Button registerButton = (Button) view.findViewById(ResourceLookup.getResourceId(activity,
				"kkk_register_real_name_account_register", "id"));

		Button loginButton = (Button) view.findViewById(ResourceLookup.getResourceId(activity,
				"kkk_register_real_name_account_login", "id"));

		helpView.setTag(7);
		helpView.setOnClickListener(clickListener);

		agreementView.setTag(9);
		agreementView.setOnClickListener(clickListener);

		// Register uses tag 17, not the plain registration screen's 10, so the shared listener can
		// tell the real-name submit apart.
		registerButton.setTag(17);
		registerButton.setOnClickListener(clickListener);

		loginButton.setTag(11);
		loginButton.setOnClickListener(clickListener);
	}

	@Override
	public void updateFloatViewState(final Activity activity) {

		if (pending) {
			return;
		}

		// Each check runs only if the one before passed, so identity is validated only for
		// acceptable account fields and the agreement box is checked last.
		if (validateAccount(4, activity, usernameInput.getText().toString(),
				passwordInput.getText().toString())
				&& validateIdentity(activity, realNameInput.getText()
						.toString(), idNumberInput.getText().toString())
				&& checkAgreement(activity, agreementBox)) {

			// The dialog is kept in a final local instead of the inherited field, so the callback
			// dismisses exactly the dialog this submission opened.
			final Dialog loadingDialog = DialogFactory.createLoadingDialog(activity, "账号注册中", false);

			pending = true;

			ApiClient.getInstance(activity).loginByPasswordWithRealNameAsync(
					usernameInput.getText().toString(),
					passwordInput.getText().toString(),
					realNameInput.getText().toString(),
					idNumberInput.getText().toString(), new ApiCallback2() {

						@Override
						public void onResult(String response) {

							// pending is cleared on every response, so the user can submit again
							// after a failed registration.
							pending = false;

							if (loadingDialog != null
									&& loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}

							// Code 4 matches the validateAccount call above and marks the response
							// as coming from real-name registration.
							handleLogin(4, activity, response, clickListener);
						}
					});
		}
	}
}
