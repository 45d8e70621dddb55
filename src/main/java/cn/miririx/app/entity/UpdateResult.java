/*
 * Plain holder for an update reply: a success flag, error text and a list of Update items, which
 * stay false, null and null until their setters run.
 */
package cn.miririx.app.entity;

import java.util.List;

public class UpdateResult {
    private boolean success;
    private String errorlog;
    private List<Update> items;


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

    public List<Update> getItems() {
        return items;
    }

    public void setItems(List<Update> items) {
        this.items = items;
    }


}
