package com.renrelia.music.model.response;

/**
 * Paging values of one page. Each subclass declares its own records list, so no records field
 * sits here (Gson refuses a field name declared twice in one hierarchy).
 */
public class PageResult {
    private long total;                  // 总条数
    private long size;                   // 每页条数

    /**
     * loadedCount is the number of rows loaded so far, this page included.
     */
    public boolean isNoMore(int loadedCount) {
        return loadedCount >= total;
    }

    /**
     * Number of pages. A size-1 query gives one page per row, so there it is the total.
     */
    public int getPageSize() {
        if (size <= 0) {
            return (int) total;
        }
        return (int) ((total + size - 1) / size);
    }
}
