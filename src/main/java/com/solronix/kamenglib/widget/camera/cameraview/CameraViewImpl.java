/*
 * Abstract camera backend: subclasses implement opening, configuring and capturing. The on-screen
 * view comes from the PreviewImpl passed to the constructor, and open, close and picture events go
 * back to the owner through Callback.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

import android.view.View;

import java.util.Set;

public abstract class CameraViewImpl {

    protected final Callback mCallback;

    protected final PreviewImpl mPreview;

    public CameraViewImpl(Callback callback, PreviewImpl preview) {
        mCallback = callback;
        mPreview = preview;
    }

    public View getView() {
        // Delegates to the preview, so the displayed view belongs to the preview object rather
        // than the camera backend.
        return mPreview.getView();
    }

    public abstract boolean start();

    public abstract void stop();

    public abstract boolean isCameraOpened();

    public abstract void setFacing(int facing);

    public abstract int getFacing();

    public abstract Set<AspectRatio> getSupportedAspectRatios();

    public abstract boolean setAspectRatio(AspectRatio ratio);

    public abstract AspectRatio getAspectRatio();

    public abstract void setAutoFocus(boolean autoFocus);

    public abstract boolean getAutoFocus();

    public abstract void setFlash(int flash);

    public abstract int getFlash();

    public abstract void takePicture();

    public abstract void setDisplayOrientation(int orientation);

    public abstract void setFocusArea(float x, float y);

    /**
     * Implemented by the owner; onPictureTaken receives the image bytes as a plain array.
     */
    public interface Callback {

        void onCameraOpened();

        void onCameraClosed();

        void onPictureTaken(byte[] data);

    }
}
