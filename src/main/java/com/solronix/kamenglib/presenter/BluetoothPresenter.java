/*
 * Relays Bluetooth scanning and connection events from DeviceService to the device-list screen,
 * and turns the user's taps into connect or disconnect calls. DeviceService posts numbered
 * messages to scanHandler, which dispatches them to private reactions. Found devices collect in
 * scannedDevices, and each change rebuilds deviceItems, the grouped list that the screen shows and
 * selectDevice indexes. Service queries and scan controls are guarded by DeviceService.bind with
 * the activity and handler, and are skipped when it returns false.
 */
package com.solronix.kamenglib.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BasePresenter;
import com.solronix.kamenglib.component.IView;
import com.solronix.kamenglib.contract.DeviceManagerContract;
import com.solronix.kamenglib.entity.DeviceItemEntity;
import com.solronix.kamenglib.service.DeviceService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description: {@link DeviceService} 到 {@link com.solronix.kamenglib.contract.DeviceManagerContract.DeviceView2}的桥梁
 * <p>设备扫描、设备连接后的消息由本P层转手提供给V层</p>
 *
 */
public class BluetoothPresenter extends BasePresenter<DeviceManagerContract.DeviceView2> implements DeviceManagerContract
  .DevicePresenter {

  class MessageHandler extends Handler {
    /**
     * Held weakly; handleMessage returns early once the presenter is no longer reachable.
     */
    WeakReference<BluetoothPresenter> viewRef;

    MessageHandler(BluetoothPresenter presenter) {
      viewRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (viewRef.get() == null) {
        return;
      }
      BluetoothPresenter bluetoothPresenter = viewRef.get();
      // 消息类型由DeviceService发出
      switch (msg.what) {
        case 1:
          bluetoothPresenter.hideProgress();
          break;
        case 2:
          bluetoothPresenter.onConnectFailed();
          break;
        case 7:
          bluetoothPresenter.onConnected();
          break;
        case 8:
          bluetoothPresenter.onConnectTimeout();
          break;
        case 11:
          bluetoothPresenter.onScanStarted();
          break;
        case 12:
          bluetoothPresenter.onScanStopped();
          break;
        case 13:
          bluetoothPresenter.addDevice((BluetoothDevice) msg.obj);
          break;
        default:
          break;
      }
    }
  }

  private List<BluetoothDevice> scannedDevices;

  private MessageHandler scanHandler;

  private List<DeviceItemEntity> deviceItems;

  public BluetoothPresenter(){
    scannedDevices = new ArrayList<>();
    scanHandler = new MessageHandler(this);
  }

  private void addDevice(BluetoothDevice device){
    // contains uses BluetoothDevice.equals, so repeated scan results for the same device neither
    // grow the list nor trigger a redraw.
    if (!scannedDevices.contains(device)) {
      scannedDevices.add(device);
      refreshDeviceList();
    }
  }

  /**
   * 当添加新设备、删除设备时更新列表
   */
  private void refreshDeviceList(){
    List<DeviceItemEntity> connectedItems = new ArrayList<>();
    List<DeviceItemEntity> notConnectedItems = new ArrayList<>();

    BluetoothDevice connectedDevice = null;
    // If bind fails, connectedDevice stays null and every device lands in the not-connected group.
    if (DeviceService.bind(view.getActivity(), scanHandler)) {
      connectedDevice = DeviceService.getInstance().getConnectedDevice();
    }

    for (BluetoothDevice device : scannedDevices) {
      // Each device entry has type 3; the group markers added below have types 1 and 2 and no
      // device.
      DeviceItemEntity deviceItem = new DeviceItemEntity(3, device);
      if(device.equals(connectedDevice)){ // 判断当前device是否已连接
        connectedItems.add(deviceItem);
      }else{
        notConnectedItems.add(deviceItem);
      }
    }

    // Rebuilt from scratch each time. Example: three scanned devices with one connected give five
    // entries: marker 1, the connected device, marker 2, then the other two in scan order.
    deviceItems = new ArrayList<>();

    if(connectedItems.size()>0){
      DeviceItemEntity item = new DeviceItemEntity(1, null);
      deviceItems.add(item);

      deviceItems.addAll(connectedItems);
    }

    if(notConnectedItems.size()>0){
      DeviceItemEntity item = new DeviceItemEntity(2, null);
      deviceItems.add(item);

      deviceItems.addAll(notConnectedItems);
    }

    ((DeviceManagerContract.DeviceView2) view).showDevices(deviceItems, connectedDevice);
  }

  @Override public void selectDevice(int position) {
    BluetoothDevice device = null;
    if (DeviceService.bind(view.getActivity(), scanHandler)) {
      device = DeviceService.getInstance().getConnectedDevice();
    }

    // position indexes deviceItems, marker entries included. Tapping the connected device
    // disconnects and any other device starts a connection; the dialog is later dismissed by
    // onConnected, code 1 or a timeout.
    if(deviceItems.get(position).getDevice().equals(device)){ // 已连接设备，执行断开操作
      view.showProgressDialog(R.string.disconnecting_device);
      DeviceService.getInstance().disconnect();
    }else{
      view.showProgressDialog(R.string.connecting_device);
      DeviceService.getInstance().connect(deviceItems.get(position).getDevice());
    }
  }

  @Override public void refresh() {
    // Only scannedDevices is cleared; deviceItems and the shown list stay as they are until a
    // newly found device triggers a rebuild.
    scannedDevices.clear();
    if (DeviceService.bind(view.getActivity(), scanHandler)) {
      DeviceService.getInstance().rescan();
    }
  }

  public void attachView(DeviceManagerContract.DeviceView2 view,
      @Nullable Bundle saveInstanceState) {
    super.create(view, saveInstanceState);
    // Binds with scanHandler as soon as the view is attached, and ignores the result.
    DeviceService.bind(view.getActivity(), scanHandler);
  }

  private void onConnected() {
    refreshDeviceList();
    view.dismissProgressDialog();
    ((DeviceManagerContract.DeviceView2) view).hideProgress();
  }

  private void onConnectFailed() {
    ((DeviceManagerContract.DeviceView2) view).hideProgress();
  }

  private void onScanStarted(){
    ((DeviceManagerContract.DeviceView2) view).initInflater();
  }

  private void onScanStopped(){
    ((DeviceManagerContract.DeviceView2) view).initTitleBar();
  }

  private void onConnectTimeout(){
    refresh();
    ((DeviceManagerContract.DeviceView2) view).showProgress();
    view.dismissProgressDialog();
  }

  /**
   * Reports false when bind fails, as well as when the service is not scanning.
   */
  @Override public boolean isScanning() {
    boolean scanning = false;
    if (DeviceService.bind(view.getActivity(), scanHandler)) {
      scanning = DeviceService.getInstance().isScanning();
    }
    return scanning;
  }

  @Override public void startScan() {
    if (DeviceService.bind(view.getActivity(), scanHandler)) {
      DeviceService.getInstance().startScan();
    }
  }

  @Override public void stopScan() {
    if (DeviceService.bind(view.getActivity(), scanHandler)) {
      DeviceService.getInstance().stopScan();
    }
  }

  @Override public void create(DeviceManagerContract.DeviceView2 view, @Nullable Bundle saveInstanceState) {
    attachView((DeviceManagerContract.DeviceView2) view, saveInstanceState);
  }

  private void hideProgress(){
    view.dismissProgressDialog();
  }
}
