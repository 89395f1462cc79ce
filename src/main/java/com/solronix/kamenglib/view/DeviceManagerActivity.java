/*
 * Shows the Bluetooth devices reported by a BluetoothPresenter and lets the user start or stop
 * scanning, toggle scanning with a switch and pick a device. The presenter is created in initData,
 * and initView builds the title bar. initListener needs both to exist already, because it calls
 * presenter.isScanning and changes the title's right text view. That right text view doubles as
 * the scan button: its Integer tag records whether the next tap rescans (0) or stops (1). The
 * presenter drives the screen through showDevices, initInflater (scanning state) and initTitleBar
 * (idle state).
 */
package com.solronix.kamenglib.view;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BaseActivity;
import com.solronix.kamenglib.adapter.DeviceManagerAdapter;
import com.solronix.kamenglib.contract.DeviceManagerContract;
import com.solronix.kamenglib.presenter.BluetoothPresenter;
import com.solronix.kamenglib.entity.DeviceItemEntity;
import com.solronix.kamenglib.util.TitleUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends BaseActivity<DeviceManagerContract.DevicePresenter> implements DeviceManagerContract.DeviceView2{

    private ListView listView;
    private Switch bluetoothSwitch;
    private ProgressBar scanProgress;
    private DeviceManagerAdapter deviceAdapter;
    /**
     * Holds the built title bar; its right text view is the scan start/stop button.
     */
    private TitleUtil titleUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new BluetoothPresenter();
        presenter.create(this, savedInstanceState);
    }

    @Override
    public void showDevices(List<DeviceItemEntity> list, BluetoothDevice device) {
        // The device is passed along with the list; initTitleBar passes null here when it clears
        // the list.
        deviceAdapter.setData(list, device);
    }

    @Override
    public void showProgress() {
        titleUtil.buildRightTextViewVisible(View.VISIBLE);
        titleUtil.getTextViewTitleRight().setText(R.string.stop_scan);
        // Tag 1 pairs with the stop label above, so the next tap on this button stops the scan.
        titleUtil.getTextViewTitleRight().setTag(1);
        scanProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        titleUtil = new TitleUtil(this)
                .buildLeftTextView(0, R.string.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).buildCenterTextView(0, R.string.device_manager)
                .buildRightTextView(0, R.string.stop_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0: the button offers a rescan; any other value: it stops the running scan
                if (v.getTag() instanceof Integer) {
                    if ((int) v.getTag() == 0) {
                        showProgress();
                        presenter.refresh();
                    } else {
                        presenter.stopScan();
                        hideProgress();
                    }
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // The button stays visible in the idle state so a rescan can be started; only
        // initListener's idle branch and initTitleBar hide it.
        titleUtil.buildRightTextViewVisible(View.VISIBLE);
        titleUtil.getTextViewTitleRight().setText(R.string.rescan);
        titleUtil.getTextViewTitleRight().setTag(0);
        scanProgress.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        listView = (ListView) findViewById(R.id.listView_device_manager);
        bluetoothSwitch = (Switch) findViewById(R.id.switchButton_device_manager_bluetooth_switch);
        scanProgress = (ProgressBar) findViewById(R.id.progressBar_device_manager_scan_progress);
        // This listener only calls refresh or stopScan; it does not touch the progress bar or the
        // title button.
        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    presenter.refresh();
                } else {
                    presenter.stopScan();
                }
            }
        });
        deviceAdapter = new DeviceManagerAdapter(this);
        listView.setAdapter(deviceAdapter);

        // The switch listener is already attached, so changing the checked state here also calls
        // refresh or stopScan through it.
        if (presenter.isScanning()) {
            bluetoothSwitch.setChecked(true);
            showProgress();
            presenter.refresh();
        } else {
            bluetoothSwitch.setChecked(false);
            titleUtil.buildRightTextViewVisible(View.GONE);
            scanProgress.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position is handed to the presenter; the adapter's entity is not
                // read here.
                presenter.selectDevice(position);
            }
        });
    }

    /**
     * Puts the screen into the scanning state without changing the button's label or tag.
     */
    @Override
    public void initInflater() {
        if (!bluetoothSwitch.isChecked()) {
            bluetoothSwitch.setChecked(true);
        }
        titleUtil.buildRightTextViewVisible(View.VISIBLE);
        scanProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the screen into the idle state; unchecking the switch fires its listener, which calls
     * stopScan, and the list is emptied with a null device.
     */
    @Override
    public void initTitleBar() {
        if (bluetoothSwitch.isChecked()) {
            bluetoothSwitch.setChecked(false);
        }
        titleUtil.buildRightTextViewVisible(View.GONE);
        scanProgress.setVisibility(View.GONE);
        deviceAdapter.setData(new ArrayList<DeviceItemEntity>(), null);
    }
}
