/*
 * Base for presenters backed by a remote service. The service of type S comes from a shared pool,
 * and failures thrown while a request runs become PresenterException values with a user-facing
 * message and an optional tag. Subclasses call error(t, tag) from their failure callbacks and pass
 * the result to their Present.
 */
package com.renrelia.music.presenter.base;

import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.library.net.http.kernel.HttpServicePool;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class HttpPresenterImpl<T, S> extends Presenter<T, S> {

    public HttpPresenterImpl(Present<T> present) {
        super(present);
    }

    /**
     * Returns the instance held by HttpServicePool's singleton for clazz, rather than building a
     * new one.
     */
    @Override
    protected S newService(Class<S> clazz) {
        return HttpServicePool.getInstance().findServiceByClass(clazz);
    }

    /*************************** error ******************************/

    protected PresenterException error(Throwable t, Object tag) {
        PresenterException exception = null;
        // The classification looks at t's cause, not at t itself. If the cause is null, every
        // instanceof test fails and the last branch reports t's own message.
        Throwable cause = t.getCause();
        if (cause instanceof HttpException) {
            HttpException exp = (HttpException) cause;
            int code = exp.code();
            String msg = exp.getMessage();

            // The status code alone decides the message and replaces the exception's text. For
            // example, code 500 gives the generic server message ending in " : 500".
            msg = httpCode(code);

            exception = new PresenterException(msg);
            exception.setHttpCode(code);
            exception.setTag(tag);
        } else if (cause instanceof ConnectException) {
            String msg = cause.getMessage();
            exception = new PresenterException("请检查您的设备网络是否正常");
            exception.setTag(tag);
        } else if (cause instanceof UnknownHostException) {
            exception = new PresenterException("请检查您的设备网络是否正常");
            exception.setTag(tag);
        } else if (cause instanceof SocketTimeoutException) {
            exception = new PresenterException("服务器连接超时");
            exception.setTag(tag);
        } else if (cause instanceof JsonSyntaxException || cause instanceof IllegalStateException) {  //json返回非规定格式
            exception = new PresenterException("数据异常");
            exception.setTag(tag);
        } else {
            String msg = t.getMessage();
            exception = new PresenterException("未知异常:" + msg);
            // Only this unclassified case prints a stack trace.
            t.printStackTrace();
            exception.setTag(tag);
        }

        return exception;
    }

    /**
     * Same classification, but with a null tag.
     */
    protected PresenterException error(Throwable t) {
        return error(t, null);
    }

    /**
     * Code 401 gets its own message and every other code gets the generic one. Both end with the
     * numeric code.
     */
    private String httpCode(int code) {
        String msg;
        switch (code) {
            case 401:
                msg = "身份信息过期：" + code;
                break;

            default:
                msg = "服务器异常 : " + code;
                break;
        }

        return msg;
    }
}
