/*
 * Wraps the reply to a profile lookup: a success flag, an error text, an activation flag and a
 * list of UserInfoEntity items.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class UserInfoResult {

    private boolean success;
    private String errorlog;
    private boolean isNeedToActivated;
    /**
     * Profile entries arrive as a list; it is null until setItems runs, so check it before reading
     * the first element.
     */
    private List<UserInfoEntity> items;

    public String getErrorlog() {
        return errorlog;
    }

    public List<UserInfoEntity> getItems() {
        return items;
    }

    /**
     * The getter name isIsNeedToActivated gives a bean property named isNeedToActivated, matching
     * the field; it defaults to false.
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

    public void setItems(List<UserInfoEntity> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
