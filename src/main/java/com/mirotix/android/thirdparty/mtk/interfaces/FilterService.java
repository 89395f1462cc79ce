/*
 * Declares a one-method contract that maps a float value to another float.
 */
package com.mirotix.android.thirdparty.mtk.interfaces;

public interface FilterService {
    float filter(float value);
}
