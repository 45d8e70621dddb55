/*
 * Holds an error text, a need-to-activate flag, a success flag and a list of ItemsEntity records,
 * each a hasPassword flag plus six text fields. Values pass through setters and getters unchanged.
 * The booleans start false and the rest start null until set.
 */
package cn.miririx.app.loancenter.model.entity;

import java.util.List;

public class LoanMessageEntity {

    private String errorlog;
    /**
     * Exposed as the bean property isNeedToActivated because its getter is named
     * isIsNeedToActivated.
     */
    private boolean isNeedToActivated;
    private boolean success;
    /**
     * Stored as the same list instance the caller passed in, and getItems hands back that
     * instance, so edits through either reference are shared.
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

    public static class ItemsEntity {

        /**
         * Primitive, so an item that never had setHasPassword called reads as false rather than
         * unknown.
         */
        private boolean hasPassword;
        private String completePercent;
        private String title;
        private String borrowType;
        /**
         * canBidMinAmount and canBidMaxAmount are separate strings with no check that min is at or
         * below max. Parse them before comparing, since as text "50" sorts after "100".
         */
        private String canBidMinAmount;
        private String canBidMaxAmount;
        private String availableAmount;

        public boolean isHasPassword() {
            return hasPassword;
        }

        public void setHasPassword(boolean hasPassword) {
            this.hasPassword = hasPassword;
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

        public String getCanBidMinAmount() {
            return canBidMinAmount;
        }

        public void setCanBidMinAmount(String canBidMinAmount) {
            this.canBidMinAmount = canBidMinAmount;
        }

        public String getCanBidMaxAmount() {
            return canBidMaxAmount;
        }

        public void setCanBidMaxAmount(String canBidMaxAmount) {
            this.canBidMaxAmount = canBidMaxAmount;
        }

        public String getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(String availableAmount) {
            this.availableAmount = availableAmount;
        }
    }
}
