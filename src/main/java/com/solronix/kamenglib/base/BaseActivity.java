/*
 * Base for activities that share a title-bar layout and a presenter lifecycle. onCreate cannot be
 * overridden; it records the activity on a static stack shared by every instance. It can wrap the
 * subclass layout under a title bar, then calls initData, initView and initListener in that order.
 * onPause, onResume, onStop and onDestroy forward to the presenter when one is set, and exitSdk
 * finishes each activity still on the stack.
 */
package com.solronix.kamenglib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;

import java.util.Stack;

public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements IView<T> {
    protected T presenter;
    private ProgressDialog progressDialog;

    /**
     * Live activities in creation order, with the most recently created or re-delivered one on
     * top; onDestroy removes entries.
     */
    private static final Stack<BaseActivity> activityStack = new Stack<>();

    //  app context
    protected Context appContext;

    private LinearLayout rootContainer;
    private LayoutInflater inflater;

    private void initInflater() {
        inflater = getLayoutInflater();
    
    }

    //  是否使用基本的布局
    protected boolean useBaseLayout() {
        return true;
    }

    //  添加中间内容
    private void inflateLayout(int layoutID) {
        // getLayoutId must return a positive id when the base layout is used.
        if (layoutID <= 0) throw new IllegalArgumentException("layoutID can not be empty!");

        // Inflated without a parent, so explicit MATCH_PARENT params are supplied when it is added
        // to the container after the title bar.
        View view = inflater.inflate(layoutID, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.addView(view, layoutParams);
    }

    /**
     * Returning true sets up only appContext and the stack entry: no content view and no init
     * callbacks.
     */
    protected boolean isSkipInit() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initListener();


    @Override
    public void exitSdk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stack is cleared right after this loop, so the later onDestroy calls find
                // nothing to remove.
                for (BaseActivity activity : activityStack) {
                    if (null != activity)
                        activity.finish();
                }
                activityStack.clear();
            }
        });
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        activityStack.push(this);
        if (!isSkipInit()) {
            initInflater();
            if (useBaseLayout()) {
                // Order matters: initTitleBar sets rootContainer, which inflateLayout then fills.
                setContentView(R.layout.activity_base);
                initTitleBar();
                inflateLayout(getLayoutId());
            } else {
                setContentView(getLayoutId());
            }

            // Runs after the content view exists, so initView can find views; the same order holds
            // without the base layout.
            initData(savedInstanceState);
            initView();
            initListener();
        }
    }

    //  添加titlebar
    private void initTitleBar() {
        rootContainer = (LinearLayout) findViewById(R.id.linearLayout_root_container);
        // attachToRoot true adds the title as the container's first child.
        inflater.inflate(R.layout.layout_title, rootContainer, true);
        
    }

    @Override
    protected void onDestroy() {
        // presenter is never assigned here; subclasses set it, and every presenter call is
        // null-guarded.
        if (presenter != null) presenter.destroy();
        if (progressDialog != null) progressDialog.dismiss();
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // search returns -1 when the activity is absent; one already present but not on top is
        // moved there, e.g. [A, B, C] re-delivered to A becomes [B, C, A].
        if (activityStack.search(this) == -1) {
            activityStack.push(this);
        } else if (activityStack.peek() != this) {
            activityStack.remove(this);
            activityStack.push(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.stop();
    }

    @Override
    public void showProgressDialog(int resId) {
        // Built once per activity: Material alert theme on API 21 and above, Holo light below;
        // later calls only replace the message and show it again.
        if (progressDialog == null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                progressDialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            }else{
                progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
