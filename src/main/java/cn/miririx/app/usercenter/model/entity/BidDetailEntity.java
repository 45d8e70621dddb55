/*
 * Holds one investment record: its state, title, amount and creation date, all kept as strings
 * with plain accessors.
 */
package cn.miririx.app.usercenter.model.entity;

/**
 * 我的投资 详情
 */

public class BidDetailEntity {
    private String borrowState;
    private String borrowTitle;
    /**
     * amount and createDate are strings, so arithmetic or date ordering needs parsing first.
     */
    private String amount;
    private String createDate;

    public String getBorrowState() {
        return borrowState;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setBorrowState(String borrowState) {
        this.borrowState = borrowState;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
