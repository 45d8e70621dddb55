/*
 * Holds an error text, a need-to-activate flag, a success flag and a list of ItemsEntity records
 * with five text fields each. Values are stored and returned unchanged, and read as false or null
 * until set.
 */
package cn.miririx.app.loancenter.model.entity;

import java.util.List;

public class TiLoanMessageEntity {

    private String errorlog;
    /**
     * Read through isIsNeedToActivated, which bean tools turn into the property name
     * isNeedToActivated.
     */
    private boolean isNeedToActivated;
    private boolean success;
    /**
     * The list is kept by reference, and an unset list is null rather than empty, so check it
     * before iterating.
     */
    private List<ItemsEntity> items;

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public boolean isIsNeedToActivated() {
        return isNeedToActivated;
    }

    public void setIsNeedToActivated(boolean isNeedToActivated) {
        this.isNeedToActivated = isNeedToActivated;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * A separate type from LoanMessageEntity.ItemsEntity despite the same simple name, so imports
     * must pick the right enclosing class.
     */
    public static class ItemsEntity {

        private String amountLeft;
        private String completePercent;
        private String title;
        private String borrowType;
        /**
         * experienceAmount is plain text that no code here parses.
         */
        private String experienceAmount;

        public String getAmountLeft() {
            return amountLeft;
        }

        public void setAmountLeft(String amountLeft) {
            this.amountLeft = amountLeft;
        }

        public String getCompletePercent() {
            return completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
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

        public String getExperienceAmount() {
            return experienceAmount;
        }

        public void setExperienceAmount(String experienceAmount) {
            this.experienceAmount = experienceAmount;
        }
    }
}
