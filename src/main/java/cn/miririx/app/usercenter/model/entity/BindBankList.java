/*
 * Holds the list of bound bank cards along with a success flag, an errorlog message, a card count
 * limit and a withdrawable amount string. It has the same top-level fields as BankListResult. Its
 * items use the nested ItemsEntity, which lacks BankListBean's bankCode, bankIcon and the Full
 * values, so the two classes are not interchangeable.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

/**
 * desc  :  已经绑定银行卡列表
 */
public class BindBankList {

    /**
     * Because this is a primitive, it reads 0 if never set, and nothing here compares it with the
     * number of items.
     */
    private int bankCountMax;
    private String canWithdrawAmount;
    private String errorlog;
    /**
     * The list is kept by reference with no copy and is null until setItems is called.
     */
    private List<ItemsEntity> items;
    private boolean success;

    public int getBankCountMax() {
        return bankCountMax;
    }

    public String getCanWithdrawAmount() {
        return canWithdrawAmount;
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

    public void setBankCountMax(int bankCountMax) {
        this.bankCountMax = bankCountMax;
    }

    public void setCanWithdrawAmount(String canWithdrawAmount) {
        this.canWithdrawAmount = canWithdrawAmount;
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
     * Because this type is static, items can be created without an enclosing BindBankList
     * instance; it carries seven fields describing a bound card.
     */
    public static class ItemsEntity {

        private String accountNumber;

        private String bankId;
        private String bankType;
        /**
         * The numeric form of bankType; the class does not keep the two in agreement.
         */
        private int bankTypeInt;
        private String city;
        private String openingBank;
        private String province;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBankType() {
            return bankType;
        }

        public int getBankTypeInt() {
            return bankTypeInt;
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


        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }

        public void setBankTypeInt(int bankTypeInt) {
            this.bankTypeInt = bankTypeInt;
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
