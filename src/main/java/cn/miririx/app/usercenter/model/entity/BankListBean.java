/*
 * Holds one bank card entry as thirteen plain properties, each with a getter and setter and no
 * logic. Some values come in two forms, such as accountNumber and accountNumberFull, and the bank
 * type is held both as a string and as an int. The class does not keep these pairs in agreement,
 * so whoever fills it must set both. Unset String fields stay null, and bankTypeInt stays 0.
 */
package cn.miririx.app.usercenter.model.entity;

public class BankListBean {

    /**
     * This field is kept apart from accountNumberFull, and nothing here derives one from the
     * other.
     */
    private String accountNumber;
    private String accountNumberFull;
    private String bankCode;
    private String bankIcon;
    private String bankId;
    private String bankType;
    /**
     * The numeric counterpart of bankType; because it is a primitive, it reads 0 when never set,
     * and callers cannot tell that apart from a real 0.
     */
    private int bankTypeInt;
    private String city;
    private String idNumberFull;
    private String openingBank;
    private String phoneFull;
    private String province;
    private String realNameFull;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountNumberFull() {
        return accountNumberFull;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankIcon() {
        return bankIcon;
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

    public String getIdNumberFull() {
        return idNumberFull;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getPhoneFull() {
        return phoneFull;
    }

    public String getProvince() {
        return province;
    }

    public String getRealNameFull() {
        return realNameFull;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountNumberFull(String accountNumberFull) {
        this.accountNumberFull = accountNumberFull;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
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

    public void setIdNumberFull(String idNumberFull) {
        this.idNumberFull = idNumberFull;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setPhoneFull(String phoneFull) {
        this.phoneFull = phoneFull;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealNameFull(String realNameFull) {
        this.realNameFull = realNameFull;
    }
}
