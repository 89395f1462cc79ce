package com.mirotix.android.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds popup windows around a content view that the caller keeps.
 */
public class PopupWindowAdaper {

    /**
     * Shows contentView in a new focusable popup of wrapped size at (x, y) relative to gravity in
     * the window of parent. The background drawable lets a touch outside the popup dismiss it.
     * The popup is returned so the caller can dismiss it.
     */
    public static PopupWindow getPopupWindowAtLocation(View contentView, View parent, int gravity, int x, int y) {
        PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return popupWindow;
    }
}
