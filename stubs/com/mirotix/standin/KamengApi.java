/* Stand-in for the card-opening service that kamenglib (the LE01 eSIM card-opening library) talks
 * to over HTTP (the vendor's tms/eas/tas service; not served by any registry). One
 * com.sun.net.httpserver.HttpHandler for the paths that net/HttpClient posts to, matched by their
 * ending so it can be mounted under any prefix (contexts "/tms/", "/eas/", "/tas/"):
 *   tms/c/user/login           phone + authCode       -> {userId, tmsi, leftFee}
 *   tms/c/user/monthFee        userId                 -> {restFee}
 *   eas/c/sdk/orderDetail      sysOrderId, searchType -> the fields of that step of the order
 *   tas/w/business/imgUpload   sysOrderId, img, imgNo -> {imgName, userName, userAddress, iDcard}
 *   tas/c/business/livingResult sysOrderId, livingId  -> {state, similarity}
 * Bodies are the JSON of kamenglib's request entities (sent as text/plain); every answer is
 * HTTP 200 with the envelope {"code":"200","msg":..,"data":{..}}, another code when refused.
 * Users and orders are kept in memory: a test adds them with addUser / addOrder and reads back
 * what the library sent (uploaded images, the order fields they filled). The token the library
 * sends is built by its native encoder and is not read here. */
package com.mirotix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class KamengApi implements HttpHandler {

    public static final String OK = "200";
    /** The request lacks a field the call needs, or a field is malformed. */
    public static final String BAD_REQUEST = "400";
    /** Wrong auth code at login. */
    public static final String AUTH_FAILED = "401";
    /** No such user, order or image. */
    public static final String NOT_FOUND = "404";

    /** Similarity from which a liveness check passes, 0-100. */
    public static final int LIVING_PASS_SIMILARITY = 80;

    /** Fields each searchType of orderDetail answers with (OrderBaseInfo's first, where it applies). */
    private static final Map<String, String[]> STEP_FIELDS = new HashMap<>();

    static {
        String[] base = {"orderResult", "phone", "validTime"};
        STEP_FIELDS.put("CARD_PANEL", concat(base, "cityName", "numberLevel"));
        STEP_FIELDS.put("PACKAGE_SELECTION", concat(base, "cardRebate", "preStoreRebate", "cardMoney",
                "preStoreMoney", "payMoney", "packInfo", "selPackInfo"));
        STEP_FIELDS.put("UPLOAD_DATA", concat(base, "dataName", "dataAddress", "dataPeirod", "dataIdCard",
                "dataImgOne", "dataImgTwo", "dataImgThr", "dataImgFou"));
        STEP_FIELDS.put("CARD_PAY", concat(base, "payMoney", "payResult"));
        STEP_FIELDS.put("CARD_AUDIT", new String[]{"auditResult"});
        STEP_FIELDS.put("CARD_WRITING", concat(base, "imsi", "smsp"));
        STEP_FIELDS.put("CARD_ACTIVATE", concat(base, "iccid"));
    }

    /** Where an uploaded image goes in the order, by imgNo ("00".."03"). */
    private static final String[] IMAGE_FIELDS = {"dataImgOne", "dataImgTwo", "dataImgThr", "dataImgFou"};

    public static class User {
        public final String userId;
        public final String phone;
        public String authCode;
        public String tmsi;
        /** Balance at login and the month fee left (restFee), as text like the service sends. */
        public String leftFee;
        public String restFee;

        User(String userId, String phone) {
            this.userId = userId;
            this.phone = phone;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** Uploaded images by name, with the order they belong to. */
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> imageOrders = new HashMap<>();
    private int nextUserId = 1;

    /** Adds a user who logs in with phone + authCode; returns it (fields may be changed later). */
    public synchronized User addUser(String phone, String authCode, String leftFee, String restFee) {
        User user = new User(String.valueOf(nextUserId++), phone);
        user.authCode = authCode;
        user.tmsi = UUID.randomUUID().toString().replace("-", "");
        user.leftFee = leftFee;
        user.restFee = restFee;
        usersByPhone.put(phone, user);
        usersById.put(user.userId, user);
        return user;
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    /**
     * Adds an order with the fields of its steps (see STEP_FIELDS: cityName, payMoney, packInfo,
     * imsi, smsp, iccid, auditResult...; "similarity" (0-100) is what a liveness check of this
     * order scores, none = no match). Returns a copy of what is kept.
     */
    public synchronized JsonObject addOrder(String sysOrderId, JsonObject fields) {
        JsonObject order = fields == null ? new JsonObject() : fields.deepCopy();
        orders.put(sysOrderId, order);
        return order.deepCopy();
    }

    /** The order as kept now (with the images uploaded for it), a copy; null if unknown. */
    public synchronized JsonObject order(String sysOrderId) {
        JsonObject order = orders.get(sysOrderId);
        return order == null ? null : order.deepCopy();
    }

    /** Sets one field of an order, e.g. auditResult once it is audited. */
    public synchronized void setOrderField(String sysOrderId, String name, String value) {
        JsonObject order = orders.get(sysOrderId);
        if (order != null) {
            order.addProperty(name, value);
        }
    }

    /** An uploaded image by the name the upload answered with; null if unknown. */
    public synchronized byte[] image(String imgName) {
        return images.get(imgName);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject answer;
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, null);
                return;
            }
            JsonObject body;
            try {
                JsonElement parsed = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                body = null;
            }
            if (path.endsWith("/tms/c/user/login")) {
                answer = body == null ? fail(BAD_REQUEST, "请求格式错误") : login(body);
            } else if (path.endsWith("/tms/c/user/monthFee")) {
                answer = body == null ? fail(BAD_REQUEST, "请求格式错误") : monthFee(body);
            } else if (path.endsWith("/eas/c/sdk/orderDetail")) {
                answer = body == null ? fail(BAD_REQUEST, "请求格式错误") : orderDetail(body);
            } else if (path.endsWith("/tas/w/business/imgUpload")) {
                answer = body == null ? fail(BAD_REQUEST, "请求格式错误") : imgUpload(body);
            } else if (path.endsWith("/tas/c/business/livingResult")) {
                answer = body == null ? fail(BAD_REQUEST, "请求格式错误") : livingResult(body);
            } else {
                send(exchange, 404, null);
                return;
            }
            send(exchange, 200, gson.toJson(answer));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject login(JsonObject body) {
        String phone = str(body, "phone");
        if (phone == null) {
            phone = str(body, "userId");
        }
        User user = phone == null ? null : usersByPhone.get(phone);
        if (user == null) {
            return fail(NOT_FOUND, "用户不存在");
        }
        if (user.authCode == null || !user.authCode.equals(str(body, "authCode"))) {
            return fail(AUTH_FAILED, "验证码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("tmsi", user.tmsi);
        data.addProperty("leftFee", user.leftFee);
        return ok(data);
    }

    private synchronized JsonObject monthFee(JsonObject body) {
        User user = usersById.get(str(body, "userId"));
        if (user == null) {
            return fail(NOT_FOUND, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("restFee", user.restFee);
        return ok(data);
    }

    private synchronized JsonObject orderDetail(JsonObject body) {
        String[] fields = STEP_FIELDS.get(str(body, "searchType"));
        if (fields == null) {
            return fail(BAD_REQUEST, "查询类型错误");
        }
        JsonObject order = orders.get(str(body, "sysOrderId"));
        if (order == null) {
            return fail(NOT_FOUND, "订单不存在");
        }
        JsonObject data = new JsonObject();
        for (String field : fields) {
            if (order.has(field)) {
                data.add(field, order.get(field).deepCopy());
            }
        }
        return ok(data);
    }

    /**
     * Keeps the image under a new name and files it in the order by imgNo; answers with the name
     * and the ID card holder the order has (dataName, dataAddress, dataIdCard).
     */
    private synchronized JsonObject imgUpload(JsonObject body) {
        String sysOrderId = str(body, "sysOrderId");
        JsonObject order = sysOrderId == null ? null : orders.get(sysOrderId);
        if (order == null) {
            return fail(NOT_FOUND, "订单不存在");
        }
        String imgNo = str(body, "imgNo");
        int slot = imageSlot(imgNo);
        String img = str(body, "img");
        if (slot < 0 || img == null || img.isEmpty()) {
            return fail(BAD_REQUEST, "图片信息错误");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            return fail(BAD_REQUEST, "图片信息错误");
        }
        if (bytes.length == 0) {
            return fail(BAD_REQUEST, "图片信息错误");
        }
        String imgName = sysOrderId + "_" + imgNo + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        images.put(imgName, bytes);
        imageOrders.put(imgName, sysOrderId);
        order.addProperty(IMAGE_FIELDS[slot], imgName);

        JsonObject data = new JsonObject();
        data.addProperty("imgName", imgName);
        data.addProperty("userName", str(order, "dataName"));
        data.addProperty("userAddress", str(order, "dataAddress"));
        data.addProperty("iDcard", str(order, "dataIdCard"));
        return ok(data);
    }

    /**
     * The liveness result of an image uploaded for the order: the order's similarity setting,
     * passing ("00") from LIVING_PASS_SIMILARITY on, else "01".
     */
    private synchronized JsonObject livingResult(JsonObject body) {
        String sysOrderId = str(body, "sysOrderId");
        if (sysOrderId == null || !orders.containsKey(sysOrderId)) {
            return fail(NOT_FOUND, "订单不存在");
        }
        String livingId = str(body, "livingId");
        if (livingId == null || !sysOrderId.equals(imageOrders.get(livingId))) {
            return fail(NOT_FOUND, "活体照片不存在");
        }
        int similarity = 0;
        String setting = str(orders.get(sysOrderId), "similarity");
        if (setting != null) {
            try {
                similarity = Integer.parseInt(setting);
            } catch (NumberFormatException e) {
                similarity = 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("state", similarity >= LIVING_PASS_SIMILARITY ? "00" : "01");
        data.addProperty("similarity", String.valueOf(similarity));
        return ok(data);
    }

    private static int imageSlot(String imgNo) {
        if (imgNo == null || imgNo.length() != 2 || imgNo.charAt(0) != '0') {
            return -1;
        }
        int slot = imgNo.charAt(1) - '0';
        return slot >= 0 && slot < IMAGE_FIELDS.length ? slot : -1;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.addProperty("msg", "成功");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String[] concat(String[] base, String... more) {
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
