/*
 * Plays an open or a close animation on one view, such as an arrow that turns as a panel shows or
 * hides. The constructor loads both animation resources from the top activity and keeps them with
 * the view. onStartShow runs the open animation and onStartDismiss the close one; both do nothing
 * when the constructor's flag was false.
 */
package com.mirotix.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mirotix.android.application.AppController;

// 箭头 开 合 动画
public class ArrowRotaAnim
{
    private View mControlView = null;
    private boolean mIsShowControlViewAnim;

     Animation openAnim;
     Animation closeAnim;
    

    public ArrowRotaAnim(View controlView,int openAnimRes,int closeAnimRes,boolean isShowControlViewAnim)
    {
        openAnim = AnimationUtils.loadAnimation(AppController.getInstance().getTopAct(), openAnimRes);
        closeAnim = AnimationUtils.loadAnimation(AppController.getInstance().getTopAct(), closeAnimRes);
        // fillAfter keeps the view at each animation's end state, so it stays turned until the
        // other animation runs.
        openAnim.setFillAfter(true);closeAnim.setFillAfter(true);
        mIsShowControlViewAnim = isShowControlViewAnim;
        this.mControlView = controlView;
    }
    
    
    public void onStartDismiss()
    {
        if(mIsShowControlViewAnim)
        {
            mControlView.startAnimation(closeAnim);
        }
    }
    
    public void onStartShow()
    {
        if(mIsShowControlViewAnim)
        {
            mControlView.startAnimation(openAnim);
        }
    }
}
