package com.mirotix.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. The view is inflated from layoutId, ButterKnife binds it, and
 * initView runs after binding, so bound fields are usable there. Binding is undone in onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    /***
     * 显示的view
     */
    protected View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 获取布局id
     */
    protected abstract int layoutId();

    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
