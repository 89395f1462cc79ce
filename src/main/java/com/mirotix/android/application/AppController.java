package com.mirotix.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.mirotix.android.connection.bluetooth.blecore.BleRequestManager;
import com.mirotix.android.connection.socket.SocketRequestManager;
import com.mirotix.android.helper.BleConnectionHelper;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * 应用入口 (the Application of the manifest): the app's configuration, the live activities, the
 * HTTP request queues and the socket and BLE request managers.
 */
public class AppController extends Application {

    private static AppController instance;

    /**
     * 当前存活的 Activity, oldest first: BaseAct adds each one in onCreate and removes it in
     * onDestroy.
     */
    private static final List<Activity> actList = new CopyOnWriteArrayList<>();

    /**
     * 服务器 Socket 请求管理
     */
    public static SocketRequestManager socketRequestManager;

    /**
     * 手表蓝牙请求管理
     */
    public static BleRequestManager bleRequestManager;

    private final OkHttpClient httpClient = new OkHttpClient();

    private RequestQueue requestQueue;
    private RequestQueue multiPartQueue;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initConfig();
        socketRequestManager = new SocketRequestManager();
        bleRequestManager = new BleRequestManager();
        BleConnectionHelper.getInstance().init(this);
        MTAReportUtil.initMtaConfig(this);
    }

    /**
     * Fills Config: version and channel of the package, screen size, and the server address
     * saved on the about screen when there is one.
     */
    private void initConfig() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Config.mVersionName = packageInfo.versionName;
            Config.mVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Config.channel = Config.getStringMETA_DATA("CHANNEL");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Config.screenWidth = dm.widthPixels;
        Config.screenHeight = dm.heightPixels;

        String baseUrl = PreferUtil.getInstance().getBaseUrl();
        if (!StringUtil.isNull(baseUrl)) {
            Config.dataBaseUrl = baseUrl;
        }
        Config.imageUrl = Config.dataBaseUrl;
    }

    /**
     * True in a build marked debuggable in its manifest.
     */
    public static boolean isDebugable() {
        return instance != null
                && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ------------------------------------ Activity 管理 ------------------------------------//

    public static void addAct(Activity act) {
        if (!actList.contains(act)) {
            actList.add(act);
        }
    }

    public static void remove(Activity act) {
        actList.remove(act);
    }

    public static List<Activity> getActList() {
        return actList;
    }

    /**
     * The activity created last among those still alive; null when none is.
     */
    public Activity getTopAct() {
        int size = actList.size();
        return size == 0 ? null : actList.get(size - 1);
    }

    /**
     * 退出应用: every live activity is finished.
     */
    public static void exitAct() {
        for (Activity act : actList) {
            act.finish();
        }
    }

    // ------------------------------------ HTTP 请求 ------------------------------------//

    /**
     * The queue of the ordinary requests (bodies as each request builds them), started on first
     * use.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new HttpNetwork(httpClient, false));
            requestQueue.start();
        }
        return requestQueue;
    }

    private synchronized RequestQueue getMultiPartQueue() {
        if (multiPartQueue == null) {
            multiPartQueue = new RequestQueue(new NoCache(), new HttpNetwork(httpClient, true));
            multiPartQueue.start();
        }
        return multiPartQueue;
    }

    public <T> void addRequest(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * HTTPS requests; the platform's certificate and host name checks apply, as to any request
     * of the ordinary queue.
     */
    public <T> void addHttpsRequest(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Uploads: a request implementing MultiPartRequest goes out as multipart/form-data made of
     * its string fields and files; any other as addRequest would send it.
     */
    public <T> void addMultiPartRequest(Request<T> request) {
        getMultiPartQueue().add(request);
    }

    /**
     * Cancels the queued and running requests tagged with tag, so that none answers to a
     * destroyed screen.
     */
    public static void cancelAll(Object tag) {
        if (instance == null || tag == null) {
            return;
        }
        synchronized (instance) {
            if (instance.requestQueue != null) {
                instance.requestQueue.cancelAll(tag);
            }
            if (instance.multiPartQueue != null) {
                instance.multiPartQueue.cancelAll(tag);
            }
        }
    }
}
