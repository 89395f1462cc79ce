/*
 * Immutable pixel dimensions with value equality, a hash that packs width and height into one int,
 * and ordering by area, so a Size can serve as a sorted-set element or a map key.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

import android.support.annotation.NonNull;

public class Size implements Comparable {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        Size size = (Size) another;
        // Orders by area, so 1920x1080 and 1080x1920 compare as 0 and a TreeSet keeps only one of
        // them. Areas above Integer.MAX_VALUE overflow the product.
        return width * height - size.width * size.height;
    }

    public int compareArea(@NonNull Size size) {
        return width * height - size.width * size.height;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof Size) {
            Size size = (Size) object;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        // Uses "x" as the separator, unlike the ":" in AspectRatio.
        return width + "x" + height;
    }

}
