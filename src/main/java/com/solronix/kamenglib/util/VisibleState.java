/*
 * Limits annotated int parameters to View.VISIBLE, INVISIBLE or GONE when lint checks the source;
 * SOURCE retention means nothing is checked at runtime.
 */
package com.solronix.kamenglib.util;

import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {View.VISIBLE, View.INVISIBLE, View.GONE})
@Retention(RetentionPolicy.SOURCE)
public @interface VisibleState {
}
