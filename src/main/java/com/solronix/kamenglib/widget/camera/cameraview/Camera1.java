/*
 * Drives android.hardware.Camera for the preview widget. start picks a camera id by facing, opens
 * it, loads its preview and picture sizes into the two SizeMaps, applies every setting through
 * adjustCameraParameters and starts the preview; stop stops the preview and releases the camera.
 * Settings made while the camera is closed are only stored in fields and applied when it opens;
 * while it is open they are written into mCameraParameters, which takes effect only when passed to
 * setParameters. The preview's surface callback reattaches the display and reapplies the
 * parameters whenever the surface changes.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * {@link CameraViewImpl} over android.hardware.Camera. start() returns false when the device has
 * no camera of the wanted facing or it cannot be opened.
 */
@SuppressWarnings("deprecation")
public class Camera1 extends CameraViewImpl {

    /**
     * chooseCamera compares mFacing directly with CameraInfo.facing, so these values must equal
     * CAMERA_FACING_BACK and CAMERA_FACING_FRONT.
     */
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    /**
     * flashMode turns these into Camera.Parameters flash modes; any other value maps to off.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;
    public static final int FLASH_RED_EYE = 4;

    private static final int INVALID_CAMERA_ID = -1;

    private int mCameraId = INVALID_CAMERA_ID;
    private Camera mCamera;
    /**
     * Working copy of the camera's parameters; edits take effect only after mCamera.setParameters
     * is called with it.
     */
    private Camera.Parameters mCameraParameters;
    /**
     * Filled by chooseCamera and read by the orientation math and setFocusArea, so it must
     * describe the opened camera.
     */
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    private final SizeMap mPreviewSizes = new SizeMap();
    private final SizeMap mPictureSizes = new SizeMap();
    private AspectRatio mAspectRatio;
    /**
     * adjustCameraParameters stops and restarts the preview around a parameter change only while
     * this is true.
     */
    private boolean mShowingPreview;
    private boolean mAutoFocus = true;
    private int mFacing = FACING_BACK;
    private int mFlash = FLASH_OFF;
    private int mDisplayOrientation;
    /**
     * Set until the picture callback runs, so a second takePicture before then is ignored.
     */
    private boolean mTakingPicture;

    public Camera1(Callback callback, PreviewImpl preview) {
        super(callback, preview);
        // When the surface size changes, chooseOptimalSize can pick a different preview size, so
        // the holder is reattached and all parameters are applied again.
        preview.setCallback(new PreviewImpl.SurfaceCallback() {
            @Override
            public void onSurfaceChanged() {
                if (mCamera != null) {
                    setUpPreview();
                    adjustCameraParameters();
                }
            }
        });
    }

    @Override
    public boolean start() {
        // Runs on every start, so a facing changed while closed takes effect here.
        chooseCamera();
        if (mCameraId == INVALID_CAMERA_ID) {
            return false;
        }
        try {
            // openCamera sets mCamera before reading parameters, so a failure after Camera.open
            // still leaves a camera that must be released here.
            openCamera();
        } catch (RuntimeException e) {
            // in use by another application, or no permission
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return false;
        }
        // When the surface is not ready yet, the surface callback attaches it later.
        if (mPreview.isReady()) {
            setUpPreview();
        }
        mShowingPreview = true;
        mCamera.startPreview();
        return true;
    }

    @Override
    public void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mShowingPreview = false;
        mTakingPicture = false;
        releaseCamera();
    }

    private void setUpPreview() {
        try {
            mCamera.setPreviewDisplay(mPreview.getSurfaceHolder());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isCameraOpened() {
        return mCamera != null;
    }

    /**
     * While closed only the value is stored; while open the camera is closed and reopened with the
     * new facing.
     */
    @Override
    public void setFacing(int facing) {
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        if (isCameraOpened()) {
            stop();
            start();
        }
    }

    @Override
    public int getFacing() {
        return mFacing;
    }

    @Override
    public Set<AspectRatio> getSupportedAspectRatios() {
        return mPreviewSizes.getRatios();
    }

    @Override
    public boolean setAspectRatio(AspectRatio ratio) {
        // No check against supported sizes here; when the camera opens, adjustCameraParameters
        // falls back through chooseAspectRatio if this ratio has no preview sizes.
        if (mAspectRatio == null || !isCameraOpened()) {
            // Handle this later when camera is opened
            mAspectRatio = ratio;
            return true;
        } else if (!mAspectRatio.equals(ratio)) {
            // Fails when the open camera has no preview size of this ratio; CameraView relays out
            // only on true.
            final Set<Size> sizes = mPreviewSizes.getSizes(ratio);
            if (sizes == null) {
                return false;
            }
            mAspectRatio = ratio;
            adjustCameraParameters();
            return true;
        }
        // Reached when the ratio equals the current one; nothing changes, so the result is false.
        return false;
    }

    @Override
    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (mAutoFocus == autoFocus) {
            return;
        }
        // While closed setAutoFocusInternal only stores the flag and returns false, so
        // setParameters is not called.
        if (setAutoFocusInternal(autoFocus)) {
            mCamera.setParameters(mCameraParameters);
        }
    }

    @Override
    public boolean getAutoFocus() {
        if (!isCameraOpened()) {
            return mAutoFocus;
        }
        // While open the camera's real focus mode answers: true only for a mode whose name
        // contains "continuous".
        String focusMode = mCameraParameters.getFocusMode();
        return focusMode != null && focusMode.contains("continuous");
    }

    @Override
    public void setFlash(int flash) {
        if (flash == mFlash) {
            return;
        }
        // True only when setFlashInternal changed the parameters; a closed camera just records the
        // value.
        if (setFlashInternal(flash)) {
            mCamera.setParameters(mCameraParameters);
        }
    }

    @Override
    public int getFlash() {
        return mFlash;
    }

    @Override
    public void takePicture() {
        if (!isCameraOpened() || mTakingPicture) {
            return;
        }
        mTakingPicture = true;
        // Only the JPEG callback is given. The preview stops after a picture, so the callback
        // clears the guard, hands the data on and starts the preview again.
        mCamera.takePicture(null, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTakingPicture = false;
                mCallback.onPictureTaken(data);
                camera.cancelAutoFocus();
                camera.startPreview();
            }
        });
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        if (mDisplayOrientation == orientation) {
            return;
        }
        mDisplayOrientation = orientation;
        if (isCameraOpened()) {
            // Updates both the rotation written into pictures and the preview rotation, stopping a
            // running preview around the preview change.
            mCameraParameters.setRotation(calcCameraRotation(orientation));
            mCamera.setParameters(mCameraParameters);
            final boolean needsToStopPreview = mShowingPreview;
            if (needsToStopPreview) {
                mCamera.stopPreview();
            }
            mCamera.setDisplayOrientation(calcDisplayOrientation(orientation));
            if (needsToStopPreview) {
                mCamera.startPreview();
            }
        }
    }

    /**
     * Focuses on the point (x, y), both from 0 to 1 over the preview, when the camera supports
     * focus areas.
     */
    @Override
    public void setFocusArea(float x, float y) {
        if (!isCameraOpened() || mCameraParameters.getMaxNumFocusAreas() <= 0) {
            return;
        }
        // Camera areas run from -1000 to 1000 on both axes
        Matrix matrix = new Matrix();
        // Maps camera-area space to the view: mirror for the front camera, then the preview
        // rotation; its inverse takes the tapped point back into camera space.
        matrix.setScale(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
        matrix.postRotate(calcDisplayOrientation(mDisplayOrientation));
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // A tap at x 0.25 gives -500; the centre (0.5, 0.5) gives (0, 0), which no rotation or
        // mirror moves, so the area is (-100, -100, 100, 100).
        float[] point = {x * 2000 - 1000, y * 2000 - 1000};
        inverse.mapPoints(point);
        int cx = (int) point[0];
        int cy = (int) point[1];
        // Keeps the 200 by 200 area inside -1000 to 1000; near an edge it shrinks, so cx 950 gives
        // right 1000.
        Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(rect, 1000));
        // The focus mode is switched to auto for the one-shot autoFocus; its callback restores the
        // mode chosen by mAutoFocus and pushes it again.
        mCamera.cancelAutoFocus();
        mCameraParameters.setFocusAreas(areas);
        if (mCameraParameters.getMaxNumMeteringAreas() > 0) {
            mCameraParameters.setMeteringAreas(areas);
        }
        mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mCamera.setParameters(mCameraParameters);
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                setAutoFocusInternal(mAutoFocus);
                camera.setParameters(mCameraParameters);
            }
        });
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Picks the first camera of the wanted facing; none leaves the id invalid.
     */
    private void chooseCamera() {
        // Takes the lowest id with the wanted facing; with none the id becomes invalid and start
        // returns false.
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == mFacing) {
                mCameraId = i;
                return;
            }
        }
        mCameraId = INVALID_CAMERA_ID;
    }

    private void openCamera() {
        // Releasing an open camera first fires onCameraClosed before the new one opens.
        if (mCamera != null) {
            releaseCamera();
        }
        mCamera = Camera.open(mCameraId);
        mCameraParameters = mCamera.getParameters();
        // Supported preview sizes
        mPreviewSizes.clear();
        for (Camera.Size size : mCameraParameters.getSupportedPreviewSizes()) {
            mPreviewSizes.addSize(new Size(size.width, size.height));
        }
        // Supported picture sizes
        mPictureSizes.clear();
        for (Camera.Size size : mCameraParameters.getSupportedPictureSizes()) {
            mPictureSizes.addSize(new Size(size.width, size.height));
        }
        // AspectRatio
        if (mAspectRatio == null) {
            // Only when no ratio was set; adjustCameraParameters replaces it if the camera lacks
            // it.
            mAspectRatio = AspectRatioDefaults.DEFAULT_RATIO;
        }
        adjustCameraParameters();
        // Applies the stored screen rotation, which setDisplayOrientation skips while no camera is
        // open.
        mCamera.setDisplayOrientation(calcDisplayOrientation(mDisplayOrientation));
        mCallback.onCameraOpened();
    }

    /**
     * Returns the default ratio when supported, else the last ratio iterated, and null when there
     * are no preview sizes.
     */
    private AspectRatio chooseAspectRatio() {
        AspectRatio r = null;
        for (AspectRatio ratio : mPreviewSizes.getRatios()) {
            r = ratio;
            if (ratio.equals(AspectRatioDefaults.DEFAULT_RATIO)) {
                return ratio;
            }
        }
        return r;
    }

    private void adjustCameraParameters() {
        SortedSet<Size> sizes = mPreviewSizes.getSizes(mAspectRatio);
        if (sizes == null) { // Not supported
            mAspectRatio = chooseAspectRatio();
            // With no preview sizes at all, nothing is applied and the camera keeps its own
            // parameters.
            if (mAspectRatio == null) {
                return;
            }
            sizes = mPreviewSizes.getSizes(mAspectRatio);
        }
        Size size = chooseOptimalSize(sizes);
        // Always re-apply camera parameters; the largest picture size of the same ratio
        SortedSet<Size> pictureSizes = mPictureSizes.getSizes(mAspectRatio);
        // The preview is stopped while parameters change and restarted afterwards.
        if (mShowingPreview) {
            mCamera.stopPreview();
        }
        mCameraParameters.setPreviewSize(size.getWidth(), size.getHeight());
        if (pictureSizes != null) {
            Size pictureSize = pictureSizes.last();
            mCameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        }
        mCameraParameters.setRotation(calcCameraRotation(mDisplayOrientation));
        // Re-applies focus and flash stored while the camera was closed, since the parameters come
        // fresh from the camera.
        setAutoFocusInternal(mAutoFocus);
        setFlashInternal(mFlash);
        mCamera.setParameters(mCameraParameters);
        if (mShowingPreview) {
            mCamera.startPreview();
        }
    }

    /**
     * The smallest size at least as large as the surface, else the largest one.
     */
    private Size chooseOptimalSize(SortedSet<Size> sizes) {
        // Before the surface exists its size is unknown, so the first size is used until the
        // surface callback runs this again.
        if (!mPreview.isReady()) { // Not yet laid out
            return sizes.first(); // Return the smallest size
        }
        int desiredWidth;
        int desiredHeight;
        final int surfaceWidth = mPreview.getWidth();
        final int surfaceHeight = mPreview.getHeight();
        // At 90 or 270 degrees the surface width is compared with the size's height and vice
        // versa.
        if (isLandscape(mDisplayOrientation)) {
            desiredWidth = surfaceHeight;
            desiredHeight = surfaceWidth;
        } else {
            desiredWidth = surfaceWidth;
            desiredHeight = surfaceHeight;
        }
        Size result = null;
        // Returns the first size covering the desired size; for a 1080 by 1920 portrait surface,
        // 1080x1920 wins over a larger size after it. With none covering, the last size is
        // returned.
        for (Size size : sizes) { // Iterate from small to large
            if (desiredWidth <= size.getWidth() && desiredHeight <= size.getHeight()) {
                return size;
            }
            result = size;
        }
        return result;
    }

    /**
     * onCameraClosed fires only when a camera was actually open.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mCallback.onCameraClosed();
        }
    }

    /**
     * Degrees the preview must turn for the screen orientation given.
     */
    private int calcDisplayOrientation(int screenOrientationDegrees) {
        // Front camera with orientation 270 on screen 0 gives (360 - 270) % 360 = 90; back camera
        // with orientation 90 gives 90 on screen 0 and 0 on screen 90.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (mCameraInfo.orientation + screenOrientationDegrees) % 360) % 360;
        } else {  // back-facing
            return (mCameraInfo.orientation - screenOrientationDegrees + 360) % 360;
        }
    }

    /**
     * Degrees the taken picture must turn for the screen orientation given.
     */
    private int calcCameraRotation(int screenOrientationDegrees) {
        // Back camera with orientation 90 gives 90 on screen 0 and (90 + 90 + 180) % 360 = 0 on
        // screen 90; front with 270 on screen 0 gives 270.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (mCameraInfo.orientation + screenOrientationDegrees) % 360;
        } else {  // back-facing
            final int landscapeFlip = isLandscape(screenOrientationDegrees) ? 180 : 0;
            return (mCameraInfo.orientation + screenOrientationDegrees + landscapeFlip) % 360;
        }
    }

    private boolean isLandscape(int orientationDegrees) {
        return (orientationDegrees == 90 || orientationDegrees == 270);
    }

    /**
     * Always records the flag. While open it picks continuous picture when asked and supported,
     * else fixed, infinity or the first supported mode, and returns true so callers push the
     * parameters.
     */
    private boolean setAutoFocusInternal(boolean autoFocus) {
        mAutoFocus = autoFocus;
        if (isCameraOpened()) {
            final List<String> modes = mCameraParameters.getSupportedFocusModes();
            if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else if (!modes.isEmpty()) {
                mCameraParameters.setFocusMode(modes.get(0));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * While open a supported mode is set and recorded. An unsupported one keeps the current mode
     * if still supported (false), else forces off (true), as when the camera reports no flash
     * modes. While closed it only records the mode.
     */
    private boolean setFlashInternal(int flash) {
        if (isCameraOpened()) {
            List<String> modes = mCameraParameters.getSupportedFlashModes();
            String mode = flashMode(flash);
            if (modes != null && modes.contains(mode)) {
                mCameraParameters.setFlashMode(mode);
                mFlash = flash;
                return true;
            }
            String currentMode = flashMode(mFlash);
            if (modes == null || !modes.contains(currentMode)) {
                mCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mFlash = FLASH_OFF;
                return true;
            }
            return false;
        } else {
            mFlash = flash;
            return false;
        }
    }

    private static String flashMode(int flash) {
        switch (flash) {
            case FLASH_ON:
                return Camera.Parameters.FLASH_MODE_ON;
            case FLASH_TORCH:
                return Camera.Parameters.FLASH_MODE_TORCH;
            case FLASH_AUTO:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case FLASH_RED_EYE:
                return Camera.Parameters.FLASH_MODE_RED_EYE;
            default:
                return Camera.Parameters.FLASH_MODE_OFF;
        }
    }
}
