/*
 * Downloads a file with Volley and writes the raw response bytes to a local path. setRequestParams
 * must run before start, because getUrl returns the stored URL and parseNetworkResponse writes to
 * the stored path. start shows a loading dialog and queues the request through AppController.
 * Volley then calls parseNetworkResponse, which saves the file, and afterwards deliverResponse or
 * deliverError, which close the dialog and notify the DownLoadStateListener.
 */
package com.mirotix.android.request.http;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mirotix.android.application.AppController;
import com.mirotix.android.dialog.LoadingDialog;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownLoadRequest extends Request<String> {

    String descPath;
    String downLoadUrl;
    public LoadingDialog dialog;
    private int code = -1;
    private boolean isShowErrorInfo = true;//是否提示请求错误

    private DownLoadStateListener listener;

    public FileDownLoadRequest() {
        // The URL and error listener passed up are null; getUrl is overridden to return
        // downLoadUrl instead.
        super(Method.GET, null, null);
        setShouldCache(false); //文件下载不缓存
    }

    public void setRequestParams(String url, String descPath) {
        this.downLoadUrl = url;
        this.descPath = descPath;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        File dest = new File(descPath);
        try {
            File parentFile = dest.getParentFile();
            if (parentFile != null) {
                // mkdirs returns false when the folder already exists, so the isDirectory check
                // keeps that case from being treated as an error.
                if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
                    throw new IOException("Destination '" + parentFile
                            + "' directory cannot be created");
                }
            }
            if (dest.exists() && !dest.canWrite()) {
                Log.d("fileDownLoad","eeeeeee-->"+   getUrl()) ;
                throw new IOException("Destination '" + dest
                        + "' exists but is read-only");
            }
            // An existing writable file is removed so the new bytes replace it entirely.
            if (dest.exists()) {
                dest.delete();
            }

            Log.d("fileDownLoad","start->"+getUrl());
            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(response.data);
            fos.close();
        } catch (Exception e) {
            // Any failure, including the IOExceptions above, becomes a VolleyError wrapping an
            // AppException, which deliverError recognises by its cause and shows as a toast.
            return Response.error(new VolleyError(new AppException("下载出错！")));
        }
        // The body is already on disk, so success carries an empty string.
        return Response.success("", HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String getUrl() {
        return downLoadUrl;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    protected boolean isShowLoadingDialog() {
        return true;
    }


    @Override
    protected void deliverResponse(String response) {
        if (isShowLoadingDialog()) {
            // dialog is created in showLoadingDialog, so the request must be sent through start
            // for this dismiss to find it.
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (isShowLoadingDialog()) {
            dialog.dismiss();
        }
        if (error != null) {
            // The checks run in this order; an error of any other kind shows no message but still
            // reaches the listener.
            if (error.getCause() instanceof AppException) {
                AppException ae = (AppException) error.getCause();
                showErrorInfo(ae.getErrorMsg());
            } else if (error instanceof ServerError) {
                showErrorInfo("服务器异常");
            } else if (error instanceof NoConnectionError) {
                showErrorInfo("请检查您的网络");
            }
        }

        if (listener != null) {
            // code starts at -1 and nothing in this class assigns it, so onFail receives -1 here.
            listener.onFail(code);
        }
    }

    //是否提示请求错误信息，默认true
    public void setIsShowErrorInfo(Boolean isShowErrorInfo) {
        this.isShowErrorInfo = isShowErrorInfo;
    }

    //显示错误信息
    private void showErrorInfo(String errorInfo) {
        if (isShowErrorInfo) {
            ViewUtils.showToast(errorInfo);
        }
    }

    //------------------------------------- 请求回调接口 -----------------------------------------//

    public interface DownLoadStateListener {
        void onFinish();

        void onFail(int code);
    }

    public void setOnResponseStateListener(DownLoadStateListener listener) {
        this.listener = listener;
    }


    //----------------------------------- 发送请求 -----------------------------------------------//

    public void start(Object tag) {
        // The tag lets Volley cancel this request together with others that share it.
        setTag(tag);
        start();
    }

    public void start() {
        showLoadingDialog();
        AppController.getInstance().addRequest(this);
    }

    public void showLoadingDialog() {
        if (isShowLoadingDialog()) {
            dialog = new LoadingDialog();
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
