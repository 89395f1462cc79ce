/* Stand-in for the AMap maps SDK (not served by any registry): a marker image, from a bitmap or a drawable resource id. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** null when made from a resource id */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** 0 when made from a bitmap */
    public int getResourceId() {
        return resourceId;
    }
}
