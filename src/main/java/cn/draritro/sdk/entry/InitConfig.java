/*
 * Turns the SDK's init response into an InitConfig. parse checks the outer code, decrypts the data
 * payload with a key derived from its ts value, then reads the notice, menu, ad, toutiao, pay and
 * user-notice blocks and several required settings into fields that getters and public fields
 * expose. On a non-zero code only code and message are filled. A parsing or decryption failure
 * makes parse return null, so callers must check for null before reading the config.
 */
package cn.draritro.sdk.entry;

import android.text.TextUtils;

import cn.draritro.sdk.util.AesCbcCipher;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitConfig {

    /**
     * The public pay fields stay null or 0 unless the decrypted data has a non-empty pay_cfg.
     */
    public PayModConfig payConfig;
    public String payPrompt, payList;
    public int useSft;
    private int phoneLoginCfg,
            regAutoPasswdCfg, regUiCfg;
    private String helpUrl, forgetUrl,
            xieyiUrl, wxAppName, wxCode;
    private int code;
    private String message;
    private NoticeConfig initNotice;

    private LoginNotice loginNotice;
    private List<MenuItem> menuItems;
    private InitAd menuAdConfig;

    private boolean sdkView;
    private ToutiaoConfig toutiaoConfig;

    public void setMenuAdConfig(InitAd menuAdConfig) {
        this.menuAdConfig = menuAdConfig;
    }

    public void setToutiaoConfig(ToutiaoConfig toutiaoConfig) {
        this.toutiaoConfig = toutiaoConfig;
    }

    public static InitConfig parse(String result) {

        InitConfig initConfig = null;

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                initConfig = new InitConfig();
                // code must be an int at the top level; if it is missing, the JSONException makes
                // parse return null.
                initConfig.code = jsonObject.getInt("code");
                if (initConfig.code == 0) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    // The payload d is hex text. The key is the MD5 of ts written twice and then
                    // passed through StringUtil.sampleChars, so d and ts must come from the same
                    // response.
                    String data = object.getString("d");
                    String md5 = EncoderUtil.encodeByMD5(object.getString("ts"));
                    String keys = md5+md5;
                    String dnc_data = AesCbcCipher.decryptFromHex(data, StringUtil.sampleChars(keys));
                    DebugLog.logObject("init decrypt result:" + dnc_data);
                    JSONObject ob = new JSONObject(dnc_data);
                    // init_notice must be present. Android's getString returns a value's text even
                    // for an object, so this test tells an empty string apart from a real notice
                    // block; an empty value leaves initNotice null.
                    String noticeStr = ob.getString("init_notice");
                    NoticeConfig noticeConfig = new NoticeConfig();
                    if (!TextUtils.isEmpty(noticeStr)) {
                        // Every notice key from title through url_type is required, and one
                        // missing key fails the whole parse.
                        JSONObject noticejson = ob.getJSONObject("init_notice");
                        noticeConfig.setTitle(noticejson.getString("title"));
                        noticeConfig.setContent(noticejson.getString("content"));
                        noticeConfig.setImage(noticejson.getString("image"));
                        noticeConfig.setImageLand(noticejson.getString("image_land"));
                        noticeConfig.setId(noticejson.getString("id"));
                        noticeConfig.setUrl(noticejson.getString("url"));
                        noticeConfig.setUrlType(noticejson.getString("url_type"));
                        initConfig.initNotice = noticeConfig;
                    }

                    // toutiao_cfg is optional, since optJSONObject gives null when it is absent or
                    // not an object. Inside it, is_open, amount and data_type are required, and an
                    // empty data_type array leaves dataType null.
                    JSONObject toutiaoJson = ob.optJSONObject("toutiao_cfg");
                    if (toutiaoJson != null) {
                        ToutiaoConfig toutiaoConfig = new ToutiaoConfig();
                        toutiaoConfig.setIsOpen(toutiaoJson.getInt("is_open"));
                        toutiaoConfig.setAmount(toutiaoJson.getInt("amount"));
                        JSONArray jsonArray = toutiaoJson.getJSONArray("data_type");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<String> datas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                datas.add(jsonArray.getString(i));
                            }
                            toutiaoConfig.setDataType(datas);
                        }
                        initConfig.setToutiaoConfig(toutiaoConfig);
                    }
                    // login_notice follows the init_notice rule: the key is required, an empty
                    // value leaves loginNotice null, and otherwise id, title and content are
                    // required.
                    String loginNoticeStr = ob.getString("login_notice");

                    LoginNotice loginNotice = new LoginNotice();
                    if (!TextUtils.isEmpty(loginNoticeStr)) {
                        JSONObject noticejson = ob.getJSONObject("login_notice");
                        loginNotice.setId(noticejson.getString("id"));
                        loginNotice.setTitle(noticejson.getString("title"));
                        loginNotice.setContent(noticejson.getString("content"));
                        initConfig.loginNotice = loginNotice;
                    }
                    // menu must be present. When non-empty it is read as an array whose entries
                    // each need id, icon, icon2, name and an int view, while url is optional;
                    // items keep the array order. An empty value leaves menuItems null rather than
                    // an empty list.
                    String menuStr = ob.getString("menu");
                    if (!TextUtils.isEmpty(menuStr)) {
                        initConfig.menuItems = new ArrayList<>();
                        JSONArray jsonArray = ob.getJSONArray("menu");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MenuItem item = new MenuItem();
                            item.setId(jsonArray.getJSONObject(i).getString("id"));
                            item.setIcon(jsonArray.getJSONObject(i).getString("icon"));
                            item.setIcon2(jsonArray.getJSONObject(i).getString("icon2"));
                            item.setName(jsonArray.getJSONObject(i).getString("name"));
                            item.setView(jsonArray.getJSONObject(i).getInt("view"));
                            if (jsonArray.getJSONObject(i).has("url")) {
                                item.setUrl(jsonArray.getJSONObject(i).getString("url"));
                            }

                            initConfig.menuItems.add(item);
                        }
                    }

                    // menu_ad_cfg may be absent or empty, but when it holds an object, image and
                    // url are both required.
                    if (ob.has("menu_ad_cfg")) {
                        String menu_ad_cfg = ob.getString("menu_ad_cfg");
                        if (!TextUtils.isEmpty(menu_ad_cfg)) {
                            JSONObject ad_objs = ob.getJSONObject("menu_ad_cfg");
                            InitAd menuAdConfig = new InitAd();
                            menuAdConfig.setImage(ad_objs.getString("image"));
                            menuAdConfig.setUrl(ad_objs.getString("url"));
                            initConfig.setMenuAdConfig(menuAdConfig);
                        }
                    }

                    // These keys are required at the top level of the decrypted data. sdk_view
                    // becomes true only for 1, so 0 or 2 both give false.
                    initConfig.phoneLoginCfg = ob.getInt("phone_login_cfg");
                    initConfig.regAutoPasswdCfg = ob.getInt("reg_auto_passwd_cfg");
                    initConfig.regUiCfg = ob.getInt("reg_ui_cfg");
                    initConfig.xieyiUrl = ob.getString("xieyi_url");
                    initConfig.helpUrl = ob.getString("help_url");
                    initConfig.forgetUrl = ob.getString("forget_url");
                    initConfig.wxAppName = ob.getString("wx_app_name");
                    initConfig.wxCode = ob.getString("wx_code");
                    initConfig.sdkView = ob.getInt("sdk_view")==1?true:false;
                    // pay_mod.state is always read, but version through file_name are read only
                    // when state is true and otherwise keep their defaults. prompt and list are
                    // required whenever pay_cfg is non-empty, while use_sft falls back to 0
                    // through optInt.
                    if (ob.has("pay_cfg")) {
                        String pay_cfg = ob.getString("pay_cfg");
                        if (!TextUtils.isEmpty(pay_cfg)) {
                            initConfig.payConfig = new PayModConfig();
                            initConfig.payConfig.state = ob.getJSONObject("pay_cfg").getJSONObject("pay_mod").
                                    getBoolean("state");
                            if (initConfig.payConfig.state) {
                                initConfig.payConfig.version = ob.getJSONObject("pay_cfg").getJSONObject("pay_mod").
                                        getInt("version");
                                initConfig.payConfig.updateUrl = ob.getJSONObject("pay_cfg").getJSONObject("pay_mod").
                                        getString("update_url");
                                initConfig.payConfig.content = ob.getJSONObject("pay_cfg").getJSONObject("pay_mod").
                                        getString("content");
                                initConfig.payConfig.versionName = ob.getJSONObject("pay_cfg").getJSONObject("pay_mod").
                                        getString("version_name");
                                initConfig.payConfig.fileName = ob.getJSONObject("pay_cfg").getJSONObject("pay_mod").
                                        getString("file_name");
                            }
                            initConfig.payPrompt = ob.getJSONObject("pay_cfg").getString("prompt");
                            initConfig.useSft = ob.getJSONObject("pay_cfg").optInt("use_sft");
                            // payList keeps the list array as JSON text rather than as parsed
                            // objects.
                            initConfig.payList = ob.getJSONObject("pay_cfg").getJSONArray("list").toString();
                        }
                    }

                    // userNotice holds the whole user_notice object as JSON text, and its content,
                    // type, jump and url_type are also copied into separate fields. All four are
                    // required once the object is present.
                    if (ob.has("user_notice") && !TextUtils.isEmpty(ob.getString("user_notice"))) {
                        JSONObject obj = ob.getJSONObject("user_notice");
                        initConfig.userNotice = ob.getString("user_notice");
                        initConfig.userNoticeContent = obj.getString("content");
                        initConfig.userNoticeType = obj.getInt("type");
                        initConfig.userNoticeJump = obj.getString("jump");
                        initConfig.userNoticeUrlType = obj.getInt("url_type");
                    }
                } else {
                    // On a non-zero code the response is parsed again to fetch data.message. If
                    // that fails for any reason the fixed fallback text is used, so this path
                    // always leaves a message set.
                    try {
                        JSONObject errorObj = new JSONObject(result);
                        initConfig.message = errorObj.getJSONObject("data").getString("message");
                    } catch (Exception e) {
                        initConfig.message = ("游戏缺少配置信息，请联系示例公司运营配置！~");
                    }
                }

            } catch (JSONException e) {
                // This catch covers a malformed result, a missing required key and decrypted text
                // that is not JSON.
                e.printStackTrace();
                initConfig = null;
            } catch (Exception e) {
                // any other failure yields no config at all
                initConfig = null;
            }
        }

        return initConfig;
    }

    /**
     * These public fields stay null or 0 when user_notice is absent or empty.
     */
    public String userNotice, userNoticeContent, userNoticeJump;
    public int userNoticeType, userNoticeUrlType;

    public NoticeConfig getInitNotice() {
        return initNotice;
    }

    public LoginNotice getLoginNotice() {
        return loginNotice;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public int getPhoneLoginCfg() {
        return phoneLoginCfg;
    }

    public int getRegAutoPasswdCfg() {
        return regAutoPasswdCfg;
    }

    public int getRegUiCfg() {
        return regUiCfg;
    }

    public String getXieyiUrl() {
        return xieyiUrl;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public InitAd getMenuAdConfig() {
        return menuAdConfig;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getForgetUrl() {
        return forgetUrl;
    }

    public boolean isSdkView() {
        return sdkView;
    }

    public ToutiaoConfig getToutiaoConfig() {
        return toutiaoConfig;
    }
}
