/*
 * Wraps a city list reply as a success flag, an errorlog string and a List of City items.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

/**
 * desc  : 城市列表实体类
 */
public class CityResult {

    private String errorlog;
    /**
     * This list is null until set and is returned by reference, so callers must handle a missing
     * list.
     */
    private List<City> items;
    private boolean success;

    public String getErrorlog() {
        return errorlog;
    }

    public List<City> getItems() {
        return items;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setItems(List<City> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
