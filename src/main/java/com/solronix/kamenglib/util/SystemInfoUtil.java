/*
 * Static helpers read device and network facts through Android system services and java.net: the
 * first non-loopback IPv4 address, a label for the active network, and two telephony identifiers.
 * When a service, permission or address is missing, each returns a fixed fallback instead of
 * throwing, but the fallbacks differ: "" for the IP, a descriptive label for the network, null for
 * IMEI, and a string of twelve zeros for ICCID. TokenUtil combines getNetworkType, getIp and
 * getI_M_E_I into its token string.
 */
package com.solronix.kamenglib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class SystemInfoUtil {

    /**
     * These are the type names that getNetworkType reports unchanged. Any other
     * NetworkInfo.getTypeName value becomes "Other network", and the list is filled once in the
     * static block.
     */
    private static final List<String> sNetTypes;

    static {
        sNetTypes = new ArrayList<>(7);
        sNetTypes.add("2G");
        sNetTypes.add("2.5G");
        sNetTypes.add("2.75G");
        sNetTypes.add("3G");
        sNetTypes.add("4G");
        sNetTypes.add("WIFI");
        sNetTypes.add("MOBILE");
    }

    /**
     * get ip address
     *
     * @return ip address
     */
    @NonNull
    public static String getIp() {
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first IPv4
            // match is returned. With several active interfaces, the result depends on that order,
            // and IPv6 addresses are always skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {//不是回环地址
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        // Returned when no non-loopback IPv4 address exists or when enumeration throws
        // SocketException.
        return "";
    }

    /**
     * get network type
     *
     * @param context context
     * @return network type
     */
    @NonNull
    public static String getNetworkType(@NonNull Context context) {
        String strNetworkType = "Unknown network";

        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; in that case the result stays "Unknown network".
        if (mConnMgr != null) {
            NetworkInfo networkInfo = mConnMgr.getActiveNetworkInfo();
            // A null active network means there is no current connection, which is reported as "No
            // network".
            if (networkInfo == null)
                strNetworkType = "No network";
            else if (sNetTypes.contains(networkInfo.getTypeName()))
                strNetworkType = networkInfo.getTypeName();
            else
                strNetworkType = "Other network";
        } else {
            strNetworkType = "Unknown network";
        }
        return strNetworkType;
    }

    /**
     * get IMEI code
     *
     * @param context context
     * @return IMEI code
     */
    @SuppressLint("HardwareIds")
    public static String getI_M_E_I(Context context) {
        if (context == null)
            return null;

        // The permission is checked first, so getDeviceId is never reached without
        // READ_PHONE_STATE; a missing permission returns null.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null){
            return telephonyManager.getDeviceId();
        }
        return null;
    }

    /**
     * get ICCID code
     *
     * @param context context
     * @return ICCID code
     */
    public static String getI_C_C_I_D(Context context) {
        // All three guarded failures return twelve zeros. getSimSerialNumber can itself return
        // null, for example with no SIM, and that null is passed through unchanged.
        if(context == null)
            return "000000000000";

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "000000000000";
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null){
            return telephonyManager.getSimSerialNumber();
        }
        return "000000000000";
    }
}
