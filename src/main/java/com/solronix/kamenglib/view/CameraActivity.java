/*
 * Shows a full-screen camera preview, takes one picture and saves it as a JPEG to the file Uri the
 * caller passed in, then lets the user keep or retake it. The camera is started in onStart (after
 * the runtime CAMERA permission check on Android 6.0 and later) and stopped in onStop. A picture
 * travels from the CameraView listener to processPhoto, which rotates, writes and decodes it on an
 * IO thread and shows the preview on the main thread. Confirming returns RESULT_OK with no data,
 * so the caller reads the photo from its own Uri.
 */
package com.solronix.kamenglib.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BaseActivity;
import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.widget.PhotoView;
import com.solronix.kamenglib.widget.camera.CameraView;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CameraActivity extends BaseActivity<IPresenter>{

    private final int mode=1;
    private CameraView cameraView;
    private Button takePhotoButton;
    private ImageView cancelView;
    private ImageView flashlightView;
    private PhotoView photoView;
    private ImageView previewImage;
    private ImageView giveUpView;
    private Button doneButton;
    private Subscription photoSubscription;

    /**
     * Only onPictureTaken does work here; a null byte array is dropped, so no dialog or file write
     * happens for it.
     */
    private CameraView.CameraListener cameraListener=new CameraView.CameraListener() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
        }

        @Override
        public void onPictureTaken(CameraView cameraView,final byte[] data) {
            if (data!=null){
                processPhoto(data);
            }
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            super.onCameraClosed(cameraView);
        }
    };

    /**
     * The "uri" extra is read by processPhoto as the output file path and the "mode" extra by
     * initListener for the PhotoView; both keys must stay in step with those reads.
     */
    public static Intent createIntent(Context context, Uri file_uri, int mode){
        Intent intent=new Intent(context,CameraActivity.class);
        intent.putExtra("uri",file_uri);
        intent.putExtra("mode",mode);
        return intent;
    }

    /**
     * Each call replaces photoSubscription, so onDestroy only cancels the most recent save.
     */
    private void processPhoto(final byte[] data){
        showProgressDialog(R.string.dispose_photo);
        // The subscriber checks isUnsubscribed before emitting, so after onDestroy unsubscribes no
        // bitmap reaches the views.
        photoSubscription=Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Only the Uri's path is used, so the Uri must point to a plain file path that
                // FileOutputStream can open.
                Uri file_uri=getIntent().getParcelableExtra("uri");
                FileOutputStream fileOutputStream= null;
                try {
                    fileOutputStream = new FileOutputStream(file_uri.getPath());
                    BufferedOutputStream bostream = new BufferedOutputStream(
                            fileOutputStream);
                    Bitmap bitmap = decodeRotatedBitmap(data);
                    // Quality 100 writes the rotated bitmap, not the raw camera bytes, so the
                    // saved file has the same orientation as the preview.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bostream);
                    bostream.flush();
                    bostream.close();
                    if (!subscriber.isUnsubscribed()){
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    // An IOException is turned into a null item rather than an error; onNext then
                    // leaves the capture controls as they were, and onCompleted still dismisses
                    // the dialog.
                    if (!subscriber.isUnsubscribed()){
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } finally {
                    if (fileOutputStream!=null){
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    // Both completion paths dismiss the progress dialog opened at the start of
                    // processPhoto.
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Swaps the capture button for the give-up and done controls and shows the
                        // picture over the live preview.
                        if (bitmap!=null){
                            giveUpView.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.VISIBLE);
                            takePhotoButton.setVisibility(View.INVISIBLE);
                            previewImage.setVisibility(View.VISIBLE);
                            previewImage.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    // Landscape frames are rotated by 90 degrees into portrait
    private Bitmap decodeRotatedBitmap(byte[] data){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, without allocating pixels, to choose the
        // rotation.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        Matrix matrix=new Matrix();
        // For example, a 4000x3000 frame has outHeight 3000 < outWidth 4000, so it is rotated 90
        // degrees into a 3000x4000 bitmap; a square or portrait frame keeps a zero rotation.
        if(options.outHeight<options.outWidth){
            matrix.postRotate(90);
        }else {
            matrix.postRotate(0);
        }
        options.inJustDecodeBounds=false;
        Bitmap decode_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // createBitmap applies the matrix with filtering over the whole decoded image.
        return Bitmap.createBitmap(decode_bitmap,0,0,decode_bitmap.getWidth(),decode_bitmap.getHeight(),matrix,true);
    }

    private void initInflater(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // Request code 1 here is the code onRequestPermissionsResult acts on; when the
            // permission is already granted the camera starts at once.
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
            }else{
                cameraView.setCameraListener(cameraListener);
                cameraView.start();
            }
        }else {
            cameraView.setCameraListener(cameraListener);
            cameraView.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Views are bound here rather than in initView, so all listeners below can use them.
        cameraView=(CameraView)findViewById(R.id.cv_camera);
        takePhotoButton=(Button)findViewById(R.id.btn_camera);
        flashlightView=(ImageView)findViewById(R.id.iv_camera_flashlight);
        cancelView=(ImageView)findViewById(R.id.iv_camera_cancel);
        photoView=(PhotoView)findViewById(R.id.fv_camera);
        previewImage=(ImageView)findViewById(R.id.iv_camera);
        giveUpView=(ImageView)findViewById(R.id.iv_camera_give_up);
        doneButton=(Button)findViewById(R.id.btn_camera_done);
        // A missing "mode" extra falls back to 1.
        int intExtra = getIntent().getIntExtra("mode", 1);
        photoView.setTakePhotoMode(intExtra);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flashlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the flash mode: off -> auto -> on -> off
                int flash = cameraView.getFlash();
                // The current flash value picks the next value and icon: 0 goes to 3, 3 goes to 1
                // and 1 goes to 0; any other value leaves the flash and icon unchanged.
                if (flash==0){
                    cameraView.setFlash(3);
                    flashlightView.setImageResource(R.drawable.sdk2_ic_flashlight_automatic);
                }else if (flash==1){
                    cameraView.setFlash(0);
                    flashlightView.setImageResource(R.drawable.sdk2_ic_flashlight_close);
                }else if (flash==3){
                    cameraView.setFlash(1);
                    flashlightView.setImageResource(R.drawable.sdk2_ic_flashlight_open);
                }
            }
        });
        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the capture state; the file already written to the Uri stays and is
                // overwritten by the next picture.
                previewImage.setVisibility(View.GONE);
                giveUpView.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
                takePhotoButton.setVisibility(View.VISIBLE);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data Intent is attached; the result only tells the caller that the file at
                // its Uri is ready.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected boolean useBaseLayout() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending save from updating views of a destroyed activity.
        if (photoSubscription!=null){
            photoSubscription.unsubscribe();
            photoSubscription=null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==1){
            // An empty result array, as when the request is interrupted, is treated like a denial
            // and closes the screen.
            if (grantResults.length==0||grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                finish();
            }else {
                cameraView.setCameraListener(cameraListener);
                cameraView.start();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission check runs again on every start, so the camera is reopened after each
        // onStop.
        initInflater();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraView.stop();
    }
}
