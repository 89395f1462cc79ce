/*
 * Holds the 4:3 ratio used as the default, taken from the shared AspectRatio cache.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

public interface AspectRatioDefaults {
    AspectRatio DEFAULT_RATIO = AspectRatio.of(4, 3);
}
