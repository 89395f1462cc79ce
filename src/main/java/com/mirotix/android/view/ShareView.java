/*
 * Inflates a row of share buttons into this FrameLayout, binds their clicks with ButterKnife and
 * hands content and taps to a YNShareUtil it creates. Callers give content through the setters,
 * then each tap calls doShare with a per-button code, the current shareType and a flag.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.listener.YNShareListener;
import com.mirotix.android.util.YNShareUtil;

/**
 * 功能描述：分享view
 */

public class ShareView extends FrameLayout {

    private YNShareUtil YNShareUtil;
    /**
     * Passed unchanged as doShare's second argument; stays 0 until setShareType or setShareData
     * sets it.
     */
    private int shareType;

    public ShareView(@NonNull Context context) {
        this(context, null);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_share_view, this);
        // Binding must follow the inflate, because the click targets are the children that inflate
        // adds.
        ButterKnife.bind(this);
        YNShareUtil = new YNShareUtil();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    /**
     * Returns this so setup calls can be chained.
     */
    public ShareView setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public void setShareData(String shareTitle, String shareDesc,
                             Bitmap shareThumbData, String shareUrl) {
        YNShareUtil.setShareData(shareTitle, shareDesc, shareThumbData, shareUrl);
        // Overwrites any earlier setShareType, so to override the type, call setShareType after
        // this.
        shareType = 1;
    }

    public void setShareImage(Bitmap shareImage) {
        // Leaves shareType as it is, so the caller sets a matching type.
        YNShareUtil.setShareImage(shareImage);
    }

    public void setShareListener(YNShareListener YNShareListener) {
        YNShareUtil.setShareListener(YNShareListener);
    }

    @OnClick({R.id.btnShareQQ, R.id.btnShareQQZoom, R.id.btnShareWx, R.id.btnShareWxZoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnShareQQ:
                // Each button passes its own code from 1 to 4; only the two Zoom buttons pass
                // true.
                YNShareUtil.doShare(1, shareType, false);
                break;
            case R.id.btnShareQQZoom:
                YNShareUtil.doShare(2, shareType, true);
                break;
            case R.id.btnShareWx:
                YNShareUtil.doShare(3, shareType, false);
                break;
            case R.id.btnShareWxZoom:
                YNShareUtil.doShare(4, shareType, true);
                break;
            default:
                break;
        }
    }
}
