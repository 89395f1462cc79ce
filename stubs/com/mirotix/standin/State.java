/* Stand-in for the app's backend server (the vendor's HTTP + socket service, not served by any
 * registry): the in-memory state shared by the HTTP side and the socket side. Users, tokens,
 * verification codes, devices, bindings, per-device settings (the parameters of the last setting
 * command), readings, reminders, fences and uploaded files. Callers lock on the State object. */
package com.mirotix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class State {

    /** Reading kinds; each is also the key under which the socket replies carry the list. */
    public static final String BP = "pressureData";
    public static final String HR = "beatData";
    public static final String SLEEP = "sleepData";
    public static final String LOCATION = "history";
    public static final String STEP = "step";
    public static final String ECG = "ecg";

    public static class User {
        public String id, phone, passwordHash, openId;
        public String nickname = "", avatarImage = "";
        public int score, signContinuous;
        public boolean firstLogin = true;
        public String currentDeviceId;
    }

    public static class Device {
        public String id, imei, ccid = "", model = "YN01", watchPhone = "", remarks = "", address = "";
        public String qrcode, pendingBindingId;
        public int activeStatus = 127, power = 100, signal = 4;
        /** What forward/active/phone submitted for the SIM (real-name data, ID photo URLs). */
        public JsonObject activation;
        /** Owner (wearer) profile. */
        public String name = "", birth = "", avatarImage = "";
        public int gender, height, weight;
        public String softVerName = "", newVerName = "";
        /** Real-time heart rate the watch measures (pushed after SYT); 0 = none. */
        public int heartRate;
        /** Weather the server knows for the watch (SWT), wifi list (SWF). */
        public JsonObject lives = new JsonObject();
        public JsonArray wifi = new JsonArray();
        /** Operator's SMS answer per number, pushed as SUT after STF. */
        public final Map<String, String> smsReplies = new HashMap<>();
        /** Setting command (S.. form) → the parameters it last carried. */
        public final Map<String, JsonObject> settings = new HashMap<>();
        public final Map<String, List<JsonObject>> readings = new HashMap<>();
        /** Readings (HR, BP) the watch will take when next asked to measure (STY/STD), per kind, next first. */
        public final Map<String, List<JsonObject>> toMeasure = new HashMap<>();
        public final List<JsonObject> reminders = new ArrayList<>();
        public final List<JsonObject> fences = new ArrayList<>();
    }

    public static class Binding {
        public String userId, deviceId, bindingId, qPhone = "", relation = "", bindDate;
        public boolean admin;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<Binding> bindings = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** version/app reply (AppVersionInfo). */
    public JsonObject appVersion;
    /** forward/simple replies per SIM number; forward/query/phones list. */
    public final Map<String, JsonObject> simInfo = new HashMap<>();
    public JsonArray phoneNumbers = new JsonArray();
    /** Score added per share (score/extra/{type}); url handed back by authorizeDevice. */
    public int sharePoints = 5;
    public String wxUrl = "";
    /** Every HTTP path / socket command received, with its parameters, in order. */
    public final List<String> received = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;

    public State() {
        appVersion = obj("newVersion", 0, "minVersion", 0, "newVersionName", "", "updateUrl", "", "desc", "");
    }

    public String nextId() {
        return String.valueOf(++nextId);
    }

    /** Base64(MD5(swapHalves(MD5(utf8)))), the hash the app sends for a password. */
    public static String hash(String raw) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(raw.getBytes(StandardCharsets.UTF_8));
            byte[] swapped = new byte[16];
            System.arraycopy(d, 8, swapped, 0, 8);
            System.arraycopy(d, 0, swapped, 8, 8);
            return Base64.getEncoder().encodeToString(md.digest(swapped));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean sameHash(String a, String b) {
        return a != null && b != null && a.replaceAll("\\s", "").equals(b.replaceAll("\\s", ""));
    }

    public User addUser(String phone, String passwordHash) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.nickname = phone == null ? "" : phone;
        u.passwordHash = passwordHash;
        users.put(u.id, u);
        return u;
    }

    public User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
    }

    public User userByOpenId(String openId) {
        return users.values().stream().filter(u -> openId != null && openId.equals(u.openId)).findFirst().orElse(null);
    }

    public User userByToken(String token) {
        String id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    /** Base64 of 16 random bytes, drawn again while it holds '+' or '/'. */
    public String newToken(User u) {
        String t;
        do {
            byte[] b = new byte[16];
            random.nextBytes(b);
            t = Base64.getEncoder().encodeToString(b);
        } while (t.indexOf('+') >= 0 || t.indexOf('/') >= 0 || tokens.containsKey(t));
        tokens.put(t, u.id);
        return t;
    }

    public String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // the "SMS" of the stand-in
        System.out.println("verification code for " + phone + ": " + code);
        return code;
    }

    public String randomCode(int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) sb.append("0123456789ABCDEF".charAt(random.nextInt(16)));
        return sb.toString();
    }

    public Device addDevice(String id, String imei, String model) {
        Device d = new Device();
        d.id = id != null ? id : nextId();
        d.imei = imei;
        if (model != null) d.model = model;
        devices.put(d.id, d);
        return d;
    }

    public Device deviceByImei(String imei) {
        return devices.values().stream().filter(d -> imei != null && imei.equals(d.imei)).findFirst().orElse(null);
    }

    public Binding binding(String userId, String deviceId) {
        return bindings.stream().filter(b -> b.userId.equals(userId) && b.deviceId.equals(deviceId)).findFirst().orElse(null);
    }

    public List<Binding> bindingsOfDevice(String deviceId) {
        return bindings.stream().filter(b -> b.deviceId.equals(deviceId)).collect(Collectors.toList());
    }

    public List<Binding> bindingsOfUser(String userId) {
        return bindings.stream().filter(b -> b.userId.equals(userId)).collect(Collectors.toList());
    }

    public Binding admin(String deviceId) {
        return bindings.stream().filter(b -> b.deviceId.equals(deviceId) && b.admin).findFirst().orElse(null);
    }

    /** Binds (or re-binds) a user to a device; the first device a user gets becomes the current one. */
    public Binding bind(User u, Device d, boolean admin, String qPhone, String relation, String bindingId) {
        Binding b = binding(u.id, d.id);
        if (b == null) {
            b = new Binding();
            b.userId = u.id;
            b.deviceId = d.id;
            b.bindDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            bindings.add(b);
        }
        b.admin = admin;
        b.bindingId = bindingId != null && !bindingId.isEmpty() ? bindingId : nextId();
        if (qPhone != null) b.qPhone = qPhone;
        if (relation != null) b.relation = relation;
        if (u.currentDeviceId == null) u.currentDeviceId = d.id;
        return b;
    }

    public void unbind(Binding b) {
        bindings.remove(b);
        User u = users.get(b.userId);
        if (u != null && b.deviceId.equals(u.currentDeviceId)) {
            List<Binding> rest = bindingsOfUser(u.id);
            u.currentDeviceId = rest.isEmpty() ? null : rest.get(0).deviceId;
        }
    }

    public String saveFile(String originalName, byte[] data) {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = "f" + nextId() + ext;
        files.put(name, data);
        return name;
    }

    /** Parameters of the last setting command (S.. form) sent for a device; empty when none. */
    public static JsonObject setting(Device d, String cmd) {
        JsonObject o = d.settings.get(cmd);
        return o != null ? o : new JsonObject();
    }

    public static void addReading(Device d, String kind, JsonObject reading) {
        d.readings.computeIfAbsent(kind, k -> new ArrayList<>()).add(reading);
    }

    /** The watch takes the next seeded reading of a kind, if any: it is stored with the time of now and returned. */
    public static JsonObject measure(Device d, String kind) {
        List<JsonObject> next = d.toMeasure.getOrDefault(kind, new ArrayList<>());
        if (next.isEmpty()) return null;
        JsonObject r = next.remove(0);
        r.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        addReading(d, kind, r);
        return r;
    }

    /** The newest reading of a kind (by its time; the later added on a tie), or null. */
    public static JsonObject lastReading(Device d, String kind) {
        JsonObject last = null;
        for (JsonObject r : d.readings.getOrDefault(kind, new ArrayList<>())) {
            if (last == null || timeOf(r).compareTo(timeOf(last)) >= 0) last = r;
        }
        return last;
    }

    /** Readings of a kind whose day lies in the `days` days ending on `day` (yyyyMMdd). */
    public static JsonArray readings(Device d, String kind, String day, int days) {
        String from = addDays(day, 1 - Math.max(days, 1));
        JsonArray out = new JsonArray();
        List<JsonObject> list = d.readings.get(kind);
        if (list != null) {
            for (JsonObject r : list) {
                String rd = dayOf(r);
                if (rd.compareTo(from) >= 0 && rd.compareTo(day) <= 0) out.add(r);
            }
        }
        return out;
    }

    /** The day (yyyyMMdd) of a reading. */
    public static String dayOf(JsonObject r) {
        String t = timeOf(r);
        return t.length() >= 8 ? t.substring(0, 8) : "";
    }

    /** The time of a reading as digits yyyyMMddHHmmss..: from its time, timeED or timestamp (date text or epoch). */
    public static String timeOf(JsonObject r) {
        for (String key : new String[]{"time", "timeED", "timestamp", "timeST"}) {
            JsonElement e = r.get(key);
            if (e == null || !e.isJsonPrimitive()) continue;
            String s = e.getAsString();
            if (s.matches("\\d{13}") || s.matches("\\d{10}") && !s.startsWith("20")) {
                long ms = s.length() == 13 ? Long.parseLong(s) : Long.parseLong(s) * 1000L;
                return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(ms));
            }
            String digits = s.replaceAll("\\D", "");
            if (digits.length() >= 8) return digits;
        }
        return "";
    }

    /** yyyyMMdd of the given text (its first 8 digits), or of today when it has none. */
    public static String dayParam(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String addDays(String day, int n) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.DAY_OF_MONTH, n);
            return f.format(c.getTime());
        } catch (Exception e) {
            return day;
        }
    }

    public JsonObject reminder(Device d, String remindId) {
        return d.reminders.stream().filter(r -> r.get("remindid").getAsString().equals(remindId)).findFirst().orElse(null);
    }

    /** Creates or updates a reminder from the app's keys (remindId, type, remindTime, ...). */
    public JsonObject saveReminder(Device d, String remindId, JsonObject p) {
        JsonObject r = reminder(d, remindId);
        if (r == null) {
            r = obj("remindid", remindId != null && !remindId.isEmpty() ? remindId : nextId(), "deviceid", d.id,
                    "fixed_date", "", "desc", "");
            d.reminders.add(r);
        }
        String[] keys = {"type", "type", "remindTime", "remindtime", "file", "file", "activateStatus", "activatestatus",
                "repeat", "repeat", "desc", "desc"};
        for (int i = 0; i < keys.length; i += 2) {
            if (p.has(keys[i]) && !p.get(keys[i]).isJsonNull()) r.add(keys[i + 1], p.get(keys[i]));
        }
        return r;
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }
}
