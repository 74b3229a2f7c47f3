/*
 * Builds the account registration screen, pre-filling a random username and, when init
 * configuration asks for it, a random password. Controls are tagged for the shared click listener,
 * except the clear icon, which empties the username field directly. updateFloatViewState checks
 * the form and the agreement box, then sends the credentials through loginByPasswordAsync. It
 * hands the response to the inherited handleLogin with code 1.
 */
package cn.draritro.sdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.HidePasswordTransformation;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.ResourceLookup;

public class RegisterAccountView extends LoginView2 {

	private EditText usernameInput;
	private EditText passwordInput;
	private CheckBox agreementBox;

	private View.OnClickListener clickListener;

	public RegisterAccountView(Activity activity,
			View.OnClickListener clickListener) {
		super(activity, "kkk_register_account");

		this.clickListener = clickListener;
		initViews(activity);
	}

	private void initViews(Context context) {
		usernameInput = (EditText) view.findViewById(ResourceLookup.getResourceId(context, "kkk_register_account_username",
				"id"));
		usernameInput.setTransformationMethod(new HidePasswordTransformation());
		passwordInput = (EditText) view.findViewById(ResourceLookup.getResourceId(context, "kkk_register_account_password",
				"id"));
		agreementBox = (CheckBox) view.findViewById(ResourceLookup.getResourceId(context, "kkk_register_acceptAgreement",
				"id"));

		String username = PackageUtil.generateRandomString();
		usernameInput.setText(username);

		// A random password is generated only when init data exists and its regAutoPasswdCfg is 1;
		// otherwise the field is left as the layout defines it.
		if (KkkService.initResult != null && KkkService.initResult.getRegAutoPasswdCfg() == 1) {
			String password = PackageUtil.generateRandomString();
			passwordInput.setText(password);
		}

		TextView phoneRegisterView = (TextView) view.findViewById(ResourceLookup.getResourceId(
				context, "kkk_register_account_phone_register", "id"));

		// The link is only ever made visible here; with the flag off it keeps the layout's own
		// visibility, though its tag and listener are still set below.
		if (KkkService.initResult != null && KkkService.initResult.getPhoneLoginCfg() == 1) {
			phoneRegisterView.setVisibility(View.VISIBLE);
		}

		TextView helpView = (TextView) view.findViewById(ResourceLookup.getResourceId(context,
				"kkk_register_account_help", "id"));
		TextView agreementView = (TextView) view.findViewById(ResourceLookup.getResourceId(
				context, "kkk_register_account_agreement", "id"));

		Button registerButton = (Button) view.findViewById(ResourceLookup.getResourceId(context,
				"kkk_register_account_register", "id"));
		Button loginButton = (Button) view.findViewById(ResourceLookup.getResourceId(context,
				"kkk_register_account_login", "id"));

		ImageView clearView = (ImageView) view.findViewById(ResourceLookup.getResourceId(context, "kkk_register_account_clear", "id"));
		// This icon is handled locally instead of by the shared listener, and it clears only the
		// username, not the password.
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				usernameInput.setText("");
			}
		});

		phoneRegisterView.setTag(8);
		phoneRegisterView.setOnClickListener(clickListener);

		helpView.setTag(7);
		helpView.setOnClickListener(clickListener);

		agreementView.setTag(9);
		agreementView.setOnClickListener(clickListener);

		registerButton.setTag(10);
		registerButton.setOnClickListener(clickListener);

		loginButton.setTag(11);
		loginButton.setOnClickListener(clickListener);

	}

	@Override
	public void updateFloatViewState(final Activity activity) {

		if (pending) {
			return;
		}

		// The && chain short-circuits, so the agreement box is checked only after the account
		// fields pass, and nothing is sent unless both pass.
		if (validateAccount(1, activity, usernameInput.getText().toString(),
				passwordInput.getText().toString())
				&& checkAgreement(activity, agreementBox)) {

			// pending blocks repeat taps until the callback clears it, which happens on every
			// response before handleLogin runs.
			pending = true;
			dialog = DialogFactory.createLoadingDialog(activity, "账号注册中", false);

			ApiClient.getInstance(activity).loginByPasswordAsync(
					usernameInput.getText().toString(),
					passwordInput.getText().toString(), new ApiCallback2() {

						@Override
						public void onResult(String response) {

							pending = false;

							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}

							// Code 1 matches the validateAccount call above and tells handleLogin
							// the response came from this registration screen.
							handleLogin(1, activity, response, clickListener);
						}
					});
		}
	}
}
