/*
 * Wraps one page of TallyEntity entries with index, page count, total count, success flag and
 * error text, laid out in the same way as ResLqb and ResObj.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class TallyListEntity {

    /**
     * All three counts default to 0 and are independent of the size of items.
     */
    private int index;
    private int pageCount;
    private int totalCount;
    /**
     * success defaults to false, so a result that is built but never filled reads as failed, and
     * errorlog is then null.
     */
    private boolean success;
    private String errorlog;
    private List<TallyEntity> items;

    public String getErrorlog() {
        return errorlog;
    }

    public int getIndex() {
        return index;
    }

    public List<TallyEntity> getItems() {
        return items;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<TallyEntity> items) {
        this.items = items;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
