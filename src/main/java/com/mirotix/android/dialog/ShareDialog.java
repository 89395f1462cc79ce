package com.mirotix.android.dialog;

import android.view.View;

import com.mirotix.android.R;
import com.mirotix.android.util.YNShareUtil;

/**
 * 分享对话框: shares a web page to QQ, QQ zone, WeChat or WeChat moments. It slides up from the
 * bottom and closes after a platform is picked.
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private YNShareUtil ynShareUtil;

    @Override
    protected void initView() {
        findViewById(R.id.btnShareQQ).setOnClickListener(this);
        findViewById(R.id.btnShareQQZoom).setOnClickListener(this);
        findViewById(R.id.btnShareWx).setOnClickListener(this);
        findViewById(R.id.btnShareWxZoom).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        // Registers its QQ listener with the top activity, which must be a BaseAct.
        ynShareUtil = new YNShareUtil();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    /**
     * thumbUrl is the link of the page's thumbnail image; url is the page shared.
     */
    public void setShareData(String title, String desc, String thumbUrl, String url) {
        ynShareUtil.setShareData(title, desc, thumbUrl, url);
    }

    /**
     * Same platform numbers and moments flags as ShareView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShareQQ:
                ynShareUtil.doShare(YNShareUtil.PLATFORM_QQ, YNShareUtil.SHARE_TYPE_WEBPAGE, false);
                break;
            case R.id.btnShareQQZoom:
                ynShareUtil.doShare(YNShareUtil.PLATFORM_QQ_ZONE, YNShareUtil.SHARE_TYPE_WEBPAGE, true);
                break;
            case R.id.btnShareWx:
                ynShareUtil.doShare(YNShareUtil.PLATFORM_WX, YNShareUtil.SHARE_TYPE_WEBPAGE, false);
                break;
            case R.id.btnShareWxZoom:
                ynShareUtil.doShare(YNShareUtil.PLATFORM_WX_FRIEND, YNShareUtil.SHARE_TYPE_WEBPAGE, true);
                break;
            default:
                break;
        }
        dismiss();
    }
}
