/*
 * Stand-in for the fusion backend (the publisher's server, outside code): a small HTTP server on
 * 127.0.0.1 that answers every endpoint the Host classes (HostKKK, HostFish, HostJCPlay) name, from
 * the request's own values, and records what it was sent. Tests and the example start it;
 * start() points the Host classes' setting (system property "fusion.backend.url") at it.
 * Files sit under <base>/file/<name>: a ".png" name is a small image, any other name bytes made
 * from the name (e.g. an update package named in init_update's update_url).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.welmefen.common.util.HashUtil;
import cn.welmefen.control.channel.ChannelBase;
import cn.welmefen.control.util.Base64Codec;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public final class FusionBackend {

    /** The system property the Host classes build their URLs on. */
    public static final String SETTING = "fusion.backend.url";

    /* Endpoints: the URL path after /<kkk|fish|jcplay>/<demo|test|online>/. */
    public static final String INIT = "sdk/init";
    public static final String DOWNTIME = "sdk/downtime";
    public static final String ERROR_LOG = "sdk/error_log";
    public static final String DOWNLOAD_STAT = "sdk/download_stat";
    public static final String LOGIN_VERIFY = "user/login_verify";
    public static final String REFRESH_TOKEN = "user/refresh_token";
    public static final String CHECK_BIND_PHONE = "user/check_bind_phone";
    public static final String BIND_PHONE_URL = "user/bind_phone_url";
    public static final String ORDER_CREATE = "order/create";
    public static final String INCOME_WAY = "order/income_way";
    public static final String ORDER_NOTICE = "order/notice";
    public static final String ORDER_STATUS = "order/status";
    public static final String ROLE_ADD = "role/add";
    public static final String ROLE_LOGIN = "role/login";
    public static final String ROLE_LEVEL = "role/level";
    public static final String GM_URL = "game/gm_url";
    public static final String GAME_SERVER_ID = "game/server_id";

    private final HttpServer server;
    private final String url;
    private final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();
    private final List<JSONObject> errorLogs = new ArrayList<JSONObject>();
    private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
    private final Set<String> users = new HashSet<String>();
    private final Set<String> boundGuids = new HashSet<String>();
    private int orderCount;
    private int loginCount;

    private volatile JSONObject update;
    private volatile JSONObject notice;
    private volatile JSONObject downtime;
    private volatile String loginRefusal;
    private volatile boolean down;
    private volatile String svipUser;
    private volatile String weChatFollower;
    private volatile boolean inviteOpen;

    private FusionBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a backend on a free port and points the Host classes' setting at it. */
    public static FusionBackend start() throws IOException {
        return start(0);
    }

    /** Starts a backend on the given port (0 = a free one) and points the setting at it. */
    public static FusionBackend start(int port) throws IOException {
        FusionBackend backend = new FusionBackend(port);
        backend.server.start();
        System.setProperty(SETTING, backend.url);
        return backend;
    }

    /** The base URL, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        if (url.equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
        }
    }

    /** The init answer's init_update object (is_update, update_url, …); null = no update. */
    public void setUpdate(JSONObject initUpdate) {
        update = initUpdate;
    }

    /** The init answer's init_notice object (title, content, url_type, …); null = no notice. */
    public void setNotice(JSONObject initNotice) {
        notice = initNotice;
    }

    /** A maintenance window, times as "yyyy-MM-dd HH:mm:ss"; a null start clears it. */
    public void setDowntime(String startTime, String endTime, String content) {
        if (startTime == null) {
            downtime = null;
            return;
        }
        try {
            downtime = new JSONObject().put("start_time", startTime).put("end_time", endTime).put("content", content);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Login verification answers code 1 with this message; null accepts logins again. */
    public void refuseLogin(String message) {
        loginRefusal = message;
    }

    /** While down, every call gets HTTP 503 (it is still recorded), as a failing server would answer. */
    public void setDown(boolean isDown) {
        down = isDown;
    }

    /** QuXuan: the user that is SVIP, the one that follows the WeChat account (null: none), whether invites are open. */
    public void setQuXuan(String svip, String follower, boolean invite) {
        svipUser = svip;
        weChatFollower = follower;
        inviteOpen = invite;
    }

    /** The parameters of each call to one endpoint (e.g. LOGIN_VERIFY), oldest first. */
    public List<Map<String, String>> requests(String endpoint) {
        synchronized (requests) {
            List<Map<String, String>> list = requests.get(endpoint);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
        }
    }

    /** The error logs received ({time, url, error}), decoded, oldest first. */
    public List<JSONObject> errorLogs() {
        synchronized (errorLogs) {
            return new ArrayList<JSONObject>(errorLogs);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(readBody(exchange.getRequestBody())));
            List<String> parts = new ArrayList<String>(Arrays.asList(path.replaceFirst("^/+", "").split("/")));
            boolean onBase = "page".equals(parts.get(0)) || "file".equals(parts.get(0));
            if (parts.size() < 3 && !onBase) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            // pages and files sit on the base URL, endpoints under /<sdk>/<env>/
            String endpoint = onBase ? join(parts) : join(parts.subList(2, parts.size()));
            synchronized (requests) {
                if (!requests.containsKey(endpoint)) {
                    requests.put(endpoint, new ArrayList<Map<String, String>>());
                }
                requests.get(endpoint).add(params);
            }
            if (down) {
                send(exchange, 503, "text/plain", "down");
                return;
            }
            if (endpoint.startsWith("quxuan/")) {
                send(exchange, 200, "application/json", quXuan(endpoint, params));
            } else if (endpoint.startsWith("notify/")) {
                send(exchange, 200, "text/plain", "success");
            } else if (endpoint.startsWith("file/")) {
                send(exchange, 200, endpoint.endsWith(".png") ? "image/png" : "application/octet-stream", file(endpoint));
            } else if (endpoint.startsWith("page/")) {
                if ("page/bind_phone".equals(endpoint)) {
                    synchronized (boundGuids) {
                        boundGuids.add(params.get("guid"));
                    }
                }
                send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + endpoint + "</title></head><body>"
                        + params + "</body></html>");
            } else if (!signed(params)) {
                send(exchange, 200, "application/json", result(1, "sign error", null));
            } else {
                String body = api(endpoint, params);
                if (body == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "application/json", body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The sign ChannelDispatcher.signParams puts on: values sorted by key, then the secret. */
    private static boolean signed(Map<String, String> params) {
        if (!params.containsKey("sign") || !params.containsKey("key")) {
            return false;
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        keys.remove("sign");
        java.util.Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(params.get(key));
        }
        return HashUtil.hash(text + ChannelBase.SDK_SERCET).equals(params.get("sign"));
    }

    private String api(String endpoint, Map<String, String> params) throws JSONException, IOException {
        JSONObject data = new JSONObject();
        if (INIT.equals(endpoint)) {
            data.put("init_update", update != null ? update : new JSONObject().put("is_update", 0));
            if (notice != null) {
                data.put("init_notice", notice);
            }
            return result(0, "success", data);
        } else if (DOWNTIME.equals(endpoint)) {
            return result(0, "success", downtime);
        } else if (LOGIN_VERIFY.equals(endpoint)) {
            String userId = params.get("user_id");
            String ext = "[]";
            // A channel that hands over only its session (token, sid, OAuth code) leaves user_id blank:
            // the backend verifies the session with the channel (here: it holds the handed account's
            // token) and answers that account, with the access token the channel gave in ext.
            if ((userId == null || userId.isEmpty()) && StandIn.token() != null
                    && String.valueOf(params.get("data")).contains(StandIn.token())) {
                userId = StandIn.account();
                ext = new JSONObject().put("access_token", HashUtil.hash(params.get("data"))).toString();
            }
            if (loginRefusal != null) {
                return result(1, loginRefusal, null);
            }
            if (userId == null || userId.isEmpty()) {
                return result(1, "user_id missing", null);
            }
            int isNew;
            String guid;
            synchronized (this) {
                isNew = users.add(userId) ? 1 : 0;
                guid = HashUtil.hash(userId + ":" + (++loginCount) + ":" + System.nanoTime());
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            data.put("user_id", userId);
            data.put("guid", guid);
            data.put("cp_ext", "");
            data.put("timestamp", timestamp);
            data.put("new_sign", HashUtil.hash(userId + guid + timestamp + ChannelBase.SDK_SERCET));
            data.put("is_reg_user", isNew);
            data.put("ext", ext);
            return result(0, "success", data);
        } else if (ORDER_CREATE.equals(endpoint)) {
            String orderId;
            synchronized (this) {
                orderId = String.valueOf(10000 + (++orderCount));
                orders.put(orderId, params);
            }
            data.put("order_id", orderId);
            data.put("order_sign", HashUtil.hash(orderId + params.get("user_id") + params.get("amount") + ChannelBase.SDK_SERCET));
            if (params.containsKey("deliver_type")) {
                // Gionee has the backend place its channel order: the channel's order comes back
                data.put("ext", new JSONObject().put("channel_result", new JSONObject().put("out_order_no", orderId)
                        .put("subject", params.get("subject")).put("submit_time", params.get("submit_time"))));
            } else if (params.containsKey("orderTitle")) {
                // Vivo has the backend place its order: the vivo order, its signature and the amount (yuan) come back
                String vivoOrder = "vivo" + orderId;
                data.put("ext", new JSONObject().put("vivoOrder", vivoOrder)
                        .put("vivoSignature", HashUtil.hash(vivoOrder + params.get("amount") + ChannelBase.SDK_SERCET))
                        .put("orderAmount", Integer.parseInt(params.get("amount")) / 100));
            } else if (params.containsKey("goodscount")) {
                // Yixin has the backend place its trade: the trade serial id and its pay gate's URL come back
                String trade = "yx" + orderId;
                data.put("ext", new JSONObject().put("trade_serialid", trade).put("pay_url",
                        url + "page/yixin_pay?trade_serialid=" + trade + "&price=" + encode(params.get("price"))));
            }
            return result(0, "success", data);
        } else if (INCOME_WAY.equals(endpoint)) {
            String way = params.get("income_way");
            data.put("income_way", way == null || way.isEmpty() ? "channel" : way);
            return result(0, "success", data);
        } else if (ORDER_STATUS.equals(endpoint)) {
            boolean known;
            synchronized (this) {
                known = orders.containsKey(params.get("order_id"));
            }
            data.put("order_id", params.get("order_id"));
            data.put("status", known && StandIn.paid() ? 1 : 0);
            return result(0, "success", data);
        } else if (ERROR_LOG.equals(endpoint)) {
            JSONObject log = new JSONObject(new String(Base64Codec.decode(params.get("data")), "UTF-8"));
            synchronized (errorLogs) {
                errorLogs.add(log);
            }
            return result(0, "success", null);
        } else if (CHECK_BIND_PHONE.equals(endpoint)) {
            // bound (1) once the bind-phone page was opened for this guid
            synchronized (boundGuids) {
                data.put("status", boundGuids.contains(params.get("guid")) ? 1 : 0);
            }
            return result(0, "success", data);
        } else if (BIND_PHONE_URL.equals(endpoint)) {
            return new JSONObject().put("code", 0).put("msg", "success")
                    .put("data", url + "page/bind_phone?guid=" + encode(params.get("guid"))).toString();
        } else if (GM_URL.equals(endpoint)) {
            data.put("url", url + "page/gm?user_id=" + encode(params.get("user_id")) + "&server_id="
                    + encode(params.get("server_id")) + "&role_id=" + encode(params.get("role_id")));
            return result(0, "success", data);
        } else if (GAME_SERVER_ID.equals(endpoint)) {
            String digits = String.valueOf(params.get("server_id")).replaceAll("[^0-9]", "");
            data.put("channel_server_id", digits.isEmpty() ? 1 : Integer.parseInt(digits));
            return result(0, "success", data);
        } else if (ORDER_NOTICE.equals(endpoint) || REFRESH_TOKEN.equals(endpoint) || DOWNLOAD_STAT.equals(endpoint)
                || ROLE_ADD.equals(endpoint) || ROLE_LOGIN.equals(endpoint) || ROLE_LEVEL.equals(endpoint)) {
            return result(0, "success", null);
        }
        return null;
    }

    /* The five QuXuan calls answer in their own formats: not SVIP, not followed, not invited, unless setQuXuan says so. */
    private String quXuan(String endpoint, Map<String, String> params) throws JSONException {
        boolean followed = String.valueOf(params.get("plat_user_name")).equals(weChatFollower);
        if (endpoint.endsWith("svip")) {
            return new JSONObject().put("statu", String.valueOf(params.get("user_number")).equals(svipUser) ? 1 : 0).toString();
        } else if (endpoint.endsWith("wechat_state")) {
            return !followed ? "{\"states\":\"fail\",\"msg\":\"not followed\"}" : new JSONObject().put("states", "success")
                    .put("show_status", "1").put("msg", "followed").put("gift_status", "0")
                    .put("wechat_name", params.get("game_id")).toString();
        } else if (endpoint.endsWith("qrcode_state")) {
            return followed ? "success" : "fail";
        } else if (endpoint.endsWith("invite_state")) {
            return new JSONObject().put("code", "1000")
                    .put("data", new JSONObject().put("invite_status", inviteOpen ? "1" : "0")).toString();
        }
        return new JSONObject().put("code", "1000").put("msg", "ok").put("unique_id", params.get("unique_id"))
                .put("page", params.get("page")).toString();
    }

    /** A file's bytes: a 64x32 PNG in a colour taken from the name, or 100000 bytes of the name. */
    private static byte[] file(String endpoint) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (endpoint.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 32; y++) {
                    image.setRGB(x, y, endpoint.hashCode() & 0xffffff);
                }
            }
            ImageIO.write(image, "png", out);
        } else {
            byte[] name = endpoint.getBytes("UTF-8");
            for (int i = 0; i < 100000; i++) {
                out.write(name[i % name.length]);
            }
        }
        return out.toByteArray();
    }

    private static String result(int code, String msg, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(sb.length() == 0 ? "" : "/").append(part);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
