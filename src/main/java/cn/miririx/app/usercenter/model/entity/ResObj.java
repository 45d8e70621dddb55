/*
 * Has the same shape as ResLqb, but its items list holds BidDetailEntity values next to the page
 * index, page count, total count, success flag and error text.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class ResObj {

    private int index;
    private int pageCount;
    private int totalCount;
    private boolean success;
    private String errorlog;
    /**
     * items stays null until setItems runs, so reading getItems on an unfilled result gives null,
     * not an empty list; setItems keeps the reference it is given, so later changes to that list
     * show through.
     */
    private List<BidDetailEntity> items;

    public String getErrorlog() {
        return errorlog;
    }

    public int getIndex() {
        return index;
    }

    public List<BidDetailEntity> getItems() {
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

    public void setItems(List<BidDetailEntity> items) {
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
