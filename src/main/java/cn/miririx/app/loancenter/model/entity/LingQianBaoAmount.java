/*
 * Holds a result made of an error text, two flags and a list of amount records, where each record
 * is an ItemsBean of four amount strings. Each field is written only through its setter and read
 * back unchanged through its getter. Nothing is validated, parsed or defaulted beyond Java's null
 * and false.
 */
package cn.miririx.app.loancenter.model.entity;

import java.util.List;

public class LingQianBaoAmount {

    /**
     * Null until setErrorlog is called. Nothing here ties it to success, so read both.
     */
    private String errorlog;
    private boolean isNeedToActivated;
    private boolean success;
    private List<ItemsBean> items;

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    /**
     * Under JavaBeans naming, this getter and setIsNeedToActivated expose a property called
     * isNeedToActivated, so renaming either changes that name for tools that bind by accessor.
     */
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String availableAmount;
        private String canBidMaxAmount;
        private String canBidMinAmount;
        private String fundAmount;

        public String getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(String availableAmount) {
            this.availableAmount = availableAmount;
        }

        public String getCanBidMaxAmount() {
            return canBidMaxAmount;
        }

        public void setCanBidMaxAmount(String canBidMaxAmount) {
            this.canBidMaxAmount = canBidMaxAmount;
        }

        public String getCanBidMinAmount() {
            return canBidMinAmount;
        }

        public void setCanBidMinAmount(String canBidMinAmount) {
            this.canBidMinAmount = canBidMinAmount;
        }

        public String getFundAmount() {
            return fundAmount;
        }

        public void setFundAmount(String fundAmount) {
            this.fundAmount = fundAmount;
        }
    }
}
