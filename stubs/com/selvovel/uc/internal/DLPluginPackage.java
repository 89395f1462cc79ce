/* Stand-in for the plugin-APK loader library (not served by any registry): a loaded plugin package. */
package com.selvovel.uc.internal;

public class DLPluginPackage {
    public String packageName;
    public String defaultActivity;

    public DLPluginPackage(String packageName, String defaultActivity) {
        this.packageName = packageName;
        this.defaultActivity = defaultActivity;
    }
}
