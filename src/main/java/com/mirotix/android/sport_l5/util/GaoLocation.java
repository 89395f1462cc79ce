/*
 * Takes one location fix from AMap, uses its city to ask for a weather forecast, and sends the
 * first day's forecast to the connected watch. startLocation must be called first, because it
 * stores the context the weather query later uses. It then starts a battery-saving client with an
 * interval of 0x7d0 ms, which is 2000 ms. The first successful fix starts the weather search and
 * stops and destroys the client. A forecast with code 1000 goes to fillforecast, which sends only
 * day one, as a low and high temperature plus a weather code.
 */
package com.mirotix.android.sport_l5.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

import java.util.HashMap;
import java.util.List;

public class GaoLocation {
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set by startLocation and read by the location listener for the weather search.
     */
    public Context mContext;
    //声明定位回调监听器
    AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 is a successful fix; failed fixes are ignored and the client keeps
                // trying at its interval.
                if (aMapLocation.getErrorCode() == 0) {
                    getWeather(mContext, aMapLocation.getCity());
                    // Stopping after the first good fix means only one weather search per
                    // startLocation call.
                    stopLocation();

                }
            }
        }
    };

    /**
     * 启动定位
     */
    public void startLocation(Context mContext) {
        this.mContext = mContext;
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化AMapLocationClientOption对象
         mLocationOption = new AMapLocationClientOption();
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位回调监听
        mlocationClient.setLocationListener(listener);
        //设置定位模式为Battery_Saving，低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔
        mLocationOption.setInterval(0x7d0);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 天气接口
     */
    public void getWeather(Context mContext, String city) {
        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch mweathersearch = new WeatherSearch(mContext);
        mweathersearch.setOnWeatherSearchListener(weatherData);
        mweathersearch.setQuery(mquery);
        // The search runs asynchronously and its result arrives in weatherData.
        mweathersearch.searchWeatherAsyn(); //异步搜索

    }

    //获取天气预报回调
    WeatherSearch.OnWeatherSearchListener weatherData = new WeatherSearch.OnWeatherSearchListener() {
        @Override
        public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
            if (rCode == 1000) {
                if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                    weatherLiveResult.getLiveResult();
                }
            }
        }

        //获取本地预报天气回调信息
        @Override
        public void onWeatherForecastSearched(LocalWeatherForecastResult weatherLiveResult, int rCode) {
            // 1000 is AMap's success code for search results; other codes are dropped without
            // notice.
            if (rCode == 1000) {
                if (weatherLiveResult != null && weatherLiveResult.getForecastResult() != null) {
                    forecastlist = weatherLiveResult.getForecastResult().getWeatherForecast();
                    //解析返回的forecastlist

                    fillforecast(forecastlist);

                }
            }

        }
    };
    private List<LocalDayWeatherForecast> forecastlist = null;

    private void fillforecast(List<LocalDayWeatherForecast> forecastlist) {
        for (int i = 0; i < forecastlist.size(); i++) {
            LocalDayWeatherForecast localdayweatherforecast = forecastlist.get(i);
            // Only the first forecast day is sent, and only when the device type is 1 and the
            // connection state is 3; otherwise the loop sends nothing.
            if (i == 0 && KCTBluetoothManager.getInstance().getDeviceType() == 1 && KCTBluetoothManager.getInstance().getConnectState() == 3) {
                HashMap<String, Object> weather = new HashMap<>();
                // Both temperatures must be plain integer strings or parseInt throws inside the
                // callback.
                int nightTemp = Integer.parseInt(localdayweatherforecast.getNightTemp());
                int dayTemp = Integer.parseInt(localdayweatherforecast.getDayTemp());

                // Orders the two values so lowTem is never above highTem: night 25 and day 18 give
                // low 18 and high 25.
                if (nightTemp > dayTemp){
                    weather.put("lowTem", dayTemp);
                    weather.put("highTem", nightTemp);
                }else{
                    weather.put("lowTem", nightTemp);
                    weather.put("highTem", dayTemp);
                }
                // Uses the String overload below to map the daytime weather text to a device code.
                weather.put("code", getWeather(localdayweatherforecast.getDayWeather()));
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(weather));
            }
        }

    }

    /**
     * Checks run in order and the first match wins: sunny (晴) 0, overcast (阴) 1, rain (雨) 2, snow
     * (雪) 3; text containing both 晴 and 雨 gives 0, and text with none of them gives 1.
     */
    public int getWeather(String weather) {
        int code = 1;

        if (weather.contains("晴")) {
            code = 0 ;
        } else if (weather.contains("阴")) {
            code = 1;
        } else if (weather.contains("雨")) {
            code = 2;
        } else if (weather.contains("雪")) {
            code = 3;
        }

        return code;

    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        // The null check makes repeated calls harmless, since the first call clears the client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
            mlocationClient = null;
        }
    }
}
