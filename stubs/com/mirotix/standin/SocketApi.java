/* Stand-in for the app's backend server (the vendor's socket service that also commands the
 * watches, not served by any registry): the socket side. Frames are "APP&" + uint32 BE length +
 * payload; empty frames are heartbeats and are echoed. A request payload is
 * '&' token(16) '&' cmd(3) '&' json '&' time(14) '&' signature(16), parsed by offsets; the reply
 * payload is '&' cmd(3) '&' json '&' time(14) '&' 16 zero bytes. Each command is answered from
 * the State with its reply cmd (S..→A.., NDB→VDB, P..→K..); a few are followed by the watch's
 * push (SPS→SVP, SYT→SYR, STF→SUT, SSC→SPA, STY/STD→SHR, SUR→SUZ). */
package com.mirotix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class SocketApi {

    static final byte[] HEADER = "APP&".getBytes(StandardCharsets.US_ASCII);
    static final int BEAT_TIME = 15;
    static final byte AMP = '&';
    /** Commands only acknowledged, and setting commands whose parameters the watch keeps. */
    static final List<String> ACKS = Arrays.asList("SAD", "SCA", "SIP");
    /** The settings a factory reset (SRS) puts back to the watch's defaults (none kept). */
    static final List<String> FACTORY = Arrays.asList("SFN", "SWL", "SMR", "SRI", "SWM", "STT", "STS");
    static final List<String> SETTERS = Arrays.asList("SWM", "SFN", "SWL", "SMR", "STS", "STT", "SZS", "SOE", "SSM",
            "SRI", "SWD", "SLM", "SSS", "SBB", "SVP");

    private final State state;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    /** One app connection; `user` is set by SLK. */
    class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile State.User user;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void write(byte[] payload) throws IOException {
            out.write(HEADER);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }

        boolean send(String cmd, JsonObject json) {
            try {
                write(payload(cmd, json.toString()));
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            conns.remove(this);
            closeQuietly(socket);
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[4];
                while (true) {
                    in.readFully(head);
                    if (!Arrays.equals(head, HEADER)) break;
                    int n = in.readInt();
                    if (n < 0) break;
                    byte[] p = new byte[n];
                    in.readFully(p);
                    if (n == 0) {
                        write(p);
                    } else {
                        handle(this, p);
                    }
                }
            } catch (IOException e) {
                // connection ended
            }
            close();
        }
    }

    SocketApi(State state, int port) throws IOException {
        this.state = state;
        server = listen(port, s -> {
            Conn c = new Conn(s);
            conns.add(c);
            c.serve();
        });
    }

    interface Serve {
        void serve(Socket s) throws IOException;
    }

    /** A server socket on 127.0.0.1 whose connections are each served on their own thread. */
    static ServerSocket listen(int port, Serve serve) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread w = new Thread(() -> {
                        try {
                            serve.serve(s);
                        } catch (IOException e) {
                            closeQuietly(s);
                        }
                    }, "standin-conn");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    // closed or failed accept
                }
            }
        }, "standin-" + port);
        t.start();
        return server;
    }

    static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        closeQuietly(server);
        for (Conn c : conns) c.close();
    }

    /** Sends a push to every logged-in connection (of one user when phone is not null). */
    int push(String phone, String cmd, String json) {
        int count = 0;
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        for (Conn c : conns) {
            State.User u = c.user;
            if (u != null && (phone == null || phone.equals(u.phone)) && c.send(cmd, o)) count++;
        }
        return count;
    }

    static byte[] payload(String cmd, String json) {
        byte[] c = cmd.getBytes(StandardCharsets.US_ASCII);
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        byte[] time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).getBytes(StandardCharsets.US_ASCII);
        // the signature stays 16 zero bytes
        return ByteBuffer.allocate(37 + j.length).put(AMP).put(c).put(AMP).put(j).put(AMP).put(time).put(AMP).array();
    }

    static String replyCmd(String cmd) {
        if ("NDB".equals(cmd)) return "VDB";
        if (cmd.startsWith("P")) return cmd.replaceFirst("P", "K");
        return cmd.replaceFirst("S", "A");
    }

    private void handle(Conn conn, byte[] p) {
        if (p.length < 54 || p[0] != '&') return;
        String token = Base64.getEncoder().encodeToString(Arrays.copyOfRange(p, 1, 17));
        String cmd = new String(p, 18, 3, StandardCharsets.US_ASCII);
        String text = new String(p, 22, p.length - 54, StandardCharsets.UTF_8);
        JsonObject params = new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) params = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // empty or not JSON: no parameters
        }
        List<Object[]> pushes = new ArrayList<>();
        JsonObject reply;
        synchronized (state) {
            state.received.add("SOCKET " + cmd + " " + params);
            State.User user = state.userByToken(token);
            if (user == null) {
                reply = status("E105");
            } else if ("SLK".equals(cmd)) {
                conn.user = user;
                reply = status("0");
                reply.addProperty("beatTime", BEAT_TIME);
            } else {
                reply = command(user, cmd, params, pushes);
            }
        }
        conn.send(replyCmd(cmd), reply);
        for (Object[] push : pushes) conn.send((String) push[0], (JsonObject) push[1]);
    }

    static JsonObject status(String status) {
        return State.obj("status", status);
    }

    /** Adds key, value pairs to a reply. */
    private static JsonObject add(JsonObject r, Object... kv) {
        for (java.util.Map.Entry<String, JsonElement> e : State.obj(kv).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** Copies the given keys that `from` has (none when it is null) into `to`. */
    private static JsonObject pick(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from != null && from.has(k)) to.add(k, from.get(k));
        return to;
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    private static JsonElement or(JsonElement e, JsonElement fallback) {
        return e == null || e.isJsonNull() ? fallback : e;
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject command(State.User user, String cmd, JsonObject p, List<Object[]> pushes) {
        String deviceId = p.has("deviceID") ? p.get("deviceID").getAsString() : "";
        State.Device d = state.devices.get(deviceId);
        if (d == null) return status("E207");
        // an unsubscribe is acknowledged also for a device the user no longer holds (left by an unbind)
        if (state.binding(user.id, d.id) == null) return "SCA".equals(cmd) ? status("0") : status("E202");
        JsonObject r = status("0");
        r.addProperty("deviceID", d.id);
        String remindId = p.has("remindId") ? p.get("remindId").getAsString() : null;
        switch (cmd) {
            case "PSP":
                // the sleep record the watch handed over by BLE
                State.addReading(d, State.SLEEP, without(p, "deviceID"));
                return r;
            case "PCR":
            case "PUR":
                state.saveReminder(d, remindId, p);
                return r;
            case "PDR":
                d.reminders.remove(state.reminder(d, remindId));
                return r;
            case "PHR":
                d.settings.put(cmd, p);
                return r;
            default:
                break;
        }
        // the other data-sync copies (P..) carry the same settings as their S.. command
        String base = cmd.startsWith("P") ? "S" + cmd.substring(1) : cmd;
        String day = State.dayParam(p.has("time") ? p.get("time").getAsString() : null);
        int days = p.has("interval") ? intOf(p, "interval") : 1;
        if (ACKS.contains(base)) return r;
        if (SETTERS.contains(base)) {
            d.settings.put(base, p);
            return r;
        }
        switch (base) {
            case "SCD":
                d.settings.put(base, p);
                d.settings.put("calibrated", new JsonObject());
                return r;
            case "SSP":
                return add(r, "sleepData", State.readings(d, State.SLEEP, day, days));
            case "SRS":
                d.settings.keySet().removeAll(FACTORY);
                return r;
            case "SUR": {
                // the watch downloads the newer version (SUZ: recv rising to total) and runs it once all is in;
                // the app's next SNV comes after the last SUZ, as its socket reads frames in order
                int total = 4 << 20;
                for (int recv = total / 4; recv <= total; recv += total / 4) {
                    pushes.add(new Object[]{"SUZ", State.obj("deviceID", d.id, "total", total, "recv", recv)});
                }
                d.softVerName = d.newVerName;
                return r;
            }
            case "NDB": {
                JsonArray today = State.readings(d, State.STEP, State.dayParam(null), 1);
                return add(r, "pressureData", or(State.lastReading(d, State.BP), new JsonObject()),
                        "beatData", or(State.lastReading(d, State.HR), new JsonObject()),
                        "sleepData", or(State.lastReading(d, State.SLEEP), new JsonObject()),
                        "sitSetting", without(State.setting(d, "STS"), "deviceID"),
                        "HRSetting", without(State.setting(d, "STT"), "deviceID"),
                        "BPMode", intOf(State.setting(d, "SSM"), "mode"), "ecgSwitch", intOf(State.setting(d, "SOE"), "switch"),
                        "step", today.size() == 0 ? 0 : intOf(today.get(today.size() - 1).getAsJsonObject(), "step"),
                        "target", intOf(State.setting(d, "SZS"), "target"));
            }
            case "SAS": {
                JsonObject data = State.obj("bellmode", intOf(State.setting(d, "SRI"), "ri"),
                        "perssionswitch", intOf(State.setting(d, "SWL"), "switch"), "softVerName", d.softVerName,
                        "posSetting", or(State.setting(d, "SWM").get("mode"), new JsonObject()), "quietTime", quiet(d));
                if (State.setting(d, "SZS").has("target")) data.add("steptarget", State.setting(d, "SZS").get("target"));
                return add(r, "data", data);
            }
            case "SPW":
                return add(r, "power", d.power, "streng", d.signal);
            case "SNV":
                return add(r, "softVerName", d.softVerName, "newVerName", d.newVerName);
            case "SNW": {
                JsonObject loc = State.lastReading(d, State.LOCATION);
                return loc == null ? status("E206") : pick(loc, r, "time", "lati", "longi", "mode");
            }
            case "SPS": {
                JsonObject loc = State.lastReading(d, State.LOCATION);
                JsonObject push = State.obj("status", loc == null ? "E206" : "0", "deviceID", d.id);
                pushes.add(new Object[]{"SVP", pick(loc, push, "longi", "lati", "time", "mode")});
                return r;
            }
            case "SHT":
                return add(r, "history", State.readings(d, State.LOCATION, day, days));
            case "SOM":
                return add(r, "mode", or(State.setting(d, "SWM").get("mode"), new JsonObject()));
            case "SHD":
                return add(r, "beatData", State.readings(d, State.HR, day, days));
            case "SPR":
                return add(r, "pressureData", State.readings(d, State.BP, day, days));
            case "STP": {
                JsonArray steps = State.readings(d, State.STEP, day, 1);
                JsonObject last = steps.size() == 0 ? null : steps.get(steps.size() - 1).getAsJsonObject();
                return add(r, "step", last == null ? 0 : intOf(last, "step"), "target", intOf(State.setting(d, "SZS"), "target"),
                        "time", new JsonPrimitive(day));
            }
            case "SYT":
                pushes.add(new Object[]{"SYR", State.obj("deviceID", d.id, "data", d.heartRate)});
                return r;
            case "STY":
            case "STD": {
                // the watch measures: it takes the next seeded heart rate and blood pressure and tells of it
                JsonObject hr = State.measure(d, State.HR);
                if (State.measure(d, State.BP) != null || hr != null) {
                    pushes.add(new Object[]{"SHR", State.obj("deviceID", d.id, "data", hr == null ? "" : hr.get("data"))});
                }
                return r;
            }
            case "SSC": {
                d.settings.put(base, p);
                JsonObject bp = State.lastReading(d, State.BP);
                if (bp != null) d.settings.put("calibrated", new JsonObject());
                JsonObject push = State.obj("status", bp == null ? "E206" : "0", "deviceID", d.id);
                pushes.add(new Object[]{"SPA", pick(bp, push, "high", "low")});
                return r;
            }
            case "SIC":
                return add(r, "mode", intOf(State.setting(d, "SSM"), "mode"), "calibration", d.settings.containsKey("calibrated") ? 1 : 0);
            case "SEF":
                return add(r, "switch", intOf(State.setting(d, "SOE"), "switch"));
            case "SQN":
                return add(r, "switch", intOf(State.setting(d, "SWL"), "switch"),
                        "phones", or(State.setting(d, "SFN").get("phones"), new JsonArray()));
            case "SIK": {
                JsonObject q = quiet(d);
                for (String key : new String[]{"switch", "week", "times"}) r.add(key, q.get(key));
                return r;
            }
            case "SSD": {
                JsonObject s = State.setting(d, "STS");
                return add(r, "sitH", intOf(s, "sitH"), "code", intOf(s, "code"), "sitEn", intOf(s, "sitEn"),
                        "week", intOf(s, "week"), "times", or(s.get("times"), new JsonArray()));
            }
            case "SYY": {
                JsonObject s = State.setting(d, "STT");
                return add(r, "switch", intOf(s, "switch"), "interval", intOf(s, "interval"),
                        "hearts", or(s.get("hearts"), new JsonArray()));
            }
            case "STF": {
                String number = p.has("number") ? p.get("number").getAsString() : "";
                pushes.add(new Object[]{"SUT", State.obj("deviceID", d.id, "data", d.smsReplies.get(number))});
                return r;
            }
            case "SWT":
                return add(r, "lives", d.lives);
            case "SWF":
                return add(r, "wifi", d.wifi);
            case "SCE":
            case "SUE":
            case "SDE":
                return fence(base, d, p, r);
            case "SQE": {
                JsonArray list = new JsonArray();
                d.fences.forEach(list::add);
                return add(r, "data", list);
            }
            default:
                return status("E107");
        }
    }

    private static JsonObject quiet(State.Device d) {
        JsonObject s = State.setting(d, "SMR");
        return State.obj("switch", intOf(s, "switch"), "times", or(s.get("times"), new JsonArray()), "week", intOf(s, "week"));
    }

    /** SCE/SUE/SDE: create, update or delete a fence; the result sits in data.data. */
    private JsonObject fence(String cmd, State.Device d, JsonObject p, JsonObject r) {
        String gid = p.has("gid") ? p.get("gid").getAsString() : null;
        JsonObject fence = null;
        for (JsonObject f : d.fences) {
            if (f.get("gid").getAsString().equals(gid)) fence = f;
        }
        int result = 0;
        if ("SCE".equals(cmd)) {
            fence = new JsonObject();
            gid = state.nextId();
            fence.addProperty("gid", gid);
            d.fences.add(fence);
        } else if (fence == null) {
            result = 1;
        } else if ("SDE".equals(cmd)) {
            d.fences.remove(fence);
            fence = null;
        }
        if (fence != null) {
            pick(p, fence, "center", "time", "valid_time", "repeat", "enable", "alert_condition");
            if (p.has("radius")) fence.addProperty("radius", intOf(p, "radius"));
        }
        return add(r, "data", State.obj("data", State.obj("status", result, "gid", gid)));
    }
}
