package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in for the vendor's cloud server, which cannot be had: HTTP on 127.0.0.1, state in
 * memory, seeded from stubs/standin/cloud.json. It answers each path that AccountManager sends,
 * from what it holds and what it was sent: {"result":0,...} on success, {"result":1,"error":...}
 * otherwise. Passwords are kept as md5(md5(password)); the SMS codes it issues are printed and
 * can be read with codeFor(phone).
 * Run alone: mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java -Dexec.mainClass=standin.CloudServer [-Dsmarthome.cloudPort=10004]
 */
public class CloudServer {
    private static final int PAGE = 10;

    private final JsonObject data;
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> validated = new HashSet<String>();
    private final Random random = new Random();

    public CloudServer(int port) throws IOException {
        String file = System.getProperty("smarthome.cloudData", "stubs/standin/cloud.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        CloudServer cloud = new CloudServer(Integer.getInteger("smarthome.cloudPort", 10004));
        cloud.start();
        System.out.println("cloud server stand-in on " + cloud.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /**
     * The stored state of the seeded account with that user id, for a look from outside.
     */
    public synchronized JsonObject account(String userId) {
        return findAccount("userId", userId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.equals("/download/" + data.getAsJsonObject("version").get("file").getAsString())) {
            body = data.getAsJsonObject("version").get("content").getAsString().getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject reply;
            try {
                reply = answer(path, form);
            } catch (Refused e) {
                reply = new JsonObject();
                reply.addProperty("result", 1);
                reply.addProperty("error", e.getMessage());
            }
            if (reply == null) {
                status = 404;
                body = new byte[0];
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private JsonObject answer(String path, Map<String, String> form) throws Refused {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 0);
        switch (path) {
            case "/backstage/check": {
                JsonObject version = data.getAsJsonObject("version");
                boolean newer = !version.get("latest").getAsString().equals(form.get("version"));
                reply.addProperty("flag", newer ? 1 : 0);
                reply.addProperty("downLoadUrl", url() + "/download/" + version.get("file").getAsString());
                return reply;
            }
            case "/security/token": {
                String token = Long.toHexString(random.nextLong());
                tokens.add(token);
                reply.addProperty("token", token);
                return reply;
            }
            case "/security/login": {
                if (!tokens.remove(form.get("token"))) {
                    throw new Refused("登录已过期，请重试");
                }
                JsonObject account = findAccount("phone", form.get("account"));
                if (account == null) {
                    account = findAccount("account", form.get("account"));
                }
                if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                    throw new Refused("账号或密码错误");
                }
                return user(reply, account);
            }
            case "/security/password/code":
                if (findAccount("phone", form.get("phone")) == null) {
                    throw new Refused("该手机号未注册");
                }
                issueCode(form.get("phone"));
                return reply;
            case "/security/register/code":
                if (findAccount("phone", form.get("phone")) != null) {
                    throw new Refused("该手机号已注册");
                }
                issueCode(form.get("phone"));
                return reply;
            case "/security/register": {
                checkCode(form.get("phone"), form.get("code"));
                JsonObject account = new JsonObject();
                account.addProperty("userId", String.valueOf(10001 + data.getAsJsonArray("accounts").size()));
                account.addProperty("password", md5(form.get("password")));
                account.addProperty("districtPhone", "");
                account.addProperty("defense", 2);
                JsonObject customer = new JsonObject();
                customer.addProperty("phone", form.get("phone"));
                for (String part : new String[]{"districtName", "floorName", "unitName", "roomName"}) {
                    customer.addProperty(part, "");
                }
                account.add("customer", customer);
                for (String list : new String[]{"service", "devices", "alarms", "answers"}) {
                    account.add(list, new JsonArray());
                }
                data.getAsJsonArray("accounts").add(account);
                return reply;
            }
            case "/security/location":
                // The weather goes by location, logged in or not.
                reply.add("weather", weatherAt(form.get("location")));
                return reply;
            case "/security/password/reset": {
                checkCode(form.get("phone"), form.get("code"));
                findAccount("phone", form.get("phone")).addProperty("password", md5(form.get("password")));
                return reply;
            }
            default:
                break;
        }
        JsonObject account = findAccount("userId", form.get("userId"));
        if (account == null) {
            if (path.startsWith("/security/")) {
                throw new Refused("请先登录");
            }
            return null;
        }
        JsonObject customer = account.getAsJsonObject("customer");
        switch (path) {
            case "/security/userinfo":
                return user(reply, account);
            case "/security/logout":
                return reply;
            case "/security/defense":
                account.addProperty("defense", Integer.parseInt(form.get("state")));
                return reply;
            case "/security/contact":
                customer.addProperty("emgUser", form.get("name"));
                customer.addProperty("emgPhone", form.get("phone"));
                return reply;
            case "/security/standby":
                customer.addProperty("standbyUser", form.get("name"));
                customer.addProperty("standbyPhone", form.get("phone"));
                return reply;
            case "/security/password":
                if (!account.get("password").getAsString().equals(md5(md5(form.get("oldPassword"))))) {
                    throw new Refused("原密码错误");
                }
                account.addProperty("password", md5(md5(form.get("newPassword"))));
                return reply;
            case "/security/account": {
                JsonObject owner = findAccount("account", form.get("account"));
                if (owner != null && owner != account) {
                    throw new Refused("该账号已被使用");
                }
                customer.addProperty("account", form.get("account"));
                account.addProperty("password", md5(form.get("password")));
                return reply;
            }
            case "/security/email":
                if (!form.get("oldEmail").equals(text(customer, "email"))) {
                    throw new Refused("原邮箱错误");
                }
                customer.addProperty("email", form.get("newEmail"));
                return reply;
            case "/security/phone/validatecode":
                if (!form.get("phone").equals(text(customer, "phone"))) {
                    throw new Refused("手机号码与绑定号码不一致");
                }
                issueCode(form.get("phone"));
                return reply;
            case "/security/phone/validate":
                checkCode(form.get("phone"), form.get("code"));
                validated.add(account.get("userId").getAsString());
                return reply;
            case "/security/phone/code":
                if (!validated.contains(account.get("userId").getAsString())) {
                    throw new Refused("请先验证原手机号码");
                }
                issueCode(form.get("phone"));
                return reply;
            case "/security/phone":
                checkCode(form.get("phone"), form.get("code"));
                validated.remove(account.get("userId").getAsString());
                customer.addProperty("phone", form.get("phone"));
                return reply;
            case "/security/device/name":
                if (form.get("name") == null || form.get("name").isEmpty()) {
                    throw new Refused("备注名不能为空");
                }
                for (JsonElement device : account.getAsJsonArray("devices")) {
                    if (device.getAsJsonObject().get("deviceId").getAsString().equals(form.get("deviceId"))) {
                        device.getAsJsonObject().addProperty("name", form.get("name"));
                        return reply;
                    }
                }
                throw new Refused("设备不存在");
            case "/security/alarm/service":
                reply.add("deviceList", alarms(account, a -> a.get("serviceId").getAsString().equals(form.get("serviceId")), 0));
                return reply;
            case "/security/alarm/month": {
                List<String> months = new ArrayList<String>();
                for (JsonElement alarm : account.getAsJsonArray("alarms")) {
                    String month = month(alarm.getAsJsonObject());
                    if (!months.contains(month)) {
                        months.add(month);
                    }
                }
                reply.add("months", new Gson().toJsonTree(months));
                return reply;
            }
            case "/security/alarm/list": {
                int after = form.containsKey("lastRecordId") ? Integer.parseInt(form.get("lastRecordId")) : Integer.MAX_VALUE;
                reply.add("deviceList", alarms(account, a -> month(a).equals(form.get("month")) && a.get("recordId").getAsInt() < after, PAGE));
                return reply;
            }
            case "/security/questionnaire":
                reply.add("questionnaireList", data.getAsJsonObject("questionnaire").get("questionnaireList"));
                return reply;
            case "/security/questionnaire/answer":
                account.getAsJsonArray("answers").add(JsonParser.parseString(form.get("answers")));
                return reply;
            default:
                return null;
        }
    }

    private JsonObject findAccount(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            JsonObject holder = account.has(key) ? account : account.getAsJsonObject("customer");
            if (value != null && value.equals(text(holder, key))) {
                return account;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject user(JsonObject reply, JsonObject account) {
        reply.addProperty("userId", account.get("userId").getAsString());
        reply.addProperty("districtPhone", account.get("districtPhone").getAsString());
        reply.add("user", account.get("customer"));
        reply.add("service", account.get("service"));
        JsonArray devices = new JsonArray();
        for (JsonElement element : account.getAsJsonArray("devices")) {
            JsonObject device = new JsonObject();
            device.add("mac", element.getAsJsonObject().get("deviceId"));
            device.add("name", element.getAsJsonObject().get("name"));
            devices.add(device);
        }
        reply.add("device", devices);
        return reply;
    }

    private void issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("cloud server stand-in: code " + code + " sent to " + phone);
    }

    private void checkCode(String phone, String code) throws Refused {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refused("验证码错误");
        }
        codes.remove(phone);
    }

    private JsonObject weatherAt(String location) throws Refused {
        String[] asked = location == null ? new String[0] : location.split(",");
        if (asked.length != 2) {
            throw new Refused("位置格式错误");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("weather")) {
            String[] at = element.getAsJsonObject().get("location").getAsString().split(",");
            double dx = Double.parseDouble(at[0]) - Double.parseDouble(asked[0]);
            double dy = Double.parseDouble(at[1]) - Double.parseDouble(asked[1]);
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = element.getAsJsonObject().getAsJsonObject("weather");
            }
        }
        return nearest;
    }

    private interface Filter {
        boolean accept(JsonObject alarm);
    }

    /**
     * The matching alarms, newest record first; limit 0 means all.
     */
    private static JsonArray alarms(JsonObject account, Filter filter, int limit) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : account.getAsJsonArray("alarms")) {
            if (filter.accept(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> b.get("recordId").getAsInt() - a.get("recordId").getAsInt());
        JsonArray page = new JsonArray();
        for (JsonObject alarm : found.subList(0, limit == 0 ? found.size() : Math.min(limit, found.size()))) {
            page.add(alarm);
        }
        return page;
    }

    private static String month(JsonObject alarm) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(alarm.get("alarmTime").getAsLong() * 1000L));
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
