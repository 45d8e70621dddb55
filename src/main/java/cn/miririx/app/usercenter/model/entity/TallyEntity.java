/*
 * Has the same five fields and accessors as LqbRecordEntity (balance, createDate, incomeAmount,
 * isIncome and tallyType) but does not implement Serializable.
 */
package cn.miririx.app.usercenter.model.entity;

public class TallyEntity {

    private String balance;
    private String createDate;
    private String incomeAmount;
    /**
     * With a getter named isIsIncome the bean property is isIncome; the field is false until set,
     * so an unfilled entry reads as not income.
     */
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
