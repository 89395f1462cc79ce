package com.solronix.kamenglib.widget.camera.cameraview;

import android.support.v4.util.ArrayMap;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class SizeMap {

    private final ArrayMap<AspectRatio, SortedSet<Size>> mRatioSizes = new ArrayMap<>();

    public Set<AspectRatio> getRatios() {
        return mRatioSizes.keySet();
    }

    public void clear() {
        mRatioSizes.clear();
    }

    /**
     *
     * @return the sizes with the specific ratio.
     */
    public SortedSet<Size> getSizes(AspectRatio key) {
        return mRatioSizes.get(key);
    }

    public void removeRatio(AspectRatio ratio) {
        mRatioSizes.remove(ratio);
    }

    /**
     * add the size to the mRatioSizes and append to the current ratio set if possible.
     *
     * @return {@code true} if it is a new size.
     */
    public boolean addSize(Size size) {
        for(AspectRatio ratio : mRatioSizes.keySet()) {
            if(ratio.matches(size)) {
                final SortedSet<Size> sizes = mRatioSizes.get(ratio);
                if(sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }

        // A proper ratio not found
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        mRatioSizes.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;

    }
}
