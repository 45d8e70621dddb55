/*
 * Holds one transfer listing as nine Strings, each with a plain getter and setter. The getters are
 * grouped before the setters, both in alphabetical order rather than field order.
 */
package cn.miririx.app.loancenter.model.entity;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance, and every field starts null.
 */
public class TransferEntity {
    /**
     * calculatedProfitAmountD and calculatedSuccessAmountD are stored as given; nothing in this
     * class calculates them despite their names.
     */
    private String calculatedProfitAmountD;
    private String expireDate;
    private String calculatedSuccessAmountD;
    private String brid;
    private String title;
    private String transferAmount;
    private String profitRateDNoPercentSign;
    private String eid;
    /**
     * daysLeft2Receipt is a String that nothing here updates over time, so it keeps whatever value
     * was last set.
     */
    private String daysLeft2Receipt;

    public String getBrid() {
        return brid;
    }

    public String getCalculatedProfitAmountD() {
        return calculatedProfitAmountD;
    }

    public String getCalculatedSuccessAmountD() {
        return calculatedSuccessAmountD;
    }

    public String getDaysLeft2Receipt() {
        return daysLeft2Receipt;
    }

    public String getEid() {
        return eid;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getProfitRateDNoPercentSign() {
        return profitRateDNoPercentSign;
    }

    public String getTitle() {
        return title;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setBrid(String brid) {
        this.brid = brid;
    }

    public void setCalculatedProfitAmountD(String calculatedProfitAmountD) {
        this.calculatedProfitAmountD = calculatedProfitAmountD;
    }

    public void setCalculatedSuccessAmountD(String calculatedSuccessAmountD) {
        this.calculatedSuccessAmountD = calculatedSuccessAmountD;
    }

    public void setDaysLeft2Receipt(String daysLeft2Receipt) {
        this.daysLeft2Receipt = daysLeft2Receipt;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setProfitRateDNoPercentSign(String profitRateDNoPercentSign) {
        this.profitRateDNoPercentSign = profitRateDNoPercentSign;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }
}
