/*
 * Shows what each map location icon means. initView walks LOC_TYPES in order and inflates one item
 * per row. It sets the item's icon from LocationInfo.getLocationIcon for the row's type, sets its
 * name and explanation texts, then appends it to layoutLocTypes. The back button just closes the
 * screen.
 */
package com.mirotix.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.model.LocationInfo;

/**
 * 定位类型说明：地图上各定位图标的含义
 */
public class LocTypeExplainAct extends BaseAct {

    /**
     * 定位类型（0 为混合定位）、名称与说明
     */
    private static final Object[][] LOC_TYPES = {
            {LocationInfo.LOCATION_TYPE_GPS, "GPS定位", "手表在室外搜到卫星信号时使用，精度最高，误差一般在几十米以内。"},
            {LocationInfo.LOCATION_TYPE_WIFI, "WIFI定位", "根据手表周围的WIFI热点定位，适合室内，误差一般在一百米左右。"},
            {LocationInfo.LOCATION_TYPE_BASE_STATION, "基站定位", "根据手表连接的移动基站定位，无GPS和WIFI时使用，误差可达数百米至数公里。"},
            {0, "混合定位", "综合多种定位方式得出的位置。"},
    };

    @Override
    protected int layoutId() {
        return R.layout.win_loc_type_explain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("定位类型说明");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout layoutLocTypes = (LinearLayout) findViewById(R.id.layoutLocTypes);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each row must hold an Integer, then two Strings, in that order; any other type fails the
        // casts below at runtime.
        for (Object[] locType : LOC_TYPES) {
            // attachToRoot is false, so the item gets layout params from layoutLocTypes without
            // being attached; addView below attaches it, once.
            View item = inflater.inflate(R.layout.item_loc_type_explain, layoutLocTypes, false);
            ((ImageView) item.findViewById(R.id.imgLocType)).setImageResource(LocationInfo.getLocationIcon((Integer) locType[0]));
            ((TextView) item.findViewById(R.id.txtLocTypeName)).setText((String) locType[1]);
            ((TextView) item.findViewById(R.id.txtLocTypeExplain)).setText((String) locType[2]);
            layoutLocTypes.addView(item);
        }
    }
}
