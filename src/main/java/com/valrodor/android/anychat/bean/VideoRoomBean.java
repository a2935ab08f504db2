package com.valrodor.android.anychat.bean;

/**
 * Reply of the room request. roomName holds a number as text; waitWitnessTime is in seconds.
 */
public class VideoRoomBean {
    private String roomName;
    private String taskId;
    private int waitWitnessTime;

    public String getRoomName() {
        return roomName;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getWaitWitnessTime() {
        return waitWitnessTime;
    }
}
