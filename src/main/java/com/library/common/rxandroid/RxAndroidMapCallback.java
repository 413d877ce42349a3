package com.library.common.rxandroid;

/**
 * 使用Observable将 list集合转换，完成请求时只返回一次。
 */
public abstract class RxAndroidMapCallback<T1, T2> {

  /**
   * 任务执行前，主线程中执行:不建议执行耗时操作
   */
  protected void onStartTask() {
  }

  /**
   * 子线程中执行:快速返回一个集合
   */
  protected abstract T1 runInNewThread();

  /**
   * 转换集合
   */
  protected abstract T2 runInNewThread(T1 t);

  /**
   * 主线程中执行:完成
   */
  protected abstract void runInMainThread(T2 t);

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
