/*
 * Shows a progress dialog for the length of an RxJava request and handles the request's errors in
 * one place. Each constructor stores the callbacks and a weak reference to the context, then
 * builds the dialog. onStart shows the dialog and onCompleted or onError hides it. Each item from
 * onNext goes to the next-value listener. onError turns network exceptions into a toast, an
 * event-bus post and a call to the optional error listener. A not-logged-in HttpTimeException
 * opens the login screen and clears stored credentials. If the dialog is cancelable, cancelling it
 * unsubscribes this subscriber.
 */
package com.valrodor.android.api;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.fz.pop.FzProgressDialog;
import com.fz.utils.AppManager;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.anychat.bean.NetErrorEvent;
import com.valrodor.android.event.ErroEvent;
import com.valrodor.android.exception.HttpTimeException;
import com.valrodor.android.ui.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * T is the type of item emitted by the request, handed as is to the next-value listener.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    //回调接口
    private SubscriberOnNextListener mSubscriberOnNextListener;
    //加载框可自己定义
    private FzProgressDialog pd;
    //弱引用防止内存泄露
    private WeakReference<Context> mActivity;
    // 加载框是否可取消
    private boolean cancel;
    // 错误事件回调
    private OnErrorListener onError;

    /*
     * 构造
     *
     * @param mSubscriberOnNextListener 子类回调
     * @param mActivity 调用的activity
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context mActivity) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        // Only a weak reference is held, so a finished screen can be collected while the request
        // is still pending. Every later use checks get() for null first.
        this.mActivity = new WeakReference<>(mActivity);
        this.cancel = false;
        // Must run after the fields are set, because building the dialog reads cancel and the weak
        // context.
        initProgressDialog();
    }

    /*
     * 构造
     *
     * @param mSubscriberOnNextListener 子类回调
     * @param mActivity 调用的activity
     * @param cancel    加载框是否可取消
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context mActivity, boolean cancel) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mActivity = new WeakReference<>(mActivity);
        // cancel controls two things: whether the user can dismiss the dialog, and whether
        // dismissing it unsubscribes.
        this.cancel = cancel;
        initProgressDialog();
    }

    /*
     * 构造
     *
     * @param mSubscriberOnNextListener 子类回调
     * @param onError                   错误事件回调
     * @param mActivity                 调用的activity
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, OnErrorListener onError,
                              Context mActivity) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mActivity = new WeakReference<>(mActivity);
        this.cancel = false;
        // If onError is null, errors still produce toasts and events but nothing is passed to an
        // outside caller.
        this.onError = onError;
        initProgressDialog();
    }

    /*
     * 构造
     *
     * @param mSubscriberOnNextListener 子类回调
     * @param onError                   错误事件回调
     * @param mActivity                 调用的activity
     * @param cancel                    加载框是否可取消
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, OnErrorListener onError,
                              Context mActivity, boolean cancel) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mActivity = new WeakReference<>(mActivity);
        this.cancel = cancel;
        this.onError = onError;
        initProgressDialog();
    }

    /*
     * 初始化自定义加载框
     */
    private void initProgressDialog() {
        // cancel为true时，加载框可取消，取消时取消请求
        Context context = mActivity.get();
        // The pd null check stops the dialog being built twice. If the context is already gone, pd
        // stays null, and show and dismiss then do nothing.
        if (pd == null && context != null) {
            pd = new FzProgressDialog(context);
            // 是否能取消
            pd.setCancelable(cancel);
            if (cancel) {
                // The cancel listener is attached only when cancel is true, so a non-cancelable
                // dialog never ends the request.
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onCancelProgress();
                    }
                });
            }
        }
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        Context context = mActivity.get();
        // The isShowing check stops a second show if onStart runs again while the dialog is still
        // up.
        if (pd != null && context != null && !pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * 隐藏
     */
    private void dismissProgressDialog() {
        // Does nothing if the dialog was never built or is already hidden, so both onCompleted and
        // onError can call it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * 订阅开始时调用
     * 显示加载框
     */
    @Override
    public void onStart() {
        // RxJava calls onStart on subscribe, before any item arrives, so the dialog covers the
        // whole request.
        showProgressDialog();
    }

    /**
     * 完成，隐藏加载框
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏加载框
     *
     * @param e 错误
     */
    @Override
    public void onError(Throwable e) {
        // If the context has been collected, none of the steps below run: no toast, no event, no
        // dismissal and no listener call.
        Context context = mActivity.get();
        if (context != null) {
            // Example: a SocketTimeoutException is logged, posts a NetErrorEvent, calls
            // onError.fail with the network message and shows a toast. It then reaches the
            // dismissal and the ErroEvent post below.
            if (e instanceof SocketTimeoutException) {
                LogUtils.e("错误：", e.toString());
                EventBus.getDefault().post(new NetErrorEvent("12138", "网络中断，请检查您的网络状态"));
                if (onError != null) {
                    onError.fail("网络中断，请检查您的网络状态");
                }
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else if (e instanceof ConnectException) {
                EventBus.getDefault().post(new NetErrorEvent("12138", "网络中断，请检查您的网络状态"));
                if (onError != null) {
                    onError.fail("网络中断，请检查您的网络状态");
                }
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else if (e instanceof HttpTimeException) {
                LogUtils.e("错误：", e.toString());
                Log.e("TAG", e.toString());
                // This is a substring test on toString(), so any message that contains the
                // not-logged-in text also triggers the redirect.
                if (e.toString().contains("用户未登录")) {
                    // The login screen is opened first. Then the stored token, tenant key, tenant
                    // secret and role entries are removed.
                    JumpUtils.jumpActivity(context, LoginActivity.class, true);
                    AppManager.getAppManager();
                    SPUtils.remove(context, "AccessToken");
                    SPUtils.remove(context, "TenantKey");
                    SPUtils.remove(context, "TenantSecret");
                    SPUtils.remove(context, "Role_Judge");
                }
            }

            // 隐藏加载框
            dismissProgressDialog();
            // This event runs for every error type, after any branch above. The listener call
            // below runs for errors the branches above have not already passed to it.
            EventBus.getDefault().post(new ErroEvent(e));
            if (onError != null && !(e instanceof SocketTimeoutException) && !(e instanceof ConnectException)) {
                // 传递到外面
                onError.fail(e.toString());
            }
        }

    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        // With a null listener, items are dropped, and onCompleted still hides the dialog.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 取消加载框是取消http请求
     */
    public void onCancelProgress() {
        // The guard means cancel only unsubscribes while the subscription is still live.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    /**
     * Receives a message string, not the Throwable. For network errors this is the fixed network
     * message; for any other error it is e.toString().
     */
    public interface OnErrorListener {
        /**
         * 错误事件的回调
         *
         * @param errorMsg 错误信息
         */
        void fail(String errorMsg);
    }
}
