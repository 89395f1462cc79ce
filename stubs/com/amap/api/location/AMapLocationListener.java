/* Stand-in for the AMap location SDK (not served by any registry): receives fixes and failures of an AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
