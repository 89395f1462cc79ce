package com.mirotix.android.thirdparty.cropView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mirotix.android.util.PicTools;

/**
 * Builds and starts an image crop. The crop runs in the system's crop screen; the result comes
 * back to the starting activity's onActivityResult under REQUEST_CROP, and the picture sources
 * under REQUEST_PICK (gallery) and REQUEST_CAMERA (camera, written to PicTools'
 * output photo file).
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CAMERA = 9163;
    public static final int RESULT_ERROR = 404;

    private static final String ACTION_CROP = "com.android.camera.action.CROP";
    private static final String EXTRA_ERROR = "error";

    private Intent cropIntent;

    /**
     * @param source 要剪切的图片
     */
    public Crop(Uri source) {
        cropIntent = new Intent(ACTION_CROP);
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", "JPEG");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * 剪切结果写入的文件
     */
    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /**
     * 剪切框固定为正方形
     */
    public Crop asSquare() {
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        return this;
    }

    /**
     * 输出图片的最大宽高
     */
    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra("outputX", width);
        cropIntent.putExtra("outputY", height);
        return this;
    }

    public void start(Activity activity) {
        try {
            activity.startActivityForResult(cropIntent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以剪切图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The error a failed crop (result code RESULT_ERROR) carries in its result intent.
     */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * 从相册选择图片
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拍照，照片写入 PicTools.getOutputPhotoFile()
     */
    public static void cameraImage(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PicTools.getOutputPhotoFile()));
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以拍照的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
