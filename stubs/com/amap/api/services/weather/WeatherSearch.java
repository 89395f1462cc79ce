/*
 * Stand-in for the AMap search SDK (not served by any registry): the weather search. No weather
 * source is reachable from this stand-in, so every search reports an error code to the listener
 * (CODE_AMAP_INVALID_PARAMS for a query without a city, CODE_AMAP_SERVICE_UNAVAILABLE otherwise),
 * with a result that holds the query and no weather. Reports arrive on the main thread.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class WeatherSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery searched = query;
        final int code = (searched == null || searched.getCity() == null || searched.getCity().length() == 0)
                ? AMapException.CODE_AMAP_INVALID_PARAMS : AMapException.CODE_AMAP_SERVICE_UNAVAILABLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (searched != null && searched.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(searched, null), code);
                } else {
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(searched, null), code);
                }
            }
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
