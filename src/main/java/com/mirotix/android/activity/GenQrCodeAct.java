/*
 * Shows a 650 by 650 QR code, with the app logo drawn into it, for a string passed in the
 * launching intent, along with the time it was generated; start opens it from whichever activity
 * is on top.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.thirdparty.zxing.endocing.EncodingUtils;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GenQrCodeAct extends BaseAct {


    @Bind(R.id.qrImgImageView)
    ImageView qrImgImageView;
    @Bind(R.id.txtQRCodeCreateTime)
    TextView txtQRCodeCreateTime;

    @Override
    protected int layoutId() {
        return R.layout.win_gen_qr_code;
    }

    @Override
    protected void initView() {
        // The payload is wrapped as a JSON object under the key data, so abc is encoded as
        // {"data":"abc"}. If the put throws, qrCode stays null and that null is what the encoder
        // receives.
        String stringExtra = getIntent().getStringExtra("qrCode");
        String qrCode = null;
        //将二维码内容封装为JSON
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data",stringExtra);
            qrCode = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        txtQRCodeCreateTime.setText(TimeUtil.formatTime("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(qrCode,650, 650,
                BitmapFactory.decodeResource(getResources(), R.drawable.logoicon));
        //显示二维码图片
        qrImgImageView.setImageBitmap(qrCodeBitmap);
    }

    /**
     * 打开二维码展示页面
     *
     * @param qrCode 二维码内容
     */
    public static void start(String qrCode) {
        // Uses the top activity from AppController as the context, so callers do not need to pass
        // one.
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, GenQrCodeAct.class);
        it.putExtra("qrCode", qrCode);
        ViewUtils.startActivity(it, curAct);
    }
    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        finish();
    }
}
