package com.solronix.kamenglib.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.solronix.kamenglib.widget.camera.cameraview.AspectRatio;
import com.solronix.kamenglib.widget.camera.cameraview.Camera1;
import com.solronix.kamenglib.widget.camera.cameraview.CameraViewImpl;
import com.solronix.kamenglib.widget.camera.cameraview.PreviewImpl;
import com.solronix.kamenglib.widget.camera.cameraview.SurfaceViewPreview;

import java.util.Set;

/**
 * Camera preview with picture taking. The preview surface is a child of this layout; the camera
 * itself is driven by {@link Camera1}. Call {@link #start()} when the screen shows (camera
 * permission granted) and {@link #stop()} when it hides; events arrive at the
 * {@link CameraListener} on the thread of the camera callbacks (the main thread).
 * When the device has no camera, start() leaves the view empty and no event comes.
 */
public class CameraView extends FrameLayout {

    /** The camera facing the opposite direction as the device's screen. */
    public static final int FACING_BACK = Camera1.FACING_BACK;
    /** The camera facing the same direction as the device's screen. */
    public static final int FACING_FRONT = Camera1.FACING_FRONT;

    /** Flash will not be fired. */
    public static final int FLASH_OFF = Camera1.FLASH_OFF;
    /** Flash will always be fired during snapshot. */
    public static final int FLASH_ON = Camera1.FLASH_ON;
    /** Constant emission of light during preview, auto-focus and snapshot. */
    public static final int FLASH_TORCH = Camera1.FLASH_TORCH;
    /** Flash will be fired automatically when required. */
    public static final int FLASH_AUTO = Camera1.FLASH_AUTO;
    /** Flash will be fired in red-eye reduction mode. */
    public static final int FLASH_RED_EYE = Camera1.FLASH_RED_EYE;

    private final CameraViewImpl mImpl;
    private CameraListener mListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PreviewImpl preview = new SurfaceViewPreview(context, this);
        mImpl = new Camera1(new CallbackBridge(), preview);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            mImpl.setDisplayOrientation(displayRotationDegrees());
        }
    }

    private int displayRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Keeps the preview in the aspect ratio of the camera (the longer side of the camera frame
     * along the longer side of the view), so the picture is not stretched.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AspectRatio ratio = mImpl.getAspectRatio();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio != null && isCameraOpened() && width > 0 && height > 0) {
            // The sensor is landscape; in portrait the ratio turns round
            if (height > width) {
                ratio = ratio.inverse();
            }
            if (height < width * ratio.getHeight() / ratio.getWidth()) {
                width = height * ratio.getWidth() / ratio.getHeight();
            } else {
                height = width * ratio.getHeight() / ratio.getWidth();
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** A tap focuses on the point tapped. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            mImpl.setFocusArea(event.getX() / getWidth(), event.getY() / getHeight());
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    /**
     * Opens the camera and starts the preview.
     *
     * @return false when there is no camera to open
     */
    public boolean start() {
        boolean started = mImpl.start();
        requestLayout();
        return started;
    }

    /** Stops the preview and releases the camera. */
    public void stop() {
        mImpl.stop();
    }

    public boolean isCameraOpened() {
        return mImpl.isCameraOpened();
    }

    public void setCameraListener(CameraListener listener) {
        mListener = listener;
    }

    public void setFacing(int facing) {
        mImpl.setFacing(facing);
    }

    public int getFacing() {
        return mImpl.getFacing();
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return mImpl.getSupportedAspectRatios();
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (mImpl.setAspectRatio(ratio)) {
            requestLayout();
        }
    }

    public AspectRatio getAspectRatio() {
        return mImpl.getAspectRatio();
    }

    public void setAutoFocus(boolean autoFocus) {
        mImpl.setAutoFocus(autoFocus);
    }

    public boolean getAutoFocus() {
        return mImpl.getAutoFocus();
    }

    /**
     * One of FLASH_*; a mode the camera lacks is ignored (read back with {@link #getFlash()}).
     */
    public void setFlash(int flash) {
        mImpl.setFlash(flash);
    }

    public int getFlash() {
        return mImpl.getFlash();
    }

    /**
     * Takes a picture; the JPEG arrives at {@link CameraListener#onPictureTaken}. Does nothing when
     * the camera is not open.
     */
    public void takePicture() {
        mImpl.takePicture();
    }

    private class CallbackBridge implements CameraViewImpl.Callback {

        @Override
        public void onCameraOpened() {
            if (mListener != null) {
                mListener.onCameraOpened(CameraView.this);
            }
        }

        @Override
        public void onCameraClosed() {
            if (mListener != null) {
                mListener.onCameraClosed(CameraView.this);
            }
        }

        @Override
        public void onPictureTaken(byte[] data) {
            if (mListener != null) {
                mListener.onPictureTaken(CameraView.this, data);
            }
        }
    }

    /**
     * Events of the camera; override the ones wanted.
     */
    public abstract static class CameraListener {

        /** The camera is open and the preview runs. */
        public void onCameraOpened(CameraView cameraView) {
        }

        /** The camera has been released. */
        public void onCameraClosed(CameraView cameraView) {
        }

        /** A picture was taken; data is the JPEG. */
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
