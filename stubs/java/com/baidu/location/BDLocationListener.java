// Stands in for the Baidu LBS SDK 6.x/7.x (com.baidu.location.BDLocationListener), written from the app's callers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
