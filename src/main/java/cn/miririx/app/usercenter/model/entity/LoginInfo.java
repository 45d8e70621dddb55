/*
 * Holds a login reply made up of a success flag, an errorlog message and an isNeedToActivated
 * flag.
 */
package cn.miririx.app.usercenter.model.entity;

public class LoginInfo {

    private boolean isNeedToActivated;
    private boolean success;
    private String errorlog;

    public String getErrorlog() {
        return errorlog;
    }

    /**
     * The accessor is named isIsNeedToActivated, with an is prefix added to a field that already
     * starts with is, so name-based lookups must use it as it stands.
     */
    public boolean isIsNeedToActivated() {
        return isNeedToActivated;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setIsNeedToActivated(boolean isNeedToActivated) {
        this.isNeedToActivated = isNeedToActivated;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
