/*
 * Holds an available amount string with a success flag, an error text and a list of nested
 * ItemsEntity rows. Each row has six String fields: accountNumber, bandId, bandType, city,
 * openingBank and province. The outer object and its rows are filled only through setters, and
 * nothing here validates or links the amount to the rows.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class WithDrawAvailableAmount {

    /**
     * Kept as text with no parsing, so any comparison against a requested amount is up to the
     * caller.
     */
    private String availableAmount;
    private boolean success;
    private String errorlog;
    /**
     * ItemsEntity here resolves to the nested class below; ReceiptPlanResult declares its own
     * unrelated nested class with the same simple name, so code outside must qualify which one it
     * means.
     */
    private List<ItemsEntity> items;

    public String getAvailableAmount() {
        return availableAmount;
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

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static, so rows can be created with new WithDrawAvailableAmount.ItemsEntity() without an
     * enclosing instance; all six fields start as null until set.
     */
    public static class ItemsEntity {

        private String accountNumber;
        private String bandId;
        private String bandType;
        private String city;
        private String openingBank;
        private String province;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBandId() {
            return bandId;
        }

        public String getBandType() {
            return bandType;
        }

        public String getCity() {
            return city;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getProvince() {
            return province;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setBandId(String bandId) {
            this.bandId = bandId;
        }

        public void setBandType(String bandType) {
            this.bandType = bandType;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setOpeningBank(String openingBank) {
            this.openingBank = openingBank;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
