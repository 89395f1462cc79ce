/*
 * Relays between a card-activation SDK and the watch, both of which talk to this screen through
 * package-scoped broadcasts. A GET_PHONE_INFO broadcast makes getSimCardInfo fetch smsp, iccid and
 * imsi for the default device and broadcast them back. A WRITE_SIM_CARD broadcast makes
 * writeSimCard split the payload into packets, which writeItem then sends one after another. The
 * outcome of a write goes back as a broadcast carrying 1 or 0. Receivers are registered in
 * initView and removed in onDestroy.
 */
package com.mirotix.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.LE01SimInfo;
import com.mirotix.android.request.socket.SIDRequest;
import com.mirotix.android.request.socket.SWCRequest;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.ynlibrary.YNUtil;
import com.solronix.kamenglib.component.PageBackListener;
import com.solronix.kamenglib.entity.web.DataEntity;
import com.solronix.kamenglib.util.KMeng;

import java.util.ArrayList;
import java.util.List;

public class LE01ActivateAct extends BaseAct {
    public static final String TAG = "TESTWRITE";
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnRight)
    FrameLayout btnRight;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.txtWriteSimCartResult)
    TextView txtWriteSimCartResult;
    @Bind(R.id.imgRightShare)
    ImageView imgRightShare;

    @Bind(R.id.txtSimCardInfo)
    TextView txtSimCardInfo;

    @Bind(R.id.btnGetSimCardInfo)
    AppCompatButton btnGetSimCardInfo;
    @Bind(R.id.btnRequestWriteSimCard)
    AppCompatButton btnRequestWriteSimCard;

    String USER_ID = "123";
    String APP_ID = "00000";
    String APP_KEY = "11111";
    String imsi, iccid, smsp;
    SIDRequest sidRequest;
    SWCRequest swcRequest;
    /**
     * One receiver handles both SDK actions; it is registered in initReceiver and unregistered in
     * onDestroy.
     */
    MBroadcastReceiver mBroadcastReceiver = new MBroadcastReceiver();
    /**
     * Values placed in the result extra of the write-result broadcast.
     */
    private final int RESULT_SUCCESS = 1;
    private final int RESULT_FAILED = 0;
    /**
     * These are the packets of the current write, together with the index of the packet in flight;
     * writeSimCard resets both, and writeItem's success listener advances the index.
     */
    List<LE01SimInfo> le01SimInfos;
    private int currentPacket;

    @Override
    protected int layoutId() {
        return R.layout.win_le01_activate;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {

        txtTitle.setText(" 远特eSIM通信服务");
        initReceiver();
        // YNUtil registers its own receiver here too; onDestroy undoes it.
        YNUtil.getInstance().registerReceiver(this);
        YNUtil.getInstance().setDeviceInfo(null);
        //注册
        KMeng.register(APP_ID, APP_KEY, USER_ID);

    }

    private void initReceiver() {
//      开卡SDK请求设备信息及写卡的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("con.mirotix.android.GET_PHONE_INFO");
        intentFilter.addAction("con.mirotix.android.WRITE_SIM_CARD");
        // Only senders that hold the package name plus YNUtil.RECEIVER_PERMISSION can deliver
        // these two actions.
        registerReceiver(mBroadcastReceiver, intentFilter, getPackageName() + YNUtil.RECEIVER_PERMISSION, null);
    }

    private void selectPhonedNo() {
        // Opens the KMeng phone-number page. The return callback does nothing, so the SIM info
        // flow runs only when the GET_PHONE_INFO broadcast arrives.
        KMeng.goSelectPhoneNumberPage(this, new PageBackListener() {
            @Override
            public void back(DataEntity dataEntity) {
                //page back
            }
        });
    }

    /**
     * Asks for the SIM identifiers of the default device by its IMEI. On success they are shown,
     * stored in the fields and broadcast. On failure the text shows whatever the request holds and
     * three nulls are broadcast, so either way the SDK gets a reply.
     */
    private void getSimCardInfo() {
        DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
        sidRequest = new SIDRequest();
        sidRequest.setRequestParam(devInfo.getImei());
        sidRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                txtSimCardInfo.setText(" smsp: " + sidRequest.smsp + " \r\n iccid: " + sidRequest.iccid + "\r\n imsi: " + sidRequest.imsi);
                imsi = sidRequest.imsi;
                smsp = sidRequest.smsp;
                iccid = sidRequest.iccid;
                if (StringUtil.isNull(iccid)) {

                }
                sendSimInfo(sidRequest.imsi, sidRequest.smsp, sidRequest.iccid);
            }

            @Override
            public void onFaild(String errorMsg) {
                txtSimCardInfo.setText(" smsp: --" + sidRequest.smsp + " \r\n iccid: --" + sidRequest.iccid + "\r\n imsi: --" + sidRequest.imsi);
                ViewUtils.showToast("加载设备SIM卡信息失败！");
                sendSimInfo(null, null, null);
            }
        });
        sidRequest.start(this);
    }

    /**
     * The payload is made of packets separated by |, each of which may take the form first,second.
     * For example, "A,B|C" gives LE01SimInfo("B","A") and LE01SimInfo("","C"). An item with more
     * than one comma keeps only its first part, and an empty string still yields one packet with
     * both fields empty.
     */
    private void writeSimCard(String simData) {
        try {
            currentPacket = 0;
            le01SimInfos = new ArrayList<>();
            String[] simDatas = simData.split("\\|");
            Log.d("send-->LE01----", simData);
            for (String item : simDatas) {
                String[] list = item.split(",");
                if (list.length == 2) {
                    le01SimInfos.add(new LE01SimInfo(list[1], list[0]));
                } else {
                    le01SimInfos.add(new LE01SimInfo("", list[0]));
                }
            }
            if (DataUtil.listIsNull(le01SimInfos)) {
                sendWriteSimResult(RESULT_FAILED);
            } else {
                writeItem(le01SimInfos.get(0));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one packet as a type 2 request with no loading dialog. The command is SW followed by
     * currentPacket, so the first packet goes out as SW0, and the body is the packet serialised as
     * JSON.
     */
    private void writeItem(final LE01SimInfo le01SimInfo) {
        Request request = new Request() {
            @Override
            public int getRequestType() {
                return 2;
            }

            @Override
            public String getRequestCmd() {
                return "SW" + currentPacket;
            }

            @Override
            public void fire(String result) {

            }

            @Override
            public String getRequestValues() {
                return new Gson().toJson(le01SimInfo);
            }

            @Override
            protected boolean isShowLoadingDialog() {
                return false;
            }
        };
        request.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                Log.d(TAG, "----SUCCESS----" + currentPacket);
                // The next packet is sent only after the previous one succeeds. With 3 packets,
                // success at indexes 0 and 1 moves the index on, and success at 2 ends the write
                // with RESULT_SUCCESS.
                if (currentPacket < le01SimInfos.size() - 1) {
                    currentPacket++;
                    writeItem(le01SimInfos.get(currentPacket));
                } else {
                    ViewUtils.showToast("写卡成功！");
                    txtWriteSimCartResult.setText("写卡成功！");
                    sendWriteSimResult(RESULT_SUCCESS);
                }

            }

            @Override
            public void onFaild(String errorMsg) {
                // A failure at any packet ends the sequence and reports RESULT_FAILED; the
                // remaining packets are never sent.
                Log.d(TAG, "----FAILD----" + currentPacket);
                ViewUtils.showToast("写卡失败！");
                txtWriteSimCartResult.setText("写卡失败！");
                sendWriteSimResult(RESULT_FAILED);
            }
        });
        request.start(this);
    }

    @OnClick({R.id.btnBack, R.id.btnGetSimCardInfo, 2131297445, R.id.btnRequestWriteSimCard, 2131297501})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnGetSimCardInfo:
                selectPhonedNo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregister calls share one try, so an exception from the first skips the second and
        // is only logged.
        try {
            YNUtil.getInstance().unregisterReceiver();
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent only within this package, carrying the three identifiers, any of which may be null.
     */
    private void sendSimInfo(String imsi, String smsp, String iccid) {
        Log.i("---send-----", "---------向开卡SDK发送设备SIM卡信息------->" + imsi + "---" + smsp + "----" + iccid);
        Intent it = new Intent();
        it.setAction("con.mirotix.android.PHONE_INFO_DATA");
        it.setPackage(getPackageName());
        it.putExtra("imsi", imsi);
        it.putExtra("smsp", smsp);
        it.putExtra("iccid", iccid);
        sendBroadcast(it);
    }

    private void sendWriteSimResult(int result) {
        Intent it = new Intent();
        it.setAction("con.mirotix.android.WRITE_SIM_CARD_RESULT");
        it.setPackage(getPackageName());
        it.putExtra("result", result);
        Log.i("---send--", "----向开卡SDK发送设备写卡结果-->" + result);
        sendBroadcast(it);
    }


    class MBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("onReceive", "-->" + intent.getStringExtra("data"));
            // Dispatches by action; only the write action uses the data extra.
            switch (intent.getAction()) {
                case "con.mirotix.android.WRITE_SIM_CARD":
//                    收到开卡SDK写卡广播
                    writeSimCard(intent.getStringExtra("data"));
                    break;
                case "con.mirotix.android.GET_PHONE_INFO":
//                    收到开卡SDK获得设备信息的广播
                    getSimCardInfo();
                    break;
                default:
                    break;
            }

        }
    }
}
