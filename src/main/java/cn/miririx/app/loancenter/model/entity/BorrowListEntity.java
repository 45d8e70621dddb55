/*
 * Wraps one page of borrow results: a success flag, an error text, the page index and page count,
 * and two BorrowEntity lists named currentItems and items. Each list has its own setter and
 * getter, and nothing here fills one from the other. Readers must null-check whichever list they
 * use.
 */
package cn.miririx.app.loancenter.model.entity;

import java.util.List;

public class BorrowListEntity {
    private String errorlog;
    /**
     * Both int fields default to 0 when never set, so a page count of 0 can also mean the value
     * was never filled.
     */
    private int index;
    private int pageCount;
    private boolean success;
    private List<BorrowEntity> currentItems;

    /**
     * The items accessors come before their field declaration, which Java permits; they read and
     * write that later field.
     */
    public List<BorrowEntity> getItems() {
        return items;
    }

    public void setItems(List<BorrowEntity> items) {
        this.items = items;
    }

    private List<BorrowEntity> items;

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * This list is separate from items; setting one leaves the other unchanged.
     */
    public List<BorrowEntity> getCurrentItems() {
        return currentItems;
    }

    public void setCurrentItems(List<BorrowEntity> currentItems) {
        this.currentItems = currentItems;
    }
}
