/*
 * Builds its layout in code: an optional green title bar, then a WebView that takes the remaining
 * height and loads the address from the arguments. A download started by the page creates a
 * FileDownLoader and stores it in mAgentWeb before the first state is sent. Each state then goes
 * to the hosting WebviewAct. Resume and pause are passed on to the WebView, and the WebView is
 * destroyed when the fragment's view goes.
 */
package com.mirotix.android.thirdparty.agent_webview.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotix.android.activity.WebviewAct;
import com.mirotix.android.thirdparty.agent_webview.AgentWeb;
import com.mirotix.android.thirdparty.agent_webview.FileDownLoader;

import java.io.File;

/**
 * A page that shows one web address in a WebView, with an optional title bar above it.
 * Arguments: "url_key" the address, "title" the title text, "title_mode" how the title bar shows
 * (TITLE_MODE_FIXED shows the given title; any other value shows no title bar).
 */
public class AgentWebFragment extends Fragment {
    public static final String URL_KEY = "url_key";
    public static final String TITLE = "title";
    public static final String TITLE_MODE = "title_mode";
    // 标题栏显示传入的标题
    public static final int TITLE_MODE_FIXED = 1;

    private WebView webView;
    private AgentWeb mAgentWeb = new AgentWeb();

    /**
     * The bundle is read with the URL_KEY, TITLE and TITLE_MODE keys in onCreateView.
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments act as an empty bundle: title mode 0 shows no title bar, and a null
        // address loads nothing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // getInt gives 0 for a missing key, which is not TITLE_MODE_FIXED.
        int titleMode = args.getInt(TITLE_MODE);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (titleMode == TITLE_MODE_FIXED) {
            TextView txtTitle = new TextView(getContext());
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setBackgroundColor(0xFF00923F);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txtTitle.setSingleLine(true);
            txtTitle.setText(args.getString(TITLE, ""));
            // 48 dp converted to pixels, e.g. 144 px at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // guessFileName builds the name from Content-Disposition, the URL or the MIME
                // type.
                downLoadFile(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
            }
        });
        // Height 0 with weight 1 gives the WebView all the space below the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        String url = args.getString(URL_KEY);
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    public AgentWeb getmAgentWeb() {
        return mAgentWeb;
    }

    /**
     * Downloads a file the page links to into the app's download folder. The state goes to the
     * WebviewAct that shows this page: 1 when it starts (the downloader is already set, so the
     * page may cancel it there), then the states of FileDownLoader.
     */
    private void downLoadFile(String url, String fileName) {
        // The external app folder is null when that storage is unavailable, so the internal files
        // folder is used instead. A file with the same name there is overwritten.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        FileDownLoader fileDownLoader = new FileDownLoader(url, new File(dir, fileName), new FileDownLoader.DownLoadListener() {
            @Override
            public void onDownLoadStateChange(int state, int progress, File downLoadFile) {
                notifyDownLoadState(state, progress, downLoadFile);
            }
        });
        // A newer download replaces the stored reference; the earlier task keeps running and still
        // reports its states.
        mAgentWeb.setFileDownLoader(fileDownLoader);
        notifyDownLoadState(1, 0, fileDownLoader.getFile());
        // A cancel in the state-1 callback is reported as -2 by FileDownLoader.onCancelled
        if (!fileDownLoader.isCancelled()) {
            fileDownLoader.execute();
        }
    }

    private void notifyDownLoadState(int state, int progress, File downLoadFile) {
        // States are dropped when the fragment is detached (null activity) or hosted by another
        // activity.
        if (getActivity() instanceof WebviewAct) {
            ((WebviewAct) getActivity()).onDownLoadStateChange(state, progress, downLoadFile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment's own onPause runs.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
