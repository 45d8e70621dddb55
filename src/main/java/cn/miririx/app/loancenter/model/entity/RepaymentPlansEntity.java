/*
 * Holds one repayment plan row as seven Strings with plain accessors. It implements Serializable
 * so it can sit inside the serialized borrow details that list it.
 */
package cn.miririx.app.loancenter.model.entity;

import java.io.Serializable;

public class RepaymentPlansEntity implements Serializable {

    /**
     * interest, capital and lateFee are stored independently of repaySumAmount, and nothing here
     * computes or checks the sum, so set all of them together when building a plan.
     */
    private String interest;
    private String capital;
    private String expireDate;
    /**
     * planIndex is text, so order plans by its parsed number, not by string comparison.
     */
    private String planIndex;
    private String repaySumAmount;
    private String planState;
    private String lateFee;

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getPlanIndex() {
        return planIndex;
    }

    public void setPlanIndex(String planIndex) {
        this.planIndex = planIndex;
    }

    public String getRepaySumAmount() {
        return repaySumAmount;
    }

    public void setRepaySumAmount(String repaySumAmount) {
        this.repaySumAmount = repaySumAmount;
    }

    public String getPlanState() {
        return planState;
    }

    public void setPlanState(String planState) {
        this.planState = planState;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }
}
