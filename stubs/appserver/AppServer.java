// Stand-in for the app's REST server (/lanzhou-mobile-gov/rest/...), which can't be reached from here: a small
// loopback HTTP server that answers the app's requests from its data file (appserver/data.json) and its own
// in-memory state (passwords, SMS codes, service logs, download counts), and serves the images and H5 pages that
// file names. Start it with AppServer.start() before the app talks to it; the app finds it through the string
// resource app_server_url. A refused request answers code "500" with a message and no data.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class AppServer {
    public static final int PORT = 18080;
    private static final String REST = "/lanzhou-mobile-gov/rest";

    private static HttpServer server;

    private final JsonObject data;
    private final String base;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String[]> smsTokens = new HashMap<>();
    private final List<JsonObject> serviceLogs = new ArrayList<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AppServer(int port) {
        base = "http://127.0.0.1:" + port;
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            passwords.put(text(account, "loginName"), text(account, "password"));
        }
        routes.put(REST + "/lzstartpage/lzStartpage/getStartpage/json", form -> data("startPages"));
        routes.put(REST + "/lzstartpage/lzStartpage/getUnderPic/json", form -> data("underPic"));
        routes.put(REST + "/app/lzApp/get", form -> find(data("updates"), "deviceType", form.get("deviceType"),
                "暂无该设备的版本信息"));
        routes.put(REST + "/lzdictionary/lzDictionary/dictlist", form -> {
            JsonObject dict = data("dict").getAsJsonObject(), answer = new JsonObject();
            for (String type : required(form, "type").split(",")) {
                answer.add(type.trim(), entry(dict, type.trim(), "字典类型不存在"));
            }
            return answer;
        });
        routes.put(REST + "/common/api", form -> entry(data("commonApi").getAsJsonObject(), form.get("code"),
                "接口编码不存在"));
        routes.put(REST + "/common/h5url", form -> entry(data("h5Urls").getAsJsonObject(), form.get("code"),
                "链接编码不存在"));
        routes.put(REST + "/lzservicelog/lzServiceLog/savelog/json", form -> {
            JsonObject log = new JsonObject();
            log.addProperty("id", String.valueOf(serviceLogs.size() + 1));
            log.addProperty("serviceId", required(form, "serviceId"));
            log.addProperty("idcard", form.get("idcard"));
            log.addProperty("type", form.get("type"));
            log.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            serviceLogs.add(log);
            return text(log, "id");
        });
        routes.put(REST + "/lzdataphonetype/lzDataPhonetype/save",
                form -> downloads.merge(required(form, "type"), 1, Integer::sum));
        routes.put(REST + "/common/wsGetMultiInfos", form -> {
            JsonObject category = entry(data("news").getAsJsonObject(), form.get("nCataId"), "栏目不存在")
                    .getAsJsonObject();
            JsonArray items = category.getAsJsonArray("items");
            for (JsonElement item : items) {
                item.getAsJsonObject().addProperty("i_cataid", form.get("nCataId"));
                item.getAsJsonObject().add("vc_cataname", category.get("name"));
            }
            return page(items, !"1".equals(form.get("bAsc")), form, "pageNum");
        });
        routes.put(REST + "/common/getNotification", form -> page(data("bulletins"), true, form, "pageNo"));
        routes.put(REST + "/common/getNotificationNew",
                form -> page(data("notificationsNew"), true, form, "pageNo"));
        routes.put(REST + "/infopush/lzInfoPush/list", form -> {
            JsonObject answer = new JsonObject();
            answer.add("list", new Gson().toJsonTree(page(data("notices"), true, form, "pageNo")));
            return answer;
        });
        routes.put(REST + "/lzservicetype/lzServiceType/findList/json", form -> data("serviceTypes"));
        routes.put(REST + "/banner/lzBanner/findAll", form -> {
            JsonObject config = data("homeConfig").getAsJsonObject();
            config.add("card", cards(form.get("papersnumber")));
            List<JsonElement> bulletins = sorted(data("bulletins"), true);
            config.add("infoPush", new Gson().toJsonTree(bulletins.subList(0, Math.min(3, bulletins.size()))));
            return config;
        });
        routes.put(REST + "/lzservice/lzService/baglist/json", form -> cards(form.get("papersnumber")));
        routes.put(REST + "/lzregion/lzRegion/list", form -> {
            JsonObject regions = data("regions").getAsJsonObject();
            String city = form.get("regionCode");
            return city != null && regions.has(city) ? regions.get(city) : new JsonArray();
        });
        routes.put(REST + "/lzuser/lzUser/login", form -> login(form, "10"));
        routes.put(REST + "/lzuser/lzUser/enterpriseLogin", form -> login(form, "20"));
        routes.put(REST + "/lzuser/lzUser/sendSms", form -> {
            String mobile;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                        data.get("aesKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
                mobile = new String(cipher.doFinal(Base64.getMimeDecoder().decode(required(form, "mobile"))),
                        StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new Refused("手机号格式不正确");
            }
            account(mobile, form.get("userType"));
            String code = String.format("%06d", random.nextInt(1_000_000)), token = token();
            smsTokens.put(token, new String[]{mobile, form.get("userType"), code});
            System.out.println("[app-server] SMS to " + mobile + ": " + code);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return answer;
        });
        routes.put(REST + "/lzuser/lzUser/passwordModify", form -> {
            String[] issued = smsTokens.get(String.valueOf(form.get("tokenNo")));
            if (issued == null || !issued[0].equals(form.get("username")) || !issued[1].equals(form.get("userType"))) {
                throw new Refused("验证码已失效，请重新获取");
            }
            if (!issued[2].equals(form.get("smsCode"))) throw new Refused("验证码错误");
            String password = required(form, "password");
            smsTokens.remove(form.get("tokenNo"));
            passwords.put(text(account(issued[0], issued[1]), "loginName"), password);
            return text(account(issued[0], issued[1]), "loginName");
        });
        routes.put(REST + "/lzuser/lzUser/register", form -> {
            String userType = required(form, "userType");
            JsonObject fields = entry(data("registerFields").getAsJsonObject(), userType, "用户类型不存在")
                    .getAsJsonObject(), user = new JsonObject();
            for (String field : fields.keySet()) {
                user.addProperty(text(fields, field), required(form, field));
            }
            String name = text(user, "loginName"), password = text(user, "password");
            for (JsonElement account : data("accounts").getAsJsonArray()) {
                if (text(account, "loginName").equals(name)) throw new Refused("该账号已注册");
                if (text(account, "userMobile").equals(text(user, "userMobile"))
                        && text(account, "userType").equals(userType)) throw new Refused("该手机号已注册");
            }
            user.remove("password");
            user.addProperty("userCertNum", text(user, "papernumber"));
            user.addProperty("userType", userType);
            user.addProperty("dataSource", "APP");
            user.addProperty("isReal", "0");
            data.getAsJsonArray("accounts").add(user);
            passwords.put(name, password);
            return name;
        });
    }

    /** Starts the server on 127.0.0.1:PORT unless one already listens there. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        AppServer app = new AppServer(PORT);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", app::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The named entry of the data file, with "{base}" in its texts replaced by this server's address. */
    private JsonElement data(String name) {
        return new Gson().fromJson(data.get(name).toString().replace("{base}", base), JsonElement.class);
    }

    private static String text(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.trim().isEmpty()) throw new Refused("参数" + field + "不能为空");
        return value;
    }

    private static JsonElement entry(JsonObject map, String key, String refusal) {
        if (key == null || !map.has(key)) throw new Refused(refusal);
        return map.get(key);
    }

    private static JsonElement find(JsonElement list, String field, String value, String refusal) {
        for (JsonElement item : list.getAsJsonArray()) {
            if (text(item, field).equals(value)) return item;
        }
        throw new Refused(refusal);
    }

    /** One page (numbered from 1) of the sorted list. */
    private static List<JsonElement> page(JsonElement list, boolean newestFirst, Map<String, String> form,
                                          String pageField) {
        int number, size;
        try {
            number = Integer.parseInt(required(form, pageField));
            size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
        } catch (NumberFormatException e) {
            throw new Refused("分页参数不正确");
        }
        if (number < 1 || size < 1) throw new Refused("分页参数不正确");
        List<JsonElement> items = sorted(list, newestFirst);
        long from = (long) (number - 1) * size;
        return from >= items.size() ? new ArrayList<>()
                : items.subList((int) from, (int) Math.min(items.size(), from + size));
    }

    /** The list newest or oldest first by its deployment or push time. */
    private static List<JsonElement> sorted(JsonElement list, boolean newestFirst) {
        List<JsonElement> items = new ArrayList<>();
        list.getAsJsonArray().forEach(items::add);
        Comparator<JsonElement> byTime = Comparator.comparing(item -> {
            String time = text(item, "c_deploytime");
            return time != null ? time : text(item, "pushTime");
        });
        items.sort(newestFirst ? byTime.reversed() : byTime);
        return items;
    }

    private JsonElement cards(String papersnumber) {
        JsonObject cards = data("cards").getAsJsonObject();
        return papersnumber != null && cards.has(papersnumber) ? cards.get(papersnumber) : new JsonArray();
    }

    private JsonObject account(String mobile, String userType) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (text(account, "userMobile").equals(mobile) && text(account, "userType").equals(userType)) {
                return account.getAsJsonObject();
            }
        }
        throw new Refused("该手机号未注册");
    }

    private JsonObject login(Map<String, String> form, String userType) {
        String name = form.get("account");
        for (JsonElement account : data("accounts").getAsJsonArray()) {
            JsonObject user = account.getAsJsonObject();
            if (userType.equals(text(user, "userType"))
                    && (text(user, "loginName").equals(name) || text(user, "userMobile").equals(name))
                    && passwords.get(text(user, "loginName")).equals(form.get("password"))) {
                user.remove("password");
                user.addProperty("tokenNo", token());
                return user;
            }
        }
        throw new Refused("账号或密码错误");
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[app-server] " + exchange.getRequestMethod() + " " + path);
        try {
            if (path.startsWith("/images/")) {
                InputStream image = AppServer.class.getResourceAsStream(path.substring(1));
                if (image == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    try (InputStream in = image) {
                        send(exchange, 200, "image/png", in.readAllBytes());
                    }
                }
                return;
            }
            JsonObject pages = data("h5Pages").getAsJsonObject();
            if (pages.has(path)) {
                send(exchange, 200, "text/html;charset=utf-8",
                        pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Map<String, String>, Object> route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject root = new JsonObject();
            try {
                JsonElement answer = new Gson().toJsonTree(route.apply(form(exchange)));
                root.addProperty("code", "200");
                root.addProperty("message", "成功");
                root.add("data", answer);
            } catch (Refused refused) {
                root.addProperty("code", "500");
                root.addProperty("message", refused.getMessage());
                root.add("data", null);
            }
            send(exchange, 200, "application/json;charset=utf-8", root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}
