/*
 * Base request body that each params class extends: it holds a phone type, a device id read from
 * GlobalConfig at construction, and optional page number and size. With needPage set, a Pager is
 * created and its current page and size are copied into pageNo and pageSize. The Pager and the
 * flag are transient, so Java serialization writes only the copied numbers. addPage, resetPage and
 * pageByStatus move the Pager and copy its page number back into pageNo.
 */
package com.renrelia.music.model.request;

import com.library.net.http.present.Pager;
import com.renrelia.music.application.GlobalConfig;

import java.io.Serializable;

public class RequestData implements Serializable {

    private Integer pageNo;

    private Integer pageSize;

    /**
     * Defaults to ANDROID, "1"; no setter changes it here.
     */
    private String phoneType = DEVICE_TYPE.ANDROID;

    private String deviceId;

    private transient Pager  page;

    private transient boolean needPage;

    public RequestData(boolean needPage) {
        this.needPage = needPage;
        if (needPage) {
            page = new Pager();
            pageNo = page.getCurrentPage();
            pageSize = page.getPageSize();
        }
        deviceId = GlobalConfig.getDeviceId();
    }

    /**
     * When needPage is false, pageNum and pageSize are ignored and both fields stay null.
     */
    public RequestData(boolean needPage, int pageNum, int pageSize) {
        this.needPage = needPage;
        if (needPage) {
            page = new Pager(pageNum, pageSize);
            pageNo = page.getCurrentPage();
            this.pageSize = page.getPageSize();
        }
        deviceId = GlobalConfig.getDeviceId();
    }

    public RequestData() {
        this(false);
    }

    public Integer getPageNum() {
        return pageNo;
    }

    public Integer getPage() {
        return pageSize;
    }

    public Integer addPage() {
        // Without paging, page is null, so the flag check returns null instead of calling it, and
        // pageNo is left as it was.
        return needPage ? (pageNo = page.addPage()) : null;
    }

    public Integer resetPage() {
        return needPage ? (pageNo = page.resetPage()) : null;
    }

    /**
     * true resets and then advances once; false only advances.
     */
    public void pageByStatus(boolean status) {
        if (status) {
            resetPage();
        }
        addPage();
    }

    public Integer getPageNo() {
        return pageNo;
    }

    protected void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Changes only the value that is sent; the Pager keeps its own size.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public interface DEVICE_TYPE {
        public static final String ANDROID = "1";
        public static final String IOS     = "2";
    }
}
