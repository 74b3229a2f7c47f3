/*
 * Drives the phone sign-in and sign-up form. The constructor inflates kkk_login_phone through
 * LoginView2, adapts the title, button and extra fields to the type, and tags three views so one
 * shared click listener can route them. requestCode validates the number, asks the server for an
 * SMS and hands the reply to requestSmsCode together with the get-code view. updateFloatViewState
 * validates the form, shows a loading dialog and calls the login endpoint that matches the type,
 * then passes the response to doLogin. codeSign and smsTimeout are sent with every submit.
 */
package cn.draritro.sdk.ui.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.ResourceLookup;

/**
 * Phone login (type 2), phone register (type 3) or phone register with real name (type 5): the
 * number, an SMS code (tag 13 asks for it), and for type 5 a name and id number; tag 12 submits,
 * tag 11 goes back to the account login.
 */
public class PhoneLoginView extends LoginView2 {

    /**
     * 2 is login, 3 is register and 5 is register with real name; the value picks the texts, the
     * visible fields, the checks and the endpoint.
     */
    private final int type;
    private final View.OnClickListener clickListener;
    private final EditText phoneInput;
    private final EditText codeInput;
    private final EditText realNameInput;
    private final EditText idNumberInput;
    private final CheckBox agreementBox;
    private final TextView getCodeView;

    public PhoneLoginView(Activity activity, View.OnClickListener clickListener, int type) {
        super(activity, "kkk_login_phone");
        this.type = type;
        this.clickListener = clickListener;
        // Both start empty, so a submit made before any code request sends empty values.
        codeSign = smsTimeout = "";
        phoneInput = (EditText) find(activity, "kkk_login_phone_number");
        codeInput = (EditText) find(activity, "kkk_login_phone_code");
        realNameInput = (EditText) find(activity, "kkk_login_phone_real_name");
        idNumberInput = (EditText) find(activity, "kkk_login_phone_id_number");
        agreementBox = (CheckBox) find(activity, "kkk_login_phone_agreement");
        getCodeView = (TextView) find(activity, "kkk_login_phone_get_code");
        TextView titleView = (TextView) find(activity, "kkk_login_phone_title");
        Button submitButton = (Button) find(activity, "kkk_login_phone_submit");
        TextView backView = (TextView) find(activity, "kkk_login_phone_back");

        // Any type other than 2 reads as a sign-up here.
        titleView.setText(type == 2 ? "手机登录" : "手机注册");
        submitButton.setText(type == 2 ? "登录" : "注册");
        if (type == 5) {
            realNameInput.setVisibility(View.VISIBLE);
            idNumberInput.setVisibility(View.VISIBLE);
        }
        // Login hides the agreement box, and the submit checks below skip the agreement for type 2
        // as well.
        if (type == 2) {
            agreementBox.setVisibility(View.GONE);
        }
        // Tags 13, 12 and 11 let the one shared listener tell get-code, submit and back apart.
        getCodeView.setTag(13);
        getCodeView.setOnClickListener(clickListener);
        submitButton.setTag(12);
        submitButton.setOnClickListener(clickListener);
        backView.setTag(11);
        backView.setOnClickListener(clickListener);
    }

    private View find(Activity activity, String name) {
        return ResourceLookup.findViewByName(view, activity, name, "id");
    }

    /** Asks the server to text a code to the number. */
    public void requestCode(final Activity activity) {
        String phone = phoneInput.getText().toString();
        if (validatePhone(activity, phone)) {
            ApiClient.getInstance(activity).requestSendCode(type, phone, new ApiCallback2() {
                @Override
                public void onResult(String result) {
                    requestSmsCode(activity, result, getCodeView);
                }
            });
        }
    }

    @Override
    public void updateFloatViewState(final Activity activity) {
        // Ignores taps while a request is running; the flag is cleared in the callback before
        // doLogin runs.
        if (pending) {
            return;
        }
        final String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Stops at the first check that fails, in this order: phone and code, then name and id
        // number for type 5, then the agreement for every type but 2.
        if (!validatePhoneAndCode(activity, phone, code)
                || (type == 5 && !validateIdentity(activity, realNameInput.getText().toString(),
                        idNumberInput.getText().toString()))
                || (type != 2 && !checkAgreement(activity, agreementBox))) {
            return;
        }
        pending = true;
        dialog = DialogFactory.createLoadingDialog(activity, type == 2 ? "手机登录中" : "手机注册中", false);
        ApiCallback2 callback = new ApiCallback2() {
            @Override
            public void onResult(String response) {
                pending = false;
                dismissDialog();
                // phone and type are captured when the request is made, so doLogin gets the values
                // that were sent even if the input is edited meanwhile.
                doLogin(phone, type, activity, response, clickListener);
            }
        };
        ApiClient client = ApiClient.getInstance(activity);
        // Type 3 uses the legacy endpoint; every type other than 2 and 3 goes to the real-name
        // endpoint with the two extra fields.
        if (type == 2) {
            client.loginByPhoneCodeAsync(phone, code, codeSign, smsTimeout, callback);
        } else if (type == 3) {
            client.loginByPhoneCodeLegacyAsync(phone, code, codeSign, smsTimeout, callback);
        } else {
            client.loginByPhoneCodeWithRealNameAsync(phone, code, codeSign, smsTimeout,
                    realNameInput.getText().toString(), idNumberInput.getText().toString(), callback);
        }
    }
}
