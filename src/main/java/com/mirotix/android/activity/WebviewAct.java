/*
 * Shows a web page inside this screen: the title goes in its title bar, and the url is passed in a
 * Bundle to an AgentWebFragment placed in layoutWebContent. The static start methods put both
 * values on the Intent under the keys "title" and "url", and initView reads them back by the same
 * keys, so the keys in both places must stay the same.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.thirdparty.agent_webview.fragment.AgentWebFragment;
import com.mirotix.android.util.ViewUtils;

import java.io.File;

/**
 * 网页页面：标题栏显示 "title"，AgentWebFragment 显示 "url" 的网页。
 */
public class WebviewAct extends BaseAct {

    private AgentWebFragment mAgentWebFragment;

    @Override
    protected int layoutId() {
        return R.layout.win_webview;
    }

    @Override
    protected void initView() {
        ViewUtils.setText((TextView) findViewById(R.id.txtTitle), getIntent().getStringExtra("title"));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 标题栏由本页显示，网页不再显示标题栏
        Bundle bundle = new Bundle();
        bundle.putString(AgentWebFragment.URL_KEY, getIntent().getStringExtra("url"));
        // The fragment is kept in a field so that getmAgentWebFragment can return the instance
        // that is actually on screen.
        mAgentWebFragment = AgentWebFragment.getInstance(bundle);
        // commit() runs the transaction later on the main thread, so the fragment is not attached
        // yet when initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.layoutWebContent, mAgentWebFragment).commit();
    }

    public AgentWebFragment getmAgentWebFragment() {
        return mAgentWebFragment;
    }

    /**
     * 网页中下载文件的状态，由 AgentWebFragment 通知。
     *
     * @param state        -2 取消，-1 失败，1 开始（downLoadFile 为要写入的文件），2 完成，3 进度
     * @param progress     下载进度（0-100）
     * @param downLoadFile 下载的文件
     */
    public void onDownLoadStateChange(int state, int progress, File downLoadFile) {
    }

    /**
     * 从当前最上层页面打开网页
     */
    public static void start(String url) {
        // Opens the page from the activity created last among those still alive, with a null
        // title.
        start(null, url, AppController.getInstance().getTopAct());
    }

    /**
     * @param title  标题，可为 null
     * @param url    网页地址
     * @param curAct 从该页面打开
     */
    public static void start(String title, String url, Activity curAct) {
        Intent it = new Intent(curAct, WebviewAct.class);
        it.putExtra("url", url);
        it.putExtra("title", title);
        ViewUtils.startActivity(it, curAct);
    }
}
