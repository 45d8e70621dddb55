/*
 * Wraps a success flag, an error text and a list of Province entries, each set and read
 * independently.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class ProvinceResult {

    private boolean success;
    private String errorlog;

    public String getErrorlog() {
        return errorlog;
    }

    public List<Province> getItems() {
        return items;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setItems(List<Province> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Declared after the methods, which Java allows; it stays null until setItems runs, and it
     * keeps the list reference it is given.
     */
    private List<Province> items;
}
