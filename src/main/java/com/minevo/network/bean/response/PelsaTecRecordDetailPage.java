/*
 * One page of record details: a page number, a page count and the records on that page, all set by
 * the single constructor. The list reference is stored and returned as given, not copied. Changes
 * made to the list from getRecords therefore show up in this page too.
 */
package com.minevo.network.bean.response;

import java.util.List;

public class PelsaTecRecordDetailPage {
    private int page;
    private int pageCount;
    private List<PelsaTecRecordDetail> records;

    public PelsaTecRecordDetailPage(int page, int pageCount, List<PelsaTecRecordDetail> records) {
        this.page = page;
        this.pageCount = pageCount;
        this.records = records;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<PelsaTecRecordDetail> getRecords() {
        return records;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecords(List<PelsaTecRecordDetail> records) {
        this.records = records;
    }
}
