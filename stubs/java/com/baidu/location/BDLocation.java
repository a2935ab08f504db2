// Stands in for the Baidu LBS SDK 6.x/7.x (com.baidu.location.BDLocation), written from the app's callers.
package com.baidu.location;

/**
 * One location fix as LocationClient reports it.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address, or null when the option did not ask for one.
     */
    public String getAddrStr() {
        return addrStr;
    }
}
