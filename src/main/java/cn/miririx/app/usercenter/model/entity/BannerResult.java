/*
 * Collects several separate payloads in one object: a success flag and error text, system totals,
 * user counts, total interest, a list of BorrowItemsBean from the loan center model, the
 * BannerImage list and a list of AnnouncementItemsEntity. It only stores what is set and returns
 * it, and no field is computed from another.
 */
package cn.miririx.app.usercenter.model.entity;

import cn.miririx.app.loancenter.model.entity.BorrowItemsBean;

import java.util.List;

public class BannerResult {

    private boolean success;
    /**
     * This count is stored separately from borrowItems and is never checked against that list's
     * size, so the two can disagree.
     */
    private int borrowSize;
    /**
     * The W and Y variants of the amount and profit are separate strings, and nothing here
     * converts between them.
     */
    private String systemAllAmountW;
    private String systemAllAmountY;
    private String systemAllProfitW;
    /**
     * This field is an int while the other amounts are strings, so it cannot hold any fractional
     * part.
     */
    private int totalInterest;
    /**
     * userCount is an int and systemUserCount below is a string; both exist side by side and are
     * set independently.
     */
    private int userCount;
    private String systemAllProfitY;
    private String systemUserCount;
    /**
     * This field is named error, while several other result classes in this package use errorlog
     * for their message.
     */
    private String error;
    /**
     * Each of the three lists is null until set and is kept by reference, not copied.
     */
    private List<BorrowItemsBean> borrowItems;
    private List<BannerImage> items;
    private List<AnnouncementItemsEntity> announcementItems;

    public boolean isSuccess() {
        return success;
    }

    public int getBorrowSize() {
        return borrowSize;
    }

    public String getSystemAllAmountW() {
        return systemAllAmountW;
    }

    public String getSystemAllAmountY() {
        return systemAllAmountY;
    }

    public String getSystemAllProfitW() {
        return systemAllProfitW;
    }

    public int getTotalInterest() {
        return totalInterest;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getSystemAllProfitY() {
        return systemAllProfitY;
    }

    public String getSystemUserCount() {
        return systemUserCount;
    }

    public String getError() {
        return error;
    }

    public List<BorrowItemsBean> getBorrowItems() {
        return borrowItems;
    }

    public List<BannerImage> getItems() {
        return items;
    }

    public List<AnnouncementItemsEntity> getAnnouncementItems() {
        return announcementItems;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setBorrowSize(int borrowSize) {
        this.borrowSize = borrowSize;
    }

    public void setSystemAllAmountW(String systemAllAmountW) {
        this.systemAllAmountW = systemAllAmountW;
    }

    public void setSystemAllAmountY(String systemAllAmountY) {
        this.systemAllAmountY = systemAllAmountY;
    }

    public void setSystemAllProfitW(String systemAllProfitW) {
        this.systemAllProfitW = systemAllProfitW;
    }

    public void setTotalInterest(int totalInterest) {
        this.totalInterest = totalInterest;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setSystemAllProfitY(String systemAllProfitY) {
        this.systemAllProfitY = systemAllProfitY;
    }

    public void setSystemUserCount(String systemUserCount) {
        this.systemUserCount = systemUserCount;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setBorrowItems(List<BorrowItemsBean> borrowItems) {
        this.borrowItems = borrowItems;
    }

    public void setItems(List<BannerImage> items) {
        this.items = items;
    }

    public void setAnnouncementItems(List<AnnouncementItemsEntity> announcementItems) {
        this.announcementItems = announcementItems;
    }


}
