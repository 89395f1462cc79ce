/* Stand-in for the app's backend server (the vendor's HTTP + socket service that also commands
 * the watches; not served by any registry). One small program on 127.0.0.1 only:
 *   java com.mirotix.standin.BackendServer <httpPort> <socketPort>
 * HTTP answers the paths under Config.dataBaseUrl (HttpApi), the socket answers the app's
 * commands (SocketApi), both from one in-memory State. A third port serves kamenglib's card-opening
 * service (KamengApi; HttpClient.sBaseUrl points at kamengUrl()). Tests start it in-process with
 * start(httpPort, socketPort) (0 = a free port), seed users and devices, read verification codes
 * and trigger pushes with the methods below. */
package com.mirotix.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class BackendServer {

    private final State state = new State();
    private SocketApi socket;
    private HttpApi http;
    private final KamengApi kamengApi = new KamengApi();
    private HttpServer kameng;

    private BackendServer() {
    }

    public static BackendServer start(int httpPort, int socketPort) throws IOException {
        return start(httpPort, socketPort, 0);
    }

    public static BackendServer start(int httpPort, int socketPort, int kamengPort) throws IOException {
        BackendServer s = new BackendServer();
        s.socket = new SocketApi(s.state, socketPort);
        try {
            s.http = new HttpApi(s.state, s.socket, httpPort);
            s.kameng = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), kamengPort), 0);
            for (String context : new String[]{"/tms/", "/eas/", "/tas/"}) {
                s.kameng.createContext(context, s.kamengApi);
            }
            s.kameng.start();
        } catch (IOException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    /** The base URL kamenglib's HttpClient.sBaseUrl should hold. */
    public String kamengUrl() {
        return "http://127.0.0.1:" + kameng.getAddress().getPort() + "/";
    }

    /** The card-opening service, for seeding its users and orders. */
    public KamengApi kameng() {
        return kamengApi;
    }

    public int httpPort() {
        return http.port();
    }

    public int socketPort() {
        return socket.port();
    }

    /** The base URL the app's Config.dataBaseUrl should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public void stop() {
        if (kameng != null) {
            kameng.stop(0);
        }
        if (http != null) {
            http.stop();
        }
        socket.stop();
    }

    /** The whole state, for reads and for seeding what the methods below do not cover; lock on it. */
    public State state() {
        return state;
    }

    /** Registers a phone user with a raw password (stored hashed as the app hashes it); returns the user id. */
    public String addUser(String phone, String rawPassword) {
        synchronized (state) {
            return state.addUser(phone, State.hash(rawPassword)).id;
        }
    }

    /** Adds a watch that is not yet bound (bind/admin/scan or manual finds it by IMEI); returns its id. */
    public String addDevice(String deviceId, String imei, String model) {
        synchronized (state) {
            return state.addDevice(deviceId, imei, model).id;
        }
    }

    public State.Device device(String deviceId) {
        synchronized (state) {
            return state.devices.get(deviceId);
        }
    }

    /** Binds a device to a user (as admin or as a family member). */
    public void bind(String phone, String deviceId, boolean admin, String relation) {
        synchronized (state) {
            State.User u = state.userByPhone(phone);
            state.bind(u, state.devices.get(deviceId), admin, phone, relation, null);
        }
    }

    /** The last verification code sent to a phone (vericode/tele, change/forgetpw, bind/admin/manual), or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    /** Adds a reading of a kind (State.BP, HR, SLEEP, LOCATION, STEP, ECG) the watch reported. */
    public void addReading(String deviceId, String kind, JsonObject reading) {
        synchronized (state) {
            State.addReading(state.devices.get(deviceId), kind, reading);
        }
    }

    /** Seeds a reading (State.HR or BP) that the watch takes when it is next asked to measure (STY/STD). */
    public void addReadingToMeasure(String deviceId, String kind, JsonObject reading) {
        synchronized (state) {
            state.devices.get(deviceId).toMeasure.computeIfAbsent(kind, k -> new java.util.ArrayList<>()).add(reading);
        }
    }

    /** Publishes a file under its name (kept in memory) and returns its URL (served by GET). */
    public String addFile(String name, byte[] data) {
        synchronized (state) {
            state.files.put(name, data);
            return http.fileUrl(name);
        }
    }

    /** Pushes cmd + json to every logged-in socket; returns how many got it. */
    public int push(String cmd, String json) {
        return socket.push(null, cmd, json);
    }

    /** Pushes cmd + json to the logged-in sockets of one user. */
    public int push(String phone, String cmd, String json) {
        return socket.push(phone, cmd, json);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2 && args.length != 3) {
            System.err.println("usage: BackendServer <httpPort> <socketPort> [<kamengPort>]");
            System.exit(2);
        }
        BackendServer s = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length == 3 ? Integer.parseInt(args[2]) : 0);
        System.out.println("http " + s.baseUrl() + "  socket 127.0.0.1:" + s.socketPort()
                + "  card service " + s.kamengUrl());
    }
}
