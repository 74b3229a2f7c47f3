/*
 * Collects a real name and id number for the signed-in account and submits them. The constructor
 * tags submit with 14 and either wires skip to tag 21 or hides it. updateFloatViewState validates
 * the input and sends it with the source and the session's id. Its callback either marks the
 * shared KkkService.mSession as verified and fires tag 21 through the shared listener, or shows a
 * failure toast.
 */
package cn.draritro.sdk.ui.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's real name and id number (tag 14 submits). Once the server takes them, or
 * when the user skips (tag 21, offered unless real name is forced), the view performs tag 21.
 */
public class RealNameInfoView extends LoginView2 {

    private final View.OnClickListener clickListener;
    /**
     * 1 is login and 2 is account centre; it is sent with the request and also decides whether
     * skip is offered.
     */
    private final int source;
    private final EditText nameInput;
    private final EditText idNumberInput;

    /** source: where the form is, 1 login, 2 account centre (sent as the request's pos). */
    public RealNameInfoView(Activity activity, View.OnClickListener clickListener, int source) {
        super(activity, "kkk_real_name");
        this.clickListener = clickListener;
        this.source = source;
        nameInput = (EditText) ResourceLookup.findViewByName(view, activity, "kkk_real_name_name", "id");
        idNumberInput = (EditText) ResourceLookup.findViewByName(view, activity, "kkk_real_name_id_number", "id");
        View submit = ResourceLookup.findViewByName(view, activity, "kkk_real_name_submit", "id");
        submit.setTag(14);
        submit.setOnClickListener(clickListener);
        View skip = ResourceLookup.findViewByName(view, activity, "kkk_real_name_skip", "id");
        // Skip shows only at login, and only when the session does not force real name
        // (loginRealNameCfg 1); with no session at all, skip is offered.
        if (source == 1 && (KkkService.mSession == null || KkkService.mSession.loginRealNameCfg != 1)) {
            skip.setTag(21);
            skip.setOnClickListener(clickListener);
        } else {
            skip.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFloatViewState(final Activity activity) {
        final String name = nameInput.getText().toString();
        String idNumber = idNumberInput.getText().toString();
        if (pending || !validateIdentity(activity, name, idNumber)) {
            return;
        }
        pending = true;
        dialog = DialogFactory.createLoadingDialog(activity, "实名认证中", false);
        // With no session, the request carries user id 0.
        int userId = KkkService.mSession != null ? KkkService.mSession.sessionId : 0;
        ApiClient.getInstance(activity).requestRealNameAdd(source, userId, name, idNumber,
                new ApiCallback2() {
                    @Override
                    public void onResult(String result) {
                        pending = false;
                        dismissDialog();
                        // Becomes ", " plus the server's msg only when the reply parses but its
                        // code is not 0.
                        String msg = "";
                        try {
                            JSONObject json = new JSONObject(result);
                            // getInt throws on a missing or non-integer code, which leads to the
                            // generic failure toast.
                            if (json.getInt("code") == 0) {
                                if (KkkService.mSession != null) {
                                    KkkService.mSession.realNameStatus = 1;
                                }
                                ToastUtil.show(activity, "实名认证成功");
                                // A throwaway View tagged 21 and clicked makes the listener handle
                                // success exactly like a skip.
                                View done = new View(activity);
                                done.setTag(21);
                                done.setOnClickListener(clickListener);
                                done.performClick();
                                return;
                            }
                            msg = ", " + json.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty result is reported as a network fault, giving "网络异常, 实名认证失败"; a
                        // server refusal appends its msg instead.
                        ToastUtil.show(activity, (TextUtils.isEmpty(result) ? "网络异常, " : "")
                                + "实名认证失败" + msg);
                    }
                });
    }
}
