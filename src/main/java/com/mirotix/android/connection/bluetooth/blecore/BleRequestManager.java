/*
 * Connects to a BLE device through the BluetoothClient singleton and checks that it exposes one
 * fixed service with a notify and a write characteristic. Incoming notifications are reassembled
 * into command/value packets. Callers queue Request objects with addRequest, and a SendThread
 * takes them one at a time. It splits payloads longer than MTU into chunks and writes each chunk
 * after a pause, waiting on the volatile currentState that the write callback updates. Each queued
 * request also waits in responList until a reply with its response command, a write failure or the
 * periodic timeout check completes it on the main thread. Registered push receivers also get
 * matching notifications, and data-sync requests are handed to the socket request manager on their
 * own thread.
 */
package com.mirotix.android.connection.bluetooth.blecore;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.bluetooth.blecore.callback.ICharacteristicCallback;
import com.mirotix.android.connection.bluetooth.blecore.callback.IConnectCallback;
import com.mirotix.android.connection.bluetooth.blecore.exception.BleException;
import com.mirotix.android.connection.bluetooth.blecore.model.BluetoothLeDevice;
import com.mirotix.android.connection.bluetooth.blecore.model.DataPacket;
import com.mirotix.android.connection.bluetooth.blecore.utils.PackageUtil;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.AutoTunThread;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.LogUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ThreadManager;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps per-connection state on the instance: characteristics, queues, the reassembly buffer and
 * the send state. All GATT calls go through BluetoothClient.getInstance().
 */
public class BleRequestManager {

    public static final String TAG = "BleRequestManager";
    public static final String SENDTAG = "BleSend";

    /**
     * Values of currentState. DEFAULT means no write is outstanding, SENDING means a write has
     * been issued and the send loop polls, and SENDING_FAILD means the write callback reported a
     * failure.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_SENDING_FAILD = -1;
    
	/**
	 * Result kinds for tryToResponse. SUCCESS and FAILD complete the pending requests whose
	 * response command matches. TIMEOUT checks every pending request's age. NETWORK_ERROR fails
	 * every pending request.
	 */
	public static final int TYPE_RESPONSE_FAILD = -1;
	public static final int TYPE_RESPONSE_SUCCESS = 1;
	public static final int TYPE_RESPONSE_TIMEOUT = -2;
	public static final int TYPE_NETWORK_ERROR = -3;

	/**
	 * Largest number of bytes written per characteristic write; a 400-byte payload goes out as
	 * chunks of 182, 182 and 36 bytes.
	 */
	public static final int MTU = 182;

	/**
	 * Milliseconds that sendPackage sleeps before each write, so a request split into three chunks
	 * takes at least three seconds to send.
	 */
	public static final int SEND_PACKET_INTERVAL = 1000;
	/**
	 * Period of the timeout thread; a request fails at the first check after its own timeout has
	 * passed, so it can wait up to this long beyond it.
	 */
	public static final int CHECK_TIMEOUT_INTERVAL = 12 * 1000;// 判断请求响应超时间隔时间 12秒

	public static final String DEVICE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static final String DEVICE_NOTIFY_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
	public static final String DEVICE_WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb";

	/**
	 * Only CONNECT_SUCCESS counts as connected; it is set by the connect callbacks and cleared by
	 * disConnect.
	 */
	State state = State.DISCONNECT;
	
	//外部调用发送消息队列
	LinkedBlockingQueue<Request> requestQueue = new LinkedBlockingQueue<Request>();
	//数据同步专用队列
	LinkedBlockingQueue<Request> dataSynRequestQueue = new LinkedBlockingQueue<Request>();
	//待发送的数据包队列
	LinkedBlockingQueue<DataPacket> sendingPacketQueue = new LinkedBlockingQueue<DataPacket>();

	
	/**
	 * Requests waiting for a reply, added by addRequest and removed on reply, failure, timeout or
	 * by tag. The copy-on-write list lets the loops below remove entries while iterating over a
	 * snapshot.
	 */
	private CopyOnWriteArrayList<Request> responList = new CopyOnWriteArrayList<Request>();//待响应请求
	private CopyOnWriteArrayList<PushMessageReceiver> pushMsgReceiverList = new CopyOnWriteArrayList<PushMessageReceiver>();//推送消息接收者
	
	/**
	 * Reassembly buffer for multi-part notifications; it is cleared when part 0 arrives and parsed
	 * when the last part arrives.
	 */
	StringBuilder respData = new StringBuilder();

	/**
	 * Header values of the most recent notification, written by the notify callback before it
	 * decides how to handle the frame.
	 */
	int packageCount = 0;
	int part = 0;
	
	private IConnectCallback mConnectCallback;
	private BluetoothLeDevice mDevice;

	private BluetoothGattCharacteristic mWriteCharacteristic;
	private BluetoothGattCharacteristic mNotifyCharacteristic;
	
	private ICharacteristicCallback dataNotifyCallback;
    private ICharacteristicCallback dataWriteCallback;

	private AutoTunThread timeOutThread;
	SendThread sendThread;
	DataSynThread dataSynThread;
	
	/**
	 * Shared between the write callback, which sets DEFAULT or FAILD, and the SendThread loop that
	 * polls it, hence volatile.
	 */
	private volatile int currentState = STATE_DEFAULT;


	/*******************************************************************************************************
	 * 														前置处理    开始
	 ******************************************************************************************************/
	public boolean initBluetoothService(List<BluetoothGattService> services) {
		// Keeps the notify and write characteristics of the service with the fixed UUID and
		// returns true only when that service and both characteristics were found.
		boolean isEnable = false;

		for (BluetoothGattService service : services) {
			List<BluetoothGattCharacteristic> characters = service.getCharacteristics();
			if (DEVICE_SERVICE_UUID.equals(service.getUuid().toString())) {
				isEnable = true;
				for (BluetoothGattCharacteristic chara : characters) {
					if (DEVICE_NOTIFY_UUID.equals(chara.getUuid().toString())) {
						mNotifyCharacteristic = chara;
					} else if (DEVICE_WRITE_UUID.equals(chara.getUuid().toString())) {
						mWriteCharacteristic = chara;
					}
				}
			}
			
		}

		
		if (isEnable && mNotifyCharacteristic != null && mWriteCharacteristic != null) {
			isEnable = true;
		} else {
			isEnable = false;
		}

		// Created once and reused on later connections. It parses each frame's header and either
		// dispatches the frame directly or adds it to the multi-part buffer.
		if (dataNotifyCallback == null) {
			dataNotifyCallback = new ICharacteristicCallback() {
				@Override
				public void onSuccess(BluetoothGattCharacteristic characteristic) {
					try {
						// Frames shorter than 6 bytes are ignored: the header is 2 count
						// characters, 2 part characters and one separator byte, leaving at least
						// one data byte.
						if (characteristic == null || characteristic.getValue() == null
								|| characteristic.getValue().length < 6) {
							return;
						}
						byte[] dataLen = characteristic.getValue();

						ByteBuffer buffer = ByteBuffer.allocate(dataLen.length);
						buffer.put(dataLen);
						buffer.rewind();

						byte[] packageCount = new byte[2];
						buffer.get(packageCount, 0, packageCount.length);

						byte[] part = new byte[2];
						buffer.get(part, 0, part.length);

						// 跳过分隔符
						buffer.get();

						byte[] respData = new byte[dataLen.length - 5];
						buffer.get(respData, 0, respData.length);

						// Both header fields are ASCII hex text; "02" and "01" give packageCount 2
						// and part 1, which is the second and last part.
						BleRequestManager.this.packageCount = Integer.parseInt(new String(packageCount), 16);
						BleRequestManager.this.part = Integer.parseInt(new String(part), 16);

						// A single-part message is parsed straight from this frame without
						// touching the reassembly buffer.
						if (BleRequestManager.this.packageCount == 1) {
							String[] packageData = PackageUtil.parsePackageData(respData);
							dispatchPackage(new DataPacket(packageData[0], packageData[1]));
						} else {

							if (BleRequestManager.this.part == 0) {
								BleRequestManager.this.respData.setLength(0);
							}

							// Parts are appended as text in the order they arrive.
							BleRequestManager.this.respData.append(new String(respData));

							// The last part has index packageCount - 1; with a count of 3, the
							// buffer is parsed after parts 0, 1 and 2 have been appended.
							if (BleRequestManager.this.part == BleRequestManager.this.packageCount - 1) {

								// The first element becomes the packet's command and the second
								// its values, which dispatchPackage reads back.
								String[] packageData = PackageUtil
										.parsePackageData(BleRequestManager.this.respData.toString().getBytes());
								dispatchPackage(new DataPacket(packageData[0], packageData[1]));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A parse error, such as non-hex header text, goes to onFailure, whose
						// body is empty, so the frame is dropped.
						onFailure(new BleException("数据解析异常"));
					}
				}

				@Override
				public void onFailure(BleException exception) {
					
				}
			};
		}

		// Subscribes the notify characteristic to dataNotifyCallback, which is the only route by
		// which replies and push messages enter this class.
		BluetoothClient.getInstance().enableCharacteristicNotification(mNotifyCharacteristic, dataNotifyCallback,false);
		
		return isEnable;
	}
	
	/*******************************************************************************************************
	 * 														前置处理    结束
	 ******************************************************************************************************/


	/*******************************************************************************************************
	 * 											建立连接、连接判断    开始
	 ******************************************************************************************************/
	public void connect(final BluetoothDevice bluetoothDevice,final IConnectCallback connectCallback){
		
		// Wraps the caller's callback so that state, queues and characteristics are updated before
		// the caller hears the result.
		this.mConnectCallback = new IConnectCallback() {
			
			@Override
			public void onConnectSuccess(final BluetoothGatt gatt, int status) {
				Log.d(TAG, "Connect Success!");
				LogUtil.getInstance().LogDebug(BleRequestManager.class, "蓝牙连接成功！");
				state = State.CONNECT_SUCCESS;
				// Requests and chunks left over from an earlier link are dropped so they are not
				// written over the new one.
				requestQueue.clear();
				sendingPacketQueue.clear();
				
				if(gatt != null){
					// A device that connects but lacks the expected service or characteristics is
					// reported as a failure and disconnected.
					boolean serviceMatch = initBluetoothService(gatt.getServices());
					if(!serviceMatch){
						if (connectCallback != null) {
							connectCallback.onConnectFailure(new BleException("服务匹配失败！"));
						}
						BluetoothClient.getInstance().disconnect();
					} else {
						if (connectCallback != null) {
							connectCallback.onConnectSuccess(gatt, status);
						}
					}
				}
			}
			
			@Override
			public void onConnectFailure(BleException exception) {
				if (connectCallback != null) {
					connectCallback.onConnectFailure(new BleException("连接失败！：" + exception.getDescription()));
				}
				LogUtil.getInstance().LogDebug(BleRequestManager.class, "连接失败！：" + exception.getDescription());
				state = State.DISCONNECT;
			}
			
			@Override
			public void onDisconnect() {
				if (connectCallback != null) {
					// A drop after connecting is also reported through onConnectFailure, so
					// callers handle a single failure path.
					connectCallback.onConnectFailure(new BleException("连接断开！"));
				}
				LogUtil.getInstance().LogDebug(BleRequestManager.class, "连接断开！");
				state = State.DISCONNECT;
			}
		};
		
		BluetoothClient.getInstance().connect(bluetoothDevice, false, mConnectCallback);
	}
	
	public State getCurrentState(){
		return state;
	}
	
	public boolean isConnected(){
	    
		return state == State.CONNECT_SUCCESS;
	}
	
	public void disConnect(){
		// Acts only while connected; in any other state the call does nothing.
		if(state == State.CONNECT_SUCCESS){
			
			BluetoothClient.getInstance().disconnect();
			state = State.DISCONNECT;
			BluetoothClient.getInstance().clear();
			
			LogUtil.getInstance().LogDebug(BleRequestManager.class, "主动断开BLE连接！");
		}
		
	}

	

	/*******************************************************************************************************
	 * 											建立连接、连接判断    结束
	 ******************************************************************************************************/

	

	/*******************************************************************************************************
	 * 											添加请求   开始
	 ******************************************************************************************************/

	/**
	 * 启动响应超时处理线程
	 */
	private void startTimeOutThread() {
		// Created on first use and kept; every addRequest calls start on this same instance.
		if (timeOutThread == null) {
			timeOutThread = new AutoTunThread(true, CHECK_TIMEOUT_INTERVAL, new AutoTunThread.AutoRunCallBack() {
				@Override
				public void onFinish() {
				}

				// Each tick runs a timeout pass with an empty command, because the TIMEOUT case
				// checks pending requests by age, not by command.
				@Override
				public void onDiong() {
					// 响应超时
					tryToResponse("", TYPE_RESPONSE_TIMEOUT, "网络连接超时");
				}
			});
		}
		timeOutThread.start();
	}

	/**
	 * 停止响应超时处理线程
	 */
	private void stopTimeOutThread() {
		if (timeOutThread != null) {
			timeOutThread.stopRun();
		}
	}
	/**
	 * 添加请求至网络请求队列
	 */
	public void addRequest(Request request) {

		// The request enters both the send queue and the pending list; it stays pending after
		// being written until a reply, failure or timeout removes it.
		requestQueue.add(request);
		responList.add(request);

		startTimeOutThread();
		
		// A new send thread starts only when none exists or the previous one has exited; while
		// idle, the running thread blocks on the queue.
		if (sendThread == null || !sendThread.isRunning()) {
			sendThread = new SendThread();
			sendThread.start();
		}
	}
	
	 class SendThread extends Thread {
	        
	        private boolean isRunning;
            /**
             * The request whose data was last handed to sendPackage, kept so that a failed write
             * can be reported against its response command.
             */
            private Request sendingRequest;
	        
	        
	        public boolean isRunning() {
	            return isRunning;
	        }
	        
	        @Override
	        public void run() {
				try {
				    isRunning = true;
				    while(isRunning){
				        
				        // While a write is outstanding, the loop rechecks every 100 ms until the
				        // write callback changes the state.
				        if(currentState == STATE_SENDING){
				            Thread.sleep(100);
				            continue;
				        }else if(currentState == STATE_SENDING_FAILD &&  sendingRequest != null ){
							dispatchError(sendingRequest.getRespCmd(), "发送失败");
                        	Log.d(SENDTAG, "send packet : " + sendingRequest.getRespCmd() + "   发送失败");
                            sendingRequest = null;
                            currentState = STATE_DEFAULT;
                        } 
				        
                    	// Blocks until a request is queued; an interrupt here leaves the loop
                    	// through the catch.
                    	Request request = requestQueue.take();
                    	
                    	sendingRequest = request;
                    	
                    	DataPacket dataPaket = new DataPacket(request.getRequestCmd(),request.getRequestValues());
                    	Log.d(SENDTAG, "send packet : " + dataPaket.getCmd() + "   dataLen: "+ dataPaket.getData().length);
		          
						// Payloads over MTU are cut into dataLen / MTU full chunks plus a
						// remainder. For 365 bytes, part is 2 and remainLen is 1, giving chunks of
						// 182, 182 and 1 bytes.
						if (dataPaket.getData().length > MTU) {
							// 分割处理数据
							int dataLen = dataPaket.getData().length;
							int part = dataLen / MTU;
							int remainLen = dataLen % MTU;

							byte[] allData = dataPaket.getData();
							ByteBuffer buffer = ByteBuffer.allocate(allData.length);
							buffer.put(allData);
							buffer.rewind();

							for (int i = 0; i < part; i++) {
								byte[] respData = new byte[MTU];
								buffer.get(respData, 0, MTU);
								DataPacket packPacket = new DataPacket();
								packPacket.setData(respData);
								Log.d(SENDTAG, "send :" + i + " dataLen:" + respData.length + " data:" + new String(respData));

								// Each chunk is a raw slice of the packet's data; each sendPackage
								// call waits its interval and starts one write.
								sendPackage(packPacket);
								
							}

							if (remainLen > 0) {
								byte[] respData = new byte[remainLen];
								buffer.get(respData, 0, remainLen);
								DataPacket packPacket = new DataPacket();
								packPacket.setData(respData);
								Log.d(SENDTAG, "sendRemain : dataLen:" + respData.length + "--- data--->"
										+ new String(respData));
								
								sendPackage(packPacket);
							}
						} else {
							Log.d(SENDTAG, "sendNoSplit : dataLen:"
									+ dataPaket.getData().length + "--- data--->" + new String(dataPaket.getData()));
							
							sendPackage(dataPaket);
						}
                    }
				} catch (Exception e) {
					// Any exception, including an interrupt, ends the thread. The finally block
					// marks it stopped so that the next addRequest starts a fresh one.
					e.printStackTrace();
				}finally{
					Log.d(SENDTAG, "sendThread------线程结束--------");
				    isRunning = false;
				    // Resetting the state means a new SendThread does not start out waiting on a
				    // SENDING state left by this one.
				    currentState = STATE_DEFAULT;
				}
			}	        
	    }
	
	/**
	 * 数据同步线程
	 */
	class DataSynThread extends Thread{
	    /**
	     * Forwards data-sync requests to AppController.socketRequestManager one at a time. take
	     * never returns null, so the loop ends only on an interrupt.
	     */
	    private boolean isRunning;
	    private Request currentRequest;
	    
	    public boolean isRunning(){
	        return isRunning;
	    }
	    
	    @Override
	    public void run() {
	        
	        try {
	            isRunning = true;
	            while((currentRequest = dataSynRequestQueue.take()) != null){
	                
	                AppController.socketRequestManager.addRequest(currentRequest);
	            }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally{
                
                isRunning = false;
            }
	    }
	    
	}
	/**
	 * 添加数据同步
	 */
	public void addDataSynRequest(Request request){
	    
	    if(request != null){
	        // The thread can start before the request is queued, because it blocks in take until
	        // the request arrives.
	        if(dataSynThread == null || !dataSynThread.isRunning){
    			dataSynThread = new DataSynThread();
    			dataSynThread.start();
    		}
	        
	        dataSynRequestQueue.add(request);
	    }
	}
	
	/**
	 * 发送数据包
	 */
	private void sendPackage(final DataPacket dataPacket) throws InterruptedException {

	    // Once a chunk of the current request has failed, the remaining chunks are not written.
	    if (currentState == STATE_SENDING_FAILD) {
	        return;
	    }
	    // Marks a write as outstanding so the send loop waits; the callback below sets DEFAULT on
	    // success or FAILD on failure.
	    currentState = STATE_SENDING;
	    // This pause runs on the SendThread before every write, including the first chunk of a
	    // request.
	    Thread.sleep(SEND_PACKET_INTERVAL);
		
		// A single write callback is created on first use and shared by all later writes.
		if(dataWriteCallback == null){
			dataWriteCallback = new ICharacteristicCallback() {

				@Override
				public void onSuccess(BluetoothGattCharacteristic characteristic) {
				    currentState = STATE_DEFAULT;
				}

				@Override
				public void onFailure(BleException exception) {
				    currentState = STATE_SENDING_FAILD;
				}
			};
		}

		BluetoothClient.getInstance().writeCharacteristic(mWriteCharacteristic, dataPacket.getData(), dataWriteCallback);
	}

	public void removeRequestByTag(Object tag){
		// Tags are compared by reference. Only the pending list is touched, so a matching request
		// still in requestQueue is still written.
		if(!DataUtil.listIsNull(responList)){
			for(Request req : responList){
				if(req.getTag() == tag){
					responList.remove(req);
				}
			}
		}
	}
	/**
	 * 注册推送消息接收者 
	 * @param pushMessageReceiver
	 */
	public void addPushMessageReceiver(PushMessageReceiver pushMessageReceiver){
		
		// A receiver needs a non-empty response command and is added only once.
		if(pushMessageReceiver != null && !StringUtil.isNull(pushMessageReceiver.getRespCmd()) && !pushMsgReceiverList.contains(pushMessageReceiver)){
			pushMsgReceiverList.add(pushMessageReceiver);
		}
	}
	
	/**
	 * 移除推送消息接收者
	 * @param pushMessageReceiver
	 */
	public void removePushMessageReceiver(PushMessageReceiver pushMessageReceiver){
		
		// Removal is by identity, and the loop stops at the first match.
		if(pushMessageReceiver != null && !StringUtil.isNull(pushMessageReceiver.getRespCmd())){
			for(PushMessageReceiver receiver : pushMsgReceiverList){
				if(pushMessageReceiver == receiver){
					pushMsgReceiverList.remove(pushMessageReceiver);
					break;
				}
			}
		}
	}
	
	public void removePushMessageReceiverByTag(Object tag){
		
		// Tags are compared by reference, and every receiver with that tag is removed; the loop
		// walks a snapshot, so removing during iteration is allowed.
		for(PushMessageReceiver receiver : pushMsgReceiverList){
			if(receiver.getTag() == tag){
				pushMsgReceiverList.remove(receiver);
			}
		}
	}
	
	
	/**
	 * 分发数据包
	 */
	private void dispatchPackage(DataPacket dataPackage){
		
		if (dataPackage != null) {
			String respCmd = dataPackage.getCmd();
			String values = dataPackage.getValues();
			
			// Each notification goes to both push receivers and pending requests, so one reply can
			// serve both when they share a command.
			tryToReponsePushMsg(respCmd, values);
			tryToResponse(respCmd, TYPE_RESPONSE_SUCCESS, values);
		}
	}
	
	/**
	 * 分发处理异常
	 */
	private synchronized void dispatchError(String respcmd,String errorInfo){
		// Synchronized on this object together with the other dispatch methods, so passes from the
		// notify, send and timer threads do not overlap.
		tryToResponse(respcmd, TYPE_RESPONSE_FAILD, errorInfo);
	}
	
	/**
     * 推送消息处理
     */
    private synchronized void tryToReponsePushMsg(String respCmd, final String result) {

		if (!DataUtil.listIsNull(pushMsgReceiverList)) {
			for (final PushMessageReceiver pushMsgReceiver : pushMsgReceiverList) {

				// Matching receivers run on the main thread, and an exception from one is printed
				// without stopping the others.
				if (pushMsgReceiver.getRespCmd().equals(respCmd)) {
					// 在Ui线程中进行响应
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
	
	/**
	 * 响应处理
	 */
	private synchronized void tryToResponse(final String respCmd, final int type, final String result) {
		
        
        // Runs on the caller's thread under this object's lock; only the request callbacks are
        // posted to the main handler.
        if (!DataUtil.listIsNull(responList)) {
			for (final Request request : responList) {

				switch (type) {
				case TYPE_RESPONSE_SUCCESS:
				case TYPE_RESPONSE_FAILD:
					// Every pending request whose response command matches is completed, not just
					// the oldest, so two pending requests with command A both get the same reply.
					// Each request is removed here, before its posted callback runs.
					if (respCmd.equals(request.getRespCmd())) {
						// 在Ui线程中进行响应
						ThreadManager.getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								try {
									if (type == TYPE_RESPONSE_SUCCESS) {
										request.responseResult(result);
									} else {
										request.responseFaild(result);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						// 移除队列
						responList.remove(request);
					}
					break;
				// Fails every pending request whatever its command; here the removal happens
				// inside the posted task on the main thread.
				case TYPE_NETWORK_ERROR:
					ThreadManager.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								request.responseFaild(result);

								responList.remove(request);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
					break;
				// Each request's age is measured from its own request time against its own
				// timeout. A request with a 10000 ms timeout sent just after a check fails at the
				// next check, about 12 s later.
				case TYPE_RESPONSE_TIMEOUT:
					Log.d(TAG, " 检查超时 :  response : " + responList.size() + "  pushMessage :"
							+ pushMsgReceiverList.size());
					// 请求超时
					if (System.currentTimeMillis() - request.getRequestTime() >= request.getRequestTimeOut()) {
						// Only the expired request fails; newer ones with the same respCmd wait on.
						ThreadManager.getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								try {
									request.responseFaild("蓝牙请求响应超时！");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						responList.remove(request);
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	/*******************************************************************************************************
	 * 											添加请求    结束
	 ******************************************************************************************************/

}
