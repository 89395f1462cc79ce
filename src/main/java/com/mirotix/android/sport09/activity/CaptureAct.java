/*
 * Shows a back-camera preview on a SurfaceView and saves a photo to the gallery on each shutter
 * press from the screen or from the band. The camera opens when the surface is created or when the
 * activity resumes with a surface already present, and it is released on pause or when the surface
 * is destroyed. The camera and taking fields are shared by these callbacks and the capture
 * callback, so only one capture runs at a time.
 */
package com.mirotix.android.sport09.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 遥控拍照：手环按键拍照（TakePhotoReceiver 收到 1 时打开本页面，之后的按键值经 MessageBus 1000 转发）
 */
public class CaptureAct extends BaseAct implements SurfaceHolder.Callback {

    @Bind(R.id.capture_surfaceView)
    SurfaceView surfaceView;

    private Camera camera;
    /**
     * Lets onResume reopen the camera only after surfaceCreated has run, because a preview needs a
     * live surface.
     */
    private boolean surfaceReady = false;
    /**
     * 正在拍照时为 true，拍完重新预览后才接受下一次拍照
     */
    private boolean taking = false;

    @Override
    protected int layoutId() {
        return R.layout.win_capture;
    }

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void initView() {
        surfaceView.getHolder().addCallback(this);
        // Band button values arrive on MessageBus channel 1000 and drive the same takePicture and
        // finish as the on-screen buttons.
        listenShutter();
    }

    /**
     * 手环按键：0 关闭拍照，其他值拍一张
     */
    protected void listenShutter() {
        MessageBus.getInstance().subscribeMessage(1000, new CallBack() {
            @Override
            public void onCall(Object data) {
                // The message must carry an Integer; any other type fails this cast.
                int cmd = (Integer) data;
                if (cmd == 0) {
                    finish();
                } else {
                    takePicture();
                }
            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceReady) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera on every pause; onResume opens it again if the surface still exists.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    /**
     * 打开后置摄像头并开始预览；没有相机权限或相机被占用时提示
     */
    private void openCamera(SurfaceHolder holder) {
        // surfaceCreated and onResume can both call this, so a second call keeps the open camera.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(getDisplayOrientation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Clears a flag that a capture cut short by releaseCamera may have left set, so the
            // shutter works again.
            taking = false;
        } catch (Exception e) {
            e.printStackTrace();
            // Frees a camera that opened but then failed to preview, so the next attempt can start
            // from null.
            releaseCamera();
            ViewUtils.showToast("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 后置摄像头的预览方向：摄像头安装角度减去屏幕旋转角度
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // The +360 keeps the result non-negative. For example, a sensor at 90 degrees gives 90
        // with the screen at rotation 0, and (90 - 270 + 360) % 360 = 180 with the screen at
        // rotation 270.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 拍照，照片存入系统相册
     */
    protected void takePicture() {
        // Drops presses while a capture is in progress or when no camera is open.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // The preview stops after a capture, so the callback restarts it and only then clears
        // taking.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                savePicture(data);
                // The camera may have been released between the capture and this callback.
                if (camera != null) {
                    camera.startPreview();
                }
                taking = false;
            }
        });
    }

    private void savePicture(byte[] data) {
        // Returns null for data it cannot decode; in that case nothing is inserted and the failure
        // toast shows.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The name is "IMG_" followed by the capture time in yyyyMMdd_HHmmss form, and it is used
        // as both the title and the description.
        String name = "IMG_" + TimeUtil.formatTime("yyyyMMdd_HHmmss", System.currentTimeMillis());
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, name, name);
        if (uri != null) {
            ViewUtils.showToast("照片已保存到相册");
        } else {
            ViewUtils.showToast("照片保存失败");
        }
    }

    @OnClick({R.id.capture_btnBack, R.id.capture_btnTakePhoto})
    public void onViewClicked(View view) {
        // Both ids are wired by the binder to this one method.
        switch (view.getId()) {
            case R.id.capture_btnBack:
                finish();
                break;
            case R.id.capture_btnTakePhoto:
                takePicture();
                break;
        }
    }
}
