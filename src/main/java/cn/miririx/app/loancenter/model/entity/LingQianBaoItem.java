/*
 * Pairs a success flag and an error text with a list of LingqianbaoEntity records; setItems keeps
 * the caller's list itself, so later changes to that list show through getItems.
 */
package cn.miririx.app.loancenter.model.entity;

import java.util.List;

public class LingQianBaoItem {

    private boolean success;
    private String errorlog;
    private List<LingqianbaoEntity> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public List<LingqianbaoEntity> getItems() {
        return items;
    }

    public void setItems(List<LingqianbaoEntity> items) {
        this.items = items;
    }

}
