/*
 * Holds eleven values of a WeChat auth response in fields named with a _wxapi_ prefix, with one
 * getter and one setter for each. The class has no logic of its own.
 */
package com.renrelia.music.model.response.third;

import java.io.Serializable;

public class WechatAuthResp implements Serializable {

    /**
     * The field names keep the keys exactly as they stand. A field-name binder such as Gson fills
     * a field only from a key with the same name, so renaming a field stops it from being filled.
     */
    private Boolean _wxapi_sendauth_resp_auth_result;
    private String _wxapi_sendauth_resp_lang;
    private String _wxapi_baseresp_transaction;
    private String _wxapi_baseresp_openId;
    private String _wxapi_sendauth_resp_token;
    private String _wxapi_sendauth_resp_url;
    /**
     * Boxed types are used here, in the Boolean above and in the error code below, so a value
     * missing from the source stays null instead of turning into 0 or false.
     */
    private Integer _wxapi_command_type;
    /**
     * Callers that compare this code as an int must first check for null, or the unboxing throws
     * NullPointerException.
     */
    private Integer _wxapi_baseresp_errcode;
    private String _wxapi_baseresp_errstr;
    private String _wxapi_sendauth_resp_state;
    private String _wxapi_sendauth_resp_country;

    /**
     * Each accessor name is the field name with get_ or set_ in front. Bean tools that derive
     * property names from accessors will therefore see names that start with an underscore.
     */
    public Boolean get_wxapi_sendauth_resp_auth_result() {
        return _wxapi_sendauth_resp_auth_result;
    }

    public void set_wxapi_sendauth_resp_auth_result(Boolean value) {
        this._wxapi_sendauth_resp_auth_result = value;
    }

    public String get_wxapi_sendauth_resp_lang() {
        return _wxapi_sendauth_resp_lang;
    }

    public void set_wxapi_sendauth_resp_lang(String value) {
        this._wxapi_sendauth_resp_lang = value;
    }

    public String get_wxapi_baseresp_transaction() {
        return _wxapi_baseresp_transaction;
    }

    public void set_wxapi_baseresp_transaction(String value) {
        this._wxapi_baseresp_transaction = value;
    }

    public String get_wxapi_baseresp_openId() {
        return _wxapi_baseresp_openId;
    }

    public void set_wxapi_baseresp_openId(String value) {
        this._wxapi_baseresp_openId = value;
    }

    public String get_wxapi_sendauth_resp_token() {
        return _wxapi_sendauth_resp_token;
    }

    public void set_wxapi_sendauth_resp_token(String value) {
        this._wxapi_sendauth_resp_token = value;
    }

    public String get_wxapi_sendauth_resp_url() {
        return _wxapi_sendauth_resp_url;
    }

    public void set_wxapi_sendauth_resp_url(String value) {
        this._wxapi_sendauth_resp_url = value;
    }

    /**
     * The command type is held as an Integer here but as a String in WechatPayResp, so code that
     * reads both classes must convert between the two.
     */
    public Integer get_wxapi_command_type() {
        return _wxapi_command_type;
    }

    public void set_wxapi_command_type(Integer value) {
        this._wxapi_command_type = value;
    }

    public Integer get_wxapi_baseresp_errcode()  {
        return _wxapi_baseresp_errcode;
    }

    public void set_wxapi_baseresp_errcode(Integer value) {
        this._wxapi_baseresp_errcode = value;
    }

    public String get_wxapi_baseresp_errstr() {
        return _wxapi_baseresp_errstr;
    }

    public void set_wxapi_baseresp_errstr(String value) {
        this._wxapi_baseresp_errstr = value;
    }

    public String get_wxapi_sendauth_resp_state() {
        return _wxapi_sendauth_resp_state;
    }

    public void set_wxapi_sendauth_resp_state(String value) {
        this._wxapi_sendauth_resp_state = value;
    }

    public String get_wxapi_sendauth_resp_country() {
        return _wxapi_sendauth_resp_country;
    }

    public void set_wxapi_sendauth_resp_country(String value) {
        this._wxapi_sendauth_resp_country = value;
    }
}
