/*
 * Keeps one socket connection to the server given by the login helper, logs in over it, and sends
 * requests and routes incoming packets. A request is sent at once when the socket is connected and
 * any login it needs is done. Otherwise it waits in requestQueue until login succeeds, or it fails
 * when login fails or the connection drops. Sent requests stay in responList until a packet with
 * their response command, an error packet, a timeout tick or a disconnect answers them. Each
 * incoming packet is parsed into a command and a result, handed first to matching push receivers
 * and then to matching tracked requests. Every callback is posted to the main handler.
 */
package com.mirotix.android.connection.socket;

import android.util.Log;

import com.mirotix.android.connection.socket.config.SocketConfig;
import com.mirotix.android.connection.socket.helper.SocketPacketHelper;
import com.mirotix.android.connection.socket.model.SocketPackage;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.CharsetUtil;
import com.mirotix.android.connection.socket.util.PackageUtil;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SLKRequest;
import com.mirotix.android.util.AutoTunThread;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.ThreadManager;
import com.mirotix.android.util.TimeUtil;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketRequestManager {

    /**
     * Period of the timeout thread in milliseconds. Each tick checks every tracked request against
     * its own timeout, so a request can fail up to about six seconds after its deadline.
     */
    public static final int CHECK_TIMEOUT_INTERVAL = 6000;// 检查超时的时间间隔：6秒

    /**
     * Encoded as UTF-8 and given to the packet helper as the packet header.
     */
    public static final String HEAD_DATA = "APP&"; // 包头

    /**
     * Requests already sent and awaiting an answer. Being copy-on-write, it can be iterated in
     * tryToResponse while entries are removed there or by runnables on the main thread.
     */
    private CopyOnWriteArrayList<Request> responList = new CopyOnWriteArrayList<>();
    // 推送消息的监听者

    private CopyOnWriteArrayList<PushMessageReceiver> pushMsgReceiverList = new CopyOnWriteArrayList<>();
    /**
     * These are static, so every instance shares them; connect fills them and disConnect sets them
     * to null.
     */
    public static String requestIp;
    public static String port;
    public static String token;
    SocketManager socketManager = new SocketManager();
    /**
     * Requests waiting for a connection or for login. They are drained into addRequest when login
     * succeeds, failed on a login failure or disconnect, and cleared without callbacks by
     * disConnect.
     */
    LinkedBlockingQueue<Request> requestQueue = new LinkedBlockingQueue<>();

    SLKRequest loginRequest; // 登录请求
    /**
     * Stays null until connect runs; only connect, startLogin, the login callbacks and the
     * disconnect listener change it.
     */
    LoginState loginState;

    public void connect() {
        String uri = LoginHelper.getSocketInfo();
        if (StringUtil.isNull(uri)) {
            return;
        }
        // The text before the first ':' becomes requestIp and the text after it becomes the port;
        // anything after a second ':' is ignored.
        String[] data = uri.split(":");
        requestIp = data[0];
        port = data[1];

        // The token is read again on every connect, so a change of login user is picked up on the
        // next connect.
        token = LoginHelper.getLoginUser().getAuthorization();
        loginState = LoginState.UnLogin;
        SocketConfig socketConfig = new SocketConfig();

        socketConfig.setIp(requestIp);
        socketConfig.setPort(Integer.valueOf(port));
        socketConfig.setTimeOut(15000);
        // 设置心跳包
        socketConfig.setHeartBeatEnabled(true);
        socketConfig.setHeartBeatData(new byte[0]);
        // This is a default of 15 seconds; it is replaced after login if the login reply carries a
        // positive heartbeatInterval.
        socketConfig.setHeartBeatInterval(15000L);
        socketConfig.setCharsetName("UTF-8");

        SocketPacketHelper packetHelper = new SocketPacketHelper();
        packetHelper.setHeaderData(CharsetUtil.stringToData(HEAD_DATA, "UTF-8"));
        // 开启接收超时判断
        packetHelper.setReceiveTimeoutEnabled(true);
        // 设置接收超时值：长时间未接收到数据则认为连接断开
        packetHelper.setReceiveTimeout(120000L);
        // 开启发送超时判断
        packetHelper.setSendTimeoutEnabled(true);
        // 设置发送超时值
        packetHelper.setSendTimeout(30000L);
        socketConfig.setSocketPacketHelper(packetHelper);

        socketManager.setSocketConfig(socketConfig);
        // Each connect builds a new login request and listener, replacing the ones from the
        // previous connect.
        loginRequest = new SLKRequest();
        loginRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                loginState = LoginState.Logined;
                // The server value is in seconds. For example, 30 becomes 30000 ms, while zero or
                // a negative value keeps the 15 s default.
                if (loginRequest.heartbeatInterval > 0) {
                    socketManager.getSocketConfig().setHeartBeatInterval(loginRequest.heartbeatInterval * 1000);
                }
                socketManager.getHearBeatThread().start();
                Request request = null;
                // Queued requests go back through addRequest and are now sent because the state is
                // Logined. If the socket dropped in the meantime, they are queued again and
                // connect is called.
                while ((request = requestQueue.poll()) != null)
                    addRequest(request);
            }

            @Override
            public void onFaild(String errorCode) {
                loginState = LoginState.UnLogin;
                // The queued requests cannot be sent without a login, so each one fails with the
                // server's error code.
                failQueuedRequests(errorCode);
            }
        });

        socketManager.setConnectionStateListener(new SocketManager.ConnectionStateListener() {

            @Override
            public void onDisConnected() {
                loginState = LoginState.UnLogin;
                // The cmd is empty because the network-error branch ignores it, so every tracked
                // request fails.
                tryToResponse("", TYPE_NETWORK_ERROR, "网络连接断开");
                failQueuedRequests("网络连接断开");
                stopTimeOutThread();
            }

            @Override
            public void onConnected() {
                // Login starts only from UnLogin, so a reconnect while a login is in progress does
                // not send a second login.
                if (loginState == LoginState.UnLogin) startLogin();
                startTimeOutThread();
            }
        });
        socketManager.setResponseListener(new SocketManager.ResponseListener() {
            @Override
            public void onSuccess(SocketPackage packet) {
                dispatchPackage(packet);
            }

            @Override
            public void onError(SocketPackage errorPro, String errorDesc) {
                dispatchError(errorPro, errorDesc);
            }
        });
        // 开始连接
        socketManager.connect();

    }

    /**
     * Before the first connect, loginState is null and not UnLogin, so this method does nothing
     * until connect has run once.
     */
    public void checkUserConnect() {
        if (LoginHelper.getLoginUser() != null) {
            if (loginState == LoginState.UnLogin) {
                connect();
            }
        }
    }

    public void disConnect() {
        if (socketManager != null) {
            socketManager.disconnect();
            token = null;
            requestIp = null;
            port = null;
            // Queued requests are dropped here without any callback; responList is left untouched.
            requestQueue.clear();
        }
    }

    /**
     * Created once and reused; startTimeOutThread calls start on it on every connect and every
     * addRequest.
     */
    private AutoTunThread timeOutThread;

    /** Fails every request still waiting in the queue with the error. */
    private void failQueuedRequests(final String errorInfo) {
        Request request = null;
        while ((request = requestQueue.poll()) != null) {
            final Request finalRequest = request;
            // Each failure callback runs on the main thread, one runnable per queued request.
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    finalRequest.responseFaild(errorInfo);
                }
            });
        }
    }

    private void startTimeOutThread() {
        if (timeOutThread == null) {
            timeOutThread = new AutoTunThread(true, CHECK_TIMEOUT_INTERVAL, new AutoTunThread.AutoRunCallBack() {

                @Override
                public void onDiong() {
                    // The cmd is empty because the timeout branch checks each request's own
                    // deadline and does not use a command.
                    tryToResponse("", TYPE_RESPONSE_TIMEOUT, "网络连接超时");
                }

                @Override
                public void onFinish() {
                }
            });
        }
        timeOutThread.start();
    }

    private void stopTimeOutThread() {
        if (timeOutThread != null)
            timeOutThread.stopRun();
    }

    // 开始登录验证
    private void startLogin() {
        // The state is set before start so that requests added while login runs are queued instead
        // of starting another login.
        loginState = LoginState.Logining;
        loginRequest.start();
    }

    public void addRequest(Request request) {
        if (socketManager.isConnected()) {
            // A request whose needToLogin is false is sent right away, even while login is still
            // in progress.
            if (request.needToLogin() && loginState != LoginState.Logined) {
                if (loginState != LoginState.Logining && loginState == LoginState.UnLogin) {
                    startLogin();
                }
                requestQueue.add(request);
                return;
            }
            SocketPackage pro = new SocketPackage();
            // The packet carries only the request's own socket data; the header configured in
            // connect is added by the packet helper.
            pro.setData(request.getSocketRequestData());
            // The request is tracked before sending, so an answer that comes back at once can be
            // matched to it by its response command.
            responList.add(request);
            socketManager.sendPacket(pro);
        } else {
            // When the socket is not connected, the request is queued and connect rebuilds the
            // configuration and listeners. Then onConnected starts the login, and a successful
            // login drains the queue.
            requestQueue.add(request);
            connect();
        }
        // The timeout check is started even for requests that were only queued, so it keeps
        // running while anything may be pending.
        startTimeOutThread();
    }

    public void removeRequestByTag(Object tag) {
        if (!DataUtil.listIsNull(responList)) {
            for (Request request : responList) {
                // Tags are compared by identity, not equals, and removed requests never get a
                // callback.
                if (request.getTag() == tag) {
                    responList.remove(request);
                }
            }
        }
    }

    public void addPushMessageReceiver(PushMessageReceiver pushMessageReceiver) {
        // A receiver with no response command could never be matched in dispatch, so it is
        // ignored. A receiver equal to one already in the list is not added twice.
        if (pushMessageReceiver != null && !StringUtil.isNull(pushMessageReceiver.getRespCmd())) {
            if (!pushMsgReceiverList.contains(pushMessageReceiver))
                pushMsgReceiverList.add(pushMessageReceiver);
        }
    }

    public void removePushMessageReceiver(PushMessageReceiver pushMessageReceiver) {
        if (pushMessageReceiver != null && !StringUtil.isNull(pushMessageReceiver.getRespCmd())) {
            for (PushMessageReceiver item : pushMsgReceiverList) {
                if (pushMessageReceiver == item) {
                    // The loop only confirms that this exact instance is present; remove then
                    // drops the first entry equal to it.
                    pushMsgReceiverList.remove(pushMessageReceiver);
                    break;
                }
            }
        }
    }

    public void removePushMessageReceiverByTag(Object tag) {
        for (PushMessageReceiver pushMessageReceiver : pushMsgReceiverList) {
            // Every receiver whose tag is the very same object is removed, not only the first one.
            if (pushMessageReceiver.getTag() == tag) {
                pushMsgReceiverList.remove(pushMessageReceiver);
            }
        }
    }

    private void dispatchPackage(SocketPackage pro) {
        // A null result drops the packet with no callback. Otherwise index 0 is the command and
        // index 1 the result text.
        String[] datas = PackageUtil.parsePackageData(pro.getData());
        if (datas != null) {
            String cmd = datas[0];
            String result = datas[1];
            // Push receivers are called before tracked requests, so one packet can reach both a
            // receiver and a request.
            tryToReponsePushMsg(cmd, result);
            tryToResponse(cmd, TYPE_RESPONSE_SUCCESS, result);
        }
    }

    private void dispatchError(SocketPackage pro, String errorInfo) {
        String[] datas = PackageUtil.parsePackageData(pro.getData());
        if (datas != null) {
            String cmd = datas[0];
            // Error packets fail only the tracked requests with the same response command; push
            // receivers are not told.
            tryToResponse(cmd, TYPE_RESPONSE_FAILD, errorInfo);
        }
    }

    /**
     * These codes select the branch taken in tryToResponse.
     */
    public static final int TYPE_RESPONSE_FAILD = -1;
    public static final int TYPE_RESPONSE_TIMEOUT = -2;
    public static final int TYPE_NETWORK_ERROR = -3;
    public static final int TYPE_RESPONSE_SUCCESS = 1;

    // 将推送消息分发给对应的监听者
    private synchronized void tryToReponsePushMsg(String cmd, final String result) {
        if (!DataUtil.listIsNull(pushMsgReceiverList)) {
            for (final PushMessageReceiver pushMsgReceiver : pushMsgReceiverList) {
                if (pushMsgReceiver.getRespCmd().equals(cmd)) {
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pushMsgReceiver.receive(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    // 对请求的响应消息进行分发
    private synchronized void tryToResponse(String cmd, final int type, final String result) {
        if (!DataUtil.listIsNull(responList)) {
            for (final Request request : responList) {
                switch (type) {
                    case TYPE_NETWORK_ERROR:
                        ThreadManager.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    request.responseFaild(result);
                                    // In this branch the request is removed inside the runnable,
                                    // after its callback on the main thread. The other branches
                                    // remove it at once on the calling thread.
                                    responList.remove(request);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case TYPE_RESPONSE_TIMEOUT:
                        Log.d(this.getClass().getName(), "----检查超时---" + TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) + " : respList: " + responList.size());
                        // For example, a request made at 10000 ms with a timeout of 15000 ms fails
                        // on the first tick at or after 25000 ms.
                        if (System.currentTimeMillis() - request.getRequestTime() >= request.getRequestTimeOut()) {
                            ThreadManager.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        request.responseFaild("网络连接超时");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // The request is removed right away, so the next tick or a late reply
                            // cannot answer it a second time.
                            responList.remove(request);
                            Log.d(this.getClass().getName(), request.getRequestCmd() + " : 请求响应超时！！");
                        }
                        break;
                    case TYPE_RESPONSE_SUCCESS:
                    case TYPE_RESPONSE_FAILD:
                        // One packet answers every tracked request with this response command, not
                        // just the oldest one.
                        if (cmd.equals(request.getRespCmd())) {
                            ThreadManager.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (type == TYPE_RESPONSE_SUCCESS)
                                            request.responseResult(result);
                                        else
                                            request.responseFaild(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            responList.remove(request);
                        }
                        break;
                }
            }
        }
    }

    public enum LoginState {
        Logined, Logining, UnLogin
    }
}
