/*
 * Carries a success flag, an error text and a referrer URL string; the error field is named error
 * rather than errorlog, so its accessors are getError and setError.
 */
package cn.miririx.app.usercenter.model.entity;

public class ReferrerEntity {

    private boolean success;
    private String error;
    private String referrerUrl;

    public String getError() {
        return error;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
