/*
 * Shows a map on which the user places one circular fence for the logged-in user's default device,
 * then sends it to the server with a radius, a daily start and end time, an expiry date and a list
 * of repeat weekdays. The flow starts in onCreate, which sets up the map and views and then calls
 * queryFence, whose result decides the screen's mode. If a fence exists, it is drawn and the
 * editing panels are hidden behind the update and delete buttons. If none exists, the panels and
 * the add button are shown, and map clicks or the first location fix choose the centre. The
 * centre, radius, gid and repeat fields are shared by the map callbacks, the dialogs and the
 * create, update and delete requests. Location updates arrive through the map's location source
 * and move a marker for the phone.
 */
package com.mirotix.android.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.dialog.YMDTimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.fence.SCERequest;
import com.mirotix.android.request.socket.fence.SDERequest;
import com.mirotix.android.request.socket.fence.SQERequest;
import com.mirotix.android.request.socket.fence.SUERequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 点击地图添加选择围栏范围
 * 地图删除围栏,地图编辑围栏
 */
public class FenceAct extends BaseAct implements AMap.OnMapClickListener, AMapLocationListener, LocationSource, View.OnClickListener {
    private TextView addFenceBtn;
    private TextView updataFenceBtn;
    private TextView delFenceBtn;
    private TextView[] functionBtn;
    private TextView tvEdit;
    public static final int DEF_CYCLE = 0x7f;
    private LinearLayout llSeekbar;
    private LinearLayout llButtom;
    private ImageView ivBack;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvOverdueTime;
    private TextView tvWeek;
    SQERequest sqeRequest;
    SCERequest sceRequest;
    SDERequest sdeRequest;
    SUERequest sueRequest;
    private String deviceId;
    private Circle fenceCircle;
    /**
     * Sun-first weekday names, indexed the same way by setWeek and by the repeat string built in
     * setSelectData, so position i in a seven-character cycle string means week[i].
     */
    private String[] week = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    private TimeDialog hmDialog;
    private YMDTimeDialog ymdDialog;
    private CycleSettingsDialog cycleSettingsDialog;
    private LatLng circleLatLng;
    MapView mMapView = null;
    /**
     * Fence radius in metres; 500 matches seekbar progress 0 under the progress*100+500 mapping.
     */
    private int fenceRadius = 500;
    /**
     * Comma-separated weekday names from week, such as "Mon,Wed", sent as the repeat parameter.
     */
    private String repeat = "";
    private String time;
    private String overdueTime;
    /**
     * Server id of the stored fence; update and delete need it, and it is cleared after a delete.
     */
    private String gid;
    private TextView tvRadius;
    private SeekBar radiusSeekbar;
    private Marker myLocationMarker;
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    AMap gaoDeMap;
    /**
     * True until the first valid location fix; only that fix may set a missing fence centre.
     */
    boolean isLocation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fence);
        mMapView = (MapView) findViewById(R.id.fence_map);
        // MapView needs its own lifecycle calls, starting here, or the map does not render.
        mMapView.onCreate(savedInstanceState);
        initWeight();
        // Runs after initWeight so that deviceId and the views the response fills are ready. It
        // also makes sqeRequest non-null before any map click reads it.
        queryFence();
    }

    /**
     * 初始化控件
     */
    private void initWeight() {
        // The fence always belongs to the current user's default device; every request below sends
        // this id.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        if (gaoDeMap == null) {
            gaoDeMap = mMapView.getMap();
            gaoDeMap.setMapType(1);
            //设置定位设置
            gaoDeMap.setLocationSource(this);
            gaoDeMap.setMyLocationEnabled(true);
            //设置地图点击监听
            gaoDeMap.setOnMapClickListener(this);
            //隐藏默认控件
            gaoDeMap.getUiSettings().setCompassEnabled(false);
            gaoDeMap.getUiSettings().setRotateGesturesEnabled(false);
            gaoDeMap.getUiSettings().setZoomControlsEnabled(false);
        }
        ivBack = (ImageView) findViewById(R.id.fence_ivBack);
        addFenceBtn = (TextView) findViewById(R.id.fence_addFence);//添加围栏
        updataFenceBtn = (TextView) findViewById(R.id.fence_updataFence);//修改围栏
        delFenceBtn = (TextView) findViewById(R.id.fence_delFence);//删除围栏
        tvEdit = (TextView) findViewById(R.id.fence_tvEdit);//编辑按钮
        llSeekbar = (LinearLayout) findViewById(R.id.fence_top);//圈栏radius
        llButtom = (LinearLayout) findViewById(R.id.fence_buttom);//时间段,获取数据
        tvStartTime = (TextView) findViewById(R.id.fence_tvStartTime);//开始时间
        tvEndTime = (TextView) findViewById(R.id.fence_tvEndTime);//结束时间
        tvOverdueTime = (TextView) findViewById(R.id.fence_tvOverdueTime);//过期时间
        tvWeek = (TextView) findViewById(R.id.fence_tvWeek);//重复周期
        functionBtn = new TextView[]{addFenceBtn, updataFenceBtn, delFenceBtn};
        tvRadius = (TextView) findViewById(R.id.fence_radius);
        //初始化点击监听
        ivBack.setOnClickListener(this);
        addFenceBtn.setOnClickListener(this);
        updataFenceBtn.setOnClickListener(this);
        delFenceBtn.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvOverdueTime.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        //初始化seekbar
        radiusSeekbar = (SeekBar) findViewById(R.id.fence_seekBar);
        radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps progress to metres in 100 m steps from 500; for example, progress 3 gives
                // 800 m.
                fenceRadius = seekBar.getProgress() * 100 + 500;
                tvRadius.setText("围栏半径:" + fenceRadius + "m");
                //圆心存在则重绘
                if (circleLatLng != null)
                    setDrawCircle(circleLatLng, fenceRadius);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the Activity lifecycle to MapView, as in onCreate.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 添加围栏
     */
    public void AddFence() {
        sceRequest = new SCERequest();
        // The start and end texts are joined as "start,end", the same format queryFence splits
        // back apart.
        time = tvStartTime.getText() + "," + tvEndTime.getText();
        overdueTime = tvOverdueTime.getText().toString();
        sceRequest.setRequestParam(deviceId, circleLatLng, fenceRadius, time, overdueTime, repeat);
        sceRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // A status of 0 means success; the returned gid is kept so the update and delete
                // checks pass afterwards.
                if (sceRequest.status == 0) {
                    gid = sceRequest.gid;
                    addFenceBtn.setVisibility(View.GONE);
                    updataFenceBtn.setVisibility(View.VISIBLE);
                    delFenceBtn.setVisibility(View.VISIBLE);
                    ViewUtils.showToast("创建围栏成功!");
                } else {
                    ViewUtils.showToast("创建围栏失败!");
                }
            }

            @Override
            public void onFaild(String errorMsg) {
            }
        });
        sceRequest.start(this);
    }

    /**
     * 查询围栏
     */
    public void queryFence() {
        sqeRequest = new SQERequest();
        sqeRequest.setRequestParam(deviceId);
        sqeRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // A null dataObject means no fence is stored, so the else branch enters create
                // mode.
                if (sqeRequest.dataObject != null) {
                    //查询到数据展示圆心坐标
                    String[] ll = sqeRequest.dataObject.optString("center").split(",");
                    circleLatLng = new LatLng(Double.parseDouble(ll[1]), Double.parseDouble(ll[0]));
                    fenceRadius = sqeRequest.dataObject.optInt("radius");
                    gid = sqeRequest.gid;
                    setDrawCircle(circleLatLng, fenceRadius);
                    // This inverts the seekbar mapping by integer division: 800 m gives progress
                    // 3, and 850 m also gives 3, while the label still shows 850.
                    radiusSeekbar.setProgress((fenceRadius - 500) / 100);
                    tvRadius.setText("围栏半径:" + fenceRadius + "m");
                    adjustCamera(circleLatLng, fenceRadius);
                    //拆分数据
                    String[] times = sqeRequest.dataObject.optString("time").split(",");
                    tvStartTime.setText(times[0]);
                    tvEndTime.setText(times[1]);
                    // Keeps only the part before the first space, matching the date-only text the
                    // expiry dialog writes.
                    tvOverdueTime.setText(sqeRequest.dataObject.optString("valid_time").split(" ")[0]);
                    repeat = sqeRequest.dataObject.optString("repeat");
                    // Turns the weekday names into the seven-digit cycle string; "Mon,Wed" becomes
                    // "0101000".
                    setSelectData(setWeek(repeat));
                    addFenceBtn.setVisibility(View.GONE);
                    updataFenceBtn.setVisibility(View.VISIBLE);
                    delFenceBtn.setVisibility(View.VISIBLE);
                    llSeekbar.setVisibility(View.GONE);
                    llButtom.setVisibility(View.GONE);
                } else {
                    llSeekbar.setVisibility(View.VISIBLE);
                    llButtom.setVisibility(View.VISIBLE);
                    //默认Repeat 周期
                    repeat = "Mon,Tues,Wed,Thur,Fri,Sat,Sun";
                    // Seven ones select every day, which matches the default repeat list above in
                    // Sun-first order.
                    setSelectData("1111111");
                    addFenceBtn.setVisibility(View.VISIBLE);
                    updataFenceBtn.setVisibility(View.GONE);
                    delFenceBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFaild(String errorMsg) {
            }
        });
        sqeRequest.start(this);
    }

    /**
     * 修改围栏
     */
    public void updataFence() {
        sueRequest = new SUERequest();
        time = tvStartTime.getText() + "," + tvEndTime.getText();
        overdueTime = tvOverdueTime.getText().toString();
        // The gid picks the stored fence to replace; isDataIntegrity(true) has already checked
        // that it is not empty.
        sueRequest.setRequestParam(deviceId, gid, circleLatLng, fenceRadius, time, overdueTime, repeat);
        sueRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (sueRequest.status == 0) {
                    ViewUtils.showToast("修改围栏成功!");
                } else {
                    ViewUtils.showToast("修改围栏失败!");
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                ViewUtils.showToast(errorMsg);
            }
        });
        sueRequest.start(this);
    }

    /**
     * 删除围栏
     */
    public void delteFence() {
        sdeRequest = new SDERequest();
        sdeRequest.setRequestParam(deviceId,gid);
        sdeRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (sdeRequest.status == 0) {
                    ViewUtils.showToast("删除围栏成功!");
                    // Clearing the query result lets onMapClick choose a new centre again.
                    // Clearing gid makes update and delete fail validation until a new fence is
                    // added.
                    sqeRequest.dataObject = null;
                    gid = null;
                    addFenceBtn.setVisibility(View.VISIBLE);
                    updataFenceBtn.setVisibility(View.GONE);
                    delFenceBtn.setVisibility(View.GONE);
                } else {
                    ViewUtils.showToast("删除围栏失败!");
                }
            }

            @Override
            public void onFaild(String errorMsg) {
            }
        });
        sdeRequest.start(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //未查询到围栏时点击设置圆心
        if (sqeRequest.dataObject == null) {
            circleLatLng = latLng;
            setDrawCircle(latLng, fenceRadius);
        }
    }

    /**
     * 刷新圆形
     *
     * @param location
     */
    public void setDrawCircle(LatLng location, int radius) {
        // Keeps a single Circle on the map, changing it in place after the first call adds it.
        if (fenceCircle != null) {
            fenceCircle.setCenter(location);
            fenceCircle.setRadius(radius);
        } else {
            fenceCircle = gaoDeMap.addCircle(new CircleOptions().
                    center(location).
                    radius(radius).  //設定半徑
                    fillColor(Color.argb(51, 0, 164, 228)).  //設定區域中間顏色
                    strokeColor(Color.argb(51, 33, 164, 228)). //設定圓形外圍顏色
                    strokeWidth(2));
        }

    }

    /**
     * 设置初始视角
     *
     * @param centerLatLng
     * @param range
     */
    private void adjustCamera(LatLng centerLatLng, int range) {
        float scalePerPixel = gaoDeMap.getScalePerPixel();
        // getScalePerPixel gives metres per pixel at the current zoom, so this is the radius in
        // screen pixels; 500 m at 2 m per pixel gives 250 px.
        int destance = Math.round((range / scalePerPixel));
        Projection projection = gaoDeMap.getProjection();
        // The centre is projected to the screen, moved by the radius in pixels, and the moved
        // points are converted back to map coordinates to bound the circle.
        Point CenterPoint = projection.toScreenLocation(centerLatLng);
        Point rightPoint = new Point(CenterPoint.x + destance, CenterPoint.y);
        Point LeftPoint = new Point(CenterPoint.x - destance, CenterPoint.y);
        Point TopPoint = new Point(CenterPoint.x, CenterPoint.y + destance);
        Point buttomPoint = new Point(CenterPoint.x - destance, CenterPoint.y - destance);
        LatLng rightLatLng = projection.fromScreenLocation(rightPoint);
        LatLng LeftLatLng = projection.fromScreenLocation(LeftPoint);
        LatLng ToptLatLng = projection.fromScreenLocation(TopPoint);
        LatLng ButtomLatLng = projection.fromScreenLocation(buttomPoint);
        // If any of the four converted points has latitude or longitude at or below 1, the camera
        // is centred on the fence at the zoom from getZoom; otherwise it is fitted to the bounds.
        if (rightLatLng.latitude <= 1 || rightLatLng.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, getZoom(range)));
        } else if (LeftLatLng.latitude <= 1 || LeftLatLng.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, getZoom(range)));
        } else if (ToptLatLng.latitude <= 1 || ToptLatLng.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, getZoom(range)));
        } else if (ButtomLatLng.latitude <= 1 || ButtomLatLng.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, getZoom(range)));
        } else {
            LatLngBounds bounds = LatLngBounds.builder().include(rightLatLng).include(centerLatLng).
                    include(LeftLatLng).include(ToptLatLng).include(ButtomLatLng).build();
            // Fits all five points with 10 px of padding.
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }

    }

    /**
     * 设置缩放比例
     *
     * @param range
     * @return
     */
    public static int getZoom(int range) {
        // Level 6 stays when no branch assigns, which is the case for 150 km to 300 km.
        int level = 6;
        // Larger ranges get lower zoom levels: 500 gives 14, 3000 gives 13, 200000 gives 6 and
        // 400000 gives 5.
        if (range <= 2000) {
            level = 14;
        } else if (range > 2000 && range <= 5000) {
            level = 13;
        } else if (range > 5000 && range <= 10000) {
            level = 12;
        } else if (range > 10000 && range <= 20000) {
            level = 10;
        } else if (range > 20000 && range <= 50000) {
            level = 9;
        } else if (range > 50000 && range <= 80000) {
            level = 8;
        } else if (range > 80000 && range <= 150000) {
            level = 7;
        } else if (range > 150000 && range <= 300000) {

        } else if (range > 300000) {
            level = 5;
        }
        return level;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is made only once per activation; deactivate sets it back to null so a later
        // activate builds a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位参数
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            // High-accuracy fixes every 5000 ms are sent to onLocationChanged.
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Dropping the destroyed client lets the next activate create a fresh one.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored while the map has not activated the location source or after it
        // deactivates.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Non-positive coordinates are ignored.
                if (aMapLocation.getLatitude() <= 0 || aMapLocation.getLongitude() <= 0) {
                    return;
                }
                if (isLocation) {
                    // The phone's position becomes the centre only when neither the query nor a
                    // map click has set one yet.
                    if (circleLatLng == null) {
                        circleLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        setDrawCircle(circleLatLng, fenceRadius);
                        adjustCamera(circleLatLng, fenceRadius);
                    }
                    // Cleared after the first valid fix even when a centre already existed, so
                    // later fixes never move the fence.
                    isLocation = false;
                }
                // Every valid fix moves the phone marker, separate from the fence circle.
                addMyLocalMaker(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fence_ivBack:
                finish();
                break;
            case R.id.fence_addFence:
                // false: adding needs no gid, but it still needs a centre, times, an expiry date
                // and a repeat value.
                if (isDataIntegrity(false))
                    AddFence();
                break;
            case R.id.fence_delFence:
                // Deleting goes through a confirmation dialog, and its callback runs the request.
                if (isDataIntegrity(true)) {
                    VerifyDialog verifyDialog = new VerifyDialog();
                    verifyDialog.show(getString(R.string.dialog_tips_title), getString(R.string.fence_deldata), new CallBack() {
                        @Override
                        public void onCall(Object o) {
                            delteFence();
                        }
                    });
                }
                break;
            case R.id.fence_updataFence:
                if (isDataIntegrity(true))
                    updataFence();
                break;
            // Shows the radius and time panels that queryFence hides when a fence is loaded.
            case R.id.fence_tvEdit:
                llSeekbar.setVisibility(View.VISIBLE);
                llButtom.setVisibility(View.VISIBLE);
                break;
            case R.id.fence_tvStartTime:
                setViewTime(tvStartTime);
                break;
            case R.id.fence_tvEndTime:
                setViewTime(tvEndTime);
                break;
            case R.id.fence_tvOverdueTime:
                // Created once; the initial selection is set only here, so a reopened dialog keeps
                // the earlier state.
                if (ymdDialog == null) {
                    ymdDialog = new YMDTimeDialog();
                    ymdDialog.setCallBack(new CallBack() {
                        @Override
                        public void onCall(Object o) {
                            // The dialog returns epoch milliseconds, which are formatted as a date
                            // only.
                            tvOverdueTime.setText(TimeUtil.formatTime("yyyy-MM-dd", (Long) o));
                        }
                    });
                    ymdDialog.setCurrentSelectTime(System.currentTimeMillis());
                }
                ymdDialog.show();
                break;
            case R.id.fence_tvWeek:
                // The dialog exists only after setSelectData runs in a successful query, so until
                // then this click does nothing.
                if (cycleSettingsDialog != null)
                    cycleSettingsDialog.show();
                break;
        }
    }

    /**
     * 添加或移动本机位置标记
     */
    private void addMyLocalMaker(LatLng latLng) {
        // The marker is created once with its anchor at the centre of the icon, and later fixes
        // only move it.
        if (latLng != null) {
            if (myLocationMarker == null)
                myLocationMarker = gaoDeMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(false)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_phone_loc)));
            else {
                myLocationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Checks the fields in order and shows a toast for the first one missing, then returns false.
     * isGid is true for update and delete, which also need a stored gid.
     */
    public boolean isDataIntegrity(boolean isGid) {
        if (isGid && TextUtils.isEmpty(gid)) {
            ViewUtils.showToast("不能删除或修改");
        } else if (circleLatLng == null) {
            ViewUtils.showToast("请选择围栏");
        } else if (TextUtils.isEmpty(tvStartTime.getText())) {
            ViewUtils.showToast("开始时间段为空");
        } else if (TextUtils.isEmpty(tvEndTime.getText())) {
            ViewUtils.showToast("结束时间段为空");
        } else if (TextUtils.isEmpty(tvOverdueTime.getText())) {
            ViewUtils.showToast("过期时间为空");
        } else if (TextUtils.isEmpty(repeat)) {
            ViewUtils.showToast("重复周期为空");
        } else {
            return true;
        }
        return false;
    }

    /**
     * One dialog serves both the start and end fields; the callback is replaced on each call so
     * the chosen time goes to the view that opened it.
     */
    public void setViewTime(final TextView view) {
        if (hmDialog == null) {
            hmDialog = new TimeDialog();
        }
        hmDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object o) {
                // The chosen epoch milliseconds are written as 24-hour hours and minutes.
                view.setText(TimeUtil.formatTime("HH:mm", (Long) o));
            }
        });
        // Each opening starts from the current time, not from the time already shown in the view.
        hmDialog.setCurrentSelectTime(System.currentTimeMillis());
        hmDialog.show();
    }

    /**
     * Builds a seven-character string in Sun-first order from names found in weeks by substring
     * match; an empty weeks gives "0000000".
     */
    public String setWeek(String weeks) {
        String cycle = "";
        for (int i = 0; i < week.length; i++) {
            if (weeks.contains(week[i]))
                cycle += "1";
            else
                cycle += "0";
        }
        return cycle;
    }

    public void setSelectData(String selectData) {
        // The dialog and its callback are built once; later calls only change its selection and
        // label.
        if (cycleSettingsDialog == null) {
            cycleSettingsDialog = new CycleSettingsDialog(new CallBack() {
                @Override
                public void onCall(Object o) {
                    // Rebuilds repeat from the dialog's cycle string, where character i set to '1'
                    // adds week[i]. For example, "0111110" gives "Mon,Tues,Wed,Thur,Fri".
                    String weekdata = cycleSettingsDialog.getCycleString((Integer) o);
                    char[] cycles = weekdata.toCharArray();
                    repeat = "";
                    for (int i = 0; i < cycles.length; i++) {
                        if (cycles[i] == '1') {
                            if (TextUtils.isEmpty(repeat))
                                repeat += week[i];
                            else
                                repeat += "," + week[i];
                        }
                    }
                    tvWeek.setText(cycleSettingsDialog.getResultString((Integer) o));
                }
            });
        }
        // Sets the dialog's selection and the weekday label from the seven-character string.
        cycleSettingsDialog.setSelectDataStr(selectData);
        tvWeek.setText(cycleSettingsDialog.getResultString2(selectData));
    }
}
