/*
 * Shows either the watch's position or the phone's own position on an AMap map, with a marker and
 * a reverse-geocoded address. Watch positions come from socket requests (SPS starts a fix, SNW
 * fetches the latest one) and from pushed SVP messages. Phone positions come from a one-shot
 * AMapLocationClient. Every result passes through showResult, which caches watch fixes in
 * curDevLocation and draws only those whose type matches deviceType. The enabled state of the
 * start button doubles as the "positioning in progress" flag that guards back navigation and
 * device switching.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirotix.android.R;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.LocationInfo;
import com.mirotix.android.request.socket.SIPRequest;
import com.mirotix.android.request.socket.SNWRequest;
import com.mirotix.android.request.socket.SPSRequest;
import com.mirotix.android.thirdparty.recyclerview.adapter.SingSelectAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ThreadManager;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.FlowRadioGroup;
import com.mirotix.android.view.LoadingView;
import com.mirotix.android.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's location source, as the phone location listener, as the click handler, and as
 * the geocode listener for the activity's own map and controls.
 */
public class FunctionRealTimeLocationAct extends BaseAct
        implements LocationSource, AMapLocationListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private MapView mapView;
    private LoadingView loadingView;
    private ImageView btnHide;
    private View btnLocStart;
    private View title;
    private VerifyDialog tipsDialog;
    private PopupWindow mPopupWindow;
    private RelativeLayout layoutInformation;
    private ImageView imgLocType;
    private TextView txtLocTime;
    private TextView txtWatchName;
    private TextView txtLocation;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private GeocodeSearch geocoderSearch;
    private UiSettings mUiSettings;
    private CameraUpdate mUpdata;
    private FlowRadioGroup locRgs;
    /**
     * Created on the first showLocation call and shut down in onDestroy. Being single-threaded, it
     * runs reverse-geocode queries one at a time in submit order.
     */
    private ExecutorService mExecutorService;
    private View popupLayout;
    private DevListAdapter devListAdapter;
    private RecyclerView recyclerView;
    /**
     * Latest watch fix from any source. It is kept so that switching back to the watch view can
     * redraw it without a new request.
     */
    private LocationInfo curDevLocation;
    private List<DevTypeInfo> devList = new ArrayList<>();
    //1:watch; 2:phone
    private int deviceType;
    /**
     * Marker drawable chosen in showLocation: the watch icon for deviceType 1, the phone icon
     * otherwise.
     */
    int markIconId;
    String deviceId;

    PushMessageReceiver svpMsgReceiver;
    SNWRequest snwRequest;
    SPSRequest spsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_func_real_time_location);

        // Shown instead of leaving while a fix is pending. Confirming it finishes the activity
        // even though positioning has not completed.
        tipsDialog = new VerifyDialog("温馨提示", "手表正在定位,是否退出？", new CallBack() {
            @Override
            public void onCall(Object data) {
                finish();
            }
        });

        // The login user's default device. It is sent in every socket request and compared against
        // the deviceID of SVP pushes.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();

        title = findViewById(R.id.layoutTitle);

        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.positioning));
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnChangeDev).setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // After 80 * 1000 = 80000 ms without a result, stopLoadingAmin(0) hides the loading view,
        // re-enables the controls and shows the timeout toast.
        loadingView.setTimeCount(80 * 1000, new LoadingView.TimeOutListener() {
            @Override
            public void onFinish() {
                stopLoadingAmin(0);
            }
        });

        layoutInformation = (RelativeLayout) findViewById(R.id.layoutInformation);
        // Stays hidden until a reverse geocode returns a non-null formatted address.
        layoutInformation.setVisibility(View.GONE);
        layoutInformation.setOnClickListener(this);

        imgLocType = (ImageView) findViewById(R.id.imgLocType);
        imgLocType.setOnClickListener(this);

        txtLocTime = (TextView) findViewById(R.id.txtLocTime);
        txtWatchName = (TextView) findViewById(R.id.txtWatchName);
        txtLocation = (TextView) findViewById(R.id.txtLocation);

        btnHide = (ImageView) findViewById(R.id.btnHide);
        btnHide.setOnClickListener(this);

        locRgs = (FlowRadioGroup) findViewById(R.id.btnLocType);
        // Maps the two radio buttons onto the deviceType codes used throughout: 1 for the watch, 2
        // for the phone.
        locRgs.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btnWatchLoc:
                        chaneDev(1);
                        break;
                    case R.id.btnPhoneLoc:
                        chaneDev(2);
                        break;
                }
            }
        });

        btnLocStart = findViewById(R.id.btnLocStart);
        btnLocStart.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.realTimeMap);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Registers this activity as the map's location source, so the map calls activate and
        // deactivate on it.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        mUiSettings = aMap.getUiSettings();

        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);// 不显示定位按钮
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        initPopView();

        ((RadioButton)findViewById(R.id.btnWatchLoc)).setChecked(true);
        // Sends a silent start request: no loading dialog, no error display, and both callbacks do
        // nothing when the flag is false. Any fix it triggers arrives through the SVP receiver.
        requestDevPositioning(false);
        // The receiver is registered before the SNW request so that a push arriving meanwhile is
        // not lost.
        initReceiver();

        // Fetches the most recently stored watch position. Failures are ignored, so the map simply
        // stays empty.
        getPositionRecently();
    }

    private void initReceiver() {
        svpMsgReceiver = new PushMessageReceiver() {

            @Override
            public void onReceive(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A status of "0" carries a fix, which is shown only when its deviceID equals
                    // ours. Any other status, whatever its deviceID, ends the loading view and
                    // falls back through showResult(0, null).
                    if ("0".equals(jsonObject.optString("status"))) {
                        if (deviceId.equals(jsonObject.optString("deviceID"))) {
                            // optDouble yields NaN and optInt yields 0 when a key is missing, so a
                            // malformed push still reaches showResult.
                            double longi = jsonObject.optDouble("longi");
                            double lati = jsonObject.optDouble("lati");
                            String time = jsonObject.optString("time");
                            int mode = jsonObject.optInt("mode");

                            // The last argument is the location type, compared with deviceType in
                            // showResult, so this fix counts as a watch position.
                            showResult(1, new LocationInfo(lati, longi, time, mode, 1));
                        }
                    } else {
                        loadingView.onLoadingComplete();
                        showResult(0, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getRespCmd() {
                // Only pushes whose response command is "SVP" are routed to this receiver.
                return "SVP";
            }
        };
        svpMsgReceiver.register(this);
    }

    private void getPositionRecently() {
        snwRequest = new SNWRequest(deviceId);
        snwRequest.setShowErrorInfo(false);
        snwRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // On success the request object holds the parsed fields. They are wrapped with
                // type 1 so the fix is cached as the watch location.
                showResult(1, new LocationInfo(snwRequest.lati, snwRequest.longi,
                        snwRequest.time, snwRequest.mode, 1));
            }

            @Override
            public void onFaild(String errorCode) {

            }
        });
        snwRequest.start(this);
    }

    private void showMapPositionByIp() {
        SIPRequest sipRequest = new SIPRequest(deviceId);
        sipRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {

            }

            @Override
            public void onFaild(String errorCode) {

            }
        });
        sipRequest.start(this);
    }

    /**
     * 移动地图到指定位置
     */
    private void moveMapToPosition(LocationInfo location) {
        aMap.clear();
        LatLonPoint latLonPoint = new LatLonPoint (location.getLati(), location.getLongi());
        mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude()), 11f, 0, 20));
        aMap.moveCamera(mUpdata);
    }

    /**
     * Switches the displayed device. The phone view starts a new one-shot fix without disabling
     * the controls. The watch view redraws the cached fix if there is one and otherwise leaves the
     * map empty until a result arrives.
     */
    private void chaneDev(int deviceType) {
        layoutInformation.setVisibility(View.GONE);
        aMap.clear();
        this.deviceType = deviceType;
        if (deviceType == 2) {
            startPhonePositioning();
        } else if (deviceType == 1 && curDevLocation != null) {
            showLocation(curDevLocation);
        }
    }

    //显示手表或手机位置
    private void showLocation(LocationInfo info) {
        // Raw coordinates. They are replaced below when the watch reports mode 4.
        double mLatitude = info.getLati();
        double mLongitude = info.getLongi();
        if (deviceType == 1) {
            // Argument 1 ends the loading view without the timeout toast, since a result did
            // arrive.
            stopLoadingAmin(1);
            imgLocType.setVisibility(View.VISIBLE);
            imgLocType.setImageResource(LocationInfo.getLocationIcon(info.getMode()));

            //gps坐标转高德坐标
            if (info.getMode() == 4) {
                LatLng sourceLatLng = new LatLng(info.getLati(), info.getLongi());
                CoordinateConverter converter  = new CoordinateConverter(FunctionRealTimeLocationAct.this);
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(sourceLatLng);
                LatLng desLatLng = converter.convert();
                mLatitude = desLatLng.latitude;
                mLongitude = desLatLng.longitude;
            }
            btnLocStart.setVisibility(View.VISIBLE);
            txtWatchName.setText("手表位置");
            markIconId = R.drawable.icon_watch_loc;
        } else {
            imgLocType.setVisibility(View.GONE);
            txtWatchName.setText("我的位置");
            markIconId = R.drawable.icon_phone_loc;
        }
        // Turns the 14-digit stamp into date plus hours and minutes; for example, a time of
        // 14:30:59 is displayed as 14:30, with the seconds dropped.
        txtLocTime.setText(TimeUtil.reFormatTime(info.getTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        // Clears any earlier marker so that exactly one marker shows the current fix.
        aMap.clear();
        LatLonPoint latLonPoint = new LatLonPoint (mLatitude, mLongitude);
        // Zoom 15 with tilt 0 and bearing 20, closer than moveMapToPosition's zoom 11.
        mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude()), 15f, 0, 20));
        aMap.moveCamera(mUpdata);

        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), markIconId)))
                .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))
                .draggable(true));

        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // getFromLocation blocks, so it runs on the executor. The query uses a 200 m radius with
        // "autonavi" coordinates, which is why mode 4 is converted first. The address is posted
        // back to the main handler because views may only be touched there. A null result or an
        // AMapException leaves the panel hidden.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                    RegeocodeAddress result = geocoderSearch.getFromLocation(query);
                    if (result != null && result.getFormatAddress() != null) {
                        ThreadManager.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                layoutInformation.setVisibility(View.VISIBLE);
                                txtLocation.setText(result.getFormatAddress());
                            }
                        });
                    }
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every result re-enables the controls. A type-1 fix is cached even while the phone view is
     * active, and is drawn only when its type matches deviceType. A failure redraws the cached
     * watch fix if the watch view is active, and otherwise clears the map and hides the panel.
     */
    private void showResult(int resultCode, LocationInfo locationInfo) {
        setLocationEnable(true);
        if (resultCode == 1) {
            if (locationInfo.getLocationType() == 1) {
                curDevLocation = locationInfo;
            } if (locationInfo.getLocationType() == deviceType) {
                showLocation(locationInfo);
            }
        } else {
            //已有手表位置时显示该位置，否则清空地图
            if (curDevLocation != null && deviceType == 1) {
                showLocation(curDevLocation);
            } else {
                aMap.clear();
                layoutInformation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disabling btnLocStart is what makes isPositoning report true. The two device buttons are
     * locked in the same call so the view cannot change mid-request.
     */
    private void setLocationEnable(boolean state) {
        btnLocStart.setEnabled(state);
        findViewById(R.id.btnWatchLoc).setEnabled(state);
        findViewById(R.id.btnPhoneLoc).setEnabled(state);
    }

    private void startLoadingAmin() {
        loadingView.startLoading("手表正在定位,请稍候");
    }

    /**
     * Only the value 0 means a timeout and shows the toast. Any other value just ends loading and
     * re-enables the controls.
     */
    private void stopLoadingAmin(int locationError) {
        loadingView.onLoadingComplete();
        setLocationEnable(true);
        if (locationError == 0) {
            ViewUtils.showToast("定位超时！");
        }
    }

    /**
     * Disables the controls before starting. They come back through showResult or the loading
     * timeout.
     */
    private void startPositioning(int deviceType) {
        aMap.clear();
        layoutInformation.setVisibility(View.GONE);
        setLocationEnable(false);
        if (deviceType == 2) {
            startPhonePositioning();
        } else {
            requestDevPositioning(true);
        }
    }

    /**
     * When true, the request is user-initiated and shows its dialog and errors. When false,
     * nothing in either callback runs.
     */
    private void requestDevPositioning(final boolean isShowLoadingInfo) {
        // Kept in a field so onFaild can call showError on the same request.
        spsRequest = new SPSRequest(deviceId);
        spsRequest.setLoadingDialogCancelAble(false);
        spsRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (isShowLoadingInfo)
                    startLoadingAmin();
            }

            @Override
            public void onFaild(String errorCode) {
                if (isShowLoadingInfo) {
                    // E406 is handled like success: the loading view starts and the fix is awaited
                    // through the SVP push. Any other code shows the error and falls back via
                    // showResult(0, null), which also re-enables the controls.
                    if ("E406".equals(errorCode)) {
                        startLoadingAmin();
                    } else {
                        spsRequest.showError(errorCode);
                        showResult(0, null);
                    }
                }
            }
        });
        spsRequest.setShowErrorInfo(isShowLoadingInfo);
        spsRequest.setShowLoadingDialog(isShowLoadingInfo);
        spsRequest.start(this);
    }

    /**
     * Destroys any previous client first, so at most one phone location request is active. The
     * result arrives in onLocationChanged.
     */
    private void startPhonePositioning() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mLocationOption.setNeedAddress(true);// 设置返回地址信息
        // One-shot mode, so each call yields a single callback.
        mLocationOption.setOnceLocation(true);// 设置只定位一次
        mLocationOption.setWifiActiveScan(true);// 设置强制刷新WIFI
        mLocationOption.setMockEnable(false);// 设置不允许模拟位置
        mLocationOption.setInterval(2000);// 设置定位间隔,单位毫秒

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();// 启动定位
    }

    /**
     * True while btnLocStart is disabled, that is, between starting a fix and receiving a result
     * or a timeout.
     */
    private boolean isPositoning() {
        return !btnLocStart.isEnabled();
    }

    /**
     * Builds the device picker once. Its two entries carry the same 1 and 2 codes as deviceType.
     * Picking one switches the device and dismisses mPopupWindow, which exists by then because the
     * list is only reachable through showPopView.
     */
    private void initPopView() {
        devList.add(new DevTypeInfo("智能手表", 1));
        devList.add(new DevTypeInfo("我的手机", 2));

        popupLayout = LayoutInflater.from(this).inflate(R.layout.layout_dev_type, null, false);
        recyclerView = (RecyclerView) popupLayout.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, DesityUtil.dp2px(this, 0.5f), getResources().getColor(R.color.grey_dcdcdc)));
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小

        devListAdapter = new DevListAdapter(FunctionRealTimeLocationAct.this, R.layout.item_dev_type, devList);
        recyclerView.setAdapter(devListAdapter);
        devListAdapter.setOnCkeckChangeListener(new SingSelectAdapter.OnCkeckChangeListener() {
            @Override
            public void onCkeckChange(int pos) {
                DevTypeInfo devTypeInfo = (DevTypeInfo) devListAdapter.getItem(pos);
                chaneDev(devTypeInfo.getDevType());
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Builds a new focusable window around the same popupLayout on every call. The background
     * drawable lets touches outside dismiss it. It drops below the title bar, shifted 5 px left
     * and half a dp up.
     */
    private void showPopView() {
        mPopupWindow = new PopupWindow(popupLayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(title, -5, DesityUtil.dp2px(this, -0.5f));
        mPopupWindow.update();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during positioning shows the confirmation dialog and consumes the event. Otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPositoning()) {
                tipsDialog.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (isPositoning()) {
                    tipsDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.btnHide:
                layoutInformation.setVisibility(View.GONE);
                break;
            case R.id.btnLocStart:
                startPositioning(deviceType);
                break;
            case R.id.btnChangeDev:
                // Switching device is ignored while a fix is pending.
                if (!isPositoning())
                    showPopView();
                break;
            case R.id.imgLocType:
                Intent intent = new Intent(this, LocTypeExplainAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means success. The fix is stamped with the current time in the same
        // yyyyMMddHHmmss form that showLocation parses, with mode 0 and type 2 for the phone.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            showResult(1, new LocationInfo(amapLocation.getLatitude(), amapLocation.getLongitude(),
                    TimeUtil.formatTime("yyyyMMddHHmmss", System.currentTimeMillis()), 0, 2));
        } else {
            Toast.makeText(getApplicationContext(), "手机定位失败！", Toast.LENGTH_LONG).show();
            // A failure shows a toast and then falls back, which clears the map when the phone
            // view is active.
            showResult(0, null);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    /**
     * Called by the map when it stops using this source. It releases the phone location client so
     * no callback arrives afterwards.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the phone client if deactivate has not already done so.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mExecutorService != null) {
            // shutdownNow interrupts a pending reverse geocode, so no result is posted to
            // destroyed views.
            mExecutorService.shutdownNow();
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }



    /**
     * One picker row: a display name and the device type code passed to chaneDev.
     */
    static class DevTypeInfo {
        String devName;
        int devType;

        public DevTypeInfo(String devName, int devType) {
            this.devName = devName;
            this.devType = devType;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }
    }

    /**
     * Single-choice list adapter for the device picker. Its items are DevTypeInfo objects.
     */
    static class DevListAdapter extends SingSelectAdapter {

        public DevListAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, int pos) {
            DevTypeInfo devTypeInfo = (DevTypeInfo) getItem(pos);
            holder.setText(R.id.txtDevName, devTypeInfo.getDevName());
        }

        @Override
        public int[] getCkeckViewInfo() {
            // The view id of the selection-state image, followed by the two checkbox drawables
            // that SingSelectAdapter applies to it.
            return new int[] {R.id.imgSelectState, R.drawable.icon_checkbox_pressed, R.drawable.icon_checkbox_check};
        }
    }
}
