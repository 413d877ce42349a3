package com.library.net.http.present;

/**
 * Error handed to {@link Present#onError}. The message is what views show to the user; httpCode
 * holds the HTTP status when the error came from one, and tag the request that failed.
 */
public class PresenterException extends Exception {

    /**
     * No HTTP status. Kept apart from every real status, 401 in particular.
     */
    private static final int NO_HTTP_CODE = -1;

    private int httpCode = NO_HTTP_CODE;

    private Object tag;

    public PresenterException(String message) {
        super(message);
    }

    public PresenterException(String message, Object tag) {
        super(message);
        this.tag = tag;
    }

    /**
     * Takes the cause's message as its own.
     */
    public PresenterException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
