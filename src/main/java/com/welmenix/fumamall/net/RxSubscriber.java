package com.welmenix.fumamall.net;

import android.app.Activity;
import android.content.Context;

import com.welmenix.fumamall.base.LoadingDialog;
import com.welmenix.fumamall.bean.BaseResponse;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Subscriber of one API call; T is the call's BaseResponse type. An answer whose code is
 * ResponseCode.SUCCESS goes to _onNext with the whole response; any other code goes to
 * _onError(code, message) with the server's message, and a failed request (no connection, HTTP
 * error, unreadable answer) to _onError with a Chinese message. With showDialog (the default) a
 * loading dialog is shown from subscription until the answer arrives or the subscription is
 * cancelled.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private boolean mShowDialog;
    private LoadingDialog mDialog;

    public RxSubscriber(Context context) {
        this(context, true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        mContext = context;
        mShowDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new LoadingDialog(mContext);
            mDialog.show();
            add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    dismissDialog();
                }
            }));
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
        BaseResponse<?> response = (BaseResponse<?>) t;
        if (ResponseCode.SUCCESS.equals(response.getCode())) {
            _onNext(t);
        } else {
            _onError(response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        e.printStackTrace();
        if (e instanceof HttpException) {
            _onError(String.valueOf(((HttpException) e).code()), "服务器异常，请稍后再试");
        } else if (e instanceof IOException) {
            _onError("-1", "网络异常，请检查网络连接");
        } else {
            _onError("-1", "请求失败，请稍后再试");
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String code, String message);
}
