/*
 * Presenter base for work that needs no remote service. newService yields null, and error wraps
 * the throwable unchanged in a PresenterException with the given tag.
 */
package com.renrelia.music.presenter.base;

import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;

public class LocalPresenterImpl<T> extends Presenter<T, Void> {

    public LocalPresenterImpl(Present<T> present) {
        super(present);
    }

    @Override
    protected Void newService(Class<Void> clazz) {
        return null;
    }

    /*************************** error ******************************/

    protected PresenterException error(Throwable t, Object tag) {
        PresenterException exception = new PresenterException(t);
        exception.setTag(tag);
        return exception;
    }

    protected PresenterException error(Throwable t) {
        return error(t, null);
    }

    /**
     * Wraps a plain message in a new Throwable so it takes the same path as error(t), with a null
     * tag.
     */
    protected PresenterException error(String msg) {
        return error(new Throwable(msg), null);
    }
}
