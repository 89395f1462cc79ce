/*
 * TitleUtil wraps a shared title bar that it finds in the activity's layout by fixed ids: a
 * container, left, center and right text views, and a right image view. The constructor looks up
 * these views once and keeps them. The fluent build methods return this so calls can be chained,
 * and each one changes the visibility, text, image or click listener of a single view. A text or
 * image resource of 0 clears the content, and a null listener is ignored.
 */
package com.solronix.kamenglib.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronix.kamenglib.R;

public class TitleUtil {

    /**
     * These fields are assigned only in the constructor and point at views inside the given
     * activity's current content.
     */
    private FrameLayout flContainer;
    private TextView tvTitleLeft;
    private TextView tvTitleCenter;
    private TextView tvTitleRight;
    private ImageView ivTitleRight;

    /**
     * The activity's content view must already contain the title bar. findViewById returns null
     * for a missing id, and any later call on that field would then throw.
     */
    public TitleUtil(Activity activity) {
        this.flContainer = ((FrameLayout) activity.findViewById(R.id.fl_common_title_container));
        tvTitleCenter = (TextView) activity.findViewById(R.id.tv_common_title_center);
        tvTitleLeft = (TextView) activity.findViewById(R.id.tv_common_title_left);
        tvTitleRight = (TextView) activity.findViewById(R.id.tv_common_title_right);
        ivTitleRight = (ImageView)activity.findViewById(R.id.iv_common_title_right);
    }

    //设置TitleBar的backgroundColor
    public TitleUtil buildBackgroundColor(@ColorInt int colorRes){
        // This takes a resolved color int, per @ColorInt. setRightTextColor, by contrast, takes a
        // resource id and resolves it.
        flContainer.setBackgroundColor(colorRes);
        return this;
    }

    //设置TitleBar的visibility
    public TitleUtil setVisibility(@VisibleState int visible){
        flContainer.setVisibility(visible);
        return this;
    }

    //左侧TextView 可见性和text
    public TitleUtil buildLeftTextView(@VisibleState int visible, @StringRes int textResource, View.OnClickListener listener) {
        tvTitleLeft.setVisibility(visible);
        // 0 is never a valid resource id, so it is used here to mean clear the text.
        if (textResource != 0)
            tvTitleLeft.setText(textResource);
        else
            tvTitleLeft.setText("");

        // A null listener leaves any earlier listener attached, so this method cannot remove a
        // click handler.
        if (listener != null) {
            tvTitleLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TitleUtil buildLeftTextView(@VisibleState int visible, String title, View.OnClickListener listener) {
        tvTitleLeft.setVisibility(visible);
        // Unlike the resource overload, a null title keeps the current text rather than clearing
        // it.
        if (title != null) {
            tvTitleLeft.setText(title);
        }
        if (listener != null) {
            tvTitleLeft.setOnClickListener(listener);
        }
        return this;
    }

    //中部TextView 可见性和text
    public TitleUtil buildCenterTextView(@VisibleState int visible, @StringRes int textResource) {
        tvTitleCenter.setVisibility(visible);
        if (textResource != 0)
            tvTitleCenter.setText(textResource);
        else
            tvTitleCenter.setText("");
        return this;
    }

    public TitleUtil buildCenterTextView(@VisibleState int visible, String title) {
        tvTitleCenter.setVisibility(visible);
        // Here a null title clears the text, which differs from the left String overload.
        tvTitleCenter.setText(title == null ? "" : title);
        return this;
    }

    //设置Left TextView的可见性
    public TitleUtil buildLeftTextViewVisible(@VisibleState int visible) {
        tvTitleLeft.setVisibility(visible);
        return this;
    }

    //右侧TextView 可见性 、text 和click
    public TitleUtil buildRightTextView(@VisibleState int visible, @StringRes int textResource, View.OnClickListener listener) {
        tvTitleRight.setVisibility(visible);
        if (textResource != 0)
            tvTitleRight.setText(textResource);
        else
            tvTitleRight.setText("");

        if (listener != null) {
            tvTitleRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 右侧TextView，是否可见，text和顶部图片，同时隐藏右侧ImageView,图片不需要的话设-1.
     * @param visible_code 可见性
     * @param text 文字
     * @param firstDrawableResId1 顶部图片
     * @param listener 监听事件
     *
     * @return TitleUtil
     */
    public TitleUtil buildRightTextView(@VisibleState int visible_code, String text, @DrawableRes int firstDrawableResId1, View.OnClickListener listener) {
        tvTitleRight.setVisibility(visible_code);
        // This overload always hides the right image, so the right text and the right image are
        // never shown together after this call.
        ivTitleRight.setVisibility(View.GONE);
        // -1 means no drawable. In that case the existing top drawable is left as it was, not
        // removed.
        if (firstDrawableResId1 != -1) {
            tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(tvTitleRight.getContext(), firstDrawableResId1), null, null);
        }
        tvTitleRight.setText(text);
        if (listener != null) {
            tvTitleRight.setOnClickListener(listener);
        }
        return this;
    }

    //右侧  TextView text
    public TitleUtil buildRightTextViewText(String title) {
        tvTitleRight.setText(title);
        return this;
    }

    //设置RightTextView的颜色
    public void setRightTextColor(@ColorRes int color) {
        // The color resource is resolved through the view's own context. This method returns void,
        // so it ends a chain.
        tvTitleRight.setTextColor(ContextCompat.getColor(tvTitleRight.getContext(), color));
    }

    //设置Right TextView的可见性
    public TitleUtil buildRightTextViewVisible(@VisibleState int visible) {
        tvTitleRight.setVisibility(visible);
        return this;
    }

    //右侧 ImageView 相关设置
    @SuppressWarnings("WeakerAccess")
    public TitleUtil buildRightImageView(@VisibleState int visible, @DrawableRes int resource, View.OnClickListener listener) {
        // The same 0 convention applies: resource 0 removes the image.
        ivTitleRight.setVisibility(visible);
        //noinspection Duplicates
        if (resource != 0)
            ivTitleRight.setImageResource(resource);
        else
            ivTitleRight.setImageDrawable(null);

        if (listener != null) {
            ivTitleRight.setOnClickListener(listener);
        }
        return this;
    }

    public TitleUtil buildRightImageViewClick(View.OnClickListener listener) {
        if (listener != null) {
            ivTitleRight.setOnClickListener(listener);
        }
        return this;
    }

    public TitleUtil buildRightImageViewResource(@DrawableRes int resource) {
        //noinspection Duplicates
        if (resource != 0)
            ivTitleRight.setImageResource(resource);
        else
            ivTitleRight.setImageDrawable(null);
        return this;
    }

    public TitleUtil buildRightImageViewBackground(Drawable background){
        // setBackground exists only from API 16 (JELLY_BEAN); older devices use the deprecated
        // setBackgroundDrawable.
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            ivTitleRight.setBackground(background);
        } else {
            //noinspection deprecation
            ivTitleRight.setBackgroundDrawable(background);
        }
        return this;
    }

    public TitleUtil buildRightImageViewAlpha(float alpha){
        // Alpha runs from 0 (transparent) to 1 (opaque). Only the drawing changes, so the view
        // keeps its visibility and click listener.
        ivTitleRight.setAlpha(alpha);
        return this;
    }

    public TitleUtil buildRightImageViewVisible(@VisibleState int visible) {
        ivTitleRight.setVisibility(visible);
        return this;
    }

    //中部TextView text
    public TitleUtil buildCenterTextViewText(int textResource) {
        // This takes a plain int without @StringRes, but 0 still clears the text.
        if (textResource != 0)
            tvTitleCenter.setText(textResource);
        else
            tvTitleCenter.setText("");
        return this;
    }

    //标题栏控件
    public TextView getTextViewTitleCenter() {
        return tvTitleCenter;
    }

    public ImageView getImageViewTitleRight() {
        return ivTitleRight;
    }

    public TextView getTextViewTitleLeft() {
        return tvTitleLeft;
    }

    public TextView getTextViewTitleRight() {
        return tvTitleRight;
    }

    //标题栏容器
    public FrameLayout getContainer() {
        return flContainer;
    }

    /**
     * Returns the same container as getContainer, typed as View instead of FrameLayout.
     */
    public View getFrameLayoutContainer() {
        return flContainer;
    }
}
