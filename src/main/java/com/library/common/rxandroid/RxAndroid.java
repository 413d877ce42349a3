/*
 * Runs callback work off the main thread with RxJava and delivers results, errors and completion
 * on the Android main thread, keeping each running observer in a map under a caller-chosen tag.
 * create uses the io scheduler, createSingle uses the single shared worker, and createArray runs
 * one callback's task several times and merges the results. destroy(tag) disposes and forgets an
 * observer; observers also remove themselves once they finish.
 */
package com.library.common.rxandroid;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RxAndroid {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile RxAndroid INSTANCE = null;

  /**
   * Reusing a tag replaces its entry, so destroy then reaches only the newest observer for that
   * tag.
   */
  private Map<Object, Disposable> disposableMap = new HashMap<>();

  public static RxAndroid getInstance() {
    if (INSTANCE == null) {
      synchronized (RxAndroid.class) {
        if (INSTANCE == null) {
          // Installed once with the first instance: errors RxJava cannot deliver, such as ones
          // raised after dispose, are printed instead of going to the thread's uncaught handler.
          RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
          INSTANCE = new RxAndroid();
        }
      }
    }
    return INSTANCE;
  }

  public <T> DisposableObserver<T> create(final RxAndroidCallback<T> callback, final Object tag) {
    DisposableObserver<T> disposableObserver = new DisposableObserver<T>() {
      @Override
      public void onNext(T t) {
        callback.runInMainThread(t);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.errorInRun(throwable);
        // The identity check keeps a finished older observer from removing a newer one registered
        // under the same tag.
        if (disposableMap.get(tag) == this) disposableMap.remove(tag);
      }

      @Override
      public void onComplete() {
        callback.complete();
        if (disposableMap.get(tag) == this) disposableMap.remove(tag);
      }
    };

    // An exception thrown by runInNewThread, including IOException, reaches errorInRun; a null
    // result also ends in onError, since RxJava 2 rejects null items.
    Observable.create((ObservableOnSubscribe<T>) e -> {
      T t = callback.runInNewThread();//得到返回值
      e.onNext(t);
      e.onComplete();
    }).subscribeOn(Schedulers.io())//请求在新的线程中执行
        .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
        .subscribe(disposableObserver);//请求与观察者建立订阅关系

    // The observer is stored after subscribing, so the tag can be passed to destroy while the work
    // is still running.
    disposableMap.put(tag, disposableObserver);
    return disposableObserver;
  }

  /**
   * Same flow as create, but tasks run one after another on RxJava's single shared worker thread
   * rather than the io pool.
   */
  public <T> DisposableObserver<T> createSingle(final RxAndroidCallback<T> callback, final Object tag) {
    DisposableObserver<T> disposableObserver = new DisposableObserver<T>() {
      @Override
      public void onNext(T t) {
        callback.runInMainThread(t);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.errorInRun(throwable);
        if (disposableMap.get(tag) == this) disposableMap.remove(tag);
      }

      @Override
      public void onComplete() {
        callback.complete();
        if (disposableMap.get(tag) == this) disposableMap.remove(tag);
      }
    };

    Observable.create((ObservableOnSubscribe<T>) e -> {
      T t = callback.runInNewThread();//得到返回值
      e.onNext(t);
      e.onComplete();
    }).subscribeOn(Schedulers.single())//请求在单一线程中执行
        .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
        .subscribe(disposableObserver);//请求与观察者建立订阅关系

    disposableMap.put(tag, disposableObserver);
    return disposableObserver;
  }

  /**
   * Calls runInNewThread tasksSize times, so tasksSize 3 gives up to three runInMainThread calls
   * followed by one complete.
   */
  public <T> DisposableObserver<T> createArray(final RxAndroidMergeArrayCallback<T> callback, int tasksSize, final Object tag) {
    DisposableObserver<T> disposableObserver = new DisposableObserver<T>() {
      @Override
      protected void onStart() {
        // Called during subscribe on the thread that calls createArray, before any task runs.
        callback.beforeRunInThread();
      }

      @Override
      public void onNext(T t) {
        callback.runInMainThread(t);
      }

      @Override
      public void onComplete() {
        callback.complete();
        if (disposableMap.get(tag) == this) disposableMap.remove(tag);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.errorInRun(throwable);
        if (disposableMap.get(tag) == this) disposableMap.remove(tag);
      }
    };

    Observable[] observables = new Observable[tasksSize];
    for (int i = 0; i < tasksSize; i++) {
      // Every element wraps the same callback method; a null result becomes an error for that
      // task.
      observables[i] = Observable.fromCallable(callback::runInNewThread);
    }
    // fromCallable runs synchronously when subscribed, so the tasks run in turn on one io thread;
    // with delayed errors the remaining tasks still run, and onError replaces onComplete at the
    // end.
    Observable.mergeArrayDelayError(observables)//将多个Observable事件合并
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(disposableObserver);

    disposableMap.put(tag, disposableObserver);
    return disposableObserver;
  }

  public void destroy(Object tag) {
    Disposable disposable = disposableMap.get(tag);
    if (disposable != null) {
      disposable.dispose();
    }
    // The entry is removed even when no observer was stored.
    disposableMap.remove(tag);
  }

  /**
   * Disposes each tag in order; an unknown tag is ignored.
   */
  public void destroy(Object... tags) {
    for (Object tag : tags) {
      destroy(tag);
    }
  }
}
