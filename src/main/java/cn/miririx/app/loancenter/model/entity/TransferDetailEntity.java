/*
 * Holds a single transfer detail as nineteen Strings and one success flag, all reached through
 * plain getters and setters. No field is derived from another here. Amounts, dates, counts and
 * notes are each set independently, read back unchanged, and null until set.
 */
package cn.miririx.app.loancenter.model.entity;

/**
 * Unlike the list-based holders, this class carries one record directly, with errorlog and success
 * sitting beside the data fields.
 */
public class TransferDetailEntity {

    private String amountD;
    private String borrowAmount;
    private String borrowTimeCount;
    private String borrowTitle;
    /**
     * The field starts with a capital letter while its accessors are getDateFull and setDateFull.
     * Tools that bind by accessor see the property dateFull and tools that bind by field see
     * DateFull, so renaming either side changes which name is matched.
     */
    private String DateFull;
    private String daysNote;
    private String endExpireDate;
    private String errorlog;
    private String expireDate;
    private String interestType;
    /**
     * planIndex and totalPlanCount are separate Strings. Nothing keeps planIndex within
     * totalPlanCount, and both need parsing before they are compared, since as text "9" sorts
     * after "12".
     */
    private String planIndex;
    /**
     * price and priceNote are set independently, so updating one leaves the other as it was.
     */
    private String price;
    private String priceNote;
    private String profitNote;
    private String profitRateDNoPercentSign;
    private String totalPlanCount;
    private String transferAmountD;
    private String transferDescribe;
    private String usernameMask;
    /**
     * Primitive flag, so an instance never given setSuccess reads false.
     */
    private boolean success;

    public String getAmountD() {
        return amountD;
    }

    public void setAmountD(String amountD) {
        this.amountD = amountD;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getBorrowTimeCount() {
        return borrowTimeCount;
    }

    public void setBorrowTimeCount(String borrowTimeCount) {
        this.borrowTimeCount = borrowTimeCount;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getDateFull() {
        return DateFull;
    }

    /**
     * The parameter shares the field's capitalized name, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setDateFull(String DateFull) {
        this.DateFull = DateFull;
    }

    public String getDaysNote() {
        return daysNote;
    }

    public void setDaysNote(String daysNote) {
        this.daysNote = daysNote;
    }

    public String getEndExpireDate() {
        return endExpireDate;
    }

    public void setEndExpireDate(String endExpireDate) {
        this.endExpireDate = endExpireDate;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getInterestType() {
        return interestType;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    public String getPlanIndex() {
        return planIndex;
    }

    public void setPlanIndex(String planIndex) {
        this.planIndex = planIndex;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceNote() {
        return priceNote;
    }

    public void setPriceNote(String priceNote) {
        this.priceNote = priceNote;
    }

    public String getProfitNote() {
        return profitNote;
    }

    public void setProfitNote(String profitNote) {
        this.profitNote = profitNote;
    }

    public String getProfitRateDNoPercentSign() {
        return profitRateDNoPercentSign;
    }

    public void setProfitRateDNoPercentSign(String profitRateDNoPercentSign) {
        this.profitRateDNoPercentSign = profitRateDNoPercentSign;
    }

    public String getTotalPlanCount() {
        return totalPlanCount;
    }

    public void setTotalPlanCount(String totalPlanCount) {
        this.totalPlanCount = totalPlanCount;
    }

    public String getTransferAmountD() {
        return transferAmountD;
    }

    public void setTransferAmountD(String transferAmountD) {
        this.transferAmountD = transferAmountD;
    }

    public String getTransferDescribe() {
        return transferDescribe;
    }

    public void setTransferDescribe(String transferDescribe) {
        this.transferDescribe = transferDescribe;
    }

    public String getUsernameMask() {
        return usernameMask;
    }

    public void setUsernameMask(String usernameMask) {
        this.usernameMask = usernameMask;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
