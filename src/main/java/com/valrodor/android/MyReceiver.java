package com.valrodor.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.bean.JPushEvent;
import com.valrodor.android.ui.message.activity.MessageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs for every push broadcast routed here. It saves the registration ID and flags a new message
 * when a message or notification is received.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取设备的RegistrationID
        String rid = JPushInterface.getRegistrationID(context);

        LogUtils.e("TAG","广播接收了设备号：" + rid);

        //把设备号存到本地中
        SPUtils.put(context,"DeviceId",rid);
        LogUtils.e("TAG","存进去了：" + rid);

        //通知主页面收到新消息，显示消息后面的小圆点
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            JPushEvent event = new JPushEvent("消息");
            // Posted only for received messages and notifications.
            EventBus.getDefault().post(event);
        }


        //点击推送消息的通知之后，进入这个页面。
        if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //跳转到消息界面
            Intent i = new Intent(context, MessageActivity.class);
            // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP closes
            // activities above an existing MessageActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

            // For an opened notification the dot ends hidden.
            JPushEvent readEvent = new JPushEvent("已读");
            EventBus.getDefault().post(readEvent);
        }
    }
}
