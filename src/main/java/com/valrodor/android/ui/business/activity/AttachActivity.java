/*
 * Attachment screen that builds one tab per attachment type returned by the server. initView
 * registers on EventBus and reads the access token; initData sends a type request for code "B005"
 * as JSON. For each type in the reply it creates a file, image, video or audio fragment according
 * to fileType, gives it a bundle, and marks required types with an asterisk in the tab title. A
 * sticky event supplies the existing attachment list that every fragment receives, photo-data
 * events are re-posted as attachment-info events, and video events open an external player.
 * Closing the screen posts a refresh event and unregisters.
 */
package com.valrodor.android.ui.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.CommonTypePost;
import com.valrodor.android.bean.CommonTypeRequestBean;
import com.valrodor.android.constant.Constant;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.VideoAttachEvent;
import com.valrodor.android.ui.business.fragment.AttachFileFragment;
import com.valrodor.android.ui.business.fragment.AttachFragment;
import com.valrodor.android.ui.business.fragment.AttachMusicFragment;
import com.valrodor.android.ui.business.fragment.AttachVideoFragment;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;
import com.valrodor.android.ui.credit.bean.AttachListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附件主页面
 */

public class AttachActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;
    @BindView(R.id.attach_video_play)
    VideoView attachVideoPlay;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;
    private CreditAdapter adapter;
    /**
     * Fragments and titles are appended in the same loop, so tab i shows fragment i with title i.
     */
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();


    String accessToken;
    /**
     * Overwritten on each loop pass and used only for that pass's tab title.
     */
    boolean submitMust,auditMust;
    /**
     * Set by the sticky subscriber. Because EventBus delivers a pending sticky event during
     * register, an event posted before this screen opened is already here when the type list
     * arrives; otherwise null goes into every bundle.
     */
    List<AttachListBean> attachList;
    List<CommonTypeBean> myData;
    /**
     * Reused for each photo event and cleared first, so it holds exactly the latest item.
     */
    List<AttachListBean> passList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_attach;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        accessToken = (String) SPUtils.get(mContext, Constant.ACCESS_TOKEN, "");
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("附件");
    }

    @Override
    protected void initData() {
        //获取附件类型
        CommonTypeRequestBean commonTypeRequestBean = new CommonTypeRequestBean("B005");
        Gson gson = new Gson();
        String s = gson.toJson(commonTypeRequestBean);
        CommonTypePost commonTypePost = new CommonTypePost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> o) {
                myData = o;
                // A null reply builds no tabs; the log then reports size 0.
                LogUtils.e("TAG", "大小：" + (myData == null ? 0 : myData.size()));
                if (myData != null) {
                    for (int i = 0; i < myData.size(); i++) {
                        //是否必填
                        submitMust = myData.get(i).getSubmit();
                        auditMust = myData.get(i).getAudit();
                        CommonTypeBean commonTypeBean = myData.get(i);
                        /**
                         * 0是文件；
                         * 1是图片；
                         * 2是视频；
                         * 3是音频；
                         */
                        String fileType = commonTypeBean.getFileType();
                        // Parsed for every type except images. A null or non-numeric max size
                        // throws NumberFormatException here.
                        int fileSize = "1".equals(fileType) ? 0 : Integer.parseInt(commonTypeBean.getMaxFileSize());
                        //传给子页面的参数
                        Bundle bundle = new Bundle();
                        // The same list reference is handed to every fragment, whatever its type.
                        bundle.putSerializable("data", (Serializable) attachList);
                        bundle.putString("attachType", commonTypeBean.getAttachType());
                        // Keys are case-sensitive: "attachformat" is set for every type, while
                        // "attachFormat" and "attachSize" are added only for the file, video and
                        // audio branches below.
                        bundle.putString("attachformat",myData.get(i).getFileFormat());
                        bundle.putSerializable("attachcontent",myData.get(i));
                        bundle.putString("fileType", fileType);
                        if (fileType.equals("0")) {
                            bundle.putInt("attachSize", fileSize);
                            bundle.putString("attachFormat", commonTypeBean.getFileFormat());
                            AttachFileFragment fragment = new AttachFileFragment();
                            fragment.setArguments(bundle);
                            mList.add(fragment);
                        } else if (fileType.equals("1")) {
                            AttachFragment fragment = new AttachFragment();
                            fragment.setArguments(bundle);
                            mList.add(fragment);
                        } else if (fileType.equals("2")) {
                            bundle.putInt("attachSize", fileSize);
                            bundle.putString("attachFormat", commonTypeBean.getFileFormat());
                            AttachVideoFragment fragment = new AttachVideoFragment();
                            fragment.setArguments(bundle);
                            mList.add(fragment);
                        } else if (fileType.equals("3")) {
                            bundle.putInt("attachSize", fileSize);
                            bundle.putString("attachFormat", commonTypeBean.getFileFormat());
                            AttachMusicFragment fragment = new AttachMusicFragment();
                            fragment.setArguments(bundle);
                            mList.add(fragment);
                        }
                        // Example: submit required but audit not gives the title "*" followed by
                        // the name; the asterisk appears when either flag is true.
                        if(submitMust||auditMust){
                            mTitleList.add("*"+myData.get(i).getActtachName());
                        }else{
                            mTitleList.add(myData.get(i).getActtachName());
                        }

                    }
                    adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
                    viewPager.setAdapter(adapter);
                    // The limit equals the page count, so no tab's fragment is torn down when the
                    // user swipes away from it.
                    viewPager.setOffscreenPageLimit(mList.size());
                    mTabLayout.setupWithViewPager(viewPager);
                    // This uses the number of types returned: five or more tabs scroll, four or
                    // fewer share the width.
                    if(myData.size()>4){
                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }else{
                        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                }
            }
        }, this), "Bearer " + accessToken, s);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(commonTypePost);
    }

    /**
     * Sticky delivery on the main thread; only events whose title equals the attachment label
     * update attachList.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AttachEvent event) {
        if (event != null && ("附件").equals(event.getMessages().getTitle())) {
            attachList = event.getMessages().getAttachList();
            LogUtils.e("TAG", "收到附件大小：" + attachList.size());
        }
    }

    /**
     * Without a threadMode this runs on the posting thread whatever the method name says. Every
     * AttachEvent reaches both subscribers, so the title checks decide which one acts. The
     * re-posted event has a different title, so it is not handled here again.
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        if (event != null && ("照片数据").equals(event.getMessages().getTitle())) {
            passList.clear();
            passList.add(event.getMessages().getAttachListBean());
            LogUtils.e("CNM", "附件类里面拿到的大小：" + passList.size());
            if(passList.size()>0){
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("附件信息",passList,null)));
            }
        }
    }

    /**
     * Hands the path to any app that plays mp4 video; if no app can handle the intent,
     * startActivity throws ActivityNotFoundException.
     */
    @Subscribe
    public void onEventMainThread(VideoAttachEvent event) {
        if (event != null) {
            String videoPath = event.getMessages();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(videoPath);
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the inline video overlay is showing stops and releases playback, restores the
        // tabs, and returns true so the activity stays open; in any other case the key goes to the
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && videoviewBackground.getVisibility() == View.VISIBLE) {
            if (attachVideoPlay.isPlaying()) {
                attachVideoPlay.pause();
            }
            attachVideoPlay.stopPlayback();
            attachVideoPlay.suspend();
            videoviewBackground.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns null until the type list has arrived and the adapter has been created.
     */
    public CreditAdapter getAdapter(){
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering; its title matches neither handler here, so only other
        // subscribers react.
        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("刷新附件信息",12138)));
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the BindView fields once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
