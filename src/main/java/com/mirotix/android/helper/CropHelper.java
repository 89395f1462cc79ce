/*
 * Drives the avatar crop flow from the top activity: beginCrop crops an image into the file
 * PicTools provides, showPickResult opens PickPhotoAct for a result, and handleCrop passes the
 * resulting file to a callback.
 */
package com.mirotix.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mirotix.android.activity.PickPhotoAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.thirdparty.cropView.Crop;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PicTools;

import java.io.File;

/**
 * 头像剪切管理类
 */

public class CropHelper {

    public static void beginCrop(Uri source) {
        // Output goes to the same file handleCrop reads back when fromActivity is not 1; the crop
        // is square and at most 200 by 200.
        Uri outputUri = Uri.fromFile(PicTools.getOutputPhotoFile());
        new Crop(source).output(outputUri).asSquare().withMaxSize(200, 200).start(AppController.getInstance().getTopAct());
    }

    /**
     * 显示照片选择结果
     */
    public static void showPickResult(Uri data, String outPutFilePath) {
        Intent intent = new Intent();
        intent.setData(data);
        // The path stored as OUTPUT is what handleCrop reads when fromActivity is 1; the result
        // returns to the top activity under request code 6709.
        intent.putExtra("OUTPUT", outPutFilePath);
        Activity curAct = AppController.getInstance().getTopAct();
        intent.setClass(curAct, PickPhotoAct.class);
        curAct.startActivityForResult(intent, 6709);
    }

    /**
     * Only RESULT_OK delivers a file; result code 404 shows the crop error message as a toast, and
     * any other code does nothing.
     */
    public static void handleCrop(int resultCode, Intent result, CallBack callBack, int fromActivity) {
        if (resultCode == Activity.RESULT_OK) {
            File tmpFile;
            if (fromActivity == 1) {
                tmpFile = new File(result.getStringExtra("OUTPUT"));
            } else {
                tmpFile = PicTools.getOutputPhotoFile();
            }
            callBack.onCall(tmpFile);
        } else if (resultCode == 404) {
            Toast.makeText(AppController.getInstance().getTopAct(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
