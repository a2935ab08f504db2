/*
 * Runs a recorded two-party video session: it gathers the device address, fetches the customer
 * record and certificate image, logs in to the chat service, obtains a room, enters it and shows
 * local and remote video. Each step starts the next from its own callback, in the order location,
 * user info, image download, service login, room lookup, SDK connect and login, room entry,
 * layout. A 500 ms polling runnable and a one-second timer share flags such as hasJoin, isStart,
 * oneWitness and audioIndex to decide when recording starts and when prompt clips play in
 * sequence. Closing by dialog or network error stops recording and returns the video path, token,
 * task id and needStop as an activity result; a dropped link closes the screen and sends a
 * broadcast instead.
 */
package com.valrodor.android.anychat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatRecordEvent;
import com.fz.pop.FzProgressDialog;
import com.fz.utils.LogUtils;
import com.fz.utils.MD5;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.anychat.bean.FaceTimeResultBean;
import com.valrodor.android.anychat.bean.GetRoomIDPost;
import com.valrodor.android.anychat.bean.GetUserInfoPost;
import com.valrodor.android.anychat.bean.LoginRoomBean;
import com.valrodor.android.anychat.bean.LoginRoomPost;
import com.valrodor.android.anychat.bean.MusicBean;
import com.valrodor.android.anychat.bean.NetErrorEvent;
import com.valrodor.android.anychat.bean.StartMusicPost;
import com.valrodor.android.anychat.bean.StatusBean;
import com.valrodor.android.anychat.bean.UserBean;
import com.valrodor.android.anychat.bean.VideoRoomBean;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpManagerID;
import com.valrodor.android.api.HttpService;
import com.valrodor.android.api.NoProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.ui.visit.bean.RealTimeVideoBean;
import com.valrodor.android.utils.LocationService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认视频通话界面
 */
public class ChatVideoActivity extends Activity implements AnyChatBaseEvent, AnyChatRecordEvent {
    protected Context mContext;

    private final int UPDATEVIDEOBITDELAYMILLIS = 500;

    public AnyChatCoreSDK anychatSDK;

    /**
     * -1 until a remote user is tracked; set to the entering user's id, reset to 0 when that user
     * leaves, and read by InitLayout, onRestart and the polling runnable.
     */
    int userID = -1;
    // 本地视频、远程视频、开关视频、开关语音按钮控件
    private SurfaceView mMyView;
    private SurfaceView mOtherView;
    private Button mEndCallBtn; // 结束通话
    private ImageButton mBtnCameraCtrl; // 开/关视频
    private ImageButton mBtnSpeakCtrl; // 开/关语音
    private ImageButton mImgSwitchVideo; // 切换前后摄像头
    ImageView blackIv; //等待界面

    boolean bOnPaused = false;
    // 连接参数
    private String mStrIP = "demo.anychat.cn"; // 服务器地址和端口号
    private int mSPort = 8906;
    private String mStrName = "sampleUser"; // 用户名
    private int mSRoomID = 1026;
    private String guidStr = "YOUR_APP_GUID";

    /**
     * Returned by the room lookup; sent with the prompt-audio request and handed back in every
     * result intent.
     */
    String taskId;
    /**
     * Read from the "real_bean" extra in start(); its core business id keys both the user-info and
     * the room requests.
     */
    private RealTimeVideoBean bean;
    private String corpId;
    String appKey;
    String appSecret;
    String userAccount;
    private FzProgressDialog pd;
    String oneSign;
    String salesman;
    /**
     * sign and timestamp come from the service login and are passed unchanged to LoginEx.
     */
    String sign;
    Integer timestamp;
    String appId;
    /**
     * Chat-service token from IntLogin, used as the bearer for the room and audio requests and
     * returned in the result.
     */
    String anyChatToken;
    /**
     * Bearer token from preferences, used only for the user-info request.
     */
    String accessToken;
    /**
     * True while a prompt clip is treated as playing; the polling runnable checks playback status
     * only then and clears it when a clip ends.
     */
    boolean isAudioStart;
    private HashMap<Integer, String> audioAddress = new HashMap<>();

    private boolean bSelfVideoOpened = false;
    private boolean bOtherVideoOpened = false;

    TextView timeTv;
    private Timer timer;
    private int seconds;
    String customName;
    String certNo;
    String mobilePhone;
    String bizUser;
    String loanAmount;
    String loanPeriod;
    String princInteSum;
    String monthRepayAmount;
    String carName;
    String bankId;
    String userIconUrl;
    String period;
    String repayAmount;
    /**
     * Local user id from the login callback; excluded when opening the streams of online users.
     */
    int MyId;
    FaceTimeResultBean resultBean;
    //第一次收到视频码率标识
    private Boolean mFirstGetVideoBitrate = false;
    /**
     * Audio counterpart: set once remote audio bitrate is positive, so a later drop to zero shows
     * a single toast.
     */
    private Boolean mFirstGetAudioBitrate = false;
    private final int LOCALVIDEOAUTOROTATION = 1;

    HttpService httpService; //接口服务
    LocationService locationService;
    LocationListener locationListener;
    boolean avStart;

    /**
     * Set by the polling runnable when it schedules the recording start for arriving remote video,
     * so that path fires once; the timer's wait-time check also reads it.
     */
    boolean isStart;
    /**
     * Wait time in seconds from the room lookup; waitTimeStr holds it as mm:ss so it can be
     * compared with the timer text.
     */
    int waitTime;
    String waitTimeStr = "";
    /**
     * Becomes true once a room has been obtained and is returned in the result intent.
     */
    boolean needStop;

    /**
     * Only set when the record start call returns 0; message 2 reads it to decide whether it must
     * set the result itself.
     */
    boolean isRecording = false;
    /**
     * Record flags assigned in InitAllSDK and passed unchanged to every StreamRecordCtrlEx call.
     */
    int mdwFlags;

    private LocationManager lm;

    String PICTURE_PATH = "/sdcard/valroDorFile";
    String picPath = "";
    String base64String = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventBus
        EventBus.getDefault().register(this);
        mContext = this;
        this.setContentView(R.layout.video_frame);
        // Credentials and identity come from shared preferences with empty-string defaults;
        // Salesman falls back to the user account.
        accessToken = (String) SPUtils.get(this, "AccessToken", "");
        appKey = (String) SPUtils.get(this, "TenantKey", "");
        LogUtils.e("appKey", appKey);
        appSecret = (String) SPUtils.get(this, "TenantSecret", "");
        userAccount = (String) SPUtils.get(this, "UserName", "");
        corpId = (String) SPUtils.get(this, "corp_id", "");
        LogUtils.e("corpId", corpId);
        // MD5 of the concatenated key, secret and corp id, sent as the last argument of the
        // service login.
        oneSign = MD5.ToMD5(appKey + appSecret + corpId);
        salesman = (String) SPUtils.get(this, "Salesman", userAccount); //业务员
        //6.0以上动态权限
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSION, 12138);
            } else { //已获得权限
                LogUtils.e("TAG", "权限申请ok");
                start();
            }
        } else { //6.0以下，不需要动态权限申请
            LogUtils.e("TAG", "权限申请ok");
            start();
        }

    }

    private void start() {
        // The dialog stays up until InitLayout dismisses it after room entry.
        pd = new FzProgressDialog(this, "正在加入房间...");
        pd.show();

        // The "real_bean" extra is required; without it the next line dereferences null.
        bean = (RealTimeVideoBean) getIntent().getSerializableExtra("real_bean");
        LogUtils.e("头像url", bean.getCardUrl());

        //启动定位
        getLocation();

        // The SDK is initialised while the location and HTTP chain runs, because login() and the
        // callbacks need it.
        InitAllSDK(); //SDK初始化

        // Starts the 500 ms polling loop early; until a remote user is tracked the video-arrival
        // check is skipped and the runnable just re-posts itself.
        handler.postDelayed(runnable, 500);

    }

    private void getLocation() {
        // Each location callback calls getUserInfo, so the rest of the login chain starts from
        // here; the listener stays registered until onDestroy.
        locationListener = new LocationListener();
        //获取LocationService 示例
        locationService = new LocationService(getApplicationContext());
        //设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        //注册监听函数
        locationService.registerListener(locationListener);
        locationService.start();
    }

    /**
     * 获取定位地址
     */
    String address = "";

    /**
     * Both callbacks continue the chain with getUserInfo; only a real location fix updates address
     * first.
     */
    class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            address = bdLocation.getAddrStr();
            getUserInfo();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            getUserInfo();
        }
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The body is a JSON object holding only the core business id; a JSONException just leaves
        // it empty.
        JSONObject j = new JSONObject();
        try {
            j.put("coreBizId", bean.getCoreBizId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through HttpManager with the stored bearer token; a response copies the customer
        // fields and starts the certificate image download, while a null response raises the
        // network-error dialog directly.
        GetUserInfoPost getUserInfoPost = new GetUserInfoPost(new NoProgressSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                if (userBean != null) {
                    customName = userBean.getCustomName();
                    certNo = userBean.getCertNo();
                    mobilePhone = userBean.getMobilePhone();
                    bizUser = userBean.getBizUser();
                    // Numeric fields become strings only when present, so an absent loan amount
                    // stays null instead of the text "null".
                    if (userBean.getLoanAmount() != null) {
                        loanAmount = userBean.getLoanAmount() + "";
                    }
                    if (userBean.getLoanPeriod() != null) {
                        loanPeriod = userBean.getLoanPeriod() + "";
                    }
                    if (userBean.getPrincInteSum() != null) {
                        princInteSum = userBean.getPrincInteSum() + "";
                    }
                    if (userBean.getMonthRepayAmount() != null) {
                        monthRepayAmount = userBean.getMonthRepayAmount() + "";
                    }
                    carName = userBean.getCarName();
                    bankId = userBean.getBankId();
                    // The certificate front image URL is the one downloaded and sent on as base64.
                    userIconUrl = userBean.getCertPositiveUrl();
                    getUserIcon();
                } else {
                    NetError(new NetErrorEvent("12138", "获取用户信息错误"));
                }
            }
        }, this), "Bearer " + accessToken, j.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(getUserInfoPost);
    }

    private void getUserIcon() {
        // The download runs off the main thread; picHandler brings control back to continue with
        // IntLogin, even when the download returned null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                base64String = downPicture(userIconUrl);
                LogUtils.e("picture图片base64字符串", base64String);
                picHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so IntLogin runs there; message 1 is the only
     * one handled.
     */
    private Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                IntLogin();
            }
        }
    };

    /**
     * Fetches the URL with a 5 s connect timeout and returns the body as base64; a non-200 status
     * or any exception returns null.
     */
    private String downPicture(String path) {
        LogUtils.e("url", path);
        HttpURLConnection httpUrl = null;
        try {
            URL Url = new URL(path);
            httpUrl = (HttpURLConnection) Url.openConnection();
            httpUrl.setRequestMethod("GET");
            httpUrl.setConnectTimeout(5000);
            httpUrl.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            httpUrl.setRequestProperty("Charset", "UTF-8");
            httpUrl.setDoOutput(false);
            httpUrl.setDoInput(true);
            httpUrl.setUseCaches(false);
            httpUrl.connect();
            LogUtils.e("ResponseCode", httpUrl.getResponseCode() + "");
            if (httpUrl.getResponseCode() == 200) {
                InputStream is = httpUrl.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                // Copies in 1 KB chunks until read returns -1; the inner finally closes the input
                // stream even when a read fails.
                byte[] bytes = new byte[1024];
                try {
                    while (true) {
                        int lenght = is.read(bytes);
                        if (lenght == -1) {
                            break;
                        }
                        outStream.write(bytes, 0, lenght);
                        outStream.flush();
                    }
                } finally {
                    is.close();
                }
                outStream.close();
                // NO_WRAP keeps the result on one line, e.g. 3 bytes become 4 characters with no
                // trailing newline.
                return Base64.encodeToString(outStream.toByteArray(), Base64.NO_WRAP);
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            LogUtils.e("异常", e1.getMessage());
        } catch (IOException e1) {
            e1.printStackTrace();
            LogUtils.e("异常", e1.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // The connection is released on every exit path, including the null return.
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
        }
        return null;
    }

    /**
     * 登录服务
     */
    private void IntLogin() {
        // Service login through HttpManagerID; the response supplies the app id, server address,
        // port, sign, timestamp and token that login() and the later requests depend on.
        LoginRoomPost loginRoomPost = new LoginRoomPost(new NoProgressSubscriber<LoginRoomBean>
                (new SubscriberOnNextListener<LoginRoomBean>() {
                    @Override
                    public void onNext(LoginRoomBean loginRoomBean) {
                        if (loginRoomBean != null) {
                            appId = loginRoomBean.getAppid();
                            mStrIP = loginRoomBean.getAddr(); //ip地址
                            // A non-numeric port string throws NumberFormatException here, so
                            // getRoomID is not reached.
                            mSPort = Integer.parseInt(loginRoomBean.getPort()); //端口号
                            sign = loginRoomBean.getSign();
                            timestamp = loginRoomBean.getTimestamp();
                            anyChatToken = loginRoomBean.getAccessToken();
                            LogUtils.e("登录服务器", "");
                            getRoomID(); //获取房间号
                        } else {
                            NetError(new NetErrorEvent("1111", "登录服务器出错"));
                        }
                    }
                }, this), corpId, appKey, appSecret, "1", userAccount, salesman, oneSign);
        HttpManagerID httpManagerID = HttpManagerID.getInstance();
        httpManagerID.doHttpDealCom(loginRoomPost);

    }

    /**
     * 获取房间号，登录其他
     */
    private void getRoomID() {
        // Uses the chat token from IntLogin and sends the customer fields, address and base64
        // image; the reply gives the room name, task id and wait time.
        GetRoomIDPost getRoomIDPost = new GetRoomIDPost(new NoProgressSubscriber<VideoRoomBean>(new
                SubscriberOnNextListener<VideoRoomBean>() {
            @Override
            public void onNext(VideoRoomBean videoRoomBean) {
                if (videoRoomBean != null) {
                    needStop = true;
                    // The room name must be numeric; it becomes the room that EnterRoom joins
                    // after login.
                    mSRoomID = Integer.parseInt(videoRoomBean.getRoomName());
                    taskId = videoRoomBean.getTaskId();
                    waitTime = videoRoomBean.getWaitWitnessTime();
                    LogUtils.e("waitTime等待时间", waitTime + "");
                    // Builds mm:ss with zero padding to match the timer text, e.g. 125 s gives
                    // m=2, s=5 and "02:05", and 600 s gives "10:00".
                    int m = waitTime / 60;
                    if (m < 10) {
                        waitTimeStr = "0" + m;
                    } else {
                        waitTimeStr = m + "";
                    }
                    int s = waitTime % 60;
                    if (s < 10) {
                        waitTimeStr += ":0" + s;
                    } else {
                        waitTimeStr += ":" + s;
                    }
                    LogUtils.e("waitTime", waitTimeStr);
                    LogUtils.e("获取房间号", "");
                    login();
                } else {
                    NetError(new NetErrorEvent("1111", "获取房间号出错"));
                }
            }
        }, this), "Bearer " + anyChatToken, bean.getCoreBizId(), corpId, customName, certNo, mobilePhone,
                userAccount, appId, carName, address, loanAmount, bankId, base64String, loanPeriod, monthRepayAmount);
        HttpManagerID httpManagerID = HttpManagerID.getInstance();
        httpManagerID.doHttpDealCom(getRoomIDPost);
    }


    private void InitAllSDK() {
        // Runs once per activity: an existing SDK instance skips the whole setup.
        if (anychatSDK == null) {
            anychatSDK = AnyChatCoreSDK.getInstance(this);
            // Registers this activity for base and record/snapshot callbacks, which drive login,
            // room entry, layout and the result intent.
            anychatSDK.SetBaseEvent(this);
            anychatSDK.SetRecordSnapShotEvent(this);
            anychatSDK.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
            //设置使用系统自带录像机组件(默认使用sdk自己的录像机组件)
            AnyChatCoreSDK.SetSDKOptionInt(98, 1);
            AnyChatCoreSDK.SetSDKOptionInt(30,0);

            // taskGuid read here is the id that every StreamPlay call uses for the prompt-audio
            // stream.
            taskGuid = AnyChatCoreSDK.GetSDKOptionString(29);
            String pkName = getPackageName();
            // Hands the SDK a Recording directory under the app's external data folder, e.g.
            // .../Android/data/<package>/Recording/.
            AnyChatCoreSDK.SetSDKOptionString(12, Environment.getExternalStorageDirectory() + "/Android/data/" + pkName + "/Recording/");
            // 录像标志位
            mdwFlags = 2611;

            //初始化ICN
            anychatSDK.mSensorHelper.InitSensor(getApplicationContext());
            // 初始化视频显示
            AnyChatCoreSDK.mCameraHelper.SetContext(getApplicationContext());
        }
    }

    /**
     * 登录dataServer
     */
    private void login() {
        LogUtils.e("login", "yes");
        // Connect, then LoginEx with the account, app id, timestamp and sign from IntLogin;
        // success arrives in OnAnyChatLoginMessage, which enters the room.
        anychatSDK.Connect(mStrIP, mSPort);
        anychatSDK.LoginEx(userAccount, -1, userAccount, appId, timestamp, sign, "");
        handler.postDelayed(runnable, 500);
    }

    String taskGuid;
    /**
     * Clip URLs keyed from 1 in list order.
     */
    Map<Integer,String> musicPathMap = new HashMap<>();
    /**
     * Pause before each clip in seconds, keyed from 2, so index n holds the gap before clip n.
     */
    Map<Integer,String> musicSpan = new HashMap<>();
    /**
     * 开始录音  获取音频链接
     */
    private void startMusic() {
        // Fetches the prompt-clip list for taskId, fills both maps, then initialises and starts
        // the clip at audioIndex.
        StartMusicPost startMusicPost = new StartMusicPost(new NoProgressSubscriber<MusicBean>(new
                SubscriberOnNextListener<MusicBean>() {
            @Override
            public void onNext(MusicBean musicBean) {
                if (musicBean != null) {
                    LogUtils.e("TAG", "second:"+musicSpan+"------------"+corpId);
                    String[] audioUrl = musicBean.getAudioUrl().split(",");
                    String[] spans = musicBean.getSpans().split(",");
                    if (audioUrl!=null && spans!=null) {
                        // Key layout: URLs "a,b,c" give {1:a, 2:b, 3:c}; spans "10,20" give
                        // {2:"10", 3:"20"}, so after clip 1 ends the runnable waits 10 s before
                        // clip 2.
                        for(int i = 1; i < audioUrl.length+1; i++){
                            musicPathMap.put(i,audioUrl[i-1]);
                        }
                        for(int j = 2; j < spans.length+2; j++){
                            musicSpan.put(j,spans[j-2]);
                        }
                    }
                    LogUtils.e("music动次打次", musicPathMap.size() + "");

                    LogUtils.e("TAG","路径："+musicPathMap.get(1));
                    int result = anychatSDK.StreamPlayInit(taskGuid, musicPathMap.get(audioIndex), 1, ""); //文件路径
                    // isAudioStart follows the init result, while audioIndex advances only when
                    // the start command succeeds.
                    if(result == 0){
                        isAudioStart = true;
                    }
                    LogUtils.e("TAG","准备播放："+result);
                    int PlayResult = anychatSDK.StreamPlayControl(taskGuid,1,0,0,"");
                    LogUtils.e("TAG","开始播放:"+result);
                    if (PlayResult == 0){ //播放成功，索引自增
                        audioIndex++;
                    }
                }
            }
        }, this), "Bearer " + anyChatToken, taskId);
        HttpManagerID httpManagerID = HttpManagerID.getInstance();
        httpManagerID.doHttpDealCom(startMusicPost);
    }


    // 初始化视频显示
    private void InitLayout() {
        // Called on room entry and on every user enter or leave event, so view binding, stream
        // opening, camera choice and sizing run again each time; only the timer is created once.
        LogUtils.e("TAG","执行了InitLayout"+userID);

        // 获取SDK中所有视频显示的父容器

        blackIv = (ImageView) findViewById(R.id.iv_black);
        mMyView = (SurfaceView) findViewById(R.id.surface_local);
        mOtherView = (SurfaceView) findViewById(R.id.surface_remote);
        mImgSwitchVideo = (ImageButton) findViewById(R.id.ImgSwichVideo);
        mEndCallBtn = (Button) findViewById(R.id.endCall);
        timeTv = (TextView) findViewById(R.id.tv_time);

        // 设置点击监听器
        mImgSwitchVideo.setOnClickListener(onClickListener);
        mEndCallBtn.setOnClickListener(onClickListener);

        // The waiting image is hidden as soon as the room is entered.
        blackIv.setVisibility(View.GONE);
        // SDK采集本地摄像头视频
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            mMyView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
        }

        if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
            // SDK绑定视频显示控件

            int index = anychatSDK.mVideoHelper.bindVideo(mOtherView.getHolder());
            // 设置与SurfaceView相关的远程视频的用户标识号
            anychatSDK.mVideoHelper.SetVideoUser(index, userID);

        }
        // Keeps the remote surface drawn above the window's other surfaces.
        mOtherView.setZOrderOnTop(true);

        // 打开对方的音频和视频
        anychatSDK.UserCameraControl(userID, 1);
        anychatSDK.UserSpeakControl(userID, 1);

        // 选择本地摄像头
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            // SDK自采集
            if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
                // 默认打开前置摄像头
                AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(
                        AnyChatCoreSDK.mCameraHelper.CAMERA_FACING_FRONT);
            }
        } else {
            // Otherwise the first device whose name contains "Front" is chosen, and only when more
            // than one device is listed; with one or none the current device is kept.
            String[] vNameList = anychatSDK.EnumVideoCapture();
            String FrontCamera = null;
            if (vNameList != null && vNameList.length > 1) {
                for (int i = 0; i < vNameList.length; i++) {
                    String strDevices = vNameList[i];
                    if (strDevices.indexOf("Front") >= 0) {
                        FrontCamera = vNameList[i];
                        break;
                    }
                }
            }
            if (FrontCamera != null) {
                anychatSDK.SelectVideoCapture(FrontCamera);
            }
        }

        // Landscape sizes the local preview through adjustLocalVideo; portrait uses a quarter of
        // each screen side, e.g. 1080x1920 gives 270x480.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLocalVideo(true);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 获取当前屏幕大小
            WindowManager manager = this.getWindowManager();
            int iWidth = manager.getDefaultDisplay().getWidth();
            int iHeight = manager.getDefaultDisplay().getHeight();

            LinearLayout layoutLocal = (LinearLayout) findViewById(R.id.frame_local_area);
            FrameLayout.LayoutParams layout_param = (FrameLayout.LayoutParams) layoutLocal
                    .getLayoutParams();
            layout_param.width = iWidth / 4;
            layout_param.height = iHeight / 4;
            layoutLocal.setLayoutParams(layout_param);
        }

        // 打开本地的音频和视频
        anychatSDK.UserCameraControl(-1, 1);
        anychatSDK.UserSpeakControl(-1, 1);
        // The timer is created only on the first call, so repeated layout runs keep counting from
        // the original start.
        if(timer == null) {
            startTimer(); //开启计时器
        }
        // Ends the joining dialog shown in start().
        pd.dismiss();
    }


    int audioIndex = 1; //问题音频按顺序取值 从列表的1为开始
    Handler handler = new Handler();
    /**
     * Main-thread loop every 500 ms: advances prompt playback, detects the remote video arriving
     * to start recording, and warns when remote video or audio drops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // When the status reports the clip ended and clips remain, the stream is stopped
                // and destroyed and message 3 is scheduled after the span for the next index, e.g.
                // audioIndex 2 with span "10" waits 10000 ms; after the last clip audioIndex
                // exceeds the map size and this branch is skipped.
                if (isAudioStart) {
                    String strStatus = getPlayStatus();
                    Gson gson = new Gson();
                    StatusBean status = gson.fromJson(strStatus, StatusBean.class);
                    if (status.getPlaystatus() == 3) { //播放结束
                        if (audioIndex <= musicPathMap.size()) {
                            anychatSDK.StreamPlayControl(taskGuid, 3, 0, 0, "");
                            anychatSDK.StreamPlayDestroy(taskGuid, 0);
                            // musicSpan must hold a numeric entry for audioIndex; a missing or
                            // non-numeric one throws into the catch below.
                            Integer passTime = Integer.valueOf(musicSpan.get(audioIndex));
                            LogUtils.e("TAG", "第一次问答时间：" + passTime);
                            myHandler.sendEmptyMessageDelayed(3, passTime * 1000);
                            LogUtils.e("TAG", "+++++++++++++++++++++++++++++");
                            isAudioStart = false;
                        }
                    }
                }

                // 查询对方视频、音频码率
                int videoBitrate = anychatSDK.QueryUserStateInt(userID, 9);
                int audioBitrate = anychatSDK.QueryUserStateInt(userID, 10);

                // Positive remote video bitrate marks the user as joined, turns off the
                // single-witness prompt path, and schedules recording once through isStart.
                if (userID != -1 && videoBitrate > 0) {
                    hasJoin = true;
                    oneWitness = false;
                    mFirstGetVideoBitrate = true;
                    mOtherView.setBackgroundColor(0); //透明
                    if(!isStart) {
                        myHandler.sendEmptyMessageDelayed(0, 500);
                        isStart = true;
                    }
                }
                if (audioBitrate > 0) {
                    mFirstGetAudioBitrate = true;
                }

                // Each drop warning fires once per arrival: the flag resets, and a later positive
                // bitrate sets it again.
                if (mFirstGetVideoBitrate) {
                    if (videoBitrate <= 0) {
                        Toast.makeText(ChatVideoActivity.this,
                                "对方视频中断了!", Toast.LENGTH_SHORT).show();
                        mFirstGetVideoBitrate = false;
                    }
                }

                if (mFirstGetAudioBitrate) {
                    if (audioBitrate <= 0) {
                        Toast.makeText(ChatVideoActivity.this,
                                "对方音频中断了!", Toast.LENGTH_SHORT).show();
                        mFirstGetAudioBitrate = false;
                    }
                }
                // The re-post is the last step inside the try, so an exception anywhere above ends
                // the loop.
                handler.postDelayed(this, 500);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Starts true; the first remote video clears it, so the timer's wait-time check starts the
     * prompt audio only when nobody has joined by then.
     */
    private boolean oneWitness = true;

    /**
     * Main-thread dispatcher: 0 starts recording, 1 stops it, 2 sets the fallback result and
     * closes, 3 plays the next prompt clip.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0: //开始录制
                    // Starts recording for the local user (-1) with mdwFlags; only a 0 result
                    // marks isRecording.
                    int Myresult = anychatSDK.StreamRecordCtrlEx(-1,1,mdwFlags,0,"开始录制");
                    LogUtils.e("TAG","开始录制："+Myresult);
                    avStart = true;
                   if(Myresult== 0){
                       isRecording = true;
                   }
                    break;
                case 1:
                    int result = anychatSDK.StreamRecordCtrlEx(-1, 0, mdwFlags, 0,"结束录制");
                    LogUtils.e("TAG", "自动关闭录制：" + result);
                    break;
                case 2: //返回结果并关闭页面
                    // Without a started recording the result is set here with an empty video_path;
                    // when recording did start, the result set in OnAnyChatRecordEvent is left in
                    // place. -1 is RESULT_OK.
                    if(!isRecording){ //未录制，立即返回
                        Intent intent = new Intent();
                        intent.putExtra("video_path", "");
                        intent.putExtra("appId",appId );
                        intent.putExtra("token",anyChatToken );
                        intent.putExtra("taskId",taskId );
                        intent.putExtra("needStop",needStop );
                        setResult(-1, intent);
                    }
                    destroyCurActivity();
                    break;
                case 3: //播放音频请求
                    playAudio();
                    break;
            }
        }
    };

    private void playAudio() {
        // Plays the clip for audioIndex; on a successful start it advances the index and sets
        // isAudioStart so the polling runnable watches for the clip's end.
        String path = musicPathMap.get(audioIndex);
        LogUtils.e("TAG","audioIndex:"+audioIndex+"-------path:"+path);
        int NewResult = anychatSDK.StreamPlayInit(taskGuid, path, 1, ""); //文件路径
        LogUtils.e("TAG","准备播放："+NewResult);
        int PlayResult = anychatSDK.StreamPlayControl(taskGuid,1,0,0,"");
        LogUtils.e("TAG","开始播放:"+PlayResult);
        if (PlayResult == 0){ //播放成功，索引自增
            audioIndex++;
            isAudioStart = true;
        }
    }

    /**
     * Returns playback info as a JSON string that the runnable parses with Gson into StatusBean.
     */
    private String getPlayStatus(){
        return anychatSDK.StreamPlayGetInfo(taskGuid, 1);
    }


    /**
     * Set when remote video arrives; the wait-time check then skips its own recording start.
     */
    boolean hasJoin;
    /**
     * 开启计时
     */
    private void startTimer(){
        // Ticks every 1000 ms with no initial delay, so the first tick replaces "00:00" with
        // "00:01" almost at once.
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
        timeTv.setText("00:00");
    }

    /**
     * Runs on the timer thread: seconds counts up there and the text update and wait-time checks
     * are posted to the UI thread. When the text equals waitTimeStr, e.g. 125 s showing "02:05",
     * recording starts if nobody has joined, and prompt audio starts if oneWitness is still true.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            seconds++;
            final int m = seconds /60;
            final int s = seconds%60;
            final String time = String.format(Locale.CHINA,"%02d:%02d",m,s);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeTv.setText(time);
                    if(waitTimeStr.equals(time)){ //到达等待时间
                        if(!hasJoin && !isStart){ //等待时间内没有人进来
                            myHandler.sendEmptyMessageDelayed(0,200);
                        }
                        if(oneWitness){ //一个见证人
                            startMusic();
                        }
                    }
                }
            });
        }
    };

    /**
     * Reopens camera and mic for the remote user and for the local user (-1), then clears both
     * opened flags.
     */
    private void refreshAV() {
        anychatSDK.UserCameraControl(userID, 1);
        anychatSDK.UserSpeakControl(userID, 1);

        anychatSDK.UserCameraControl(-1, 1);
        anychatSDK.UserSpeakControl(-1, 1);

        bOtherVideoOpened = false;
        bSelfVideoOpened = false;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ImgSwichVideo:
                    // With SDK capture the camera helper switches; otherwise the first listed
                    // device that differs from the current one is selected, with the local camera
                    // closed before and reopened after the change.
                    if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) { // SDK自采集
                        AnyChatCoreSDK.mCameraHelper.SwitchCamera();
                    } else {
                        String[] vNameList = anychatSDK
                                .EnumVideoCapture();
                        String currentCamera = anychatSDK
                                .GetCurVideoCapture();

                        if (vNameList != null
                                && vNameList.length > 1) {
                            for (int i = 0; i < vNameList.length; i++) {
                                if (currentCamera.equals(vNameList[i])) {
                                    continue;
                                } else {
                                    anychatSDK.UserCameraControl(-1,
                                            0);
                                    bSelfVideoOpened = false;
                                    anychatSDK
                                            .SelectVideoCapture(vNameList[i]);
                                    anychatSDK.UserCameraControl(-1,
                                            1);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // End call only asks for confirmation; nothing stops until the user confirms.
                case R.id.endCall:
                    exitVideoDialog();
                default:
                    break;
            }
        }
    };

    /**
     * Non-cancellable confirm: yes stops recording and sends message 2 after 500 ms, leaving a
     * window for OnAnyChatRecordEvent to set the result before the screen closes; no just
     * dismisses.
     */
    private void exitVideoDialog() {
        new AlertDialog.Builder(
                ChatVideoActivity.this)
                .setMessage("确认退出吗?")
                .setCancelable(false)
                .setPositiveButton(
                        "是",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                int result = anychatSDK.StreamRecordCtrlEx(-1, 0, mdwFlags, 0, "结束录制");
                                LogUtils.e("TAG","手动关闭录制："+result);
                                myHandler.sendEmptyMessageDelayed(2,500);
                            }
                        })
                .setNegativeButton(
                        "否",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * Runs the pause and destroy handlers directly; onDestroy ends with finish(), which closes the
     * screen.
     */
    private void destroyCurActivity(){
        onPause();
        onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only once the SDK exists, routing it through the same confirm
        // dialog; before that the default back behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && anychatSDK != null) { //返回键
            exitVideoDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from the background the remote surface is bound again to userID and all
        // four streams are reopened.
        if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
            // SDK绑定视频显示控件
            int index = anychatSDK.mVideoHelper.bindVideo(mOtherView
                    .getHolder());
            // 设置与SurfaceView相关的远程视频的用户标识号
            anychatSDK.mVideoHelper.SetVideoUser(index, userID);
        }
        // 重新打开本地和远程的Camera和mic
        refreshAV();
        bOnPaused = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bOnPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        //结束计时
        if (timer != null) {
            timer.cancel();
        }
        // Stops the polling loop and any pending recording-start message.
        handler.removeCallbacks(runnable);
        myHandler.removeMessages(0);
        if (anychatSDK != null) {
            // Stops and destroys the prompt stream, leaves the room, logs out and detaches
            // callbacks, in that order.
            anychatSDK.StreamPlayControl(taskGuid,3,0,0,"");
            anychatSDK.StreamPlayDestroy(taskGuid, 0);
            anychatSDK.LeaveRoom(-1);
            anychatSDK.Logout();
            anychatSDK.removeEvent(this); // 移除回调事件通知接口
            anychatSDK.mSensorHelper.DestroySensor();
        }
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            // 停止定位服务
            locationService.stop();
        }
        // Because finish() is called here, every path that reaches onDestroy also closes the
        // activity.
        finish();
    }

    /**
     * 调整本地视频显示区域大小
     *
     * @param bLandScape
     */
    public void adjustLocalVideo(boolean bLandScape) {
        // Width is a quarter of the screen; height follows the ratio of SDK options 39 and 38,
        // inverted for portrait, plus a 5 px margin, falling back to 3:4 or 4:3 when the divisor
        // is 0, e.g. landscape width 1920 gives 480x365 and portrait width 1080 gives 270x365.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float margins = 5; // 外层边距
        float fWidth = dm.widthPixels / 4.0f;
        float fHeight = 0;
        // 本地视频显示区域
        LinearLayout layoutLocal = (LinearLayout) findViewById(R.id.frame_local_area);
        FrameLayout.LayoutParams layout_param = (FrameLayout.LayoutParams) layoutLocal
                .getLayoutParams();
        if (bLandScape) {
            if (AnyChatCoreSDK.GetSDKOptionInt(38) != 0) {
                fHeight = (fWidth *
                        AnyChatCoreSDK.GetSDKOptionInt(39)) /
                        AnyChatCoreSDK.GetSDKOptionInt(38) + margins;
            } else {
                fHeight = fWidth * 0.75f + margins;
            }
        } else {
            if (AnyChatCoreSDK.GetSDKOptionInt(39) != 0) {
                fHeight = (fWidth *
                        AnyChatCoreSDK.GetSDKOptionInt(38)) /
                        AnyChatCoreSDK.GetSDKOptionInt(39) + margins;
            } else {
                fHeight = fWidth * (1 / 0.75f) + margins;
            }

        }
        layout_param.width = (int) fWidth;
        layout_param.height = (int) fHeight;
        layoutLocal.setLayoutParams(layout_param);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the local preview for the new orientation and re-applies the camera display
        // orientation; any orientation other than landscape is treated as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLocalVideo(true);
            AnyChatCoreSDK.mCameraHelper.setCameraDisplayOrientation();
        } else {
            adjustLocalVideo(false);
            AnyChatCoreSDK.mCameraHelper.setCameraDisplayOrientation();
        }
    }

    /**
     * SDK 全局事件回调接口实现函数
     */
    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        LogUtils.e("TAG", "OnAnyChatConnectMessage:" + bSuccess);
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        LogUtils.e("TAG", "************OnAnyChatLoginMessage:" + dwUserId);
        // The local id is stored even on failure; only error code 0 continues into the room
        // obtained by getRoomID.
        MyId = dwUserId;
        if (dwErrorCode == 0) {
            // 进入指定ID的房间中
            anychatSDK.EnterRoom(mSRoomID, "");
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        // InitLayout runs whatever dwErrorCode reports.
        LogUtils.e("TAG", "OnAnyChatEnterRoomMessage:" + dwRoomId);
        InitLayout(); //初始化布局
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
        LogUtils.e("TAG", "OnAnyChatOnlineUserMessage:" + dwUserNum+"dwRoomId:"+dwRoomId);
        // Opens camera and mic for every online user except the local one.
        int[] v = anychatSDK.GetOnlineUser();
        for (int i = 0; i < v.length; i++) {
            // 打开该对象的音频和视频
            if (v[i] != MyId) {
                anychatSDK.UserCameraControl(v[i], 1);
                anychatSDK.UserSpeakControl(v[i], 1);
            }
        }
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        // A user who enters while no remote user is tracked becomes the remote user whose bitrate
        // is polled and whose view is bound.
        InitLayout(); //初始化布局
        // A leave only matters for the tracked remote user: userID is reset to 0 so the next
        // entering user takes its place, and that user's streams are closed.
        if (bEnter == false) { // 对方已退出
            if (dwUserId == userID) {
                Toast.makeText(ChatVideoActivity.this, "对方已离开！", Toast.LENGTH_SHORT)
                        .show();
                userID = 0;

                // 关闭该对象的音频和视频
                anychatSDK.UserCameraControl(dwUserId, 0);
                anychatSDK.UserSpeakControl(dwUserId, 0);
                bOtherVideoOpened = false;
            }
        } else { // 有用户进入房间
            if (userID <= 0) {
                // 更新SurfaceView显示的用户
                int index = anychatSDK.mVideoHelper.bindVideo(mOtherView
                        .getHolder());
                // 设置与SurfaceView相关的远程视频的用户标识号
                anychatSDK.mVideoHelper.SetVideoUser(index, dwUserId);

                // 打开该对象的视频和音频
                anychatSDK.UserCameraControl(dwUserId, 1);
                anychatSDK.UserSpeakControl(dwUserId, 1);
                userID = dwUserId;
            }
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        // 关闭该对象的视频和音频
        if (bOtherVideoOpened) {
            anychatSDK.UserCameraControl(userID, 0);
            anychatSDK.UserSpeakControl(userID, 0);
            bOtherVideoOpened = false;
        }
        if (bSelfVideoOpened) {
            anychatSDK.UserCameraControl(-1, 0);
            anychatSDK.UserSpeakControl(-1, 0);
            bSelfVideoOpened = false;
        }
        destroyCurActivity();     //关闭当前页面
        Intent mIntent = new Intent("ChatVideoActivity");
        //发送广播
        sendBroadcast(mIntent);
    }

    @Override
    public void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode, String lpFileName, int dwElapse, int dwFlags, int dwParam, String lpUserStr) {
       LogUtils.e("TAG","录像文件存在："+lpFileName);
        // Sets the OK result with the recorded file name plus app id, token, task id and needStop;
        // message 2 leaves it in place because isRecording is true.
        Intent intent = new Intent();
        intent.putExtra("video_path", lpFileName);
        intent.putExtra("appId",appId );
        intent.putExtra("token",anyChatToken );
        intent.putExtra("taskId",taskId );
        intent.putExtra("needStop",needStop );
        setResult(-1, intent);
    }

    @Override
    public void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode, String lpFileName, int dwFlags, int dwParam, String lpUserStr) {

    }

    /**
     * 接口调用失败弹框
     *
     * @param event
     */
    @Subscribe
    public void NetError(NetErrorEvent event) {
        // Called directly by the request callbacks and also as an EventBus subscriber; a null
        // event shows nothing. Exiting the dialog stops recording and closes through message 2
        // after 500 ms, like the confirm dialog.
        if (event != null) {
            NetDialog netDialog = new NetDialog(this);
            netDialog.setMessage(event.getMessage());
            netDialog.setCancelable(false);
            netDialog.setExitListener(new NetDialog.onExitListener() {
                @Override
                public void exit() {
                    int result = anychatSDK.StreamRecordCtrlEx(-1, 0, mdwFlags, 0,"结束录制");
                    LogUtils.e("TAG","手动关闭录制："+result);
                    myHandler.sendEmptyMessageDelayed(2,500);
                }
            });
            netDialog.show();
        }
    }

    /**
     * Order matters: onRequestPermissionsResult reads grantResults by index for camera, record
     * audio and read storage.
     */
    String[] PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CALL_LOG};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12138:
                // Only the first three results decide: all granted starts the session, otherwise a
                // toast asks the user to enable permissions manually and nothing starts.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&  //相机权限0，录音权限1
                        grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) { //权限请求成功
                    start();
                } else { //权限请求有未成功的
                    ToastUtils.showShortToast("请手动打开权限");
                }
                break;
            default:
                break;
        }
    }

}
