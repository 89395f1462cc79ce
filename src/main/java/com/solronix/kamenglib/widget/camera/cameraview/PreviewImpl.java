/*
 * Base for preview surfaces. Subclasses supply the view, the output class and readiness, store
 * their size through setDimensions, and report changes through dispatchSurfaceChanged to the
 * registered SurfaceCallback.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

import android.view.SurfaceHolder;
import android.view.View;

public abstract class PreviewImpl {

    private SurfaceCallback mCallback;

    private int mWidth;

    private int mHeight;

    public Object getSurfaceTexture() {
        // Returns null unless a subclass overrides it; getSurfaceHolder follows the same pattern.
        return null;
    }

    protected abstract View getView();

    public abstract Class getOutputClass();

    public void setCallback(SurfaceCallback callback) {
        mCallback = callback;
    }

    public abstract boolean isReady();

    protected void dispatchSurfaceChanged() {
        // setCallback must be called first, because a null callback makes this throw
        // NullPointerException.
        mCallback.onSurfaceChanged();
    }

    public SurfaceHolder getSurfaceHolder() {
        return null;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Width and height stay 0 until this is called.
     */
    public void setDimensions(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public interface SurfaceCallback {
        void onSurfaceChanged();
    }
}
