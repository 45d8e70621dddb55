/*
 * Holds a reply containing success, errorlog, the flags isNeedToActivated and isNeedVcode,
 * vcodePhone, and a string named c.
 */
package cn.miririx.app.usercenter.model.entity;

public class BindCardResult {

    /**
     * A plain string that is stored and returned unchanged.
     */
    private String c;
    private String errorlog;
    private boolean isNeedToActivated;
    private boolean isNeedVcode;
    private boolean success;
    private String vcodePhone;

    public String getC() {
        return c;
    }

    public String getErrorlog() {
        return errorlog;
    }

    /**
     * The boolean getters are named getIsNeedToActivated and getIsNeedVcode, while success uses
     * isSuccess, so any code that finds accessors by name must use these exact names.
     */
    public boolean getIsNeedToActivated() {
        return isNeedToActivated;
    }

    public boolean getIsNeedVcode() {
        return isNeedVcode;
    }

    public String getVcodePhone() {
        return vcodePhone;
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

    public void setIsNeedToActivated(boolean isNeedToActivated) {
        this.isNeedToActivated = isNeedToActivated;
    }

    public void setIsNeedVcode(boolean isNeedVcode) {
        this.isNeedVcode = isNeedVcode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVcodePhone(String vcodePhone) {
        this.vcodePhone = vcodePhone;
    }
}
