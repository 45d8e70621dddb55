/*
 * Wraps a bank card list reply: a success flag, an errorlog message, a card count limit, the
 * withdrawable amount as a string and a list of BankListBean items.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class BankListResult {

    private int bankCountMax;
    private String canWithdrawAmount;
    private String errorlog;
    /**
     * The list is stored and returned by reference with no copy, so changes made through getItems
     * show up in this object; it is null until set.
     */
    private List<BankListBean> items;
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

    public List<BankListBean> getItems() {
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

    public void setItems(List<BankListBean> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
