package com.mirotix.android.connection.socket;

import android.util.Log;

import com.mirotix.android.connection.socket.config.SocketConfig;
import com.mirotix.android.connection.socket.helper.SocketPacketHelper;
import com.mirotix.android.connection.socket.model.SocketPackage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TCP client of the app server: one connection at a time, framed by SocketPacketHelper.
 * <p>
 * Threads: connect() opens the socket on a worker thread, which then reads packets; a second
 * thread writes the packets given to sendPacket(), one after another. All listener callbacks run
 * on these threads (onDisConnected on the thread that notices the end, or on the caller of
 * disconnect()); SocketRequestManager moves the results to the main thread itself.
 */
public class SocketManager {

    public static final String TAG = "SocketManager";

    private SocketConfig socketConfig;
    private ConnectionStateListener connectionStateListener;
    private ResponseListener responseListener;

    // 当前连接（正在连接或已连接），断开后为 null
    private volatile Connection connection;
    // 最近一次交出的心跳线程，之前的心跳线程在下一次心跳时自行结束
    private volatile Thread hearBeatThread;

    /**
     * Starts connecting with the current config. Does nothing while a connection is being made or
     * is open. The outcome is reported by onConnected, or by onDisConnected when it fails.
     */
    public synchronized void connect() {
        if (connection != null) {
            return;
        }
        connection = new Connection(socketConfig);
        new Thread(connection, "SocketConnection").start();
    }

    /**
     * Closes the current connection, which reports onDisConnected.
     */
    public void disconnect() {
        Connection current = connection;
        if (current != null) {
            current.close();
        }
    }

    public boolean isConnected() {
        Connection current = connection;
        return current != null && current.connected;
    }

    /**
     * Queues the payload of the package for sending. Without an open connection, or when the
     * write fails, the package goes back through ResponseListener.onError.
     */
    public void sendPacket(SocketPackage socketPackage) {
        Connection current = connection;
        if (current != null && current.connected) {
            current.sendQueue.add(socketPackage);
        } else if (responseListener != null) {
            responseListener.onError(socketPackage, "网络连接断开");
        }
    }

    /**
     * Returns a new, not yet started heartbeat thread for the current connection. A Thread can be
     * started only once, so every login asks for a fresh one; the one handed out before stops at
     * its next beat, as does any heartbeat whose connection has ended.
     */
    public Thread getHearBeatThread() {
        final Connection beatConnection = connection;
        hearBeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (beatConnection != null && socketConfig.isHeartBeatEnabled()) {
                        Thread.sleep(socketConfig.getHeartBeatInterval());
                        if (hearBeatThread != Thread.currentThread() || connection != beatConnection
                                || !beatConnection.connected) {
                            break;
                        }
                        SocketPackage heartBeat = new SocketPackage();
                        heartBeat.setData(socketConfig.getHeartBeatData());
                        beatConnection.sendQueue.add(heartBeat);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "SocketHeartBeat");
        return hearBeatThread;
    }

    public SocketConfig getSocketConfig() {
        return socketConfig;
    }

    public void setSocketConfig(SocketConfig socketConfig) {
        this.socketConfig = socketConfig;
    }

    public void setConnectionStateListener(ConnectionStateListener connectionStateListener) {
        this.connectionStateListener = connectionStateListener;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * One socket from connect to close. It reports onDisConnected exactly once, whether the
     * connect failed, the server closed, nothing arrived within the receive timeout, a write
     * failed or took longer than the send timeout, or disconnect() was called.
     */
    private class Connection implements Runnable {

        final SocketConfig config;
        final SocketPacketHelper packetHelper;
        final Socket socket = new Socket();
        final LinkedBlockingQueue<SocketPackage> sendQueue = new LinkedBlockingQueue<>();
        volatile boolean connected;
        private boolean closed;
        private Thread sendThread;
        private Timer sendTimer;

        Connection(SocketConfig config) {
            this.config = config;
            this.packetHelper = config.getSocketPacketHelper();
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(config.getIp(), config.getPort()), config.getTimeOut());
                // 接收超时：read 阻塞超过该时间抛出 SocketTimeoutException，连接随之关闭
                if (packetHelper.isReceiveTimeoutEnabled()) {
                    socket.setSoTimeout((int) packetHelper.getReceiveTimeout());
                }
            } catch (IOException e) {
                Log.d(TAG, "连接失败：" + e);
                close();
                return;
            }
            synchronized (this) {
                if (closed) {
                    return;
                }
                connected = true;
                if (packetHelper.isSendTimeoutEnabled()) {
                    sendTimer = new Timer("SocketSendTimeout", true);
                }
                sendThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendLoop();
                    }
                }, "SocketSend");
                sendThread.start();
            }
            Log.d(TAG, "连接成功：" + config.getIp() + ":" + config.getPort());
            if (connectionStateListener != null) {
                connectionStateListener.onConnected();
            }
            try {
                InputStream in = socket.getInputStream();
                while (true) {
                    byte[] payload = packetHelper.readPayload(in);
                    // An empty payload is the server's heartbeat: it only keeps the receive
                    // timeout from expiring.
                    if (payload.length > 0 && responseListener != null) {
                        SocketPackage socketPackage = new SocketPackage();
                        socketPackage.setData(payload);
                        responseListener.onSuccess(socketPackage);
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "接收结束：" + e);
            } finally {
                close();
            }
        }

        private void sendLoop() {
            try {
                OutputStream out = socket.getOutputStream();
                while (true) {
                    SocketPackage socketPackage = sendQueue.take();
                    TimerTask sendTimeoutTask = null;
                    if (sendTimer != null) {
                        sendTimeoutTask = new TimerTask() {
                            @Override
                            public void run() {
                                Log.d(TAG, "发送超时");
                                close();
                            }
                        };
                        try {
                            sendTimer.schedule(sendTimeoutTask, packetHelper.getSendTimeout());
                        } catch (IllegalStateException e) {
                            // 连接已关闭，计时器随之取消
                            if (responseListener != null) {
                                responseListener.onError(socketPackage, "网络连接断开");
                            }
                            return;
                        }
                    }
                    try {
                        out.write(packetHelper.obtainSendData(socketPackage.getData()));
                        out.flush();
                    } catch (IOException e) {
                        if (responseListener != null) {
                            responseListener.onError(socketPackage, "发送失败");
                        }
                        throw e;
                    } finally {
                        if (sendTimeoutTask != null) {
                            sendTimeoutTask.cancel();
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                Log.d(TAG, "发送结束：" + e);
            } finally {
                close();
            }
        }

        void close() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
                connected = false;
                if (sendThread != null) {
                    sendThread.interrupt();
                }
                if (sendTimer != null) {
                    sendTimer.cancel();
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            synchronized (SocketManager.this) {
                if (connection == this) {
                    connection = null;
                }
            }
            if (connectionStateListener != null) {
                connectionStateListener.onDisConnected();
            }
        }
    }

    public interface ConnectionStateListener {
        void onConnected();

        void onDisConnected();
    }

    public interface ResponseListener {
        void onSuccess(SocketPackage socketPackage);

        void onError(SocketPackage socketPackage, String errorDesc);
    }
}
