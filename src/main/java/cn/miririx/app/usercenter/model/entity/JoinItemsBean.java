/*
 * Holds one entry with actualAmount, amount and createDate as strings, and interest and rate as
 * doubles.
 */
package cn.miririx.app.usercenter.model.entity;

public class JoinItemsBean {

    private String actualAmount;
    private String amount;
    private String createDate;
    /**
     * interest and rate are doubles while the amounts beside them are strings, so combining them
     * means parsing first. Doubles also round in binary; for example, 0.1 cannot be held exactly.
     */
    private double interest;
    private double rate;

    public String getActualAmount() {
        return actualAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getInterest() {
        return interest;
    }

    public double getRate() {
        return rate;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
