/*
 * Wraps a list of FuliEntity items together with a success flag and an error string.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

/**
 * 福利图片实体类
 */

public class FuliResult {

    private boolean success;
    private String error;
    /**
     * The list is stored by reference and is null until set, so an empty list and a missing one
     * are different states here.
     */
    private List<FuliEntity> items;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<FuliEntity> getItems() {
        return items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setItems(List<FuliEntity> items) {
        this.items = items;
    }

}
