/*
 * Page transformer for a ViewPager that shows neighbouring pages. It first shifts each page's
 * position by the pager's right padding as a fraction of the page width. Pages a full step or more
 * away are hidden, the centred page is fully visible, and pages in between fade and slide toward
 * the centre.
 */
package com.mirotix.android.util;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerTransformer implements ViewPager.PageTransformer {

    /**
     * position 先按右内边距校正; 超出 (-1, 1) 的页隐藏,
     * 当前页完全显示, 其余页按偏移渐隐并平移
     */
    @TargetApi(11)
    @Override
    public void transformPage(View page, float position) {
        // For example, right padding 100 with width 400 turns position 0.25 into 0.
        float newPosition = position - (float) ((ViewPager) page.getParent()).getPaddingRight() / page.getWidth();


        //左右页不可见
        if (newPosition <= -1 || newPosition >= 1) {
            page.setAlpha(0);
            page.setTranslationX(0);
        } else if (newPosition < 0.0001 && newPosition > -0.0001) { //当前页
            page.setAlpha(1);
            page.setTranslationX(0);
        } else { //左右两侧页
            // For example, margin 40 and width 400 give 1.1. Position 0.55 then gives alpha 0.5
            // and translation −0.55 × 400 / 1.5 ≈ −146.7.
            float pageWidthTmp = (1 - (-(float) ((ViewPager) page.getParent()).getPageMargin() / page.getWidth()));
            float alaphaFloat = newPosition / pageWidthTmp;
            if (alaphaFloat > 0) {
                alaphaFloat = 1 - alaphaFloat;
            } else {
                alaphaFloat = 1 + alaphaFloat;
            }
            page.setAlpha(alaphaFloat);
            page.setTranslationX(-newPosition * (page.getWidth() / 1.5f));
        }
    }
}
