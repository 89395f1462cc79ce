/*
 * Shows the watch firmware version of the logged-in user's default device, lets an admin start an
 * upgrade, and tracks it in a progress dialog. initView subscribes to bus message 805 and
 * registers an SUZ push receiver that turns received/total into a percentage and publishes it as
 * 805. It then runs checkDevVersion, whose SNV response feeds refreshVersionInfo. Confirming the
 * tips dialog sends an SUR request, and its success saves a start-time record in PreferUtil under
 * deviceId. setUpdateProgress, the 30-minute CountDownTimer and onUpdateTimeOut all read or clear
 * that record; a later visit within 30 minutes reopens the progress dialog from it.
 */
package com.mirotix.android.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.WatchUpdateProgressDialog;
import com.mirotix.android.dialog.WatchUpgradeTipsDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevVersionInfo;
import com.mirotix.android.request.socket.SNVRequest;
import com.mirotix.android.request.socket.SURRequest;
import com.mirotix.android.request.socket.receiver.SUZMsgReceiver;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.ViewUtils;

//手表升级
public class DevSettingsWatchUpdateAct extends BaseAct {

    /**
     * Floor for the shown and saved progress: lower values are raised to 5, and the dialog
     * switches to its second message only once progress is above 5.
     */
    public static final int PROGRESS_DEFAULT = 5;

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtCurrentVersion)
    TextView txtCurrentVersion;
    @Bind(R.id.txtNewVersion)
    TextView txtNewVersion;
    @Bind(R.id.btnUpdate)
    TextView btnUpdate;

    /**
     * Kept as a field because requestUpdateDev's success handler reads snvRequest.devVersionInfo;
     * checkDevVersion replaces it on every call.
     */
    SNVRequest snvRequest;
    private String deviceId;
    private DevVersionInfo currentVersionInfo;//当前版本信息
    WatchUpdateProgressDialog watchUpdateProgressDialog;

    @Override
    protected int layoutId() {
        return R.layout.win_watch_upgrade;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.setting_watch_update_title));
        // deviceId filters incoming push messages and is the key for the saved update record in
        // PreferUtil.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        //默认隐藏升级按钮
        btnUpdate.setVisibility(View.GONE);
        watchUpdateProgressDialog = new WatchUpdateProgressDialog();
        // Whenever the progress dialog fires its callback, the whole screen closes.
        watchUpdateProgressDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                finish();
            }
        });

        //监听手表升级进度消息
        MessageBus.getInstance().subscribeMessage(805, new CallBack() {
            @Override
            public void onCall(Object data) {
                setUpdateProgress((int) data);
            }
        }, this);
        // The watch's download progress (push SUZ) of this watch becomes 805 with its percentage.
        final SUZMsgReceiver suzMsgReceiver = new SUZMsgReceiver();
        suzMsgReceiver.setReceiveListener(new PushMessageReceiver.OnReceiveListener() {
            @Override
            public void onReceive() {
                // total > 0 avoids dividing by zero, and recv * 100L is done in long so large byte
                // counts don't overflow int; e.g. recv 300, total 1200 gives 25.
                if (deviceId.equals(suzMsgReceiver.deviceID) && suzMsgReceiver.total > 0) {
                    MessageBus.getInstance().pushMessage(805, (int) (suzMsgReceiver.recv * 100L / suzMsgReceiver.total));
                }
            }
        });
        suzMsgReceiver.register(this);
        checkDevVersion();
    }

    //    获取手表版本
    private void checkDevVersion() {
        snvRequest = new SNVRequest(deviceId);
        snvRequest.setShowLoadingDialog(false);
        snvRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                refreshVersionInfo(1);
            }

            @Override
            public void onFaild(String errorMsg) {
                refreshVersionInfo(0);
            }
        });
        snvRequest.start(this);
    }


    /**
     * Runs only after the tips dialog is confirmed and needs a prior successful checkDevVersion,
     * since it reuses snvRequest.devVersionInfo. On success it stamps the start time and saves
     * that record, which the resume check and timeout timer read later; failures are ignored.
     */
    private void requestUpdateDev() {
        SURRequest surRequest = new SURRequest(deviceId);
        surRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                snvRequest.devVersionInfo.setUpdateStartTime(System.currentTimeMillis());
                PreferUtil.getInstance().setDevUpdateInfo(deviceId, snvRequest.devVersionInfo);
                setUpdateProgress(PROGRESS_DEFAULT);
            }

            @Override
            public void onFaild(String errorMsg) {
            }
        });
        surRequest.start(this);
    }

    /**
     * result is 1 when the SNV request succeeded and 0 when it failed.
     */
    private void refreshVersionInfo(int result) {
        if (result == 1) {
            currentVersionInfo = snvRequest.devVersionInfo;
            //当前版本与新版本相同，无需升级
            if (currentVersionInfo.getVersionName().equals(currentVersionInfo.getNewVersionName())) {
                txtCurrentVersion.setText(getString(R.string.current_version) + currentVersionInfo.getVersionName());
                txtNewVersion.setText(getString(R.string.no_update));
                btnUpdate.setVisibility(View.GONE);
            } else {
                txtCurrentVersion.setText(getString(R.string.current_version) + currentVersionInfo.getVersionName());
                txtNewVersion.setText(getString(R.string.new_version) + currentVersionInfo.getNewVersionName());
                btnUpdate.setText(getString(R.string.setting_watch_update_title));
                btnUpdate.setVisibility(View.VISIBLE);

                //只有管理员可以升级
                if (LoginHelper.getLoginUser().getDefDev().getIsAdmin() == 1) {
                    btnUpdate.setEnabled(true);
                } else {
                    btnUpdate.setBackgroundResource(R.drawable.button_dis);
                    btnUpdate.setEnabled(false);
                }

                //避免进入时不显示更新状态
                DevVersionInfo localVersionInfo = PreferUtil.getInstance().getDevUpdateInfo(deviceId);
                // Resumes only if a saved record exists, its target version is not yet installed,
                // and it started under 1,800,000 ms (30 minutes) ago; e.g. started 10 minutes ago
                // at 40% reopens the dialog at 40.
                if (localVersionInfo != null && !localVersionInfo.getNewVersionName().equals(currentVersionInfo.getVersionName()) && (System.currentTimeMillis() - localVersionInfo.getUpdateStartTime() < 1800000L)) {
                    setUpdateProgress(localVersionInfo.getUpdateProgress());
                }
            }
        } else {
//            获取失败
            txtCurrentVersion.setText(getString(R.string.current_version) + "--");
            txtNewVersion.setText(getString(R.string.new_version) + "--");
            // On failure the button is hidden and disabled, so no upgrade can start without
            // version data.
            btnUpdate.setBackground(getResources().getDrawable(R.drawable.button_dis));
            btnUpdate.setVisibility(View.GONE);
            btnUpdate.setEnabled(false);
        }

    }

    /**
     * Raw progress from the last setUpdateProgress call, before the floor of 5 is applied; the
     * timer callbacks read it to decide whether to time out.
     */
    private int curProgress;

    /**
     * Shared entry for bus updates, SUR success and resume. Each call shows the dialog and
     * disables the button, whatever the value.
     */
    private void setUpdateProgress(int progress) {
        curProgress=progress;
        watchUpdateProgressDialog.show();
        btnUpdate.setEnabled(false);
        if (progress >= 100) {
            stopCheckUpdateTimeOut();
            btnUpdate.setText(getString(R.string.update_successful));
            watchUpdateProgressDialog.refreshUpdateInfo(getString(R.string.setting_watch_update_title), getString(R.string.update_successful), progress);
//            延时一秒关闭
            txtCurrentVersion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    watchUpdateProgressDialog.dismiss();
//                重新获取一次手表版本
                    checkDevVersion();
                }
            }, 1000);

        } else {
            // Starts a timer only if none is running, so repeated progress updates don't restart
            // the 30-minute window.
            checkUpdateTimeOut();
            btnUpdate.setText(getString(R.string.in_the_update));
            // e.g. progress 0 is saved and shown as 5, while curProgress stays 0.
            if (progress < PROGRESS_DEFAULT) {
//                默认进度5
                progress = PROGRESS_DEFAULT;
            }
            //更新本地更新状态
            DevVersionInfo localUpdateInfo = PreferUtil.getInstance().getDevUpdateInfo(deviceId);
            // Only an existing record is updated; the record is created by SUR success, so without
            // one nothing is saved.
            if (localUpdateInfo != null) {
                localUpdateInfo.setUpdateProgress(progress);
                PreferUtil.getInstance().setDevUpdateInfo(deviceId, localUpdateInfo);
            }
            // Exactly 5 shows the download message; anything above shows the install message.
            if (progress > PROGRESS_DEFAULT)
                watchUpdateProgressDialog.refreshUpdateInfo(getString(R.string.setting_watch_update_title), "固件更新中(大约15-20分钟),请稍候...\n听到开机铃声后为升级完成,此前请勿操作设备", progress);
            else
                watchUpdateProgressDialog.refreshUpdateInfo(getString(R.string.setting_watch_update_title), "手表开始下载固件更新包,请勿操作设备", progress);

        }
    }

    private void onUpdateTimeOut() {
        // Clearing the record stops refreshVersionInfo from resuming this upgrade and makes later
        // timer ticks skip their check.
        PreferUtil.getInstance().setDevUpdateInfo(deviceId, null);
        ViewUtils.showToast(getString(R.string.time_out));
//        获取最新手表版本
        checkDevVersion();
        watchUpdateProgressDialog.dismiss();
    }

    private CountDownTimer countDownTimer;

    //监听超时1200秒未收到变化超时
    private void checkUpdateTimeOut() {
        if (null == countDownTimer) {
            // Ticks every 10,000 ms for up to 1,800,000 ms. Each tick times out once more than
            // 1,200,000 ms have passed since the saved start time without reaching 100; onFinish
            // times out when the full timer span ends.
            countDownTimer = new CountDownTimer(1800000L, 10 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    DevVersionInfo devVersionInfo = PreferUtil.getInstance().getDevUpdateInfo(deviceId);
                    //超时未收到进度更新;
                    if (devVersionInfo != null && curProgress < 100 && System.currentTimeMillis() - devVersionInfo.getUpdateStartTime() > 1200000L) {
                        onUpdateTimeOut();
                        // Cancels and nulls the timer so a later setUpdateProgress can start a
                        // fresh one.
                        stopCheckUpdateTimeOut();
                    }
                }

                @Override
                public void onFinish() {
                    // Nulled before onUpdateTimeOut so a later setUpdateProgress can create a new
                    // timer.
                    countDownTimer = null;
                    if (curProgress < 100)
                        onUpdateTimeOut();
                }
            };
            countDownTimer.start();
        }
    }

    //    停止超时监听
    private void stopCheckUpdateTimeOut() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unSubscribeByTag(this);
        // Stops the timer so its callbacks don't run after the screen is gone.
        stopCheckUpdateTimeOut();
    }

    WatchUpgradeTipsDialog watchUpgradeTipsDialog;

    /**
     * Creates the tips dialog on first use and reuses it, passing a new callback each time.
     */
    private void showWatchUpgradeTipDialog(CallBack callBack) {
        if (watchUpgradeTipsDialog == null) {
            watchUpgradeTipsDialog = new WatchUpgradeTipsDialog();
        }
        watchUpgradeTipsDialog.show(callBack);
    }

    @OnClick({R.id.btnBack, R.id.btnUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnUpdate:
                // The update request is sent only from the tips dialog's callback, not directly on
                // click.
                showWatchUpgradeTipDialog(new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        requestUpdateDev();
                    }
                });
                break;
        }
    }
}
