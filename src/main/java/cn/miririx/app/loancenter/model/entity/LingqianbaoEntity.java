/*
 * Carries one record of fourteen text fields, each with a plain getter and setter and no other
 * logic. Every value, including amounts, rates and counts, is kept as a String exactly as set and
 * stays null until its setter runs.
 */
package cn.miririx.app.loancenter.model.entity;

public class LingqianbaoEntity {

    /**
     * Amount fields here are text, so a caller that needs arithmetic or ordering must parse them
     * first, because string comparison puts "900" after "1000".
     */
    private String availableAmount;
    private String term;
    private String interestCalculationType;
    private String incomeMode;
    private String describe;
    private String title;
    private String outAmountInfo;
    private String midBidAmount;
    private String fundAmount;
    /**
     * timeCount is a String too, so a value such as "12" must be parsed before it is used as a
     * number.
     */
    private String timeCount;
    /**
     * maxRate and minRate are independent strings, and nothing here keeps minRate at or below
     * maxRate, so readers must not assume that order.
     */
    private String maxRate;
    private String minRate;
    private String feeExplain;
    private String briefing;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getInterestCalculationType() {
        return interestCalculationType;
    }

    public void setInterestCalculationType(String interestCalculationType) {
        this.interestCalculationType = interestCalculationType;
    }

    public String getIncomeMode() {
        return incomeMode;
    }

    public void setIncomeMode(String incomeMode) {
        this.incomeMode = incomeMode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutAmountInfo() {
        return outAmountInfo;
    }

    public void setOutAmountInfo(String outAmountInfo) {
        this.outAmountInfo = outAmountInfo;
    }

    public String getMidBidAmount() {
        return midBidAmount;
    }

    public void setMidBidAmount(String midBidAmount) {
        this.midBidAmount = midBidAmount;
    }

    public String getFundAmount() {
        return fundAmount;
    }

    public void setFundAmount(String fundAmount) {
        this.fundAmount = fundAmount;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public String getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(String maxRate) {
        this.maxRate = maxRate;
    }

    public String getMinRate() {
        return minRate;
    }

    public void setMinRate(String minRate) {
        this.minRate = minRate;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public void setFeeExplain(String feeExplain) {
        this.feeExplain = feeExplain;
    }

    public String getBriefing() {
        return briefing;
    }

    public void setBriefing(String briefing) {
        this.briefing = briefing;
    }
}
