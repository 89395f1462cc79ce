package com.mirotix.android.thirdparty.basepop.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Base of full-size popups. A subclass supplies the content view, the view that animates, the
 * view whose click dismisses, and optional show and exit animations. Dismissing plays the exit
 * animation first and asks the OnDismissListener before closing.
 */
public abstract class BasePopupWindow {
    private Activity mContext;
    private View mPopupView;
    private View mAnimaView;
    private View mDismissView;
    private InnerPopupWindow mPopupWindow;
    private Animation mShowAnimation;
    private Animation mExitAnimation;
    private OnDismissListener mOnDismissListener;
    // 退出动画播放中，避免重复dismiss
    private boolean isExitAnimaPlaying;
    private boolean dismissWhenTouchOuside = true;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new InnerPopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 需要背景才能响应返回键和外部点击
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()));
                if (!outside) {
                    return false;
                }
                if (dismissWhenTouchOuside) {
                    dismiss();
                }
                return true;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isExitAnimaPlaying = false;
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    //------------------------------------------子类实现------------------------------------------

    /**
     * 弹窗的内容，通常用 createPopupById 生成
     */
    public abstract View onCreatePopupView();

    /**
     * 播放显示和退出动画的控件
     */
    public abstract View initAnimaView();

    /**
     * 点击后关闭弹窗的控件，可以为null
     */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    //------------------------------------------公开方法------------------------------------------

    public void showPopupWindow(View anchorView) {
        isExitAnimaPlaying = false;
        mPopupWindow.showAsDropDown(anchorView);
        if (mAnimaView != null && mShowAnimation != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    /**
     * Asks the listener first; onBeforeDismiss returning false keeps the popup open. With an exit
     * animation the popup closes when it ends.
     */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || isExitAnimaPlaying) {
            return;
        }
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) {
            return;
        }
        if (mAnimaView != null && mExitAnimation != null) {
            isExitAnimaPlaying = true;
            mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 动画结束回调里直接移除窗口会在绘制过程中改动视图树，所以推迟一帧
                    mPopupView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPopupWindow.superDismiss();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mExitAnimation);
        } else {
            mPopupWindow.superDismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * With false the back key no longer closes the popup.
     */
    public void setBackPressEnable(boolean backPressEnable) {
        mPopupWindow.setBackPressEnable(backPressEnable);
    }

    /**
     * Whether a touch outside the popup's window closes it.
     */
    public void setDismissWhenTouchOuside(boolean dismissWhenTouchOuside) {
        this.dismissWhenTouchOuside = dismissWhenTouchOuside;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public Context getContext() {
        return mContext;
    }

    protected View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    /**
     * Returning false from onBeforeDismiss keeps the popup open.
     */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    /**
     * Outside touches are handled by the touch interceptor, so the window itself closes only for
     * the back key or when its activity goes away. The back key goes through
     * BasePopupWindow.dismiss, so the listener and the exit animation apply to it too.
     */
    private class InnerPopupWindow extends PopupWindow {
        private boolean backPressEnable = true;

        InnerPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        void setBackPressEnable(boolean backPressEnable) {
            this.backPressEnable = backPressEnable;
        }

        @Override
        public void dismiss() {
            if (mContext.isFinishing()) {
                super.dismiss();
            } else if (backPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void superDismiss() {
            super.dismiss();
        }
    }
}
