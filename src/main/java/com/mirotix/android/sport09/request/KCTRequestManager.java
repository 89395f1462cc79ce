/*
 * Routes replies from the band's Bluetooth link to waiting requests and to standing push
 * receivers, and fails requests that wait too long. A caller adds a KCTRequest only while
 * connected. dispatchResult then hands each incoming message, by type, first to every matching
 * push receiver, which stays registered, and then to every matching pending request, which is
 * removed once answered. A periodic timeout thread, started when requests are added, sweeps the
 * pending list and fails expired requests. All callbacks are posted to the main thread, and both
 * lists are copy-on-write so they can change while being iterated.
 */
package com.mirotix.android.sport09.request;

import android.util.Log;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.bluetooth.callback.IConnectListener;
import com.mirotix.android.util.AutoTunThread;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.ThreadManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class KCTRequestManager {
    /**
     * Period in milliseconds of the timeout sweep; a request fails at the first sweep after its
     * own limit has passed, not exactly when the limit passes.
     */
    public static final int CHECK_TIMEOUT_INTERVAL = 6000;
    public static final String SENDTAG = "BleSend";
    public static final String TAG = "KCTRequestManager";
    public static final int TYPE_CONNECT_ERROR = -4;
    public static final int TYPE_RESPONSE_FAILD = -1;
    public static final int TYPE_RESPONSE_SUCCESS = 1;
    public static final int TYPE_RESPONSE_TIMEOUT = -2;
    private static KCTRequestManager kctRequestManager;
    IConnectListener iConnectListener;
    private AutoTunThread timeOutThread;
    /**
     * Pending requests, each awaiting one reply; an entry leaves the list when answered, timed
     * out, failed or removed by tag.
     */
    private CopyOnWriteArrayList<KCTRequest> responList = new CopyOnWriteArrayList<KCTRequest>();
    /**
     * Standing receivers; unlike requests, they are not removed when a message is dispatched to
     * them.
     */
    private CopyOnWriteArrayList<KCTPushMessageReceiver> pushMsgReceiverList = new CopyOnWriteArrayList<KCTPushMessageReceiver>();

    /**
     * Creates the single shared manager lazily on the first call; later calls return the same
     * object.
     */
    public static KCTRequestManager getInstance() {
        if (kctRequestManager == null) {
            kctRequestManager = new KCTRequestManager();
        }
        return kctRequestManager;
    }

    /**
     * Stores the listener even when the call stops a scan, replacing any earlier listener.
     */
    public void scanDevice(boolean isScan,IConnectListener iConnectListener) {
        KCTBluetoothManager.getInstance().scanDevice(isScan);
        this.iConnectListener = iConnectListener;
    }

    public void connect(BluetoothLeDevice bluetoothLeDevice,IConnectListener iConnectListener) {
        // Any running scan is stopped before connecting.
        KCTBluetoothManager.getInstance().scanDevice(false);
        // 2 and 3 are the connecting / connected states
        if (KCTBluetoothManager.getInstance().getConnectState() != 2
                && KCTBluetoothManager.getInstance().getConnectState() != 3) {
            KCTBluetoothManager.getInstance().connect(bluetoothLeDevice.getDevice(),bluetoothLeDevice.getDeviceType());
        }
        // The listener is stored even when the connect call was skipped because a link is already
        // in progress or up.
        this.iConnectListener = iConnectListener;
    }

    public IConnectListener getIConnectListener() {
        return iConnectListener;
    }

    public void setIConnectListener(IConnectListener iConnectListener) {
        this.iConnectListener = iConnectListener;
    }

    /**
     * Unlike the other overload, connects without checking the current state and leaves the stored
     * listener unchanged.
     */
    public void connect(BluetoothLeDevice bluetoothLeDevice){
        KCTBluetoothManager.getInstance().scanDevice(false);
        KCTBluetoothManager.getInstance().connect(bluetoothLeDevice.getDevice(),bluetoothLeDevice.getDeviceType());
    }

    /**
     * The thread is built once and reused, and start is called again on every added request. Each
     * tick passes TYPE_RESPONSE_TIMEOUT as the result type, so only the timeout branch of
     * tryToResponse runs, and the message type passed with it is not compared there.
     */
    private void startTimeOutThread() {
        if (timeOutThread == null) {
            timeOutThread = new AutoTunThread(true, CHECK_TIMEOUT_INTERVAL, new AutoTunThread.AutoRunCallBack() {
                public void onDiong() {
                    tryToResponse(TYPE_RESPONSE_FAILD, TYPE_RESPONSE_TIMEOUT, null,TYPE_RESPONSE_TIMEOUT);
                }

                public void onFinish() {
                }
            });
        }
        timeOutThread.start();
    }

    private void stopTimeOutThread() {
        if (timeOutThread != null) {
            timeOutThread.stopRun();
        }
    }

    /**
     * Requires state 3; otherwise the request fails at once on the caller's thread with
     * TYPE_CONNECT_ERROR and is never queued, so no timeout applies to it.
     */
    public void addRequest(KCTRequest request) {
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            request.responseFaild(TYPE_CONNECT_ERROR);
        } else {
            responList.add(request);
            startTimeOutThread();
        }
    }

    /**
     * Tags are compared by reference, so an equal but distinct tag object removes nothing; every
     * matching request is removed, and its callback never fires.
     */
    public void removeRequestByTag(Object tag) {
        if (!DataUtil.listIsNull(responList)) {
            for (KCTRequest request : responList) {
                if (request.getTag() == tag) {
                    responList.remove(request);
                }
            }
        }
    }

    /**
     * Null receivers and receivers already registered (by equals) are ignored, so a receiver is
     * notified at most once per message.
     */
    public void addPushMessageReceiver(KCTPushMessageReceiver pushMessageReceiver) {
        if (pushMessageReceiver != null && !pushMsgReceiverList.contains(pushMessageReceiver)) {
            pushMsgReceiverList.add(pushMessageReceiver);
        }
    }

    /**
     * Matches by reference and removes only the first hit.
     */
    public void removePushMessageReceiver(KCTPushMessageReceiver pushMessageReceiver) {
        if (pushMessageReceiver != null) {
            for (KCTPushMessageReceiver pushMsgReceiver : pushMsgReceiverList) {
                if (pushMessageReceiver == pushMsgReceiver) {
                    pushMsgReceiverList.remove(pushMessageReceiver);
                    break;
                }
            }
        }
    }


    /**
     * Removes every receiver whose tag is the same object; a null tag removes the receivers whose
     * tag is null.
     */
    public void removePushMessageReceiverByTag(Object tag) {
        for (KCTPushMessageReceiver pushMsgReceiver : pushMsgReceiverList) {
            if (pushMsgReceiver.getTag() == tag) {
                pushMsgReceiverList.remove(pushMsgReceiver);
            }
        }
    }

    /**
     * Push receivers are posted before requests, so for one message the receivers' callbacks run
     * first on the main thread; the error code 0 is not used on success.
     */
    public void dispatchResult(int messageType, Object messageResult) {
        tryToReponsePushMsg(messageType, messageResult);
        tryToResponse(messageType, TYPE_RESPONSE_SUCCESS, messageResult,0);
    }

    /**
     * Every receiver of the message type gets the same result object; an exception in one receiver
     * is printed and does not stop the others.
     */
    private synchronized void tryToReponsePushMsg(int messageType, final Object result) {
        if (!DataUtil.listIsNull(pushMsgReceiverList)) {
            for (final KCTPushMessageReceiver pushMsgReceiver : pushMsgReceiverList) {
                if (pushMsgReceiver.getMessageType() == messageType) {
                     ThreadManager.getMainHandler().post(new Runnable() {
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

    /**
     * Branches on resultType; for success or failure it also matches on messageType, so all
     * pending requests of one type share a reply. For example, two outstanding type-5 requests
     * both receive the first type-5 result.
     */
    private synchronized void tryToResponse(int messageType, final int resultType,
                                            final Object resultData, final int errorCode) {
        if (!DataUtil.listIsNull(responList)) {
            for (final KCTRequest request : responList) {
                switch (resultType) {
                    case TYPE_RESPONSE_SUCCESS://成功
                    case TYPE_RESPONSE_FAILD://失败
                        if (messageType == request.getMessageType()) {//请求和应答对应的上
                            ThreadManager.getMainHandler().post(new Runnable() {
                                public void run() {
                                    try {
                                        if (resultType == TYPE_RESPONSE_SUCCESS) {
                                            request.responseResult(resultData);
                                        } else {
                                            request.responseFaild(errorCode);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // The request is removed now, before the posted callback runs, so a
                            // second reply of the same type that arrives meanwhile cannot reach
                            // it. Removing while iterating works because the copy-on-write
                            // iterator walks a snapshot.
                            responList.remove(request);
                        }
                        break;
                    case TYPE_RESPONSE_TIMEOUT://超时
                        Log.d(TAG," 检查超时 :  response : "+responList.size()+"  pushMessage :"+pushMsgReceiverList.size());
                        // Example: a request made at 10 000 ms with a 5000 ms limit survives a
                        // sweep at 14 000 ms. At a sweep at 16 000 ms, 6000 ≥ 5000, so it fails
                        // with error code TYPE_RESPONSE_TIMEOUT.
                        if (System.currentTimeMillis() - request.getRequestTime() >= request
                                .getRequestTimeOut()) {
                            // Only the expired request fails; newer ones of that type wait on.
                            ThreadManager.getMainHandler().post(new Runnable() {
                                public void run() {
                                    try {
                                        request.responseFaild(errorCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            responList.remove(request);
                        }
                        break;
                    // Every pending request fails regardless of its type, and it is removed only
                    // inside the posted runnable, so it stays listed until the main thread runs
                    // that runnable.
                    case TYPE_CONNECT_ERROR:
                        ThreadManager.getMainHandler().post(new Runnable() {
                            public void run() {
                                try {
                                    request.responseFaild(errorCode);
                                    responList.remove(request);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                }
            }
        }
    }
}
