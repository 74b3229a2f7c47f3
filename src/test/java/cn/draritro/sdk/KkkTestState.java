/*
 * Gives tests a blank account SDK and input shaped like the server's. reset clears static state,
 * envelope wraps a JSON string in the encrypted server answer, and user supplies a fixed user
 * record to wrap. Tests pass the pair through LoginView2.decryptData and
 * ApiClient.handleLoginResult.
 */
package cn.draritro.sdk;

import org.json.JSONObject;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.storage.OrderDao;
import cn.draritro.sdk.storage.SessionDao;
import cn.draritro.sdk.ui.floatview.FloatManager;
import cn.draritro.sdk.util.ClickGuard;

import java.lang.reflect.Field;

/** Test helper: forgets the account SDK's process-wide state, so each test starts afresh. */
public final class KkkTestState {
    private KkkTestState() {
    }

    /**
     * Static fields outlive a test in the same JVM, so each test calls this first.
     */
    public static void reset() {
        KkkService.mSession = null;
        KkkService.initResult = null;
        KkkService.isLogin = false;
        KkkService.isInit = false;
        KkkService.isLand = false;
        KkkService.loginCallBack = null;
        KkkService.commonCallBack = null;
        KkkService.roleData = null;
        // Nulls each private static instance by reflection, so no object built with an earlier
        // test's context is left behind.
        clear(ApiClient.class, "instance");
        clear(SessionDao.class, "instance");
        clear(OrderDao.class, "instance");
        clear(FloatManager.class, "instance");
        clear(SdkCenterManger.class, "instance");
        try {
            // Puts ClickGuard's static click time back to 0L, so no click time carries over
            // between tests.
            Field last = ClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A server answer in the documented envelope {"code":0,"data":{"d":HEX,"ts":ts}}, written out
     * here as the server does it: key = every third char of md5(ts)+md5(ts), AES/CBC with the key
     * reversed as IV, zero padding, upper-case hex.
     */
    public static String envelope(String plain, String ts) throws Exception {
        String md5 = md5(ts);
        String seed = md5 + md5;
        StringBuilder key = new StringBuilder();
        // md5 gives 32 hex chars, so seed has 64. Indices 0, 3, ..., 45 give the 16 chars of an
        // AES-128 key, and the loop stops there.
        for (int i = 0; i < seed.length() && key.length() < 16; i += 3) {
            key.append(seed.charAt(i));
        }
        byte[] text = plain.getBytes("UTF-8");
        // Rounds up to whole 16-byte blocks with trailing zero bytes, since NoPadding accepts only
        // full blocks: 20 bytes become 32, and 16 stay 16.
        byte[] padded = new byte[(text.length + 15) / 16 * 16];
        System.arraycopy(text, 0, padded, 0, text.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // The key bytes are read before key.reverse() flips the same builder in place to make the
        // IV.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(), "AES"),
                new IvParameterSpec(key.reverse().toString().getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        JSONObject data = new JSONObject().put("d", hex.toString()).put("ts", ts);
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** A login answer's user, as UserInfo2 reads it. */
    public static String user(int userId, String name) throws Exception {
        // These are fixed values the tests assert on: old_id is u plus the id, and sign is s plus
        // the id.
        return new JSONObject().put("user_id", userId).put("old_id", "u" + userId).put("timestamp", "1700000000")
                .put("sign", "s" + userId).put("name", name).put("password", "pw1234").put("phone", "13800000000")
                .put("email", "").put("real_name_status", 1).put("charge_limit", 500).put("login_real_name_cfg", 2)
                .put("charge_limit_view_cfg", 1).put("gm_url", "").put("real_name_url", "").put("age", 20).toString();
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
