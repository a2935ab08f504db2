// Stands in for the AnyChat video-call SDK (com.bairuitech.anychat.AnyChatSensorHelper), written from the app's callers.
package com.bairuitech.anychat;

import android.content.Context;

/**
 * The stand-in sends no video, so there is no outgoing picture to turn with the device and the
 * orientation sensor is not watched.
 */
public class AnyChatSensorHelper {

    public void InitSensor(Context context) {
    }

    public void DestroySensor() {
    }
}
