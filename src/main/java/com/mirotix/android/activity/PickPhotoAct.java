/*
 * initView fixes the output path once, using a PicTools file when the caller gives none. It then
 * either shows the passed URI or starts the picker with REQUEST_PICK. showPhoto decodes the URI
 * into photo and records photoUri, and two later steps read them. savePhoto refuses to write while
 * photo is null. onActivityResult cancels the screen after a failed pick only while photoUri is
 * still null.
 */
package com.mirotix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.PicTools;
import com.mirotix.android.util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 照片选择结果：显示选中的照片（Intent 的 data，没有时先打开相册选择），
 * 确定后把照片写入 "OUTPUT" 指定的文件，并以 RESULT_OK 返回 data 与 "OUTPUT"（见 CropHelper.handleCrop）。
 */
public class PickPhotoAct extends BaseAct implements View.OnClickListener {

    /**
     * Request code for the picker; onActivityResult handles only results that carry it.
     */
    private static final int REQUEST_PICK = 9162;

    private ImageView imgPhoto;
    private Uri photoUri;
    private Bitmap photo;
    private String outPutFilePath;

    @Override
    protected int layoutId() {
        return R.layout.win_pick_photo;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("选择照片");
        ((TextView) findViewById(R.id.txtRight)).setText("确定");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        outPutFilePath = getIntent().getStringExtra("OUTPUT");
        if (outPutFilePath == null) {
            outPutFilePath = PicTools.getOutputPhotoFile().getAbsolutePath();
        }
        if (getIntent().getData() != null) {
            showPhoto(getIntent().getData());
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    /**
     * photoUri is set even when decoding fails, so an unreadable URI leaves photo null but still
     * counts as picked in onActivityResult; the null bitmap then clears the ImageView.
     */
    private void showPhoto(Uri uri) {
        photoUri = uri;
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            photo = null;
        }
        if (photo == null) {
            ViewUtils.showToast("图片读取失败");
        }
        imgPhoto.setImageBitmap(photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                showPhoto(data.getData());
            } else if (photoUri == null) {
                // 没有选择照片
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void savePhoto() {
        if (photo == null) {
            ViewUtils.showToast("请选择照片");
            return;
        }
        File outFile = new File(outPutFilePath);
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            // Quality 100 is the JPEG maximum; FileOutputStream truncates any existing file at
            // this path before writing.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            ViewUtils.showToast("照片保存失败");
            return;
        }
        Intent result = new Intent();
        result.setData(photoUri);
        result.putExtra("OUTPUT", outFile.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnRight:
                savePhoto();
                break;
        }
    }
}
