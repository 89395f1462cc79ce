/*
 * Stand-in for the AMap maps SDK (not served by any registry): the map of a MapView. It draws no
 * tiles; it keeps the camera, the overlays (markers, circles, polylines) and the listeners, works
 * out the projection from the camera and the view's size, and reports map events: loaded (once,
 * after MapView.onCreate), touches and taps on the view (a tap on a marker goes to the marker
 * listener and then opens its info window, a tap elsewhere goes to the map-click listener), and
 * camera changes after each moveCamera.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private Marker infoWindowMarker;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapTouchListener onMapTouchListener;
    private OnCameraChangeListener onCameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /** Turning it on activates the location source; its fixes become getMyLocation(). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (myLocationEnabled) {
                        myLocation = location;
                    }
                }
            });
        } else {
            locationSource.deactivate();
            myLocation = null;
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    /** Metres on the ground per view pixel at the camera target and zoom. */
    public float getScalePerPixel() {
        return (float) Projection.metersPerPixel(cameraPosition.target.latitude, cameraPosition.zoom);
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition old = cameraPosition;
        if (update.position != null) {
            cameraPosition = new CameraPosition(update.position.target, clampZoom(update.position.zoom),
                    update.position.tilt, update.position.bearing);
        } else if (update.target != null) {
            cameraPosition = new CameraPosition(update.target, clampZoom(update.zoom), old.tilt, old.bearing);
        } else if (update.bounds != null) {
            cameraPosition = fit(update.bounds, update.padding, old);
        }
        final CameraPosition position = cameraPosition;
        // The move is instant here, so each listener method is posted once with the final
        // position; in the SDK onCameraChange can fire repeatedly while the camera animates, and
        // onCameraChangeFinish fires once when it stops.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the view less the
     * padding; with no room in the view the zoom stays.
     */
    private CameraPosition fit(LatLngBounds bounds, int padding, CameraPosition old) {
        double size = Projection.worldSize(0);
        double west = Projection.worldX(bounds.southwest.longitude, size);
        double east = Projection.worldX(bounds.northeast.longitude, size);
        double north = Projection.worldY(bounds.northeast.latitude, size);
        double south = Projection.worldY(bounds.southwest.latitude, size);
        LatLng center = new LatLng(Projection.latitude((north + south) / 2, size),
                Projection.longitude((west + east) / 2, size));
        int roomX = mapView.getWidth() - 2 * padding;
        int roomY = mapView.getHeight() - 2 * padding;
        float zoom = old.zoom;
        if (roomX > 0 && roomY > 0) {
            double scaleX = east > west ? roomX / (east - west) : Double.MAX_VALUE;
            double scaleY = south > north ? roomY / (south - north) : Double.MAX_VALUE;
            double scale = Math.min(scaleX, scaleY);
            zoom = scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
        }
        return new CameraPosition(center, clampZoom(zoom), old.tilt, old.bearing);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers, circles and polylines on the map, less those removed. */
    public List<Marker> getMapScreenMarkers() {
        // In the SDK this returns only the markers inside the current screen area; this stub
        // returns every marker not removed, whatever the camera shows.
        List<Marker> shown = new ArrayList<Marker>();
        for (Marker marker : markers) {
            if (!marker.isRemoved()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public List<Circle> getCircles() {
        List<Circle> shown = new ArrayList<Circle>();
        for (Circle circle : circles) {
            if (!circle.isRemoved()) {
                shown.add(circle);
            }
        }
        return shown;
    }

    public List<Polyline> getPolylines() {
        List<Polyline> shown = new ArrayList<Polyline>();
        for (Polyline polyline : polylines) {
            if (!polyline.isRemoved()) {
                shown.add(polyline);
            }
        }
        return shown;
    }

    /** Removes every marker, circle and polyline. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Circle circle : circles) {
            circle.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /** Called by Marker.showInfoWindow: shows the adapter's view (or the title) above the marker. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        infoWindowMarker = marker;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        // The window's bottom centre sits on the marker's position point itself, while the SDK
        // places the info window above the marker's icon.
        mapView.showInfoWindowView(window, getProjection().toScreenLocation(marker.getPosition()));
    }

    /** Called by Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            mapView.showInfoWindowView(null, null);
        }
    }

    void onLoaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    void onTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    void onTap(int x, int y, int hitRadius) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(point.x - x) <= hitRadius && Math.abs(point.y - y) <= hitRadius) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    void onDestroy() {
        setMyLocationEnabled(false);
        clear();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** true when the click was handled; false opens the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
