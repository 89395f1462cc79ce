/*
 * Hosts a web page in a WebView and lets the page drive the native title bar, loading indicator
 * and JavaScript callbacks through a bridge. initData creates the CommonWebPresenter, which must
 * exist before initListener runs, because initInflater wraps it in the JsInterface registered as
 * "webviewBridge" and setWebViewVisible asks it whether the page is valid. The presenter reports
 * back through the WebView2 methods showHeader, showUrl and showLoading, each of which posts its
 * work to the UI thread, since bridge calls arrive on a WebView background thread. Results from
 * other screens are routed back into the page or the presenter in onActivityResult.
 */
package com.solronix.kamenglib.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BaseActivity;
import com.solronix.kamenglib.component.JsInterface;
import com.solronix.kamenglib.contract.WebContract;
import com.solronix.kamenglib.presenter.CommonWebPresenter;
import com.solronix.kamenglib.entity.web.HeaderEntity;
import com.solronix.kamenglib.util.TitleUtil;

public class CommonWebActivity extends BaseActivity<WebContract.WebPresenter> implements WebContract.WebView2{
    private TitleUtil titleUtil;
    
    private WebView webView;
    private LinearLayout errorLayout;
    private ProgressBar progressBar;

    /**
     * Only the url, title and step code extras are read in this class: the url by initInflater,
     * the title by initView and the step code by onBackPressed.
     */
    public static Intent createIntent(Context context, String url, String title, String stepCode, String frontCard, String oppositeCard) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("extra_intent_url", url);
        intent.putExtra("extra_intent_title", title);
        intent.putExtra("extra_intent_step_code", stepCode);
        intent.putExtra("extra_front_photo_url", frontCard);
        intent.putExtra("extra_back_photo_url", oppositeCard);
        return intent;
    }

    private void initInflater() {
        WebSettings settings = webView.getSettings();
        // The default user agent is replaced entirely by this fixed string, not appended to.
        settings.setUserAgentString("examplecard");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the guard; from there on HTTP
        // resources on HTTPS pages are blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Pages with an invalid certificate are not loaded
                    sslErrorHandler.cancel();
                }
            });
        webView.setWebChromeClient(new WebChromeClient());
        // The bridge is added before loadUrl so that it is already present when the first page
        // runs its scripts.
        webView.addJavascriptInterface(new JsInterface(presenter),"webviewBridge");
        String url = getIntent().getStringExtra("extra_intent_url");
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is created here because initInflater and initListener both dereference it.
        presenter=new CommonWebPresenter();
        presenter.create(this,savedInstanceState);
        if(Build.VERSION.SDK_INT>=6.0){
            // If any one of the eight permissions is missing, all eight are requested together
            // with request code 1.
            if(ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS)!=PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_CONTACTS)!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(CommonWebActivity.this, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                },1);
            }
        }
    }

    @Override
    public void showHeader(final HeaderEntity header) {
        // Runs on the UI thread because the header is supplied through the JavaScript bridge.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The left button and the centered title are rebuilt only when the left side has
                // an icon or a label; otherwise the title set in initView stays.
                if(!TextUtils.isEmpty(header.getLeft().getIcon())||!TextUtils.isEmpty(header.getLeft().getValue())){
                    titleUtil.buildLeftTextView(0,header.getLeft().getValue(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a callback the click is handed to the page with null data,
                            // which reaches the script as the string 'null'; without one the
                            // screen closes.
                            if(!TextUtils.isEmpty(header.getLeft().getCallback())){
                                showUrl(header.getLeft().getCallback(),null);
                            }else {
                                finish();
                            }
                        }
                    }).buildCenterTextView(0,header.getTitle());
                }
                // The right button appears only for a non-empty label, and a click without a
                // callback does nothing.
                if(!TextUtils.isEmpty(header.getRight().getValue())){
                    titleUtil.buildRightTextView(0,header.getRight().getValue(),-1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(header.getRight().getCallback())){
                                showUrl(header.getRight().getCallback(),null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showUrl(final String callback, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a call such as javascript:onBack('x') for callback "onBack" and data "x",
                // wrapping data in single quotes; the returned value is ignored.
                webView.evaluateJavascript("javascript:" + callback + "('" + data + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    @Override
    public void showLoading(final boolean isLoading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLoading){
                    progressBar.setVisibility(View.VISIBLE);
                }else{
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Sets up the initial title bar with a left button that closes the screen; showHeader may
        // later replace it.
        titleUtil=new TitleUtil(this);
        String title=getIntent().getStringExtra("extra_intent_title");
        titleUtil.buildCenterTextView(0,title).buildLeftTextView(0,"",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setWebViewVisible(boolean valid){
        // Exactly one of the WebView and the error layout is visible at a time.
        if(valid){
            webView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        webView=(WebView)findViewById(R.id.bwv_common_web);
        errorLayout=(LinearLayout)findViewById(R.id.ll_common_web);
        progressBar=(ProgressBar)findViewById(R.id.pb_web_loading);
        ((Button)findViewById(R.id.button_network_error)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        initInflater();
        // Runs after initInflater, so the page is already loading even when the error layout is
        // shown instead.
        setWebViewVisible(presenter.isValid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled results are ignored for every request
        // code.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 1:
                        // Request code 1 loads "result_url" only when "result_is_load" is true;
                        // other codes map to presenter indices, for example 2 to 3, 3 to 1 and 4
                        // to 2.
                        boolean load=data.getBooleanExtra("result_is_load",false);
                        if(load){
                            String url = data.getStringExtra("result_url");
                                webView.loadUrl(url);
                            }
                    break;
                case 2:
                    presenter.selectIndex(3);
                    break;
                case 3:
                    presenter.selectIndex(1);
                    break;
                case 4:
                    presenter.selectIndex(2);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        String stepCode=getIntent().getStringExtra("extra_intent_step_code");
        // TextUtils.equals accepts null, so a missing step code falls through to the default back
        // behaviour.
        if(TextUtils.equals("CARD_ACTIVE",stepCode)
                ||TextUtils.equals("PACKAGE_SELECTION",stepCode)
                ||TextUtils.equals("UPLOAD_DATA",stepCode)
                ||TextUtils.equals("CARD_WRITING",stepCode)
                ||TextUtils.equals("CARD_AUDIT",stepCode)
                ||TextUtils.equals("CREATE_SHEET",stepCode)
                ||TextUtils.equals("FACE_VERIFICATION",stepCode)
                ||TextUtils.equals("CARD_PAY",stepCode)){
            // Back is ignored during these steps
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 from initData is handled, and only the first result,
        // READ_PHONE_STATE, decides whether the screen closes; an empty result array also closes
        // it.
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
    }

}
