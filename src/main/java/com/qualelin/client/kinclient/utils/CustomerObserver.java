/*
 * Gives RxJava subscribers a DisposableObserver whose onNext and onComplete do nothing and whose
 * onError only logs, so subclasses override just what they need.
 */
package com.qualelin.client.kinclient.utils;

import com.juize.tools.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 统一的观察者，子类按需重写回调
 */
public class CustomerObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onError(Throwable e) {
        // The error is logged and swallowed, so a subclass must override this to react.
        LogUtil.e("CustomerObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {

    }
}
