package com.library.net.http.present;

/**
 * Page counter of a paged request. Pages are 1-based.
 */
public class Pager {

    private static final int FIRST_PAGE = 1;

    private static final int DEFAULT_PAGE_SIZE = 10;

    private int currentPage;

    private final int pageSize;

    public Pager() {
        this(FIRST_PAGE, DEFAULT_PAGE_SIZE);
    }

    public Pager(int pageNum, int pageSize) {
        this.currentPage = pageNum;
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Moves to the next page and returns it.
     */
    public int addPage() {
        return ++currentPage;
    }

    /**
     * Goes back to the first page and returns it.
     */
    public int resetPage() {
        currentPage = FIRST_PAGE;
        return currentPage;
    }
}
