/*
 * Stand-in for the AMap location SDK (not served by any registry): locates with the platform's
 * LocationManager (network provider for Battery_Saving, GPS for Device_Sensors, every enabled
 * provider for Hight_Accuracy) and reports each fix in map (GCJ-02) coordinates, starting with
 * the newest last known fix. With setNeedAddress the city and address come from the platform
 * Geocoder (left null when it has none). No enabled provider, a missing permission or a mock fix
 * when mocks are not allowed are reported as AMapLocations with an error code. Reports arrive on
 * the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {
    /** a mock fix while mocks are not allowed */
    public static final int ERROR_CODE_FAILURE_MOCK = 15;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener platformListener;
    private ExecutorService addressExecutor;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            reportError(AMapLocation.ERROR_CODE_FAILURE_NO_PROVIDER, "no location provider is enabled");
            return;
        }
        started = true;
        try {
            Location last = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                onFix(last);
                if (!started) {
                    return;
                }
            }
            platformListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (started) {
                        onFix(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, option.getInterval(), 0, platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            reportError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no permission to locate: " + e.getMessage());
        }
    }

    private List<String> providers(LocationManager manager) {
        List<String> providers = new ArrayList<String>();
        if (manager == null) {
            return providers;
        }
        // In the AMap SDK, Battery_Saving and Hight_Accuracy also locate from Wi-Fi and cell data
        // through AMap's own network positioning service; this stub only asks the platform's
        // LocationManager providers, so indoors or without GPS it may report no fix where the SDK
        // would.
        switch (option.getLocationMode()) {
            case Battery_Saving:
                if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    providers.add(LocationManager.NETWORK_PROVIDER);
                }
                break;
            case Device_Sensors:
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    providers.add(LocationManager.GPS_PROVIDER);
                }
                break;
            default:
                providers.addAll(manager.getProviders(true));
                break;
        }
        return providers;
    }

    private void onFix(Location location) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (!option.isMockEnable() && location.isFromMockProvider()) {
            reportError(ERROR_CODE_FAILURE_MOCK, "mock location is not allowed");
            return;
        }
        final AMapLocation fix = new AMapLocation(location);
        LatLng latLng = CoordinateConverter.wgs84ToGcj02(new LatLng(location.getLatitude(), location.getLongitude()));
        fix.setLatitude(latLng.latitude);
        fix.setLongitude(latLng.longitude);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            report(fix);
            return;
        }
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        if (addressExecutor == null) {
            addressExecutor = Executors.newSingleThreadExecutor();
        }
        addressExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SDK fills city and address from AMap's own reverse geocoding; here they
                    // come from the device Geocoder, so on devices without a working Geocoder
                    // backend they stay null, and the text can differ from what the SDK returns.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        fix.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                        StringBuilder lines = new StringBuilder();
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            lines.append(address.getAddressLine(i));
                        }
                        fix.setAddress(lines.toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                report(fix);
            }
        });
    }

    private void reportError(int errorCode, String errorInfo) {
        AMapLocation failure = new AMapLocation("");
        failure.setErrorCode(errorCode);
        failure.setErrorInfo(errorInfo);
        report(failure);
    }

    private void report(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
        if (platformListener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(platformListener);
            }
            platformListener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        if (addressExecutor != null) {
            addressExecutor.shutdown();
            addressExecutor = null;
        }
    }
}
