/*
 * Holder with getters for the page number, the page count and that page's records; records is
 * returned as stored and can be null.
 */
package com.minevo.network.bean.response;

import java.util.List;

/**
 * One page of a paged answer.
 */
public class ResponsePage<T> {
    private int page;
    private int pageCount;
    private List<T> records;

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<T> getRecords() {
        return records;
    }
}
