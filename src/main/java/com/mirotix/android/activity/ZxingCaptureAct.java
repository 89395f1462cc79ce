/*
 * Reads QR content from a gallery picture, from a Bitmap handed to decode, or from text typed into
 * eTxtQrCode, and sends all three through the same handleResult. ScanManager holds the one flag
 * that controls handling: each result is taken only while the flag is set, and taking it clears
 * the flag. The flag comes back on only through reScan, after a delay. Branches that finish the
 * screen leave it cleared.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.kct.bluetooth.KCTBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.BindDevHelper;
import com.mirotix.android.sport09.activity.ScanDeviceAct;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.activity.L5ScanDeviceAct;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码绑定设备
 * <p>
 * 识别出的内容交给 BindDevHelper：App 生成的二维码（{"data":...}）走 bindByAppQRCode，
 * 包装盒二维码（含 "&c=加密IMEI"）走 bindByBox；蓝牙地址是 SPORT09 手环，直接加入设备列表；
 * 手环型号（"LE6"、"SPORT09"）打开该型号的扫描页，点选找到的手环即加入设备列表。
 * 图片来自相册（或由调用者通过 decode(Bitmap) 交入），也可以手动输入二维码内容，
 * 或转到手动输入 IMEI 绑定（BindDevManualAct）。
 */
public class ZxingCaptureAct extends BaseAct implements View.OnClickListener {

    /**
     * onActivityResult decodes only the reply that carries this code, so replies to other requests
     * are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    private TextView txtTitle;
    private EditText eTxtQrCode;
    private BindDevHelper bindDevHelper = new BindDevHelper();
    /**
     * It is public and created together with the activity, so code outside this class can call
     * reScan on the same flag that handleResult checks.
     */
    public ScanManager scanManager = new ScanManager();

    @Override
    protected int layoutId() {
        return R.layout.win_zxing_capture;
    }

    @Override
    protected void initView() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("扫一扫");
        ((TextView) findViewById(R.id.txtRight)).setText("相册");
        eTxtQrCode = (EditText) findViewById(R.id.eTxtQrCode);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        findViewById(R.id.btnQrCodeOk).setOnClickListener(this);
        findViewById(R.id.btnManualBind).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pause also removes any resume still queued by reScan, so no callback stays on the
        // Handler after the screen is gone.
        scanManager.pause();
    }

    /**
     * 识别图片中的二维码并交给绑定流程。
     *
     * @return 识别出的内容，未识别到时为 null
     */
    public String decode(Bitmap bitmap) {
        // The text is returned even when handleResult ignores it because a bind request is still
        // running.
        String result = decodeQRCode(bitmap);
        if (result == null) {
            ViewUtils.showToast("未识别到二维码");
        } else {
            handleResult(result);
        }
        return result;
    }

    /**
     * ZXing 识别二维码，未识别到时返回 null
     */
    public static String decodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This holds one ARGB int per pixel, so a 1080×1920 picture needs 2,073,600 ints, about 8
        // MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // UTF-8 decodes byte-mode text such as Chinese correctly. TRY_HARDER spends more time per
        // picture, which is acceptable because each picture is decoded only once.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // With no format hint, MultiFormatReader tries each of its default formats.
            // NotFoundException means no code was found in the picture, and it is turned into
            // null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * 处理扫码结果。绑定请求进行中（scanManager 暂停）时不再处理新的结果，
     * 请求失败时 BindDevHelper 调用 scanManager.reScan 恢复。
     */
    private void handleResult(String result) {
        // Results that arrive while scanning is paused are dropped without any toast.
        if (!scanManager.isScanning()) {
            return;
        }
        // Pausing before dispatch means a second tap on OK, or a second picture picked during a
        // bind request, is ignored.
        scanManager.pause();
        if (bindDevHelper.isAppQrCode(result)) {
            // 家人App生成的二维码
            bindDevHelper.bindByAppQRCode(bindDevHelper.getBindDataByAppQrCode(result));
        } else if (result.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            // SPORT09 手环的蓝牙地址
            Util.addSport09DeviceBluAddress(result.toUpperCase());
            MessageBus.getInstance().pushMessage(500, null);
            finish();
        } else if ("LE6".equalsIgnoreCase(result) || "SPORT09".equalsIgnoreCase(result)) {
            // 手环型号：先断开当前手环（同设备切换），该型号的扫描页列出找到的手环
            KCTBluetoothManager.getInstance().disConnect_a2d();
            if ("LE6".equalsIgnoreCase(result)) L5ScanDeviceAct.start(null); else ScanDeviceAct.start(null);
            finish();
        } else {
            // 包装盒二维码
            String eImei = BindDevHelper.getEimei(result);
            if (!StringUtil.isNull(eImei)) {
                bindDevHelper.bindByBox(eImei);
            } else {
                ViewUtils.showToast("无效的二维码！");
                // Scanning resumes 1.5 s later. Results that arrive within those 1.5 s are still
                // dropped.
                scanManager.reScan(1500);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK, so nothing is decoded.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = loadBitmap(data.getData());
            if (bitmap == null) {
                ViewUtils.showToast("图片读取失败");
            } else {
                decode(bitmap);
            }
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode. An IOException, including a
            // missing file, also ends in null. Both cases show the same toast.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // 从相册选择二维码图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.btnQrCodeOk:
                // Text that is blank after trimming is never passed to handleResult.
                String code = eTxtQrCode.getText().toString().trim();
                if (StringUtil.isNull(code)) {
                    ViewUtils.showToast("请输入二维码内容");
                } else {
                    handleResult(code);
                }
                break;
            case R.id.btnManualBind:
                BindDevManualAct.start(null);
                break;
        }
    }

    /**
     * 打开扫码绑定页面
     *
     * @param curAct 从该页面打开，为 null 时用当前最上层页面
     */
    public static void start(Activity curAct) {
        // A null curAct falls back to the activity created last among those still alive.
        if (curAct == null) {
            curAct = AppController.getInstance().getTopAct();
        }
        ViewUtils.startActivity(new Intent(curAct, ZxingCaptureAct.class), curAct);
    }

    /**
     * 扫码状态：识别出结果后暂停，reScan 在指定延时后恢复识别。
     */
    public class ScanManager {
        /**
         * Scanning starts enabled, so the first result is handled.
         */
        private boolean scanning = true;
        /**
         * The no-argument Handler uses the Looper of the thread that builds the activity, the main
         * thread, so resume runs there.
         */
        private Handler handler = new Handler();
        private Runnable resume = new Runnable() {
            @Override
            public void run() {
                scanning = true;
            }
        };

        public boolean isScanning() {
            return scanning;
        }

        public void pause() {
            scanning = false;
            // Removing the queued resume stops an earlier reScan from turning scanning back on
            // during a newer bind request.
            handler.removeCallbacks(resume);
        }

        public void reScan(long delayMillis) {
            // Only the latest delay counts. For example, reScan(1500) and then reScan(500) 200 ms
            // later resumes at 700 ms, not 1500 ms.
            handler.removeCallbacks(resume);
            handler.postDelayed(resume, delayMillis);
        }
    }
}
