/*
 * Describes one entry of a plan list with nine String fields: borrowType, borrowTypeOther,
 * capital, capitalInterest, expireDate, interest, name, planIndex and title. Every value,
 * including the ones that hold amounts or dates, is stored as text and returned unchanged, so any
 * sorting, summing or date comparison must parse first. Each setter writes only its own field.
 */
package cn.miririx.app.usercenter.model.entity;

public class ReceiptPlanEntity {
    private String borrowType;

    private String borrowTypeOther;

    /**
     * capital, capitalInterest and interest are three separate strings; nothing here derives one
     * from the others, so a caller that changes one must set the rest itself.
     */
    private String capital;

    private String capitalInterest;

    private String expireDate;

    private String interest;

    private String name;

    /**
     * planIndex is a String, so ordering by it compares text: "10" sorts before "9" unless the
     * caller parses it to a number first.
     */
    private String planIndex;

    private String title;

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setBorrowTypeOther(String borrowTypeOther) {
        this.borrowTypeOther = borrowTypeOther;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCapitalInterest(String capitalInterest) {
        this.capitalInterest = capitalInterest;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanIndex(String planIndex) {
        this.planIndex = planIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBorrowType() {

        return borrowType;
    }

    public String getBorrowTypeOther() {
        return borrowTypeOther;
    }

    public String getCapital() {
        return capital;
    }

    public String getCapitalInterest() {
        return capitalInterest;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getInterest() {
        return interest;
    }

    public String getName() {
        return name;
    }

    public String getPlanIndex() {
        return planIndex;
    }

    public String getTitle() {
        return title;
    }
}
