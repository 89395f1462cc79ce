/*
 * Builds a list of installed apps that lack the system flag, recording each one's package name,
 * label and icon.
 */
package com.mirotix.android.sport09.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mirotix.android.sport09.model.ApkInfo;

import java.util.ArrayList;
import java.util.List;

public class ApkTool {

    static String TAG = "ApkTool";

    /**
     * 获取非系统应用信息
     * @param context
     * @return
     */
    public static List<ApkInfo> loadAppList(Context context){
        List<ApkInfo> myAppInfos = new ArrayList<ApkInfo>();

        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageinfos = pm.getInstalledPackages(0);

            for(int i=0;i<packageinfos.size();i++){
                PackageInfo temp = packageinfos.get(i);

                // The bit test keeps only apps without FLAG_SYSTEM. Updated system apps still
                // carry that flag and are skipped.
                if((temp.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0){

                    ApkInfo myAppInfo = new ApkInfo();
                    myAppInfo.setPackageName(temp.packageName);
                    Log.d(TAG,"-->"+temp.packageName);
                    myAppInfo.setAppName(temp.applicationInfo.loadLabel(pm).toString());

                    // An app whose icon loads as null is left out entirely rather than added
                    // without an icon.
                    if(temp.applicationInfo.loadIcon(pm)!=null){
                        myAppInfo.setIcon(temp.applicationInfo.loadIcon(pm));

                        myAppInfos.add(myAppInfo);
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops the loop, but the apps gathered so far are still returned. The
            // result may be empty but is never null.
            Log.e(TAG,"===============获取应用包信息失败");
        }
        return myAppInfos;
    }
}
