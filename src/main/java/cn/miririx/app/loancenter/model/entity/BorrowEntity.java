/*
 * Holds one borrow record as sixteen string fields with setters and getters and no logic.
 * BorrowListEntity keeps lists of this type in both its currentItems and items fields. Compared
 * with BorrowItemsBean it adds amountW and maxBidAmount and lacks amountLeft. Unlike the detail
 * entities, it does not implement Serializable.
 */
package cn.miririx.app.loancenter.model.entity;

public class BorrowEntity {
    /**
     * Numeric-looking values are stored as strings; parse them before comparing or computing, and
     * expect null when unset.
     */
    private String amount;
    private String amountW;
    /**
     * borrowState is free text, so any check must match the exact string.
     */
    private String borrowState;
    private String borrowType;
    private String borrowTypeOther;
    /**
     * A string percentage, so a progress view must parse it and handle null or malformed input.
     */
    private String completePercent;
    /**
     * Three separately named tip slots rather than a list; nothing here requires any of them to be
     * set.
     */
    private String currentTip1;
    private String currentTip2;
    private String currentTip3;
    /**
     * The identifier is a string, so compare it with equals.
     */
    private String lunaP2pBorrowId;
    /**
     * This field exists here but not in BorrowItemsBean, so copying a record into that class drops
     * it.
     */
    private String maxBidAmount;
    private String minBidAmount;
    private String rate;
    private String rewardrate;
    private String timeCount;
    private String title;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountW(String amountW) {
        this.amountW = amountW;
    }

    public void setBorrowState(String borrowState) {
        this.borrowState = borrowState;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setBorrowTypeOther(String borrowTypeOther) {
        this.borrowTypeOther = borrowTypeOther;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public void setCurrentTip1(String currentTip1) {
        this.currentTip1 = currentTip1;
    }

    public void setCurrentTip2(String currentTip2) {
        this.currentTip2 = currentTip2;
    }

    public void setCurrentTip3(String currentTip3) {
        this.currentTip3 = currentTip3;
    }

    public void setLunaP2pBorrowId(String lunaP2pBorrowId) {
        this.lunaP2pBorrowId = lunaP2pBorrowId;
    }

    public void setMaxBidAmount(String maxBidAmount) {
        this.maxBidAmount = maxBidAmount;
    }

    public void setMinBidAmount(String minBidAmount) {
        this.minBidAmount = minBidAmount;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRewardrate(String rewardrate) {
        this.rewardrate = rewardrate;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Getters return stored values unchanged, so they give null when nothing was set.
     */
    public String getAmount() {
        return amount;
    }

    public String getAmountW() {
        return amountW;
    }

    public String getBorrowState() {
        return borrowState;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public String getBorrowTypeOther() {
        return borrowTypeOther;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getCurrentTip1() {
        return currentTip1;
    }

    public String getCurrentTip2() {
        return currentTip2;
    }

    public String getCurrentTip3() {
        return currentTip3;
    }

    public String getLunaP2pBorrowId() {
        return lunaP2pBorrowId;
    }

    public String getMaxBidAmount() {
        return maxBidAmount;
    }

    public String getMinBidAmount() {
        return minBidAmount;
    }

    public String getRate() {
        return rate;
    }

    public String getRewardrate() {
        return rewardrate;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getTitle() {
        return title;
    }
}
