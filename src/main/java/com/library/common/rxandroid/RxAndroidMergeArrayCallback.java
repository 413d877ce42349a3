/*
 * Defines the callbacks for RxAndroid.createArray: one start hook, tasksSize background runs, a
 * main-thread delivery for each result, then a single error or completion.
 */
package com.library.common.rxandroid;

public abstract class RxAndroidMergeArrayCallback<T> {

    /**
     * 任务执行前，主线程中执行:不建议执行耗时操作
     */
    protected abstract void beforeRunInThread();

    /**
     * 子线程中执行，按任务数执行多次，每次结果分别回调到主线程。
     */
    protected abstract T runInNewThread();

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
