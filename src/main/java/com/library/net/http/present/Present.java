package com.library.net.http.present;

/**
 * Receives a presenter's results on the main thread. The presenter is passed back so one view can
 * tell several presenters apart by {@link Presenter#getId()}.
 */
public interface Present<T> {

    void onPresent(Presenter presenter, T data, boolean flag);

    void onError(Presenter presenter, T data, PresenterException e, boolean flag);
}
