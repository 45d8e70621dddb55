/*
 * Wraps one page of ReceiptPlanEntity items together with a total count, a page count, a success
 * flag and an error text.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class ReceiptPlanResult {

    /**
     * totalCount and pageCount are ints that default to 0, so a result that was never filled in
     * reads as zero counts, while items reads as null rather than an empty list.
     */
    private int totalCount;
    private int pageCount;
    private boolean success;
    private String errorlog;

    private List<ReceiptPlanEntity> items;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setItems(List<ReceiptPlanEntity> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public List<ReceiptPlanEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
    }
}
