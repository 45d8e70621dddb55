/*
 * Wraps one page of LqbRecordEntity records with a page index, page count, total count, success
 * flag and error text, each held in its own field.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class ResLqb {

    /**
     * index, pageCount and totalCount are independent ints defaulting to 0; nothing here ties
     * index to pageCount or the size of items to totalCount, since each setter writes only its own
     * field.
     */
    private int index;
    private int pageCount;
    private int totalCount;
    private boolean success;
    private String errorlog;
    private List<LqbRecordEntity> items;

    public String getErrorlog() {
        return errorlog;
    }

    public int getIndex() {
        return index;
    }

    public List<LqbRecordEntity> getItems() {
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

    public void setItems(List<LqbRecordEntity> items) {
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
