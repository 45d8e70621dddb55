/*
 * Holds one record of a paged list as bean state: balance, creation date and amount are kept as
 * Strings that are only stored and returned, never parsed or checked here.
 */
package cn.miririx.app.usercenter.model.entity;

import java.io.Serializable;

public class LqbRecordEntity implements Serializable{

    private String balance;
    private String createDate;
    private String incomeAmount;
    private boolean isIncome;
    private String tallyType;

    public String getBalance() {
        return balance;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public String getTallyType() {
        return tallyType;
    }

    /**
     * Named isIsIncome so that, under JavaBeans naming, the boolean property is called isIncome
     * and matches the field; it reads false until setIsIncome runs.
     */
    public boolean isIsIncome() {
        return isIncome;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setIsIncome(boolean isIncome) {
        this.isIncome = isIncome;
    }

    public void setTallyType(String tallyType) {
        this.tallyType = tallyType;
    }
}
