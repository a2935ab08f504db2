/*
 * Adapts an RxJava 1 Subscriber to plain callbacks without any progress UI. Each item goes to a
 * SubscriberOnNextListener, completion is ignored, and errors become log output, EventBus posts, a
 * toast and an optional OnErrorListener call. The Context is held only weakly so a pending request
 * does not keep an activity alive. Once that Context is collected, errors produce no reaction at
 * all, though onNext still forwards.
 */
package com.valrodor.android.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fz.utils.AppManager;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.anychat.bean.NetErrorEvent;
import com.valrodor.android.event.ErroEvent;
import com.valrodor.android.ui.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class NoProgressSubscriber<T> extends Subscriber<T> {
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressSubscriber.OnErrorListener onError;
    private WeakReference<Context> mActivity;

    public NoProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context activity) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Same as the two-argument constructor but also registers an error callback; the other
     * constructor leaves onError null.
     */
    public NoProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, ProgressSubscriber.OnErrorListener onError, Context activity) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        mActivity = new WeakReference<>(activity);
        this.onError = onError;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Context context = mActivity.get();
        if (context != null) {
            if (e instanceof SocketTimeoutException) {
                LogUtils.e("错误：", e.toString());
                EventBus.getDefault().post(new NetErrorEvent("12138", "网络中断，请检查您的网络状态"));
                if (onError != null) {
                    onError.fail("网络中断，请检查您的网络状态");
                }
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else if (e instanceof ConnectException) {
                LogUtils.e("错误：", e.toString());
                EventBus.getDefault().post(new NetErrorEvent("12138", "网络中断，请检查您的网络状态"));
                if (onError != null) {
                    onError.fail("网络中断，请检查您的网络状态");
                }
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("TAG", e.toString());
                // 未登录：跳转登录页并清除本地保存的凭据
                if (e.toString().contains("用户未登录")) {
                    JumpUtils.jumpActivity(context, LoginActivity.class, true);
                    AppManager.getAppManager();
                    // Removing these four keys drops the stored token and tenant credentials, so
                    // later requests cannot reuse them.
                    SPUtils.remove(context, "AccessToken");
                    SPUtils.remove(context, "TenantKey");
                    SPUtils.remove(context, "TenantSecret");
                    SPUtils.remove(context, "Role_Judge");
                }
            }
            EventBus.getDefault().post(new ErroEvent(e));
            // The type checks exclude network errors because those branches already called fail
            // with their fixed message. Without them the listener would be called twice.
            if (onError != null && !(e instanceof SocketTimeoutException) && !(e instanceof ConnectException)) {
                onError.fail(e.toString());
            }
        }
    }

    @Override
    public void onNext(T t) {

        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }

    }

    /**
     * Unsubscribes at most once; afterwards no further onNext or onError reaches this subscriber.
     */
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
