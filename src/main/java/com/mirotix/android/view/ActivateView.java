/*
 * Banner that shows a device's SIM activation state and, when allowed, opens the activation screen
 * on tap. The constructor inflates layout_guide_activate_state into this FrameLayout and binds
 * imgState, txtRemark and layoutContent. setCurrentState then sets the visibility, the text and
 * the click handler for a given DevInfo, and startActivate checks admin rights before launching
 * SimActivationAct.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirotix.android.R;
import com.mirotix.android.activity.SimActivationAct;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.ViewUtils;

public class ActivateView extends FrameLayout {
    @Bind(R.id.imgState)
    ImageView imgState;
    @Bind(R.id.txtRemark)
    MarqueeText txtRemark;
    @Bind(R.id.layoutContent)
    RelativeLayout layoutContent;

    public ActivateView(@NonNull Context context) {
        this(context, null);
    }

    public ActivateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root and attach set to true puts the layout's views inside
        // this FrameLayout, so the bind that follows can find them.
        inflater.inflate(R.layout.layout_guide_activate_state, this, true);
        ButterKnife.bind(this);
    }

    public void setCurrentState(final DevInfo curDevInfo) {
        // Only an LW01 device that is not ready shows the banner. A null device hides it.
        if (curDevInfo == null || !curDevInfo.getDevModel().equals("LW01") || curDevInfo.getActiveStatus() == DevInfo.DEV_STATE_READY) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Unactivated and failed get a click handler. Activating and waiting clear it so an earlier handler cannot
        // fire. Any other status leaves the text and handler from the previous call.
        switch (curDevInfo.getActiveStatus()) {
            case DevInfo.DEV_STATE_UNACTIVATED: // 已绑定，未激活
                ViewUtils.setText(txtRemark, curDevInfo.getName() + " " + "绑定成功,点击进入激活");
                layoutContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivate(curDevInfo);
                    }
                });
                break;
            case DevInfo.DEV_STATE_ACTIVATING: // 激活中
                ViewUtils.setText(txtRemark, curDevInfo.getName() + " " + "激活中");
                layoutContent.setOnClickListener(null);
                break;
            case DevInfo.DEV_STATE_WAIT_ONLINE: // 激活成功
                ViewUtils.setText(txtRemark, curDevInfo.getName() + " " + "激活成功，等待设备上线");
                layoutContent.setOnClickListener(null);
                break;
            case DevInfo.DEV_STATE_ACTIVATE_FAILED: // 激活失败
                // The reason comes from getRemarks. For example, name "W1" with remarks "timeout"
                // shows "W1 激活失败！原因: timeout,点击重新激活".
                ViewUtils.setText(txtRemark,
                        curDevInfo.getName() + " " + "激活失败！原因: " + curDevInfo.getRemarks() + ",点击重新激活");
                layoutContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivate(curDevInfo);
                    }
                });
                break;
        }
    }

    private void startActivate(DevInfo devInfo) {
        // Only getIsAdmin() equal to 1 may start activation, which uses the device's ccid; any
        // other value gets a toast.
        if (devInfo.getIsAdmin() == 1) {
            SimActivationAct.start(devInfo.getCcid());
        } else {
            ViewUtils.showToast("手表管理员才可以激活设备");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so touches on the banner
        // never pass to views beneath it. Taps on layoutContent are still handled first by that
        // child's own listener.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets the three bound fields to null through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
