/*
 * Holds one page of work items: a detail URL, a page count, a row count and the rows, each row
 * being a PageListBean that wraps one WorkBean.
 */
package com.tornebex.office.bean.worklist;

import java.util.List;

public class WorkListBean {

    public String detailUrl;

    public int totalPage;

    public List<PageListBean> pageList;

    /**
     * Read and written through getTotalRow and setTotalRow, so the accessor name and this field
     * name differ.
     */
    public int totlaRow;

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRow() {
        return totlaRow;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setPageList(List<PageListBean> pageList) {
        this.pageList = pageList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRow(int totlaRow) {
        this.totlaRow = totlaRow;
    }

    /**
     * Static nested class, so rows can be built without a WorkListBean instance; columns stays
     * null until set.
     */
    public static class PageListBean {
        public WorkBean columns;

        public WorkBean getColumns() {
            return columns;
        }

        public void setColumns(WorkBean columns) {
            this.columns = columns;
        }
    }
}
