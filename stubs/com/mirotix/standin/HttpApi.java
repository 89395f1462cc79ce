/* Stand-in for the app's backend server (the vendor's HTTP service, not served by any registry):
 * the HTTP side. Every path the app sends under Config.dataBaseUrl, answered in the envelope
 * {"statusCode":100,"message":..,"data":..} from the State; JSON bodies, query strings and
 * multipart/form-data uploads; uploaded files are kept in memory and served back by GET as a file
 * server does (type by extension, a Content-Disposition naming the file). It also
 * serves the SIM activation's ID-photo upload (Config.imgUploadUrl), answered {"code":0,"url":..}. */
package com.mirotix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HttpApi {

    static final int OK = 100;
    static final int FAIL = 1;
    static final int TOKEN_INVALID = 47;

    private final State state;
    private final SocketApi socket;
    private final ServerSocket server;

    HttpApi(State state, SocketApi socket, int port) throws IOException {
        this.state = state;
        this.socket = socket;
        server = SocketApi.listen(port, this::serve);
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        SocketApi.closeQuietly(server);
    }

    String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** A failure the handlers raise: answered with its statusCode and message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One parsed request: path, method, parameters (query + JSON or form fields), uploaded files. */
    static class Req {
        String path, token;
        JsonObject p = new JsonObject();
        Map<String, String> fileNames = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        State.User user;

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** One HTTP/1.1 exchange per connection (answered with Connection: close). */
    private void serve(Socket c) {
        try (Socket conn = c) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            OutputStream out = conn.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                int n;
                while ((n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                    b.write(readN(in, n));
                    readLine(in);
                }
                body = b.toByteArray();
            } else {
                body = readN(in, headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0);
            }
            Object[] reply = handle(line[0], line.length > 1 ? line[1] : "/", headers, body);
            byte[] data = (byte[]) reply[2];
            out.write(("HTTP/1.1 " + reply[0] + (200 == (Integer) reply[0] ? " OK" : " Error") + "\r\nContent-Type: " + reply[1]
                    + "\r\nContent-Length: " + data.length + "\r\n" + (reply.length > 3 ? reply[3] : "") + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(data);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // broken request or connection: dropped
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != '\n') {
            if (ch < 0) throw new IOException("closed");
            if (ch != '\r') b.write(ch);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }

    /** Returns {status, content type, body} and, for a file, its Content-Disposition header line. */
    private Object[] handle(String method, String target, Map<String, String> headers, byte[] body) throws IOException {
        String json = "application/json; charset=UTF-8";
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        while (path.startsWith("/")) path = path.substring(1);
        path = URLDecoder.decode(path, "UTF-8");
        if ("GET".equals(method) && (path.startsWith("files/") || path.startsWith("img/avatar/audio/"))) {
            byte[] data;
            String name = path.substring(path.lastIndexOf('/') + 1);
            synchronized (state) {
                data = state.files.get(name);
            }
            String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(name);
            return new Object[]{data == null ? 404 : 200, type == null ? "application/octet-stream" : type, data == null ? new byte[0] : data,
                    data == null ? "" : "Content-Disposition: attachment; filename=\"" + name + "\"\r\n"};
        }
        Req r = new Req();
        r.path = path;
        r.token = headers.get("authorization");
        parseQuery(q < 0 ? null : target.substring(q + 1), r.p);
        String type = headers.get("content-type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, boundary(type), r);
        } else if (body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.p.add(en.getKey(), en.getValue());
                }
            } catch (RuntimeException ignored) {
                // not JSON: no parameters from the body
            }
        }
        JsonObject reply;
        synchronized (state) {
            state.received.add(method + " " + path + " " + r.p);
            if ("fastupload_w/fast/upload".equals(path)) {
                reply = !r.files.containsKey("photo") || r.s("desc").isEmpty() ? State.obj("code", 1, "msg", "没有上传图片")
                        : State.obj("code", 0, "url", fileUrl(state.saveFile(r.fileNames.get("photo"), r.files.get("photo"))));
                return new Object[]{200, json, reply.toString().getBytes(StandardCharsets.UTF_8)};
            }
            try {
                reply = State.obj("statusCode", OK, "message", "成功", "data", route(r));
            } catch (Fail f) {
                reply = State.obj("statusCode", f.code, "message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new Object[]{500, json, "{\"err\":\"服务器异常\"}".getBytes(StandardCharsets.UTF_8)};
            }
        }
        return new Object[]{200, json, reply.toString().getBytes(StandardCharsets.UTF_8)};
    }

    private JsonElement route(Req r) {
        String path = r.path;
        switch (path) {
            case "login":
                return login(r);
            case "register":
                return register(r);
            case "vericode/tele":
                if (state.userByPhone(r.s("telephone")) != null) throw new Fail(FAIL, "该手机号已注册");
                state.newCode(r.s("telephone"));
                return new JsonObject();
            case "change/forgetpw":
                if (state.userByPhone(r.s("telephone")) == null) throw new Fail(FAIL, "该手机号未注册");
                state.newCode(r.s("telephone"));
                return new JsonObject();
            case "change/telecodepw": {
                State.User u = state.userByPhone(r.s("telephone"));
                if (u == null) throw new Fail(FAIL, "该手机号未注册");
                checkCode(r.s("telephone"), r.s("teleCode"));
                u.passwordHash = r.s("newPassword");
                return loginData(u, "Authorization", "first");
            }
            case "version/app":
                return state.appVersion;
            default:
                break;
        }
        r.user = state.userByToken(r.token);
        if (r.user == null) throw new Fail(TOKEN_INVALID, "登录信息失效,请重新登录！");
        State.User u = r.user;
        if (path.startsWith("score/extra/")) {
            u.score += state.sharePoints;
            return new JsonObject();
        }
        if (path.startsWith("remind/") && path.endsWith("/audio")) {
            device(r, path.substring("remind/".length(), path.length() - "/audio".length()));
            if (!r.files.containsKey("file")) throw new Fail(FAIL, "没有上传文件");
            return new JsonPrimitive(state.saveFile(r.fileNames.get("file"), r.files.get("file")));
        }
        JsonObject o = new JsonObject();
        switch (path) {
            case "change/user/safe":
                if (!State.sameHash(r.s("password"), u.passwordHash)) throw new Fail(FAIL, "原密码错误");
                u.passwordHash = r.s("newPW");
                state.tokens.remove(r.token.trim());
                return loginData(u, "Authorization", "first");
            case "change/user/nickname":
                u.nickname = r.s("nickname");
                return o;
            case "change/user/avatar":
                if (!r.files.containsKey("file")) throw new Fail(FAIL, "没有上传文件");
                u.avatarImage = fileUrl(state.saveFile(r.fileNames.get("file"), r.files.get("file")));
                return State.obj("avatarImage", u.avatarImage);
            case "score/query":
                return State.obj("score", String.valueOf(u.score), "signContinuous", String.valueOf(u.signContinuous));
            case "message/tracker/list": {
                JsonArray list = new JsonArray();
                // the current device (app/setCurrentlyUsedDevice) first, the others in binding order
                for (State.Binding b : state.bindingsOfUser(u.id)) {
                    if (b.deviceId.equals(u.currentDeviceId)) list.add(devInfo(b));
                }
                for (State.Binding b : state.bindingsOfUser(u.id)) {
                    if (!b.deviceId.equals(u.currentDeviceId)) list.add(devInfo(b));
                }
                return State.obj("devices", list);
            }
            case "app/setCurrentlyUsedDevice":
                u.currentDeviceId = bound(r).deviceId;
                return o;
            case "app/currentlyUsedDevice": {
                State.Binding b = u.currentDeviceId == null ? null : state.binding(u.id, u.currentDeviceId);
                return b == null ? new JsonPrimitive("") : devInfo(b);
            }
            case "message/tracker/content":
                return devBindInfo(bound(r));
            case "message/tracker/binded":
                return members(bound(r).deviceId);
            case "change/tracker/root":
                return changeAdmin(r);
            case "change/tracker/deluser":
                return unbind(r);
            case "change/tracker":
                return changeBinding(r);
            case "bind/admin/scan":
            case "bind/admin/manual":
                return bindStart(r);
            case "bind/admin/scan/end":
            case "bind/admin/manual/end":
                return bindEnd(r);
            case "bind/relative":
                return bindRelative(r);
            case "bind/relative/end": {
                State.Device d = state.devices.get(r.s("deviceID"));
                if (d == null || d.qrcode == null || !d.qrcode.equals(r.s("qrCode"))) throw new Fail(FAIL, "二维码无效");
                State.Binding b = state.binding(u.id, d.id);
                state.bind(u, d, b != null && b.admin, r.s("qPhone"), r.s("relation"), b == null ? null : b.bindingId);
                return o;
            }
            case "message/tracker/qrcode": {
                State.Device d = state.devices.get(bound(r).deviceId);
                if (d.qrcode == null) d.qrcode = state.randomCode(16);
                return State.obj("qrcode", d.qrcode);
            }
            case "forward/refresh":
                return new JsonPrimitive(
                        state.devices.get(bound(r).deviceId).activeStatus >= 63 ? "办理完成" : "办理中");
            case "device/ccid":
                return State.obj("ccid", state.devices.get(bound(r).deviceId).ccid);
            case "ecg/infoList":
                return State.obj("ecg", State.readings(state.devices.get(bound(r).deviceId), State.ECG, State.dayParam(r.s("date")), 1));
            case "ecg/History": {
                JsonObject last = State.lastReading(state.devices.get(bound(r).deviceId), State.ECG);
                return last == null ? new JsonPrimitive("") : last;
            }
            case "authorizeDevice":
                return State.obj("url", state.wxUrl, "title", r.s("deviceId"), "data", r.s("mac"));
            case "forward/simple": {
                JsonObject info = state.simInfo.get(r.s("tel"));
                if (info == null) throw new Fail(FAIL, "号码查询失败");
                return info;
            }
            case "forward/query/phones":
                return phones(r);
            case "forward/active/phone": {
                // the real-name data for the SIM of a bound watch: kept, and the SIM is being activated
                State.Device d = state.devices.values().stream().filter(x -> !x.ccid.isEmpty() && x.ccid.equals(r.s("iccid"))
                        && state.binding(u.id, x.id) != null).findFirst().orElse(null);
                if (d == null) throw new Fail(FAIL, "SIM卡不存在");
                d.activation = r.p;
                d.activeStatus = 31;
                return o;
            }
            case "remind/save":
                state.saveReminder(device(r, r.s("deviceID")), null, r.p);
                return o;
            case "remind/update": {
                State.Device d = device(r, r.s("deviceID"));
                if (state.reminder(d, r.s("remindId")) == null) throw new Fail(FAIL, "提醒不存在");
                state.saveReminder(d, r.s("remindId"), r.p);
                return o;
            }
            case "remind/delete": {
                State.Device d = device(r, r.s("deviceID"));
                JsonObject rem = state.reminder(d, r.s("remindId"));
                if (rem == null) throw new Fail(FAIL, "提醒不存在");
                d.reminders.remove(rem);
                return o;
            }
            case "remind/remindId":
                return new JsonPrimitive(state.nextId());
            case "remind/list": {
                JsonArray list = new JsonArray();
                for (JsonObject rem : device(r, r.s("deviceId")).reminders) list.add(rem);
                return State.obj("reminds", list);
            }
            default:
                throw new Fail(FAIL, "接口不存在: " + path);
        }
    }

    private JsonObject login(Req r) {
        State.User u;
        if (r.i("userType") == 0) {
            u = state.userByPhone(r.s("username"));
            if (u == null || !State.sameHash(r.s("password"), u.passwordHash)) throw new Fail(FAIL, "用户名或密码错误");
        } else {
            if (r.s("openID").isEmpty()) throw new Fail(FAIL, "第三方登录信息无效");
            u = state.userByOpenId(r.s("openID"));
            if (u == null) {
                u = state.addUser(null, null);
                u.openId = r.s("openID");
            }
        }
        return loginData(u, "Authorization", "first");
    }

    private JsonObject register(Req r) {
        String phone = r.s("telephone");
        if (phone.isEmpty()) throw new Fail(FAIL, "手机号不能为空");
        if (state.userByPhone(phone) != null) throw new Fail(FAIL, "该手机号已注册");
        checkCode(phone, r.s("teleCode"));
        return loginData(state.addUser(phone, r.s("password")), "token", "firstLogin");
    }

    private void checkCode(String phone, String code) {
        String sent = state.codes.get(phone);
        if (sent == null || !sent.equals(code)) throw new Fail(FAIL, "验证码错误");
        state.codes.remove(phone);
    }

    /** The login-like reply: a fresh token, the socket address and the user's profile. */
    private JsonObject loginData(State.User u, String tokenKey, String firstKey) {
        JsonObject o = State.obj(tokenKey, state.newToken(u), "ip", "127.0.0.1", "port", socket.port(),
                "avatarImage", u.avatarImage, "username", u.phone, "nickname", u.nickname, "userid", u.id,
                firstKey, u.firstLogin ? 1 : 0);
        u.firstLogin = false;
        return o;
    }

    private State.Device device(Req r, String deviceId) {
        State.Device d = state.devices.get(deviceId);
        if (d == null) throw new Fail(FAIL, "设备不存在");
        if (state.binding(r.user.id, d.id) == null) throw new Fail(FAIL, "您未绑定该设备");
        return d;
    }

    private State.Binding bound(Req r) {
        return state.binding(r.user.id, device(r, r.s("deviceID")).id);
    }

    private JsonObject devInfo(State.Binding b) {
        State.Device d = state.devices.get(b.deviceId);
        State.Binding admin = state.admin(d.id);
        JsonElement target = State.setting(d, "SZS").get("target");
        return State.obj("deviceId", d.id, "imei", d.imei, "ccid", d.ccid, "deviceModel", d.model,
                "watchphone", d.watchPhone, "qPhone", b.qPhone, "activeStatus", d.activeStatus,
                "activeRemarks", d.remarks, "isroot", b.admin ? 1 : 0, "avatarImage", d.avatarImage,
                "owner", State.obj("qPhone", admin == null ? "" : admin.qPhone, "name", d.name, "birth", d.birth,
                        "gender", d.gender, "height", d.height, "weight", d.weight),
                "name", d.name, "signal", d.signal, "power", d.power, "address", d.address,
                "deviceStepTarget", target == null ? 0 : target.getAsLong(),
                "devVersionInfo", State.obj("softVerName", d.softVerName, "newVerName", d.newVerName));
    }

    private JsonObject devBindInfo(State.Binding b) {
        State.Device d = state.devices.get(b.deviceId);
        return State.obj("deviceId", d.id, "imei", d.imei, "ccid", d.ccid, "deviceModel", d.model,
                "watchPhone", d.watchPhone, "activeStatus", d.activeStatus, "activeRemarks", d.remarks,
                "name", d.name, "birth", d.birth, "gender", d.gender, "height", d.height, "weight", d.weight,
                "isAdmin", b.admin ? 1 : 0, "avatarImage", d.avatarImage, "qPhone", b.qPhone,
                "relation", b.relation, "bindDate", b.bindDate, "userDeviceBindingId", b.bindingId,
                "teleCode", "", "qrcode", d.qrcode);
    }

    private JsonObject members(String deviceId) {
        JsonObject o = new JsonObject();
        JsonArray others = new JsonArray();
        for (State.Binding b : state.bindingsOfDevice(deviceId)) {
            State.User m = state.users.get(b.userId);
            if (b.admin) {
                o = State.obj("adminID", m.id, "adminPhone", b.qPhone.isEmpty() ? m.phone : b.qPhone,
                        "adminRelation", b.relation, "avatar", m.avatarImage);
            } else {
                others.add(State.obj("id", m.id, "avatar", m.avatarImage, "relation", b.relation, "qPhone", b.qPhone,
                        "nickname", m.nickname));
            }
        }
        o.add("otherUser", others);
        return o;
    }

    private JsonObject changeAdmin(Req r) {
        State.Binding mine = bound(r);
        if (!mine.admin) throw new Fail(FAIL, "只有管理员可以转让");
        State.Binding other = state.binding(r.s("newAdminID"), mine.deviceId);
        if (other == null) throw new Fail(FAIL, "该用户未绑定此设备");
        mine.admin = false;
        other.admin = true;
        return new JsonObject();
    }

    private JsonObject unbind(Req r) {
        State.Binding mine = bound(r);
        String del = r.s("delUserID");
        if (del.isEmpty() || del.equals(r.user.id)) {
            // the admin leaving frees the device: every member goes with it
            for (State.Binding b : mine.admin ? state.bindingsOfDevice(mine.deviceId) : Arrays.asList(mine)) {
                state.unbind(b);
            }
            return new JsonObject();
        }
        if (!mine.admin) throw new Fail(FAIL, "只有管理员可以删除成员");
        State.Binding other = state.binding(del, mine.deviceId);
        if (other == null) throw new Fail(FAIL, "该用户未绑定此设备");
        state.unbind(other);
        return new JsonObject();
    }

    private JsonObject changeBinding(Req r) {
        State.Binding b = bound(r);
        if (r.p.has("qPhone")) b.qPhone = r.s("qPhone");
        if (r.p.has("relation")) b.relation = r.s("relation");
        if (r.p.has("relas")) b.relation = r.s("relas");
        if (b.admin) profile(r, state.devices.get(b.deviceId));
        return State.obj("appToken", r.token.trim());
    }

    /** Copies the wearer's profile (and an uploaded avatar) from a bind/change form. */
    private void profile(Req r, State.Device d) {
        if (r.p.has("name")) d.name = r.s("name");
        if (r.p.has("birthday")) d.birth = r.s("birthday");
        if (r.p.has("gender")) d.gender = r.i("gender");
        if (r.p.has("height")) d.height = r.i("height");
        if (r.p.has("weight")) d.weight = r.i("weight");
        if (r.p.has("watchPhone")) d.watchPhone = r.s("watchPhone");
        if (r.files.containsKey("file")) d.avatarImage = fileUrl(state.saveFile(r.fileNames.get("file"), r.files.get("file")));
    }

    private JsonObject bindStart(Req r) {
        State.Device d = state.deviceByImei(r.s("enIMEI"));
        if (d == null) throw new Fail(FAIL, "设备不存在");
        State.Binding admin = state.admin(d.id);
        if (admin != null) throw new Fail(FAIL, admin.userId.equals(r.user.id) ? "您已绑定该设备" : "设备已被绑定");
        d.pendingBindingId = state.nextId();
        // a manual bind is proven by the verification code texted to the user's phone
        if ("bind/admin/manual".equals(r.path)) state.newCode(r.user.phone);
        return State.obj("userDeviceBindingId", d.pendingBindingId, "IMEI", d.imei, "deviceID", d.id,
                "watchPhone", d.watchPhone, "deviceModel", d.model);
    }

    private JsonObject bindEnd(Req r) {
        State.Device d = state.devices.get(r.s("deviceID"));
        if (d == null) throw new Fail(FAIL, "设备不存在");
        State.Binding admin = state.admin(d.id);
        if (admin != null && !admin.userId.equals(r.user.id)) throw new Fail(FAIL, "设备已被绑定");
        if ("bind/admin/manual/end".equals(r.path)) checkCode(r.user.phone, r.s("teleCode"));
        profile(r, d);
        String bindingId = r.s("userDeviceBindingId");
        state.bind(r.user, d, true, r.s("qPhone"), r.s("relation"), bindingId.isEmpty() ? d.pendingBindingId : bindingId);
        d.pendingBindingId = null;
        return new JsonObject();
    }

    private JsonObject bindRelative(Req r) {
        State.Device d = null;
        for (State.Device x : state.devices.values()) {
            if (x.qrcode != null && x.qrcode.equals(r.s("data"))) d = x;
        }
        if (d == null) throw new Fail(FAIL, "二维码无效");
        if (state.admin(d.id) == null) throw new Fail(FAIL, "设备未绑定管理员");
        return State.obj("name", d.name, "birthday", d.birth, "gender", String.valueOf(d.gender),
                "weight", String.valueOf(d.weight), "height", String.valueOf(d.height), "imei", d.imei,
                "deviceID", d.id, "watchPhone", d.watchPhone, "img", d.avatarImage, "deviceModel", d.model);
    }

    private JsonObject phones(Req r) {
        int size = Math.max(r.i("pageSize"), 1);
        int page = Math.max(r.p.has("page") ? r.i("page") : r.i("pageNum"), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, state.phoneNumbers.size()); i++) {
            list.add(state.phoneNumbers.get(i));
        }
        int pages = (state.phoneNumbers.size() + size - 1) / size;
        return State.obj("data", State.obj("list", State.obj("list", list, "pages", pages)));
    }

    private static void parseQuery(String query, JsonObject p) throws IOException {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    /** multipart/form-data: string parts become parameters, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdr = indexOf(body, headEnd, start);
            if (hdr >= 0 && hdr < next) {
                String headers = new String(body, start, hdr - start, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] value = Arrays.copyOfRange(body, hdr + 4, Math.max(hdr + 4, next - 2));
                if (name != null && fileName != null) {
                    r.files.put(name, value);
                    r.fileNames.put(name, fileName);
                } else if (name != null) {
                    r.p.addProperty(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
