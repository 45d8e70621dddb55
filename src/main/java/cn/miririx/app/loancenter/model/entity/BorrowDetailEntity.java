/*
 * Models the response to a borrow detail request: a success flag, an error text and a list of
 * items. Each item carries many string fields plus nested lists of bids, images and repayment
 * plans. Nothing is computed; every member is a plain field with a setter and a getter. There is
 * no constructor, so every field starts as null, or false for success, and readers must guard
 * against a null items list before reading the first item.
 */
package cn.miririx.app.loancenter.model.entity;

import java.io.Serializable;
import java.util.List;

public class BorrowDetailEntity implements Serializable
{
    /**
     * Error text kept beside the success flag; nothing here ties the two together, so either can
     * be set without the other.
     */
    private String errorlog;
    /**
     * A list of ItemsEntity that stays null until set; its size is whatever was assigned and may
     * be zero.
     */
    private List<ItemsEntity> items;
    /**
     * Defaults to false, so an object that was never populated reads as unsuccessful.
     */
    private boolean success;

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * One borrow record with full detail. It has a wider field set than BorrowEntity, adding
     * amountLeft, borrowGuarantee, borrowUserName, calculationType, description, endBidDate,
     * userCompanyName and the three nested lists, but it lacks the three currentTip fields.
     */
    public static class ItemsEntity {
        /**
         * Money-like values such as amount are strings, so their formatting is whatever was set,
         * and arithmetic needs parsing first.
         */
        private String amount;
        /**
         * amountLeft sits beside amount, but no code here derives one from the other or keeps them
         * consistent.
         */
        private String amountLeft;
        private String amountW;
        private String borrowGuarantee;
        /**
         * borrowState is free text rather than an enum, so any check must match the exact string
         * that was set.
         */
        private String borrowState;
        /**
         * borrowType and borrowTypeOther are separate strings; nothing here decides which one
         * applies.
         */
        private String borrowType;
        private String borrowTypeOther;
        private String borrowUserName;
        private String calculationType;
        /**
         * completePercent is a string, so a progress display must parse it and handle null or
         * non-numeric values.
         */
        private String completePercent;
        private String description;
        /**
         * endBidDate is unparsed text, so any date comparison needs a parser and a known format.
         */
        private String endBidDate;
        /**
         * The record identifier is a string, so compare ids with equals rather than ==.
         */
        private String lunaP2pBorrowId;
        /**
         * Both bid limits are strings, and nothing here checks how they relate to each other or to
         * a bid amount.
         */
        private String maxBidAmount;
        private String minBidAmount;
        /**
         * rate and rewardrate are separate strings; no summing or conversion happens in this
         * class.
         */
        private String rate;
        private String rewardrate;
        private String timeCount;
        private String title;
        private String userCompanyName;
        /**
         * Nested bids use BidsEntity elements; the list is null until set.
         */
        private List<BidsEntity> bids;
        /**
         * Images are held only as URL strings inside BorrowImagesEntity; fetching them is left to
         * callers.
         */
        private List<BorrowImagesEntity> borrowImages;
        /**
         * The repayment plan list is null until set, like the other nested lists.
         */
        private List<RepaymentPlansEntity> repaymentPlans;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmountLeft(String amountLeft) {
            this.amountLeft = amountLeft;
        }

        public void setAmountW(String amountW) {
            this.amountW = amountW;
        }

        public void setBorrowGuarantee(String borrowGuarantee) {
            this.borrowGuarantee = borrowGuarantee;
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

        public void setBorrowUserName(String borrowUserName) {
            this.borrowUserName = borrowUserName;
        }

        public void setCalculationType(String calculationType) {
            this.calculationType = calculationType;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndBidDate(String endBidDate) {
            this.endBidDate = endBidDate;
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

        public void setUserCompanyName(String userCompanyName) {
            this.userCompanyName = userCompanyName;
        }

        /**
         * The list setters store the given reference itself, so later changes to the caller's list
         * show through this item.
         */
        public void setBids(List<BidsEntity> bids) {
            this.bids = bids;
        }

        public void setBorrowImages(List<BorrowImagesEntity> borrowImages) {
            this.borrowImages = borrowImages;
        }

        public void setRepaymentPlans(List<RepaymentPlansEntity> repaymentPlans) {
            this.repaymentPlans = repaymentPlans;
        }

        /**
         * Getters return exactly what was set, with no trimming or defaults, so unset fields come
         * back as null.
         */
        public String getAmount() {
            return amount;
        }

        public String getAmountLeft() {
            return amountLeft;
        }

        public String getAmountW() {
            return amountW;
        }

        public String getBorrowGuarantee() {
            return borrowGuarantee;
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

        public String getBorrowUserName() {
            return borrowUserName;
        }

        public String getCalculationType() {
            return calculationType;
        }

        public String getCompletePercent() {
            return completePercent;
        }

        public String getDescription() {
            return description;
        }

        public String getEndBidDate() {
            return endBidDate;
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

        public String getUserCompanyName() {
            return userCompanyName;
        }

        /**
         * The list getters return the stored list rather than a copy, so a caller that edits it
         * changes this item.
         */
        public List<BidsEntity> getBids() {
            return bids;
        }

        public List<BorrowImagesEntity> getBorrowImages() {
            return borrowImages;
        }

        public List<RepaymentPlansEntity> getRepaymentPlans() {
            return repaymentPlans;
        }
    }
}
