/*
 * Checks runtime permissions against the application context and requests missing ones with one
 * shared request code. It also shows a dialog that cannot be cancelled, names the missing
 * permissions and sends the user to this app's details page in system settings. getLackPermissions
 * collects denied permissions, and a caller can pass that list to showMissingPermissionDialog.
 * Both the dialog and the settings launch use the top activity held by AppController. A separate
 * check opens the location-source settings when neither GPS nor network location is enabled.
 */
package com.mirotix.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;

import com.mirotix.android.application.AppController;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    public static final String EXTRA_PERMISSIONS = "com.mirotix.android.permission.extra_permission";
    public static final String PACKAGE_URL_SCHEME = "package:";
    public static final int PERMISSIONS_DENIED = 1;
    public static final int PERMISSIONS_GRANTED = 0;

    /**
     * 权限请求码
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermission(String permission) {
        // The check uses the application-wide context from AppController, so no activity is
        // needed. Only an explicit PERMISSION_DENIED result counts as lacking.
        return ContextCompat.checkSelfPermission(AppController.getInstance(), permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 请求权限兼容低版本
     */
    public static void requestPermissions(Activity activity, String ...permission) {
        try {
            // Results arrive in the activity's onRequestPermissionsResult with request code 0. Any
            // exception is only printed and swallowed, so the caller gets no sign of failure.
            ActivityCompat.requestPermissions(activity, permission, PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示缺少权限的对话框
     * 显示为对话框让用户手动设置 弹窗
     */
    public static void showMissingPermissionDialog(List<String> permissions) {
        // This is held as final so both button listeners act on this same activity, even if
        // another activity comes to the top later.
        final Activity curAct = AppController.getInstance().getTopAct();
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < permissions.size(); i++) {
            // A permission with no mapping yields an empty name, which still takes its slot in the
            // comma-separated list.
            String permissionName = getPermissionName(permissions.get(i));
            // Names are joined with commas and no trailing one: for [CAMERA, RECORD_AUDIO], the
            // loop appends the camera name and a comma at i=0, then only the audio name at i=1.
            if (i == permissions.size() - 1) {
                info.append(permissionName);
            } else {
                info.append(permissionName + ",");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(curAct);
        builder.setTitle("权限申请").setMessage("应用程序正常运行需要用户打开:" + info.toString()
                + "权限 \n\n 设置路径: 系统设置->老乐->权限");

        // 拒绝, 退出应用
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Only the activity captured when the dialog was built is finished, not other
                // activities in the task.
                curAct.finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                startPermissionSettingsAct();
            }
        });

        // Back presses and outside taps cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    public static String getPermissionName(String permissionName) {
        String showName = "";
        // A switch on a String compares with equals, so a null argument throws
        // NullPointerException. Any permission not listed keeps the empty string.
        switch (permissionName) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                showName = "定位";
                break;
            case Manifest.permission.CAMERA:
                showName = "相机";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                showName = "获取手机信息";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                showName = "读写手机存储";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                showName = "读取手机存储";
                break;
            case Manifest.permission.RECEIVE_SMS:
                showName = "接收短信";
                break;
            case Manifest.permission.RECORD_AUDIO:
                showName = "录音";
                break;
        }
        return showName;
    }

    /**
     *跳转权限设置页面
     */
    public static void startPermissionSettingsAct(){
        Activity curAct = AppController.getInstance().getTopAct();
        Intent localIntent = new Intent(  Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme followed by this app's package name selects this app's page in the
        // application details settings.
        localIntent.setData(Uri.parse(PACKAGE_URL_SCHEME + curAct.getPackageName()));
        curAct.startActivity(localIntent);
    }


    /**
     * 返回传递的权限参数中还缺少的权限
     */
    public static List<String> getLackPermissions(String... permissions) {
        // The list stays null unless at least one permission is missing. Callers get null, not an
        // empty list, when everything is granted or when DataUtil.arrayIsNull rejects the input.
        List<String> lackPermissions = null;

        if(!DataUtil.arrayIsNull(permissions)){
            for (String permission : permissions) {
                if (lacksPermission(permission)) {
                    if (lackPermissions == null) {
                        lackPermissions = new ArrayList<>();
                    }
                    // Missing permissions are added in input order, and duplicates in the input
                    // are kept.
                    lackPermissions.add(permission);
                }
            }
        }

        return lackPermissions;
    }

    /**
     * 检查是否开启定位
     */
    public static void checkGpsState(){
        LocationManager alm = (LocationManager)  AppController.getInstance().getTopAct().getSystemService( Context.LOCATION_SERVICE ) ;
        boolean isGps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);  // 判断GPS是否开启，true为开启，false为未开启
        boolean isNetwork = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //判断网络定位是否开启
        // Settings open only when both providers are off; if either one is enabled, the method
        // returns without action.
        if ( !isGps && !isNetwork ) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            AppController.getInstance().getTopAct().startActivity(intent);
        }
    }

    /**
     * 检查是否有录音权限
     */
    public static void verifyAudioPermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);

        int recordPermissionCheck = PermissionChecker.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);


        // Only the ActivityCompat result decides here. A request with the shared code goes out
        // only when the permission is not granted.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user

            String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};

            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_AUDIO,
                    PERMISSION_REQUEST_CODE
            );
        }
    }
}
