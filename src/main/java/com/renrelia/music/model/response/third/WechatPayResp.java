/*
 * Holds eight values of a WeChat pay response. The fields use _wxapi_-prefixed names, but the
 * accessors use short camelCase names, for example getPrepayid reads _wxapi_payresp_prepayid. A
 * field-name binder matches keys against the field names, not the accessor names.
 */
package com.renrelia.music.model.response.third;

import java.io.Serializable;

public class WechatPayResp implements Serializable {

    private String _wxapi_baseresp_transaction;
    private String _wxapi_payresp_returnkey;
    private String _wxapi_baseresp_openId;
    private String _wxapi_payresp_prepayid;
    /**
     * Kept as a String, so a numeric command type is stored as its text, for example 5 becomes
     * "5".
     */
    private String _wxapi_command_type;
    private String _wxapi_payresp_extdata;
    /**
     * This is the only boxed numeric field. It stays null when the source has no error code, so
     * callers must check for null before unboxing it.
     */
    private Integer _wxapi_baseresp_errcode;
    private String _wxapi_baseresp_errstr;

    /**
     * The accessor names leave out the prefix. Renaming a field needs a matching change here, but
     * renaming an accessor does not change how the field is bound.
     */
    public String getExtdata() {
        return _wxapi_payresp_extdata;
    }

    public void setExtdata(String value) {
        this._wxapi_payresp_extdata = value;
    }

    public String getTransaction() {
        return _wxapi_baseresp_transaction;
    }

    public void setTransaction(String value) {
        this._wxapi_baseresp_transaction = value;
    }

    public String getOpenId() {
        return _wxapi_baseresp_openId;
    }

    public void setOpenId(String value) {
        this._wxapi_baseresp_openId = value;
    }

    public String getReturnkey() {
        return _wxapi_payresp_returnkey;
    }

    public void setReturnkey(String value) {
        this._wxapi_payresp_returnkey = value;
    }

    public String getPrepayid() {
        return _wxapi_payresp_prepayid;
    }

    public void setPrepayid(String value) {
        this._wxapi_payresp_prepayid = value;
    }

    public String getCommandType() {
        return _wxapi_command_type;
    }

    public void setCommandType(String value) {
        this._wxapi_command_type = value;
    }

    public Integer getErrcode()  {
        return _wxapi_baseresp_errcode;
    }

    public void setErrcode(Integer value) {
        this._wxapi_baseresp_errcode = value;
    }

    public String getErrstr() {
        return _wxapi_baseresp_errstr;
    }

    public void setErrstr(String value) {
        this._wxapi_baseresp_errstr = value;
    }
}
