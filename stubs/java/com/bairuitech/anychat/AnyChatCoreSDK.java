// Stands in for the AnyChat video-call SDK and its server (com.bairuitech.anychat.AnyChatCoreSDK), written from the app's callers.
package com.bairuitech.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A video-call session without a server behind it. Connect, login and entering a room succeed;
 * nobody else is in the room (a remote witness is a person, beyond the stand-in), so no stream is
 * received. Answers come as callbacks posted to the main thread, never inside the call that caused
 * them. A recording makes a file under the cache folder holding an MP4 file-type header (there is
 * no camera behind it, so no frames) and is reported when it stops. Audio streams are played
 * locally with MediaPlayer.
 */
public class AnyChatCoreSDK {

    /** Option: local video width and height, read for the preview's aspect ratio. */
    private static final int OPTION_LOCAL_VIDEO_WIDTH = 38;
    private static final int OPTION_LOCAL_VIDEO_HEIGHT = 39;
    /** Option: 5 = the SDK draws remote video on surfaces bound through mVideoHelper. */
    private static final int OPTION_VIDEO_DISPLAY = 83;
    /** Option: 3 = the SDK captures the local camera itself through mCameraHelper. */
    private static final int OPTION_VIDEO_CAPTURE = 95;
    /** String option: a new GUID on every read. */
    private static final int OPTION_NEW_GUID = 29;

    private static final int PLAY_START = 1;
    private static final int PLAY_STOP = 3;
    private static final int PLAY_STATUS_READY = 0;
    private static final int PLAY_STATUS_PLAYING = 1;
    private static final int PLAY_STATUS_ENDED = 3;

    private static final int ERROR = -1;

    /** An MP4 file-type box: the start of an MP4 file. */
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private static final Map<Integer, Integer> intOptions = new HashMap<>();
    private static final Map<Integer, String> stringOptions = new HashMap<>();

    static {
        intOptions.put(OPTION_LOCAL_VIDEO_WIDTH, 320);
        intOptions.put(OPTION_LOCAL_VIDEO_HEIGHT, 240);
        intOptions.put(OPTION_VIDEO_DISPLAY, 5);
        intOptions.put(OPTION_VIDEO_CAPTURE, 3);
    }

    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();

    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();
    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();

    private static AnyChatCoreSDK instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private AnyChatRecordEvent recordEvent;

    /** User ids are handed out in order, as a server would. */
    private int nextUserId = 1001;
    private int selfId = -1;
    private String videoCapture;

    private File recordFile;
    private long recordStart;

    private final Map<String, Stream> streams = new HashMap<>();

    private static class Stream {
        MediaPlayer player;
        String path;
        int status = PLAY_STATUS_READY;
        boolean prepared;
        boolean startWhenPrepared;
    }

    private AnyChatCoreSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK(context);
        }
        return instance;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        baseEvent = event;
    }

    public void SetRecordSnapShotEvent(AnyChatRecordEvent event) {
        recordEvent = event;
    }

    public void removeEvent(Object event) {
        if (baseEvent == event) {
            baseEvent = null;
        }
        if (recordEvent == event) {
            recordEvent = null;
        }
    }

    /**
     * Nothing to load: there is no native library behind the stand-in.
     */
    public void InitSDK(int osVersion, int flags) {
    }

    public static void SetSDKOptionInt(int option, int value) {
        intOptions.put(option, value);
    }

    public static int GetSDKOptionInt(int option) {
        Integer value = intOptions.get(option);
        return value == null ? 0 : value;
    }

    public static void SetSDKOptionString(int option, String value) {
        stringOptions.put(option, value);
    }

    public static String GetSDKOptionString(int option) {
        if (option == OPTION_NEW_GUID) {
            return UUID.randomUUID().toString();
        }
        String value = stringOptions.get(option);
        return value == null ? "" : value;
    }

    public int Connect(String serverAddr, int port) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatConnectMessage(true);
                }
            }
        });
        return 0;
    }

    public int LoginEx(String nickName, int userId, String strUserId, String appId, Integer timestamp, String sign, String strParam) {
        selfId = nextUserId++;
        final int id = selfId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatLoginMessage(id, 0);
                }
            }
        });
        return 0;
    }

    /**
     * Enters the room, where nobody else is: the entry answer is followed by an empty online-user
     * list.
     */
    public int EnterRoom(final int roomId, String password) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatEnterRoomMessage(roomId, 0);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatOnlineUserMessage(0, roomId);
                }
            }
        });
        return 0;
    }

    public int[] GetOnlineUser() {
        return new int[0];
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    public int Logout() {
        LeaveRoom(-1);
        selfId = -1;
        return 0;
    }

    /** Opening or closing a user's camera; there is no camera behind the stand-in. */
    public int UserCameraControl(int userId, int open) {
        return 0;
    }

    /** Opening or closing a user's microphone; there is no microphone behind the stand-in. */
    public int UserSpeakControl(int userId, int open) {
        return 0;
    }

    /**
     * States 9 and 10 are the bitrate of the video and audio received from that user: 0, as
     * nothing is received from oneself and nobody else is in the room. Other states are 0 too.
     */
    public int QueryUserStateInt(int userId, int state) {
        return 0;
    }

    /**
     * The device's cameras, named by index and facing, e.g. "Camera0 Back", "Camera1 Front".
     */
    public String[] EnumVideoCapture() {
        String[] names = new String[Camera.getNumberOfCameras()];
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < names.length; i++) {
            Camera.getCameraInfo(i, info);
            names[i] = "Camera" + i + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? " Front" : " Back");
        }
        return names;
    }

    public int SelectVideoCapture(String captureName) {
        videoCapture = captureName;
        return 0;
    }

    public String GetCurVideoCapture() {
        if (videoCapture == null) {
            String[] names = EnumVideoCapture();
            return names.length > 0 ? names[0] : "";
        }
        return videoCapture;
    }

    /**
     * start 1 begins a recording (a new file under the cache folder, an MP4 header without frames);
     * start 0 ends it and reports the file and its length in seconds. Ending when nothing records
     * fails.
     */
    public int StreamRecordCtrlEx(final int userId, int start, final int flags, final int param, final String userStr) {
        if (start != 0) {
            if (recordFile == null) {
                File dir = new File(context.getCacheDir(), "Recording");
                dir.mkdirs();
                recordFile = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
                try {
                    FileOutputStream out = new FileOutputStream(recordFile);
                    out.write(MP4_HEADER);
                    out.close();
                } catch (IOException e) {
                    recordFile = null;
                    return ERROR;
                }
                recordStart = SystemClock.uptimeMillis();
            }
            return 0;
        }
        if (recordFile == null) {
            return ERROR;
        }
        final String path = recordFile.getAbsolutePath();
        final int elapse = (int) ((SystemClock.uptimeMillis() - recordStart) / 1000);
        recordFile = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordEvent != null) {
                    recordEvent.OnAnyChatRecordEvent(userId, 0, path, elapse, flags, param, userStr);
                }
            }
        });
        return 0;
    }

    /**
     * Opens the file or URL for the stream task; it starts with StreamPlayControl.
     */
    public int StreamPlayInit(String taskGuid, String path, int flags, String param) {
        StreamPlayDestroy(taskGuid, 0);
        final Stream stream = new Stream();
        stream.path = path;
        stream.player = new MediaPlayer();
        try {
            stream.player.setDataSource(path);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            stream.player.release();
            return ERROR;
        }
        stream.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                stream.prepared = true;
                if (stream.startWhenPrepared) {
                    mp.start();
                }
            }
        });
        stream.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stream.status = PLAY_STATUS_ENDED;
            }
        });
        stream.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stream.status = PLAY_STATUS_ENDED;
                return true;
            }
        });
        stream.player.prepareAsync();
        streams.put(taskGuid, stream);
        return 0;
    }

    /**
     * ctrl 1 starts playing, ctrl 3 stops.
     */
    public int StreamPlayControl(String taskGuid, int ctrl, int param, int flags, String strParam) {
        Stream stream = streams.get(taskGuid);
        if (stream == null) {
            return ERROR;
        }
        if (ctrl == PLAY_START) {
            stream.status = PLAY_STATUS_PLAYING;
            if (stream.prepared) {
                stream.player.start();
            } else {
                stream.startWhenPrepared = true;
            }
            return 0;
        }
        if (ctrl == PLAY_STOP) {
            stream.startWhenPrepared = false;
            if (stream.prepared) {
                stream.player.stop();
                stream.prepared = false;
            }
            stream.status = PLAY_STATUS_ENDED;
            return 0;
        }
        return ERROR;
    }

    /**
     * The stream's state as JSON: taskguid, filename and playstatus (0 ready, 1 playing, 3 ended).
     */
    public String StreamPlayGetInfo(String taskGuid, int infoType) {
        JSONObject info = new JSONObject();
        Stream stream = streams.get(taskGuid);
        if (stream != null) {
            try {
                info.put("taskguid", taskGuid);
                info.put("filename", stream.path);
                info.put("playstatus", stream.status);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return info.toString();
    }

    public int StreamPlayDestroy(String taskGuid, int flags) {
        Stream stream = streams.remove(taskGuid);
        if (stream == null) {
            return ERROR;
        }
        stream.player.release();
        return 0;
    }
}
