/*
 * Wraps a reply as a code, message, timestamp, typed result and an optional params object. The
 * code is a string compared against two constant groups, SERVER and LOCAL, which hold different
 * values for success. isSuccess and isTokenInvalid test against SERVER codes, and isLocalSuccess
 * tests against LOCAL ones.
 */
package com.renrelia.music.model.response;

public class ResponseData<T> {
    private String code;
    private String message;
    private String timestamp;
    T              result;
    /**
     * Filled only through setParams, which returns this so it can be chained.
     */
    Object params;

    public interface RESPONSE_CODE {
        interface LOCAL {
            public static final String SUCCESS = "0";                 // 成功
            public static final String FAILED  = "-1";                // 失败
            public static final String FILE_NOT_EXIST = "4";          // 文件不存在
            public static final String RESOURCE_LOAD_FAILED = "5";    // 文件读取失败
            public static final String RESOURCE_DECODE_FAILED = "6";  // 文件解析失败
        }

        interface SERVER {
            public static final String SUCCESS = "200";               // 成功
            public static final String TOKEN_INVALID = "401";         // token失效
            public static final String THIRD_NOT_EXIST = "502";      // 第三方接口无返回信息
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public T getData() {
        return result;
    }

    /**
     * The accessors are named Data, but the field they read and write is result.
     */
    public void setData(T result) {
        this.result = result;
    }

    public Object getParams() {
        return params;
    }

    public ResponseData<T> setParams(Object params) {
        this.params = params;
        return this;
    }

    public boolean isSuccess(String code) {
        // The constant is the receiver, so a null code gives false instead of throwing; for
        // example "200" gives true and "0" gives false.
        return RESPONSE_CODE.SERVER.SUCCESS.equals(code);
    }

    public boolean isSuccess() {
        return isSuccess(getCode());
    }

    public boolean isTokenInvalid() {
        return RESPONSE_CODE.SERVER.TOKEN_INVALID.equals(getCode());
    }

    public boolean isLocalSuccess(String code) {
        // Compares against LOCAL.SUCCESS, so "0" gives true here while the server-side "200" gives
        // false.
        return RESPONSE_CODE.LOCAL.SUCCESS.equals(code);
    }

    public boolean isLocalSuccess() {
        return isLocalSuccess(getCode());
    }
}
