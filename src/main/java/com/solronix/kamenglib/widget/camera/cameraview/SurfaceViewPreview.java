/*
 * Hosts a camera preview on a SurfaceView that fills the given parent, and keeps PreviewImpl's
 * width and height in step with the surface's lifecycle. Each size change is recorded and then
 * dispatched to listeners. Destruction zeroes the size, so readiness means the surface currently
 * has a nonzero size on both sides.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link PreviewImpl} over a SurfaceView added to the given parent; tells its callback each time
 * the surface gets a size.
 */
public class SurfaceViewPreview extends PreviewImpl {

    private final SurfaceView mSurfaceView;

    /**
     * Construction adds the view to parent at once. No size is known until the holder's first
     * surfaceChanged arrives.
     */
    public SurfaceViewPreview(Context context, ViewGroup parent) {
        mSurfaceView = new SurfaceView(context);
        parent.addView(mSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                // The size is stored before dispatching, so a listener that reads getWidth or
                // getHeight sees the new values.
                setDimensions(width, height);
                dispatchSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                // Zeroing makes isReady false until the next surfaceChanged, and no listener is
                // told of it.
                setDimensions(0, 0);
            }
        });
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    @Override
    protected View getView() {
        return mSurfaceView;
    }

    @Override
    public Class getOutputClass() {
        return SurfaceHolder.class;
    }

    @Override
    public boolean isReady() {
        // The result is true only between a surfaceChanged with a nonzero size and the next
        // surfaceDestroyed. For example, 1080x1920 gives true, and after destruction 0x0 gives
        // false.
        return getWidth() != 0 && getHeight() != 0;
    }
}
