/*
 * Shows the track of the logged-in user's default device for one chosen day on an AMap map. Once
 * the map has loaded, a socket request fetches the device's latest time, and that day is loaded by
 * getPositionByTime through one reused SHTRequest. showResult converts GPS points and fits the
 * camera to them, and the camera-finish listener then thins the points by on-screen distance into
 * histPositions and draws the line and markers. The calendar button's enabled state is the shared
 * lock that blocks a new day load while one is running. Tapping a marker finds its point by the
 * index stored in the marker title and fills the info window, reverse geocoding the address when
 * it is missing.
 */
package com.mirotix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.LocationInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetDefaultPositionRequest;
import com.mirotix.android.request.socket.SHTRequest;
import com.mirotix.android.request.socket.SNWRequest;
import com.mirotix.android.thirdparty.calendar.CalendarView;
import com.mirotix.android.thirdparty.calendar.CalendarWindow;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史轨迹
 */
public class FunctionHistoricalTrackAct extends BaseAct implements GeocodeSearch.OnGeocodeSearchListener,
        View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {
    /**
     * Info window states passed to refreshInfoWindow: a loading placeholder, or the filled point
     * details.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_FINISH = 2;
    private String deviceId;

    private UiSettings mUiSettings;// 定义一个UiSettings对象
    private MapView mapView;// 地图视图
    private AMap aMap;// 地图控制器对象
    /**
     * Holds the most recent bounds update built by updateCarema.
     */
    private CameraUpdate mUpdata;
    // 时间选择
    private TextView txtRight, btnCalendar;

    private ImageView imgCalendarNext;
    /**
     * Day navigation bar; it is hidden in onCreate and shown once the first day load starts.
     */
    private View layoutTimeSelect;
    private RelativeLayout btnCalendarNext, btnCalendarBefore;
    /**
     * Calendar popup whose selection is kept in step with selectTimeStr by getPositionByTime and
     * by the latest-time response.
     */
    private CalendarWindow calendarWindow;
    private GeocodeSearch geocoderSearch;
    /**
     * Single info window view, inflated on the first getInfoWindow call and refilled for each
     * marker after that.
     */
    private View infoWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_func_historical_trackact);
        // The device is read once here, from the logged-in user's default device, and is used for
        // every request.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        findViewById(R.id.btnBack).setOnClickListener(this);
        layoutTimeSelect = findViewById(R.id.layoutTimeSelect);
        layoutTimeSelect.setVisibility(View.GONE);

        imgCalendarNext = (ImageView) findViewById(R.id.imgCalendarNext);
        btnCalendar = (TextView) findViewById(R.id.btnCalendar);
        btnCalendar.setOnClickListener(this);
        btnCalendarNext = (RelativeLayout) findViewById(R.id.btnCalendarNext);
        btnCalendarNext.setOnClickListener(this);

        btnCalendarBefore = (RelativeLayout) findViewById(R.id.btnCalendarBefore);
        btnCalendarBefore.setOnClickListener(this);

        calendarWindow = (CalendarWindow) findViewById(R.id.calendarWindow);
        calendarWindow
                .setOnTimeSelectListener(new CalendarView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(long time) {
                        // Converts the picked day to the yyyyMMdd form that getPositionByTime
                        // compares and sends, then runs the load 200 ms later on the UI thread
                        // through the button's handler.
                        final String requestTime = TimeUtil.formatTime(
                                "yyyyMMdd", time);
                        btnCalendar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPositionByTime(requestTime);
                            }
                        }, 200);
                    }

                });
        // 地图
        mapView = (MapView) findViewById(R.id.mapHist);
        // The map view must get onCreate with the saved state before getMap is used; the lifecycle
        // overrides further down forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            // Zoom buttons, rotation and tilt are off, so the map stays north-up and flat, which
            // is the view the screen-space angles in getRotaAngel are measured in.
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setTiltGesturesEnabled(false);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

                @Override
                public void onTouch(MotionEvent motionEvent) {
                    // Any touch on the map closes the info window of the last marker shown, if
                    // that marker is still on the map.
                    if (marker != null && !marker.isRemoved()) {
                        marker.hideInfoWindow();
                    }
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                // Runs after every camera move, including the one updateCarema makes once a day
                // has loaded; this is where the filtered track is built and drawn.
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // 尚未请求过轨迹数据
                    if (shtRequest == null) {
                        return;
                    }
                    // Filtering depends on the current metres per pixel, so the kept set changes
                    // with zoom: zooming in lowers the merge distance and more points survive.
                    List<LocationInfo> newHistPositions = resortLocationData(shtRequest.locationList);
                    // Redraws only when nothing was drawn yet and there are points now, or when
                    // the kept count changed; a plain pan keeps the count, so the drawing stays as
                    // it is.
                    if ((DataUtil.listIsNull(histPositions) && !DataUtil.listIsNull(newHistPositions))
                            || (!DataUtil.listIsNull(histPositions) && histPositions.size() != newHistPositions.size())) {
                        histPositions = newHistPositions;
                        drawHistPostion();
                    }
                }
            });
        }
        // Reverse geocoder for info window addresses; its results arrive in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }




    @Override
    public void onMapLoaded() {
        // Day loading starts only here, after the map has loaded; filtering and drawing both read
        // the map's scale and projection.
        getRecentlyPosition();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Last marker whose info window was built, kept so that a map touch can hide it.
     */
    private Marker marker;

    @Override
    public View getInfoWindow(Marker marker) {
        this.marker = marker;
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(FunctionHistoricalTrackAct.this).inflate(
                    R.layout.layout_location_info, null);
            // The type icon opens the location-type explanation through onClick, and the touch
            // listener consumes every touch on the window.
            infoWindow.findViewById(R.id.imgLocationType).setOnClickListener(this);
            infoWindow.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }
        // Marker titles hold the point's index in histPositions, as set by getMarkerOption.
        LocationInfo locationInfo = histPositions.get(Integer.valueOf(marker.getTitle()));
        // An address already stored on the point is shown at once; otherwise a loading view is
        // returned and filled later by onRegeocodeSearched.
        if (!StringUtil.isNull(locationInfo.getAddress())) {
            refreshInfoWindow(STATE_LOAD_FINISH, locationInfo);
            return infoWindow;
        } else {
            refreshInfoWindow(STATE_LOADING, null);
            LatLonPoint latLonPoint = new LatLonPoint(marker.getPosition().latitude,
                    marker.getPosition().longitude);
            // Reverse geocodes within 200 metres of the marker, with the point given in the AMap
            // coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
            return infoWindow;
        }

    }

    /**
     * Does nothing before the info window is inflated. In the finish state the name row shows only
     * when there is a name and the time row only when there is a time. With a merged start time
     * the row reads as a range: start 0930 and time 1015 give 09:30 - 10:15.
     */
    private void refreshInfoWindow(int state, LocationInfo locatinInfo) {
        if (infoWindow != null) {
            ImageView imgLocationType = (ImageView) infoWindow.findViewById(R.id.imgLocationType);
            TextView txtLocationName = (TextView) infoWindow.findViewById(R.id.txtLocationName);
            TextView txtAddress = (TextView) infoWindow.findViewById(R.id.txtAddress);
            TextView txtLoading = (TextView) infoWindow.findViewById(R.id.txtLoading);
            TextView txtLocationTime = (TextView) infoWindow.findViewById(R.id.txtLocationTime);
            View line = (View) infoWindow.findViewById(R.id.line);
            if (state == STATE_LOADING) {
                imgLocationType.setVisibility(View.GONE);
                txtLocationName.setVisibility(View.GONE);
                txtAddress.setVisibility(View.GONE);
                txtLocationTime.setVisibility(View.GONE);
                txtLoading.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            } else if (state == STATE_LOAD_FINISH) {
                imgLocationType.setVisibility(View.VISIBLE);
                txtAddress.setVisibility(View.VISIBLE);
                txtLoading.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                imgLocationType.setImageResource(getLocationIcon(locatinInfo.getMode()));
                txtAddress.setText(locatinInfo.getAddress());
                if (!StringUtil.isNull(locatinInfo.getLocationName())) {
                    txtLocationName.setVisibility(View.VISIBLE);
                    txtLocationName.setText(locatinInfo.getLocationName());
                } else {
                    txtLocationName.setVisibility(View.GONE);
                }
                if (!StringUtil.isNull(locatinInfo.getTime())) {
                    txtLocationTime.setVisibility(View.VISIBLE);
                    StringBuffer locationTime = new StringBuffer().append("定位时间: ");
                    if (!StringUtil.isNull(locatinInfo.getLocationStartTime())) {
                        locationTime.append(TimeUtil.reFormatTime(locatinInfo.getLocationStartTime(), "HHmm", "HH:mm"))
                                .append(" - ").append(TimeUtil.reFormatTime(locatinInfo.getTime(), "HHmm", "HH:mm"));
                    } else {
                        locationTime.append(TimeUtil.reFormatTime(locatinInfo.getTime(), "HHmm", "HH:mm"));
                    }
                    txtLocationTime.setText(locationTime.toString());
                }
            }
        }
    }

    /**
     * Maps a location mode to its icon: 4 is GPS, 1 WiFi and 2 base station per the case comments,
     * and any other mode gets the mixed icon. Mode 4 is also the one that showResult converts from
     * GPS coordinates.
     */
    private int getLocationIcon(int type) {
        int drawableIcon = R.drawable.icon_mix_loc1;
        switch (type) {
            case 4:
                // GPS定位
                drawableIcon = R.drawable.icon_gps_loc1;
                break;
            case 1:
                // WIFI定位
                drawableIcon = R.drawable.icon_wifi_loc1;
                break;
            case 2:
                // 基站定位
                drawableIcon = R.drawable.icon_base_station_loc1;
                break;
            default:
                drawableIcon = R.drawable.icon_mix_loc1;
                break;
        }
        return drawableIcon;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The result code is not checked; a missing address object leaves the window in its
        // loading state.
        RegeocodeAddress resultData = result.getRegeocodeAddress();
        if (resultData != null) {
            LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();
            LocationInfo locationInfo;
            // Matches the geocoded point back to a track point with LocationInfo.equals. When
            // found, the name and address are stored on that point, so its next info window shows
            // without a query; otherwise a new object only feeds the display.
            int index = getPointPos(new LocationInfo(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            if (index != -1) {
                locationInfo = histPositions.get(index);
            } else {
                locationInfo = new LocationInfo();
            }
            List<PoiItem> poiItemList = resultData.getPois();
            if (DataUtil.listIsNull(poiItemList)) {
                locationInfo.setLocationName("");
            } else {
                // The name is the first POI's title followed by the word for nearby; with no POIs
                // the name is empty and its row is hidden.
                locationInfo.setLocationName(poiItemList.get(0).getTitle() + "附近");
            }
            locationInfo.setAddress(resultData.getFormatAddress());
            refreshInfoWindow(STATE_LOAD_FINISH, locationInfo);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 历史轨迹按相邻点距离过滤，过近的点合并到前一个点
     *
     * @param oldLocationData
     */
    private List<LocationInfo> resortLocationData(List<LocationInfo> oldLocationData) {
        // Returns the input itself when it is null or empty, else a new list. Start times are
        // reset first because each pass, made at every camera stop, works out the merges from
        // scratch. Points are compared with the last kept point, not with their direct neighbour:
        // with kept A and a 100 m threshold, B 60 m from A is merged and C 150 m from A is kept. A
        // merged point writes its time into the kept point's start time, so the last merged point
        // wins.
        List<LocationInfo> list = oldLocationData;
        if (!DataUtil.listIsNull(list)) {
            list = new ArrayList<LocationInfo>();
            for (int i = 0; i < oldLocationData.size(); i++) {
                LocationInfo locationInfo = oldLocationData.get(i);
                locationInfo.setLocationStartTime(null);
                if (i == 0) {
                    list.add(locationInfo);
                } else {
                    if (locationIsEffective(list.get(list.size() - 1), locationInfo)) {
                        // 不需要过滤，加入到定位信息数组
                        list.add(locationInfo);
                    } else {
                        // 需要过滤，修改已经在集合里面的定位点开始时间为当前点时间
                        list.get(list.size() - 1).setLocationStartTime(locationInfo.getTime());
                    }
                }
            }
        }
        return list;
    }


    /**
     * 最近两个点是否有效，有效点返回true,无效点返回false
     *
     * @param oldLocationInfo
     * @param locationInfo
     * @return
     */
    private boolean locationIsEffective(LocationInfo oldLocationInfo, LocationInfo locationInfo) {
        // Merge distance is 120 pixels converted to metres at the current zoom, but never under
        // 100 metres: at 2 m per pixel it is 240 m, and at 0.5 m per pixel 60 m is raised to 100
        // m.
        float recordDistance = 120;//记录定位点之间间隔的距离
        double minDistance = 100;
        recordDistance *= aMap.getScalePerPixel();
        if (recordDistance < minDistance) {
            recordDistance = (float) minDistance;
        }
        float[] results = new float[1];
        // Distance in metres between the two points; a point is kept only when it is strictly
        // farther than the threshold.
        Location.distanceBetween(oldLocationInfo.getLati(), oldLocationInfo.getLongi(), locationInfo.getLati(), locationInfo.getLongi(), results);
        if (results[0] > recordDistance) {
            return true;
        } else {
            return false;
        }
    }

    private GetDefaultPositionRequest getDefaultPositionRequest;

    /**
     * Asks the device for its latest time and loads that day. selectTimeStr is set before the
     * call, and the call still goes through because histPositions is empty on the first load. A
     * failure is silent: error display is off and no day is loaded.
     */
    private void getRecentlyPosition() {
        snwRequest = new SNWRequest(deviceId);
        snwRequest.setOnResponseListener(new Request.OnResponseListener() {

            @Override
            public void onSucces() {
                selectTimeStr = TimeUtil.reFormatTime(snwRequest.time, "yyyyMMddHHmmss", "yyyyMMdd");
                getPositionByTime(selectTimeStr);
                calendarWindow.setSelectTime(TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd"));
            }

            @Override
            public void onFaild(String msg) {
            }
        });
        snwRequest.setShowErrorInfo(false);
        snwRequest.start(this);
    }

    /**
     * Used when the chosen day has no track. The request object is made once and reused, its
     * positions only move the camera, and both outcomes re-enable day loading, which showResult
     * leaves disabled on this path.
     */
    private void getDefaultPosition() {
        if (getDefaultPositionRequest == null) {
            getDefaultPositionRequest = new GetDefaultPositionRequest();
            getDefaultPositionRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

                @Override
                public void onOK() {
                    if (!DataUtil.listIsNull(getDefaultPositionRequest.locationInfoList)) {
                        updateCarema(getDefaultPositionRequest.locationInfoList);
                    }
                    setLoadDataEnable(true);
                }

                @Override
                public void onFail(int code) {
                    setLoadDataEnable(true);
                }
            });
        }
        getDefaultPositionRequest.start(this);
    }

    /**
     * 通过时间获取轨迹点
     *
     * @param timeStr
     */
    private void getPositionByTime(String timeStr) {
        // Does nothing while a load is running, or when the same day is already shown with points.
        if (enableLoadData()) {
            if (DataUtil.listIsNull(histPositions) || !timeStr.equals(selectTimeStr)) {
                long requestTime = TimeUtil.getLongTime(timeStr, "yyyyMMdd");//选中时间时间戳
                long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd");
                // Both values are midnight of their day, so only a later day is rejected; the
                // calendar goes back to the current day and a toast asks for a valid date.
                if (requestTime > currentTime) {
                    calendarWindow.setSelectTime(TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd"));
                    ViewUtils.showToast("请选择有效的日期！");
                } else {
                    selectTimeStr = timeStr;
                    refreshTimeSelectArrow();
                    calendarWindow.setSelectTime(requestTime);
                    calendarWindow.close();
                    // Old points and map overlays are cleared and loading is locked before the
                    // request goes out; showResult or the default-position callbacks unlock it.
                    if (!DataUtil.listIsNull(histPositions)) {
                        histPositions.clear();
                    }
                    aMap.clear();
                    setLoadDataEnable(false);
                    layoutTimeSelect.setVisibility(View.VISIBLE);
                    btnCalendar.setText(TimeUtil.reFormatTime(timeStr, "yyyyMMdd", TimeUtil.FORMAT_13));
                    // One SHTRequest is created and reused for every day, with its parameters
                    // reset before each start; its list is also read by the camera listener.
                    if (shtRequest == null) {
                        shtRequest = new SHTRequest();
                        shtRequest.setOnResponseListener(new Request.OnResponseListener() {

                            @Override
                            public void onSucces() {
                                showResult(1);
                            }

                            @Override
                            public void onFaild(String errorMsg) {
                                showResult(0);
                            }
                        });
                    }
                    shtRequest.setRequestParam(deviceId, timeStr);
                    shtRequest.start(this);
                }
            }
        }
    }

    /**
     * 刷新日期右侧箭头显示
     */
    private void refreshTimeSelectArrow() {
        // The next-day arrow is greyed and disabled when the selected day is today or later.
        long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd");
        long selectTime = TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd");
        if (selectTime >= currentTime) {
            imgCalendarNext.setImageResource(R.drawable.icon_right_diss);
            btnCalendarNext.setEnabled(false);

        } else {
            imgCalendarNext.setImageResource(R.drawable.icon_right);
            btnCalendarNext.setEnabled(true);
        }
    }

    /**
     * Filtered points currently drawn; index 0 gets the end marker and the last index gets the
     * start marker. Only the camera listener writes this list, and it is cleared for each new day.
     */
    List<LocationInfo> histPositions;
    private Polyline polyline;

    /**
     * 计算两点之间的角度
     *
     * @param srcLocation
     * @param destLocation
     * @return
     */
    private double getRotaAngel(LocationInfo srcLocation, LocationInfo destLocation) {
        // Angle in degrees between screen-up and the line from src to dest, using the screen x/y
        // set in drawHistPostion. The reference vector is (0, -10), so the cosine reduces to -y2
        // over the line's length, and the sign turns negative when dest lies right of src. A dest
        // 10 px to the right gives cos 0, so 90 degrees, then -90; a dest 10 px above gives 0.
        LocationInfo newLocation = new LocationInfo();
        newLocation.setX(srcLocation.getX());
        newLocation.setY(srcLocation.getY() - 10);
        int x1 = newLocation.getX() - srcLocation.getX(), y1 = newLocation.getY() - srcLocation.getY();
        int x2 = destLocation.getX() - srcLocation.getX(), y2 = destLocation.getY() - srcLocation.getY();
        double up = x1 * x2 + y1 * y2;
        double down = Math.sqrt(Math.pow(x1, 2) + Math.pow(y1, 2)) * Math.sqrt(Math.pow(x2, 2) + Math.pow(y2, 2));
        double cos = up / down;
        double angel = Math.acos(cos) * 180 / Math.PI;
        int m = srcLocation.getX() - destLocation.getX();
        if (m < 0) {
            angel = 0 - angel;
        }
        return angel;
    }

    /**
     * A result of 1 means success and 0 failure; a failure only unlocks loading. An empty day
     * shows a no-track toast and falls back to the default position, which unlocks loading itself.
     * Otherwise the track is not drawn here: the camera move in updateCarema triggers the listener
     * that filters and draws it.
     */
    private void showResult(int result) {
        if (result == 1) {
            if (DataUtil.listIsNull(shtRequest.locationList)) {
                ViewUtils.showToast("当日无轨迹数据！");
                getDefaultPosition();
                return;
            } else {
                //GPS坐标转高德坐标
                for (LocationInfo locationInfo : shtRequest.locationList) {
                    // Only mode 4 points are converted from GPS to AMap coordinates, in place, so
                    // the camera listener later reads the converted values.
                    if (locationInfo.getMode() == 4) {
                        LatLng sourceLatLng = new LatLng(locationInfo.getLati(), locationInfo.getLongi());
                        CoordinateConverter converter = new CoordinateConverter(this);
                        // CoordType.GPS 待转换坐标类型
                        converter.from(CoordinateConverter.CoordType.GPS);
                        // sourceLatLng待转换坐标点 LatLng类型
                        converter.coord(sourceLatLng);
                        // 执行转换操作
                        LatLng desLatLng = converter.convert();
                        locationInfo.setLati(desLatLng.latitude);
                        locationInfo.setLongi(desLatLng.longitude);
                    }
                }

                updateCarema(shtRequest.locationList);
            }
        }
        setLoadDataEnable(true);
    }

    /**
     * 调整地图视角，以包含所有定位点
     *
     * @param locationList 定位点数据
     */
    private synchronized void updateCarema(List<LocationInfo> locationList) {
        // Fits all points into view with 80 px padding; an empty or null list leaves the camera as
        // it is.
        if (!DataUtil.listIsNull(locationList)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LocationInfo location : locationList) {
                LatLng latLng = new LatLng(location.getLati(), location.getLongi());
                builder.include(latLng);
            }
            mUpdata = CameraUpdateFactory.newLatLngBounds(builder.build(), 80);
            aMap.moveCamera(mUpdata);
        }
    }

    /***
     * 画轨迹线和方向点
     */
    private void drawHistPostion() {
        // Runs 100 ms later on the UI thread and rebuilds every overlay from histPositions.
        btnCalendar.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.clear();
                List<LatLng> latLngs = new ArrayList<LatLng>();
                LocationInfo locationInfo;
                for (int i = 0; i < histPositions.size(); i++) {
                    locationInfo = histPositions.get(i);
                    latLngs.add(new LatLng(locationInfo.getLati(), locationInfo.getLongi()));
                    // Screen positions are taken from the current projection and stored on each
                    // point for getRotaAngel, which for each point after the first uses the line
                    // toward the previous point in the list.
                    Point point = aMap.getProjection().toScreenLocation(
                            new LatLng(locationInfo.getLati(), locationInfo.getLongi()));
                    locationInfo.setX(point.x);
                    locationInfo.setY(point.y);
                    if (i > 0) {
                        locationInfo.setAngel(getRotaAngel(locationInfo, histPositions.get(i - 1)));
                    }
                }
                polyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                        .width(DesityUtil.getDpValue(5)).color(Color.parseColor("#67b82b")));

                // A single point gets only the watch marker. With two or more points, those
                // between the ends get numbered markers and the two ends get the start and end
                // icons.
                if (histPositions.size() == 1) {
                    locationInfo = histPositions.get(0);
                    MarkerOptions markerOption = getMarkerOption(0, R.drawable.icon_watch_loc, 0, new LatLng(locationInfo.getLati(), locationInfo.getLongi()));
                    aMap.addMarker(markerOption);
                }
                if (histPositions.size() >= 2) {
                    for (int i = 0; i < histPositions.size(); i++) {
                        if (i != 0 && i != histPositions.size() - 1) {
                            locationInfo = histPositions.get(i);
                            MarkerOptions markerOption = getMarkerOption(i, R.drawable.icon_route, (float) locationInfo.getAngel(), new LatLng(locationInfo.getLati(), locationInfo.getLongi()));
                            aMap.addMarker(markerOption);
                        }
                    }
                    //最后一个点为起始点
                    locationInfo = histPositions.get(histPositions.size() - 1);
                    MarkerOptions markerOption = getMarkerOption(histPositions.size() - 1, R.drawable.icon_loc_start, 0, new LatLng(locationInfo.getLati(), locationInfo.getLongi()));
                    aMap.addMarker(markerOption);
                    //添加结束点
                    locationInfo = histPositions.get(0);
                    markerOption = getMarkerOption(0, R.drawable.icon_loc_end, 0, new LatLng(locationInfo.getLati(), locationInfo.getLongi()));
                    aMap.addMarker(markerOption);
                }
            }
        }, 100);
    }

    /**
     * The calendar button's enabled state is the load lock: while it is disabled the calendar
     * cannot be opened and getPositionByTime returns at once.
     */
    private void setLoadDataEnable(boolean enable) {
        btnCalendar.setEnabled(enable);
    }

    private boolean enableLoadData() {
        return btnCalendar.isEnabled();
    }


    /**
     * Every marker's title is its index, which getInfoWindow parses. Index 0 keeps the default
     * anchor, while the last index and the middle points are centred. Middle points get a drawn
     * number counting from the start: with 5 points, index 3 shows 2 and index 1 shows 4.
     */
    private MarkerOptions getMarkerOption(int pos, int iconId, float rotateAngle, LatLng latLng) {
        MarkerOptions markerOption;
        if (pos == 0) {
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap
                    (BitmapFactory.decodeResource(getResources(), iconId)))
                    .position(latLng).title("" + pos);
        } else if (pos == histPositions.size() - 1) {
            //起点
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap
                    (BitmapFactory.decodeResource(getResources(), iconId)))
                    .position(latLng).title("" + pos)
                    .anchor(0.5f, 0.5f);
        } else {
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap
                    (getIcon(histPositions.size() - pos)))
                    .position(latLng).title("" + pos)
                    .anchor(0.5f, 0.5f);
        }
        return markerOption;
    }

    /**
     * 将View转为为bitmap,并填充内容
     *
     * @param i
     * @return
     */
    private Bitmap getIcon(int i) {
        // Renders a green 12 sp number over the route background into a bitmap. The TextView is
        // measured without bounds, laid out at its own size, and its drawing cache is copied and
        // then freed.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF67B82B);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setBackgroundResource(R.drawable.icon_route2);
        view.setText(i + "");
        view.setDrawingCacheEnabled(true);

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Linear search using LocationInfo.equals; returns -1 when no point matches.
     */
    private int getPointPos(LocationInfo locationInfo) {
        for (int i = 0; i < histPositions.size(); i++) {
            if (histPositions.get(i).equals(locationInfo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts from the current time as formatted by formatRequestTime, and is replaced with a
     * yyyyMMdd day once the latest time arrives or a day loads.
     */
    String selectTimeStr = TimeUtil.formatRequestTime(System.currentTimeMillis());
    SNWRequest snwRequest;
    SHTRequest shtRequest;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnCalendar:// 日历按钮
                calendarWindow.show();
                break;
            case R.id.btnCalendarBefore:
                // Previous and next day are counted from selectTimeStr; the future-date check in
                // getPositionByTime and the disabled next arrow both keep next from going past
                // today.
                getPositionByTime(TimeUtil.getBeforeDate(selectTimeStr));
                break;
            case R.id.btnCalendarNext:// 下一天
                getPositionByTime(TimeUtil.getNextDate(selectTimeStr));
                break;
            case R.id.imgLocationType:// 定位类型图标点击
                Intent intent = new Intent(this, LocTypeExplainAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default click handling, which opens the info window
        // built by getInfoWindow.
        return false;
    }

    // 地图
    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each activity lifecycle callback forwarded to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


}
