/*
 * Holds one position with latitude, longitude, time strings, address, name, a mode and a location
 * type code, plus x, y and an angle that are set separately. Identity depends on position only.
 * equals and hashCode round both coordinates to six decimal places and ignore every other field,
 * so two instances at the same rounded point count as one in sets and as map keys. The static
 * getLocationIcon turns a type code into a drawable resource id.
 */
package com.mirotix.android.model;

import com.mirotix.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocationInfo {
    /**
     * The codes overlap: PHONE shares 2 with BASE_STATION and DEV shares 1 with WIFI, so code that
     * switches on the value cannot tell those pairs apart.
     */
    public static final int LOCATION_TYPE_WIFI = 1;
    public static final int LOCATION_TYPE_BASE_STATION = 2;
    public static final int LOCATION_TYPE_GPS = 4;
    public static final int LOCATION_TYPE_PHONE = 2;
    public static final int LOCATION_TYPE_DEV = 1;

    private double lati;
    private double longi;
    private String locationStartTime;
    private String time;
    private String address;
    private String locationName;
    private int mode;
    /** 定位类型
     * {@value LOCATION_TYPE_WIFI}
     * {@value LOCATION_TYPE_BASE_STATION}
     * {@value LOCATION_TYPE_GPS}
     * {@value LOCATION_TYPE_PHONE}
     * **/
    private int locationType;
    /**
     * x, y and angel are set only through their setters; no logic in this class reads them.
     */
    private int x;
    private int y;
    private double angel;
    /**
     * Leaves both coordinates at 0.0 and the strings null.
     */
    public LocationInfo() {

    }

    public LocationInfo(double lati, double longi) {
        this.lati = lati;
        this.longi = longi;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public double getAngel() {
        return angel;
    }

    public void setAngel(double angel) {
        this.angel = angel;
    }

    public LocationInfo(double lati, double longi, String time, int mode, int locationType) {
        this.lati = lati;
        this.longi = longi;
        this.time = time;
        this.mode = mode;
        this.locationType = locationType;
    }

    public double getLati() {
        return lati;
    }

    public void setLati(double lati) {
        this.lati = lati;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocationStartTime() {
        return locationStartTime;
    }

    public void setLocationStartTime(String locationStartTime) {
        this.locationStartTime = locationStartTime;
    }

    public double getLongi() {
        return longi;
    }

    public void setLongi(double longi) {
        this.longi = longi;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }


    /**
     * Value 1 gives the Wi-Fi icon, 2 the base-station icon and 4 the GPS icon. Any other value,
     * such as 0 or 3, falls through to the mixed icon. Because PHONE and DEV share values with
     * BASE_STATION and WIFI, they get those same icons.
     */
    public static int getLocationIcon(int type) {
        int drawableIcon;
        switch (type) {
            case LocationInfo.LOCATION_TYPE_BASE_STATION:
                drawableIcon = R.drawable.icon_loc_base_station;
                break;
            case LocationInfo.LOCATION_TYPE_WIFI:
                drawableIcon = R.drawable.icon_loc_wifi;
                break;
            case LocationInfo.LOCATION_TYPE_GPS:
                drawableIcon = R.drawable.icon_loc_gps;
                break;
            default:
                drawableIcon = R.drawable.icon_loc_mix;
        }
        return drawableIcon;
    }


    /**
     * Returns true only for another LocationInfo whose latitude and longitude both match after
     * rounding to six decimals. Time, address, type and mode are not compared, so two readings
     * taken at the same point at different times are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof LocationInfo) {
            // The pattern gives at least one integer digit and exactly six fraction digits. US
            // symbols force a dot as the decimal separator so that Double.valueOf can parse the
            // text back on any device locale.
            DecimalFormat df = new DecimalFormat("######0.000000", new DecimalFormatSymbols(Locale.US));
            LocationInfo locationInfo = (LocationInfo) obj;
            // For example, 22.12345649 and 22.1234561 both format to 22.123456, so their latitudes
            // compare equal.
            double lati1 = Double.valueOf(df.format(locationInfo.getLati()));
            double longi1 = Double.valueOf(df.format(locationInfo.getLongi()));
            double lati2 = Double.valueOf(df.format(getLati()));
            double longi2 = Double.valueOf(df.format(getLongi()));
            if (lati1 == lati2 && longi1 == longi2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same rounding as equals, so equal objects always get equal hashes; the result
        // is 31 times the latitude hash plus the longitude hash.
        DecimalFormat df = new DecimalFormat("######0.000000", new DecimalFormatSymbols(Locale.US));
        // Adding 0.0 turns -0.0 into 0.0. A tiny negative value can format as -0.000000, and
        // without this step it would hash differently from 0.0 even though == in equals treats
        // them as equal.
        double lati = Double.valueOf(df.format(getLati())) + 0.0;
        double longi = Double.valueOf(df.format(getLongi())) + 0.0;
        return 31 * Double.valueOf(lati).hashCode() + Double.valueOf(longi).hashCode();
    }

}
