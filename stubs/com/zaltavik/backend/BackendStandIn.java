/*
 * Stand-in for the analysis back end that the SDK (com.zaltavik) talks to: the hosts of ALYURLConstants
 * (*.analytics.example), of ALYLogReportHelper (reports.example) and of ALYLoginHelper (account.example).
 * A small HTTPS server on 127.0.0.1:443 that answers each endpoint from what the request carries, in the
 * shape the SDK's parsers read, keeps what it is told in memory, and prints one line per request.
 * Key names that are among ALYStr's hidden strings are read and written through the same ALYStr fields;
 * payloads the SDK encrypts are decrypted with Php2EncryptOperate. The JVM's own settings point the host
 * names here and make its certificate trusted (see README, "Back-end stand-in").
 */
package com.zaltavik.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.MapHelper;
import com.zaltavik.analysis.utils.sf.Php2EncryptOperate;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class BackendStandIn {

    private static HttpsServer sServer;
    /** product id + "|" + device id → the user id given to that device. */
    private static final Map<String, String> sUsers = new ConcurrentHashMap<>();
    /** product id → event key → open; what the config endpoint serves, with a version per change. */
    private static final Map<String, Map<String, Boolean>> sRules = new ConcurrentHashMap<>();
    private static final Map<String, Integer> sRuleVersions = new ConcurrentHashMap<>();
    /** user id + "|" + feature name → value. */
    private static final Map<String, String> sFeatures = new ConcurrentHashMap<>();
    /** access key → secret key, for the signed feature lookup. */
    private static final Map<String, String> sSecrets = new ConcurrentHashMap<>();
    /** path → the parameters of each request that reached it. */
    private static final Map<String, List<Map<String, String>>> sRequests = new ConcurrentHashMap<>();

    /** Starts the server once; returns when it is listening. */
    public static synchronized void start() throws Exception {
        if (sServer != null) {
            return;
        }
        // The secret the SDK's build was given for its access key, taken once, as a server holds it.
        sSecrets.put(ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE, ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", BackendStandIn::handle);
        server.start();
        sServer = server;
        System.out.println("[backend] listening on 127.0.0.1:443");
    }

    /** The config the back end serves a product: whether events of this key may be sent. */
    public static void setKeyOpen(String productId, String key, boolean open) {
        sRules.computeIfAbsent(productId, k -> new ConcurrentHashMap<>()).put(key, open);
        sRuleVersions.merge(productId, 1, Integer::sum);
    }

    /** A feature of a user (e.g. PAY_USER_LAYER_OUT_V1) as the feature lookups serve it. */
    public static void setFeature(String userId, String name, String value) {
        sFeatures.put(userId + "|" + name, value);
    }

    /** The user id given to a device of a product, or null. */
    public static String userId(String productId, String deviceId) {
        return sUsers.get(productId + "|" + deviceId);
    }

    /** The parameters of each request that reached the path, oldest first. */
    public static List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = sRequests.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (path.equals("/p/ggdirect") || path.equals("/v1.0/account/trace")) {
            params.putAll(parse(body));
        }
        String[] answer; // status, body, what is printed
        try {
            switch (path) {
                case "/userRegister": answer = register(params); break;
                case "/tracking_sdk_conf.lua": answer = config(params); break;
                case "/user/afId": answer = afId(params); break;
                case "/pub/fetchUbtFeatures": answer = conversion(params, body); break;
                case "/pub/secureFetchFeatures": answer = layer(params); break;
                case "/install": answer = install(params); break;
                case "/log": answer = log(params, body); break;
                case "/p/ggdirect": answer = report(params); break;
                case "/v1.0/account/trace": answer = accountTrace(params); break;
                default: answer = new String[] {"404", "", "no such endpoint"};
            }
        } catch (Exception e) {
            answer = new String[] {"500", "", e.toString()};
        }
        sRequests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(params);
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + path + " -> " + answer[0] + " " + answer[2]);
        byte[] out = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Registers the device of a product; new devices get the next user id, statusCode 200 tells a new user. */
    private static String[] register(Map<String, String> p) throws Exception {
        String pid = p.get(ALYStr.ALY_KEY_DYNAMIC_pid);
        String device = p.get(ALYStr.ALY_KEY_DYNAMIC_deviceId);
        String ext = p.get(ALYStr.ALY_KEY_DYNAMIC_ext);
        JSONObject info = ext == null ? new JSONObject() : json(Php2EncryptOperate.decryptStr(ext));
        JSONObject res = new JSONObject();
        if (isEmpty(pid) || isEmpty(device) || info == null) {
            res.put(ALYStr.ALY_KEY_DYNAMIC_success, false);
            return new String[] {"200", res.toString(), "refused: no product, device or readable ext"};
        }
        String key = pid + "|" + device;
        String userId;
        boolean isNew;
        synchronized (sUsers) {
            userId = sUsers.get(key);
            isNew = userId == null;
            if (isNew) {
                userId = String.valueOf(100001 + sUsers.size());
                sUsers.put(key, userId);
            }
        }
        res.put(ALYStr.ALY_KEY_DYNAMIC_success, true);
        res.put(ALYStr.ALY_KEY_DYNAMIC_userId, userId);
        res.put(ALYStr.ALY_KEY_DYNAMIC_statusCode, isNew ? 200 : 201);
        return new String[] {"200", res.toString(), "user " + userId + (isNew ? " (new)" : " (known)")
                + " for product " + pid + ", model " + info.optString(ALYStr.ALY_KEY_DYNAMIC_m, "?")};
    }

    private static String[] config(Map<String, String> p) throws Exception {
        String pid = p.get(ALYStr.ALY_KEY_DYNAMIC_pid);
        if (isEmpty(pid)) {
            return new String[] {"400", "", "refused: no product"};
        }
        JSONObject keys = new JSONObject();
        Map<String, Boolean> rules = sRules.getOrDefault(pid, new ConcurrentHashMap<>());
        for (Map.Entry<String, Boolean> rule : rules.entrySet()) {
            keys.put(rule.getKey(), new JSONObject().put(ALYStr.JSON_KEY_CONFIG_KEY_OPEN, rule.getValue() ? "1" : "0"));
        }
        String version = String.valueOf(sRuleVersions.getOrDefault(pid, 0));
        JSONObject res = new JSONObject().put(ALYStr.JSON_KEY_CONFIG_VERSION, version).put(ALYStr.JSON_KEY_CONFIG_KEY, keys);
        return new String[] {"200", res.toString(), "config v" + version + " of product " + pid + ", " + rules.size() + " rules"};
    }

    private static String[] afId(Map<String, String> p) throws Exception {
        String token = p.get("token");
        if (!isUser(token)) {
            return new String[] {"200", code(401).toString(), "refused: unknown token"};
        }
        String afId = p.get("pf");
        return new String[] {"200", code(200).toString(), "user " + token + (afId == null ? ", AF id unchanged" : ", AF id " + afId)};
    }

    /** The campaign feature from the AF conversion data the body carries (encrypted): its campaign, else its status. */
    private static String[] conversion(Map<String, String> p, String body) throws Exception {
        String token = p.get("token");
        JSONObject data = json(Php2EncryptOperate.decryptStr(body));
        if (!isUser(token)) {
            return new String[] {"200", code(401).toString(), "refused: unknown token"};
        }
        if (data == null || !"SCTYPE_CAMPAIGN_OUT".equals(p.get("ubt_keys"))) {
            return new String[] {"200", code(400).toString(), "refused: unreadable data or unknown ubt_keys"};
        }
        String val = data.optString("campaign", data.optString("af_status"));
        return new String[] {"200", feature("SCTYPE_CAMPAIGN_OUT", val), "user " + token + ", campaign " + val};
    }

    /** Signed lookup of the pay-user layer (ubt_keys) or, without ubt_keys, the ad-user layer. */
    private static String[] layer(Map<String, String> p) throws Exception {
        String secret = sSecrets.get(String.valueOf(p.get("access_key")));
        // Signed as the SDK signs: the other parameters in key order, then secret_key.
        Map<String, String> signed = new LinkedHashMap<>(new TreeMap<>(p));
        signed.remove("sign");
        signed.put("secret_key", secret);
        if (secret == null || !ALYUtils.textOfMd5(MapHelper.paramsToUrl(signed)).toUpperCase().equals(p.get("sign"))) {
            return new String[] {"200", code(401).toString(), "refused: bad signature"};
        }
        String name = p.containsKey("ubt_keys") ? p.get("ubt_keys") : "AD_USER_LAYER_OUT_V1";
        String val = sFeatures.get(p.get("token") + "|" + name);
        if (val == null) {
            return new String[] {"200", code(404).toString(), "no " + name + " for user " + p.get("token")};
        }
        return new String[] {"200", feature(name, val), "user " + p.get("token") + ", " + name + " " + val};
    }

    private static String[] install(Map<String, String> p) throws Exception {
        String user = p.get(ALYStr.ALY_KEY_DYNAMIC_u);
        if (!isUser(user) || isEmpty(p.get(ALYStr.ALY_KEY_DYNAMIC_pdtid))) {
            return new String[] {"400", "", "refused: unknown user or no product"};
        }
        int reports = 1;
        for (Map<String, String> earlier : requests("/install")) {
            if (user.equals(earlier.get(ALYStr.ALY_KEY_DYNAMIC_u))) {
                reports++;
            }
        }
        return new String[] {"200", code(200).toString(), "install of user " + user + ", report " + reports};
    }

    /** Stores the events of the body (records "net^Atype^Atime^Akey^Avalue^Ahost^AmsgKey;", values encrypted). */
    private static String[] log(Map<String, String> p, String body) throws Exception {
        StringBuilder events = new StringBuilder();
        for (String record : body.split(";")) {
            String[] fields = record.split("\u0001", -1);
            if (fields.length >= 5) {
                String value = fields[4].isEmpty() ? "" : Php2EncryptOperate.decryptStr(fields[4]);
                events.append(fields[3]).append('=').append(value).append(';');
            }
        }
        p.put("events", events.toString());
        return new String[] {"200", new JSONObject().put("content", "ok").toString(),
                "stored events of user " + p.get(ALYStr.ALY_KEY_DYNAMIC_userId) + ": " + events};
    }

    private static String[] report(Map<String, String> p) throws Exception {
        String device = p.get(ALYStr.ALY_KEY_DYNAMIC_device_id);
        if (!isUser(device)) {
            return new String[] {"200", code(401).toString(), "refused: unknown device id"};
        }
        return new String[] {"200", code(200).toString(), "report of user " + device + " for product "
                + p.get(ALYStr.ALY_KEY_DYNAMIC_product_id)};
    }

    private static String[] accountTrace(Map<String, String> p) throws Exception {
        String token = p.get(ALYStr.ALY_KEY_DYNAMIC_staToken);
        if (!isUser(token)) {
            return new String[] {"200", code(401).put(ALYStr.ALY_KEY_DYNAMIC_message, "unknown token").toString(),
                    "refused: unknown token"};
        }
        return new String[] {"200", code(200).put(ALYStr.ALY_KEY_DYNAMIC_message, ALYStr.ALY_KEY_DYNAMIC_success).toString(),
                "login of user " + token + ", account " + p.get(ALYStr.ALY_KEY_DYNAMIC_gameAccountId)};
    }

    /** {"code":200,"data":"{\"NAME\":\"{\\\"val\\\":...}\"}"}: data and the entry are JSON text. */
    private static String feature(String name, String val) throws Exception {
        String entry = new JSONObject().put("val", val).toString();
        return code(200).put("data", new JSONObject().put(name, entry).toString()).toString();
    }

    private static JSONObject code(int code) throws Exception {
        return new JSONObject().put(ALYStr.ALY_KEY_DYNAMIC_code, code);
    }

    private static boolean isUser(String token) {
        return token != null && sUsers.containsValue(token);
    }

    private static JSONObject json(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
