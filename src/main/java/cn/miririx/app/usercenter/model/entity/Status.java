/*
 * Holds the reply to a submit step: a success flag, an error text, a fee string, a trade number
 * and a field c, each with a plain getter and setter.
 */
package cn.miririx.app.usercenter.model.entity;

public class Status {
    private String c;
    //是否提交成功
    private boolean success;
    private String errorlog;
    /**
     * fee is kept as a String and is never parsed here, so any arithmetic on it is up to the
     * caller.
     */
    private String fee;
    private String tradeNo;

    public String getC() {
        return c;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public String getFee() {
        return fee;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
