package com.valrodor.android.anychat.bean;

/**
 * Reply of the video-server login: the room server's address, port, appid, timestamp and sign, as in
 * FaceTimeResultBean, plus the token for the later video calls.
 */
public class LoginRoomBean extends FaceTimeResultBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
