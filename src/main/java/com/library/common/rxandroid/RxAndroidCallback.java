/*
 * Defines the work and main-thread callbacks that RxAndroid.create and createSingle drive: one
 * background result, then delivery, then either an error or completion.
 */
package com.library.common.rxandroid;

import java.io.IOException;

public abstract class RxAndroidCallback<T> {

    /**
     * 子线程中执行
     */
    protected abstract T runInNewThread() throws IOException;

    /**
     * 主线程中执行
     */
    protected abstract void runInMainThread(T t);

    /***
     * 请求失败
     */
    protected abstract void errorInRun(Throwable e);

    /**
     * 请求完成
     */
    protected void complete() {

    }
}
