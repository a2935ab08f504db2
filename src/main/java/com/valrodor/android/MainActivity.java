/*
 * Serves as the home screen: it shows a title, opens one section screen per tapped tab, and marks
 * unread messages with a dot. On start it reads the saved access token, fetches the attachment
 * upload count from the server and saves it locally. From initView until onDestroy it listens on
 * EventBus for push events that show or hide the dot. A second back press within two seconds
 * deletes empty subfolders of a fixed directory and finishes every activity through AppManager.
 */
package com.valrodor.android;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fz.utils.AppManager;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.NoProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.bean.AttachNumberBean;
import com.valrodor.android.bean.CheckAppeditionBean;
import com.valrodor.android.bean.GetAttachNumberPost;
import com.valrodor.android.bean.JPushEvent;
import com.valrodor.android.ui.business.activity.BusinessMainActivity;
import com.valrodor.android.ui.client.activity.ClientQueryActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.message.activity.MessageActivity;
import com.valrodor.android.ui.message.bean.MessageBean;
import com.valrodor.android.ui.pay.activity.PayMainActivity;
import com.valrodor.android.ui.user.activity.UserMainActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_point)
    ImageView pointIv;
    CheckAppeditionBean AppeditionBean;
    List<MessageBean> myData;

    String accessToken;
    Gson gson;

    final int REQUEST_WRITE = 1008699;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so JPushEvent posts reach
        // onEventMainThread only while this activity exists.
        EventBus.getDefault().register(this);

        // The leading empty string makes this string concatenation; the two char literals added on
        // their own would give their int sum.
        titleTv.setText("" + '\u4e91' + '\u8d22');

        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always lands in the hint branch.
     */
    private long firstTime=0;

    @Override
    protected void initData() {

        if (accessToken == null || accessToken.equals("")) {
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }
        //请求附件上传数量并保存到本地
        GetAttachNumberPost getAttachNumberPost = new GetAttachNumberPost(new NoProgressSubscriber<AttachNumberBean>(new SubscriberOnNextListener<AttachNumberBean>() {
            @Override
            public void onNext(AttachNumberBean o) {
                if (o != null) {
                    LogUtils.e("参数", o.getAttachNum());
                    // Stored under AttachUploadNumber, overwriting any earlier value.
                    SPUtils.put(MainActivity.this, "AttachUploadNumber", o.getAttachNum());
                } else {
                    ToastUtils.showLongToast("返回参数为null");
                }
            }
        }, this), "Bearer " + accessToken, new JSONObject().toString());
        // The request is built with "Bearer " plus the token and an empty JSON object string; the
        // NoProgressSubscriber hands the result to the onNext above.
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(getAttachNumberPost);


    }

    @Subscribe
    public void onEventMainThread(JPushEvent event) {
        if (event != null) {
            if ("消息".equals(event.getContent())) {
                LogUtils.e("TAG", "主贷人收到消息");
                //显示新消息提示点
                pointIv.setVisibility(View.VISIBLE);
            } else if ("已读".equals(event.getContent())) {
                pointIv.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.tv_credit, R.id.tv_visit, R.id.tv_business, R.id.tv_client, R.id.tv_message, R.id.tv_user, R.id.tv_pay})
    protected void click(TextView tv) {
        switch (tv.getId()) {
            case R.id.tv_credit:
                JumpUtils.jumpActivity(mContext, CreditMainActivity.class, false);
                break;
            case R.id.tv_visit:
                JumpUtils.jumpActivity(mContext, HomeVisitActivity.class, false);
                break;
            case R.id.tv_business:
                JumpUtils.jumpActivity(mContext, BusinessMainActivity.class, false);
                break;
            case R.id.tv_client:
                JumpUtils.jumpActivity(mContext, ClientQueryActivity.class, false);
                break;
            case R.id.tv_message:
                JumpUtils.jumpActivity(mContext, MessageActivity.class, false);
                // Hides the dot as soon as the message screen is opened from here, without waiting
                // for a read event.
                pointIv.setVisibility(View.GONE);
                break;
            case R.id.tv_user:
                JumpUtils.jumpActivity(mContext, UserMainActivity.class, false);
                break;
            case R.id.tv_pay:
                JumpUtils.jumpActivity(mContext, PayMainActivity.class, false);
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        boolean noErr = true;
        // 按两次退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: a hint press at 10000 ms stores firstTime 10000; a press at 11500 gives
            // 1500 < 2000 and exits, while one at 12500 shows the hint again and resets firstTime.
            if (secondTime - firstTime < 2000) {
                DeletenullFile("/sdcard/yuncaitapevideo/");
                AppManager appManager = AppManager.getAppManager();
                appManager.finishAllActivity();
            } else {
                ToastUtils.showToast(mContext, "再按一次退出");
                firstTime = System.currentTimeMillis();
            }
        } else {
            // Back is always consumed by returning true; only other keys fall through to the
            // default handling.
            noErr = super.onKeyDown(keyCode, event);
        }
        return noErr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Removes only direct subfolders of strpath that are empty; files, non-empty folders and
     * deeper levels are left alone, so a folder holding only an empty folder survives one call.
     */
    private void DeletenullFile(String strpath) {
        //定义一个文件对象
        File file = new File(strpath);
        //列出目录下的所有文件
        File[] file1 = file.listFiles();
        // listFiles returns null when the path does not exist or is not a directory, so nothing is
        // done.
        if (file1 == null) {
            return;
        }
        for (File f : file1) {
            //判断f是否是一个文件夹
            if (f.isDirectory()) {
                //列出子文件夹下的文件
                File[] files = f.listFiles();
                //子文件夹为空时才删除
                if (files != null && files.length == 0) {
                    //进一步判断它是否是一个文件夹
                    if (f.isDirectory()) {
                        //主动删除空文件夹
                        f.delete();
                    }
                }
            }
        }
    }
}
