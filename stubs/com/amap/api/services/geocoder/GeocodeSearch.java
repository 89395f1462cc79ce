/*
 * Stand-in for the AMap search SDK (not served by any registry): reverse geocoding through the
 * platform's android.location.Geocoder (map coordinates are turned back into WGS-84 first). When
 * the platform has no geocoder, cannot be reached or finds nothing, the search fails with an
 * AMapException code: thrown by getFromLocation, passed to the listener (with a null address) by
 * getFromLocationAsyn. Asynchronous results arrive on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeocodeSearch {
    /** map (GCJ-02) coordinates */
    public static final String AMAP = "autonavi";
    /** GPS (WGS-84) coordinates */
    public static final String GPS = "gps";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Blocks while the platform geocoder works, so it is not for the main thread. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("no point to look up", AMapException.CODE_AMAP_INVALID_PARAMS);
        }
        if (!Geocoder.isPresent()) {
            throw new AMapException("no geocoder on this device", AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
        }
        // The query radius is never read in this stub; the AMap SDK uses it as the range in which
        // it looks for places around the point.
        LatLng point = new LatLng(query.getPoint().getLatitude(), query.getPoint().getLongitude());
        if (AMAP.equals(query.getLatLonType())) {
            point = CoordinateConverter.gcj02ToWgs84(point);
        }
        List<Address> addresses;
        try {
            addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
        } catch (IOException e) {
            throw new AMapException("geocoder not reachable: " + e.getMessage(), AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
        } catch (IllegalArgumentException e) {
            throw new AMapException(e.getMessage(), AMapException.CODE_AMAP_INVALID_PARAMS);
        }
        if (addresses == null || addresses.isEmpty()) {
            throw new AMapException("no address for this point", AMapException.CODE_AMAP_NO_RESULT);
        }
        Address address = addresses.get(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.append(address.getAddressLine(i));
        }
        // This stub gives at most one place, built from the platform's feature name and with a
        // null id; the SDK lists the places it finds around the point.
        List<PoiItem> pois = new ArrayList<PoiItem>();
        if (address.getFeatureName() != null) {
            pois.add(new PoiItem(null, query.getPoint(), address.getFeatureName(), address.getThoroughfare()));
        }
        String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        return new RegeocodeAddress(lines.toString(), city, pois);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress address = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    address = getFromLocation(query);
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                final RegeocodeResult result = new RegeocodeResult(query, address);
                final int resultCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, resultCode);
                        }
                    }
                });
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
