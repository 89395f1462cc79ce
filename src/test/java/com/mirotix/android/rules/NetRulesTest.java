/*
 * Tests the app's network layer on the local machine. SocketManager's framing, heartbeat and
 * receive timeout run against a bare ServerSocket the test writes to byte by byte. The HTTP reply
 * envelope is observed through BaseRequest's listener. Socket requests run against AppHost's
 * BackendServer, covering the SLK login before the first request, pushes to receivers, E-codes and
 * request timeouts. Every frame is four header bytes, a big-endian length and the payload, built
 * by frame and parsed by readFrame. setUp launches LoginAct with permissions granted, so toasts
 * and redirects have an activity, and tearDown closes them.
 */
package com.mirotix.android.rules;

import android.Manifest;
import android.app.Activity;

import com.mirotix.android.AppHost;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.android.connection.socket.SocketManager;
import com.mirotix.android.connection.socket.config.SocketConfig;
import com.mirotix.android.connection.socket.helper.SocketPacketHelper;
import com.mirotix.android.connection.socket.model.SocketPackage;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetDevOnerInfoRequest;
import com.mirotix.android.request.http.LoginRequest;
import com.mirotix.android.request.socket.SIPRequest;
import com.mirotix.android.request.socket.SPWRequest;
import com.mirotix.android.request.socket.receiver.SUZMsgReceiver;
import com.mirotix.android.util.MD5Cryptor;
import com.mirotix.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

/**
 * Network rules: the socket client's framing, heartbeat and timeouts (against a ServerSocket the
 * test drives), the HTTP envelope, and socket login, answers, pushes, E-codes and timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /**
     * Every frame in both directions starts with these four bytes, followed by a 4-byte length.
     */
    private static final byte[] HEAD = "APP&".getBytes(StandardCharsets.US_ASCII);
    private static final String TOKEN = "AAECAwQFBgcICQoLDA0ODw=="; // bytes 0..15

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.backend();
        host();
    }

    /** LoginAct as the top activity that dialogs and redirects need. */
    static Activity host() {
        // Permissions are granted before launch, so permission checks in the activity pass.
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return AppHost.launch(LoginAct.class);
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private static byte[] frame(byte[] payload) {
        // The 8 is 4 header bytes plus 4 length bytes. ByteBuffer writes the int big-endian,
        // matching DataInputStream.readInt. An empty payload gives an 8-byte frame with length 0,
        // which is how heartbeats travel here.
        return ByteBuffer.allocate(8 + payload.length).put(HEAD).putInt(payload.length).put(payload).array();
    }

    /** A server → app payload: '&' cmd '&' json '&' 14 time digits '&' 16 zero bytes. */
    private static byte[] reply(String cmd, String json) {
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        // 37 = 1 '&' + 3 command bytes + 1 '&' + 16 bytes of '&', time and '&' + 16 trailing
        // bytes, assuming a 3-letter command. The trailing 16 bytes are never written, so they
        // stay zero.
        return ByteBuffer.allocate(37 + j.length).put((byte) '&').put(cmd.getBytes(StandardCharsets.US_ASCII)).put((byte) '&')
                .put(j).put("&20240305083000&".getBytes(StandardCharsets.US_ASCII)).array();
    }

    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        // The header is asserted before the length is read, so a stream that lost its place fails
        // here instead of reading a wrong size.
        assertArrayEquals(HEAD, head);
        byte[] p = new byte[in.readInt()];
        in.readFully(p);
        return p;
    }

    private static ServerSocket tinyServer() throws IOException {
        // Port 0 takes any free port, and binding to loopback keeps the listener local to the
        // test.
        ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // accept gives up after 10 s instead of hanging the test if the client never connects.
        ss.setSoTimeout(10000);
        return ss;
    }

    /** Keeps a user and the socket address as LoginHelper.doOnLoginSuccess does. */
    private static void keepUser(String token, String ip, String port) {
        // Only id and token are set. The socket login needs the token and the saved address.
        UserInfo u = new UserInfo();
        u.setId("1");
        u.setAuthorization(token);
        LoginHelper.saveLoginInfo(u);
        LoginHelper.saveSocketInfo(ip, port);
    }

    /** What a socket request reported: "ok" or its failure, null while it has not answered. */
    static class Outcome implements Request.OnResponseListener {
        /**
         * Written by the listener callbacks and read by the polling in await.
         */
        volatile String result;

        public void onSucces() {
            result = "ok";
        }

        public void onFaild(String errorInfo) {
            result = errorInfo;
        }

        /**
         * Returns null if no answer came within ms, which then fails the caller's comparison.
         */
        String await(long ms) throws Exception {
            AppHost.waitFor(() -> result != null, ms);
            return result;
        }
    }

    private static Outcome start(Request request) {
        Outcome o = new Outcome();
        // The listener is set before start, so an early answer cannot be missed.
        request.setOnResponseListener(o);
        request.start();
        return o;
    }

    /** Runs an HTTP request; returns 100 for onOK, else onFail's code. */
    private static int run(BaseRequest request) throws Exception {
        // 0 means no answer yet. The array lets the anonymous listener write back, and 100 stands
        // for onOK.
        final int[] code = {0};
        request.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            public void onOK() {
                code[0] = 100;
            }

            public void onFail(int c) {
                code[0] = c;
            }
        });
        // The top activity is passed as the context for toasts and for the logout redirect.
        request.start(AppController.getInstance().getTopAct());
        assertTrue(AppHost.waitFor(() -> code[0] != 0, 10000));
        return code[0];
    }

    /** The socket client's two listeners, recording what it reports. */
    static class Probe implements SocketManager.ConnectionStateListener, SocketManager.ResponseListener {
        /**
         * Blocking queues let the test wait, with a timeout, for each payload or error in arrival
         * order.
         */
        final LinkedBlockingQueue<byte[]> got = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<String> errors = new LinkedBlockingQueue<>();
        final AtomicInteger connected = new AtomicInteger();
        final AtomicInteger disconnected = new AtomicInteger();

        public void onConnected() {
            connected.incrementAndGet();
        }

        public void onDisConnected() {
            disconnected.incrementAndGet();
        }

        public void onSuccess(SocketPackage p) {
            got.add(p.getData());
        }

        public void onError(SocketPackage p, String desc) {
            errors.add(desc);
        }
    }

    /** Logs in over HTTP as LoginFragment would and keeps the user. */
    private LoginRequest logIn(String phone) throws Exception {
        // The password is derived from the phone number, so each test's user has its own
        // credentials.
        server.addUser(phone, "pw" + phone);
        LoginRequest login = new LoginRequest();
        login.setRequestParams(phone, new MD5Cryptor().encryptToString("pw" + phone));
        assertEquals(100, run(login));
        // Token, socket host and port come from the login reply, so later socket requests reach
        // the backend's socket port.
        keepUser(login.authorization, login.ip, login.port);
        return login;
    }

    private Activity next(Class<? extends Activity> cls) throws Exception {
        final Activity[] act = new Activity[1];
        // The assignment inside the lambda keeps the activity AppHost.next returned once it is
        // non-null.
        assertTrue(AppHost.waitFor(() -> (act[0] = AppHost.next()) != null, 10000));
        assertEquals(cls, act[0].getClass());
        return act[0];
    }

    @Test
    public void socketFramesRepliesAndEndsASilentConnection() throws Exception {
        try (ServerSocket ss = tinyServer()) {
            SocketConfig config = new SocketConfig();
            config.setIp("127.0.0.1");
            config.setPort(ss.getLocalPort());
            config.setTimeOut(5000);
            config.setHeartBeatEnabled(true);
            config.setHeartBeatData(new byte[0]);
            // Beats go out every 100 ms, and the 700 ms receive timeout below drops a silent peer
            // while echoed beats keep the link alive.
            config.setHeartBeatInterval(100);
            SocketPacketHelper helper = new SocketPacketHelper();
            helper.setHeaderData(HEAD);
            helper.setReceiveTimeoutEnabled(true);
            helper.setReceiveTimeout(700);
            helper.setSendTimeoutEnabled(true);
            helper.setSendTimeout(5000);
            config.setSocketPacketHelper(helper);
            Probe probe = new Probe();
            SocketManager manager = new SocketManager();
            manager.setSocketConfig(config);
            manager.setConnectionStateListener(probe);
            manager.setResponseListener(probe);
            manager.connect();
            // connect works in the background, so this accept pairs with it.
            Socket s = ss.accept();
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            assertTrue(AppHost.waitFor(() -> probe.connected.get() == 1, 10000));

            // a reply split across reads, then two replies in one read
            byte[] r1 = reply("APW", "{\"status\":\"0\",\"power\":50}");
            byte[] r2 = reply("ANV", "{\"status\":\"0\",\"softVerName\":\"a&b\"}");
            byte[] r3 = reply("VDB", "{\"status\":\"0\"}");
            byte[] f1 = frame(r1);
            // Only 6 of the 8 header and length bytes go first, splitting the length field, so the
            // reader must wait for the rest before it knows the payload size.
            out.write(Arrays.copyOfRange(f1, 0, 6));
            out.flush();
            Thread.sleep(100);
            out.write(Arrays.copyOfRange(f1, 6, f1.length));
            // The 16 is the two frames' headers and lengths. r2's JSON contains an '&', which must
            // not split the payload, because the length field bounds it.
            out.write(ByteBuffer.allocate(16 + r2.length + r3.length).put(frame(r2)).put(frame(r3)).array());
            out.flush();
            assertArrayEquals(r1, probe.got.poll(3, TimeUnit.SECONDS));
            assertArrayEquals(r2, probe.got.poll(3, TimeUnit.SECONDS));
            assertArrayEquals(r3, probe.got.poll(3, TimeUnit.SECONDS));

            // empty heartbeats go out; echoed, they keep the connection past the receive timeout
            manager.getHearBeatThread().start();
            // readFrame now throws after 1 s of silence instead of blocking forever.
            s.setSoTimeout(1000);
            // At 100 ms per beat, 1.6 s should yield about 16 beats. Requiring only 5 leaves room
            // for scheduling delays.
            long end = System.currentTimeMillis() + 1600;
            int beats = 0;
            while (System.currentTimeMillis() < end) {
                byte[] p = readFrame(in);
                assertEquals(0, p.length);
                beats++;
                // Echoing counts as received data, which resets the 700 ms timeout. 1.6 s of
                // silence would exceed it.
                out.write(frame(p));
                out.flush();
            }
            assertTrue(beats >= 5);
            assertTrue(manager.isConnected());
            assertEquals(0, probe.disconnected.get());
            // A zero-length payload is taken as a heartbeat and not passed to onSuccess.
            assertNull("a heartbeat was handed on as a reply", probe.got.poll());

            // unanswered, the receive timeout ends the connection once
            assertTrue(AppHost.waitFor(() -> probe.disconnected.get() == 1, 3000));
            assertFalse(manager.isConnected());
            // A send with no connection is reported through onError instead of throwing.
            manager.sendPacket(new SocketPackage()); // no connection: handed back
            assertEquals("网络连接断开", probe.errors.poll(1, TimeUnit.SECONDS));
            // The extra wait checks that the drop is reported once, not again by the heartbeat or
            // by the failed send.
            Thread.sleep(200);
            assertEquals(1, probe.disconnected.get());
            s.close();
        }
    }

    @Test
    public void httpEnvelopeDecidesSuccessFailureAndExpiredToken() throws Exception {
        LoginRequest login = logIn("13800000311");
        // The token must decode to 16 bytes, the size the socket login copies into its payload.
        assertEquals(16, Base64.getDecoder().decode(login.authorization).length);
        assertEquals("127.0.0.1", login.ip);
        assertEquals(String.valueOf(server.socketPort()), login.port);

        // a statusCode other than 100: onFail with the code, the message toasted
        server.addDevice("D311", "860000000000311", "YN01");
        // The device exists but is not bound to this user, so the request fails with code 1.
        assertEquals(1, run(new GetDevOnerInfoRequest("D311")));
        assertEquals("您未绑定该设备", ShadowToast.getTextOfLatestToast());
        // An ordinary failure leaves the stored login untouched.
        assertEquals(login.authorization, LoginHelper.getLoginUser().getAuthorization());

        // 47: the token has expired, so the user is logged out to LoginAct
        keepUser(TOKEN, login.ip, login.port);
        // TOKEN was never issued by the backend, so the request comes back as code 47.
        assertEquals(47, run(new GetDevOnerInfoRequest("D311")));
        assertEquals("登录信息失效,请重新登录！", ShadowToast.getTextOfLatestToast());
        // Code 47 clears the stored user before the redirect.
        assertNull(LoginHelper.getLoginUser());
        next(LoginAct.class);

        // no server at all: onFail, and the user is asked to check the network
        int closed;
        // Opening and at once closing a ServerSocket yields a port with nothing listening, so the
        // request's connection is refused.
        try (ServerSocket gone = tinyServer()) {
            closed = gone.getLocalPort();
        }
        Config.dataBaseUrl = "http://127.0.0.1:" + closed + "/";
        assertEquals(-1, run(new GetDevOnerInfoRequest("D311")));
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void socketLogsInAnswersRequestsAndDeliversPushes() throws Exception {
        logIn("13800000312");
        server.addDevice("D312", "860000000000312", "YN01");
        server.bind("13800000312", "D312", true, "爸爸");
        // Power and signal are set on the server's device, so the SPW answer carries known values.
        server.device("D312").power = 63;
        server.device("D312").signal = 3;
        SPWRequest spw = new SPWRequest("D312");
        assertEquals("ok", start(spw).await(10000));
        assertEquals("D312", spw.deviceID);
        assertEquals(63, spw.power);
        // SPW's answer lands in public fields, with the signal read into streng.
        assertEquals(3, spw.streng);
        String log;
        // The log is copied under the server state's lock, since the server side appends to it
        // while serving.
        synchronized (server.state()) {
            log = server.state().received.toString();
        }
        // An SLK login must precede the first SPW. The log is passed as the failure message for
        // easier diagnosis.
        assertTrue(log, log.indexOf("SOCKET SLK") >= 0 && log.indexOf("SOCKET SLK") < log.indexOf("SOCKET SPW {\"deviceID\":\"D312\"}"));

        // a push reaches the receivers registered for its command, and no longer one unregistered
        SUZMsgReceiver first = new SUZMsgReceiver();
        SUZMsgReceiver second = new SUZMsgReceiver();
        // Both receivers register with the same owner, and each must still get the push.
        first.register(this);
        second.register(this);
        // push is expected to report 1 here, the single socket this user has open.
        assertEquals(1, server.push("13800000312", "SUZ", "{\"deviceID\":\"D312\",\"total\":100,\"recv\":40}"));
        assertTrue(AppHost.waitFor(() -> first.recv == 40 && second.recv == 40, 10000));
        assertEquals("D312", first.deviceID);
        assertEquals(100, first.total);
        first.unRegister();
        server.push("13800000312", "SUZ", "{\"deviceID\":\"D312\",\"total\":100,\"recv\":80}");
        // Waiting on the second receiver first ensures the push was delivered before checking that
        // the first kept its old 40.
        assertTrue(AppHost.waitFor(() -> second.recv == 80, 10000));
        assertEquals(40, first.recv);
    }

    @Test
    public void socketErrorCodesTakeTheirBranches() throws Exception {
        LoginRequest login = logIn("13800000313");
        server.addDevice("D313", "860000000000313", "LW01");
        // E202: the device is not the user's, so back to HomeAct
        assertEquals("E202", start(new SIPRequest("D313")).await(10000));
        assertEquals("没权限！", ShadowToast.getTextOfLatestToast());
        next(HomeAct.class);

        // E105: the socket refuses the token at login, and the user is logged out
        AppController.socketRequestManager.disConnect();
        keepUser(TOKEN, login.ip, login.port);
        // No listener is set: the logout is observed through LoginHelper and the toast instead.
        new SPWRequest("D313").start();
        assertTrue(AppHost.waitFor(() -> LoginHelper.getLoginUser() == null, 10000));
        assertTrue(ShadowToast.showedToast("登录信息失效,请重新登录！"));
        next(LoginAct.class);
    }

    @Test
    public void requestTimesOutWhenTheServerStaysSilent() throws Exception {
        try (ServerSocket ss = tinyServer()) {
            // The tiny server acts as the backend here, so the test controls every byte and can
            // stay silent.
            keepUser(TOKEN, "127.0.0.1", String.valueOf(ss.getLocalPort()));
            SPWRequest spw = new SPWRequest("D314");
            // shorter than the 15 s default, so the first check (at 6 s) fails it
            spw.setRequestTimeOut(3000);
            long t0 = System.currentTimeMillis();
            Outcome outcome = start(spw);
            Socket s = ss.accept();
            s.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            // the login payload: '&' token(16) '&' SLK '&' "" '&' time(14) '&' 16 zero bytes
            byte[] p = readFrame(in);
            // 54 = 1 '&' + 16 token bytes + 6 for '&SLK&&' + 14 time digits + 1 '&' + 16 zero
            // bytes. The empty JSON makes two '&' adjacent.
            assertEquals(54, p.length);
            assertEquals('&', p[0]);
            assertArrayEquals(Base64.getDecoder().decode(TOKEN), Arrays.copyOfRange(p, 1, 17));
            assertEquals("&SLK&&", new String(p, 17, 6, StandardCharsets.US_ASCII));
            assertTrue(new String(p, 23, 14, StandardCharsets.US_ASCII).matches("\\d{14}"));
            assertEquals('&', p[37]);
            assertArrayEquals(new byte[16], Arrays.copyOfRange(p, 38, 54));
            // An ALK answer with status 0 accepts the login.
            s.getOutputStream().write(frame(reply("ALK", "{\"status\":\"0\",\"beatTime\":0}")));
            // the answer is handled on the main thread, which then sends the queued request
            assertTrue(AppHost.waitFor(() -> in.available() > 0, 10000));
            byte[] q = readFrame(in);
            String json = "{\"deviceID\":\"D314\"}";
            // The layout matches the login's, with the JSON between command and time. This
            // 19-character JSON gives 54 + 19 = 73 bytes.
            assertEquals(54 + json.length(), q.length);
            // Offset 17 skips the leading '&' and the 16 token bytes.
            assertEquals("&SPW&" + json + "&", new String(q, 17, 6 + json.length(), StandardCharsets.UTF_8));
            // a second SPW with the default timeout, still in time when the first one expires
            Outcome second = start(new SPWRequest("D314"));
            byte[] b;
            do {
                b = readFrame(in); // past a heartbeat, if one comes first
            } while (b.length == 0);
            // Offset 18 also skips the '&' that precedes the command.
            assertEquals("SPW", new String(b, 18, 3, StandardCharsets.US_ASCII));
            // no answer: the check every 6 s fails it once its time is over
            assertEquals("网络连接超时", outcome.await(12000));
            long waited = System.currentTimeMillis() - t0;
            // With a 3000 ms timeout, the first check at 6 s fails it. The 3 s to 11 s window
            // allows for connect and scheduling delays.
            assertTrue("failed after " + waited + " ms", waited >= 3000 && waited < 11000);
            // only the expired one: the answer that comes now is the second one's
            s.getOutputStream().write(frame(reply("APW", "{\"status\":\"0\",\"power\":50}")));
            assertEquals("ok", second.await(5000));
            // a request in flight when the connection drops fails at once
            outcome = start(new SPWRequest("D315"));
            byte[] sent;
            do {
                sent = readFrame(in); // past a heartbeat, if one comes first
            } while (sent.length == 0);
            assertEquals("SPW", new String(sent, 18, 3, StandardCharsets.US_ASCII));
            // Closing the server side drops the connection, so the pending D315 request fails with
            // the disconnect message instead of waiting for its timeout.
            s.close();
            assertEquals("网络连接断开", outcome.await(5000));
        }
    }
}
