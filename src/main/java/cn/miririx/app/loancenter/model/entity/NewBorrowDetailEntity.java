/*
 * Holds a detailed borrow record. The top level has an error text, a success flag and a list of
 * ItemsBean, and each ItemsBean carries twenty-five text fields plus lists of repayment plans,
 * borrow images and bids. The outer class and ItemsBean implement Serializable, so the whole graph
 * can go through Java object serialization, which succeeds only if every object reached through
 * the lists is serializable too. ItemsBean also nests three plain classes, and RepaymentPlansBean
 * among them has the same seven fields as RepaymentPlansEntity.
 */
package cn.miririx.app.loancenter.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance be written with ObjectOutputStream, and every
 * instance field is included because none is transient.
 */
public class NewBorrowDetailEntity implements Serializable{

    private String errorlog;
    private boolean success;
    /**
     * Same list instance as passed to setItems. An unset or null list stays null, so callers must
     * check before iterating.
     */
    private List<ItemsBean> items;

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so it can be created without an outer instance, and it is Serializable on its
     * own, which lets one item be serialized apart from its container.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Rates, amounts, percents and dates in this class are all Strings kept exactly as set, so
         * no rounding or format check happens here, and values must be parsed before any
         * arithmetic.
         */
        private String rewardrate;
        private String calculationType;
        private String borrowGuarantee;
        private String rate;
        private String completePercent;
        private String amountLeft;
        private String borrowState;
        private String borrowUserName;
        private String factoringCompany;
        private String amount;
        /**
         * endBidDate is a String whose format is whatever was set, so comparing it as a date needs
         * parsing first.
         */
        private String endBidDate;
        private String title;
        private String borrowType;
        private String description;
        private String paymentSource;
        /**
         * minBidAmount and maxBidAmount are not tied together here. Nothing stops min from
         * exceeding max, and string order differs from numeric order, as "500" comes after "1000".
         */
        private String minBidAmount;
        private String borrowBank;
        private String lunaP2pBorrowId;
        private String ticketCode;
        private String maxBidAmount;
        private String borrowTypeOther;
        private String amountW;
        private String timeCount;
        private String ticketAmount;
        private String userCompanyName;
        /**
         * Holds RepaymentPlansEntity, the top-level Serializable type, not the nested
         * RepaymentPlansBean, so code filling this list must use the former.
         */
        private List<RepaymentPlansEntity> repaymentPlans;
        /**
         * For an item with non-empty image or bid lists to serialize, both the list objects and
         * their BorrowImagesEntity and BidsEntity elements must be serializable, otherwise writing
         * throws NotSerializableException.
         */
        private List<BorrowImagesEntity> borrowImages;
        private List<BidsEntity> bids;

        public String getTicketAmount() {
            return ticketAmount;
        }

        public void setTicketAmount(String ticketAmount) {
            this.ticketAmount = ticketAmount;
        }

        public String getTimeCount() {
            return timeCount;
        }

        public void setTimeCount(String timeCount) {
            this.timeCount = timeCount;
        }

        public String getRewardrate() {
            return rewardrate;
        }

        public void setRewardrate(String rewardrate) {
            this.rewardrate = rewardrate;
        }

        public String getCalculationType() {
            return calculationType;
        }

        public void setCalculationType(String calculationType) {
            this.calculationType = calculationType;
        }

        public String getBorrowGuarantee() {
            return borrowGuarantee;
        }

        public void setBorrowGuarantee(String borrowGuarantee) {
            this.borrowGuarantee = borrowGuarantee;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getCompletePercent() {
            return completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public String getAmountLeft() {
            return amountLeft;
        }

        public void setAmountLeft(String amountLeft) {
            this.amountLeft = amountLeft;
        }

        public String getBorrowState() {
            return borrowState;
        }

        public void setBorrowState(String borrowState) {
            this.borrowState = borrowState;
        }

        public String getBorrowUserName() {
            return borrowUserName;
        }

        public void setBorrowUserName(String borrowUserName) {
            this.borrowUserName = borrowUserName;
        }

        public String getFactoringCompany() {
            return factoringCompany;
        }

        public void setFactoringCompany(String factoringCompany) {
            this.factoringCompany = factoringCompany;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEndBidDate() {
            return endBidDate;
        }

        public void setEndBidDate(String endBidDate) {
            this.endBidDate = endBidDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBorrowType() {
            return borrowType;
        }

        public void setBorrowType(String borrowType) {
            this.borrowType = borrowType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPaymentSource() {
            return paymentSource;
        }

        public void setPaymentSource(String paymentSource) {
            this.paymentSource = paymentSource;
        }

        public String getMinBidAmount() {
            return minBidAmount;
        }

        public void setMinBidAmount(String minBidAmount) {
            this.minBidAmount = minBidAmount;
        }

        public String getBorrowBank() {
            return borrowBank;
        }

        public void setBorrowBank(String borrowBank) {
            this.borrowBank = borrowBank;
        }

        public String getLunaP2pBorrowId() {
            return lunaP2pBorrowId;
        }

        public void setLunaP2pBorrowId(String lunaP2pBorrowId) {
            this.lunaP2pBorrowId = lunaP2pBorrowId;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public void setTicketCode(String ticketCode) {
            this.ticketCode = ticketCode;
        }

        public String getMaxBidAmount() {
            return maxBidAmount;
        }

        public void setMaxBidAmount(String maxBidAmount) {
            this.maxBidAmount = maxBidAmount;
        }

        public String getBorrowTypeOther() {
            return borrowTypeOther;
        }

        public void setBorrowTypeOther(String borrowTypeOther) {
            this.borrowTypeOther = borrowTypeOther;
        }


        public String getAmountW() {
            return amountW;
        }

        public void setAmountW(String amountW) {
            this.amountW = amountW;
        }

        public String getUserCompanyName() {
            return userCompanyName;
        }

        public void setUserCompanyName(String userCompanyName) {
            this.userCompanyName = userCompanyName;
        }

        public List<RepaymentPlansEntity> getRepaymentPlans() {
            return repaymentPlans;
        }

        /**
         * Stores the given list as is, so a null argument clears the plans and a list shared with
         * the caller stays shared.
         */
        public void setRepaymentPlans(List<RepaymentPlansEntity> repaymentPlans) {
            this.repaymentPlans = repaymentPlans;
        }

        public List<BorrowImagesEntity> getBorrowImages() {
            return borrowImages;
        }

        public void setBorrowImages(List<BorrowImagesEntity> borrowImages) {
            this.borrowImages = borrowImages;
        }

        public List<BidsEntity> getBids() {
            return bids;
        }

        public void setBids(List<BidsEntity> bids) {
            this.bids = bids;
        }

        /**
         * Has the same seven String fields as RepaymentPlansEntity but does not implement
         * Serializable, so writing an instance with Java serialization throws
         * NotSerializableException.
         */
        public static class RepaymentPlansBean {

            /**
             * interest, capital and lateFee are separate Strings, and repaySumAmount is stored
             * rather than computed from them, so nothing makes the three add up to it.
             */
            private String interest;
            private String capital;
            private String expireDate;
            /**
             * planIndex is text, so sorting plans by it as strings puts "10" before "2"; parse it
             * before sorting.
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

        /**
         * Wraps a single image address string and, like its sibling nested classes, does not
         * implement Serializable.
         */
        public static class BorrowImagesBean {
            private String borrowImageUrl;

            public String getBorrowImageUrl() {
                return borrowImageUrl;
            }

            public void setBorrowImageUrl(String borrowImageUrl) {
                this.borrowImageUrl = borrowImageUrl;
            }
        }

        /**
         * One bid with four text fields. bidAmount and bidTime are not parsed here, so any numeric
         * or time use needs conversion first.
         */
        public static class BidsBean {

            private String usernameMask;
            private String bidAmount;
            private String bidNote;
            private String bidTime;

            public String getUsernameMask() {
                return usernameMask;
            }

            public void setUsernameMask(String usernameMask) {
                this.usernameMask = usernameMask;
            }

            public String getBidAmount() {
                return bidAmount;
            }

            public void setBidAmount(String bidAmount) {
                this.bidAmount = bidAmount;
            }

            public String getBidNote() {
                return bidNote;
            }

            public void setBidNote(String bidNote) {
                this.bidNote = bidNote;
            }

            public String getBidTime() {
                return bidTime;
            }

            public void setBidTime(String bidTime) {
                this.bidTime = bidTime;
            }
        }
    }
}
