/*
 * Holds a paged reply: the counters pageCount, index and totalCount, a success flag with errorlog,
 * a list of nested ItemsBean summaries and a list of JoinItemsBean entries. The two lists are
 * independent, nothing links an ItemsBean to the JoinItemsBean rows, and no counter is derived
 * from a list size.
 */
package cn.miririx.app.usercenter.model.entity;

import java.util.List;

public class LqbAccountEntity {

    /**
     * The three paging counters are set independently and never checked against each other, so
     * index can exceed pageCount if it was set that way; all three read 0 when unset.
     */
    private int pageCount;
    private int index;
    private int totalCount;
    private boolean success;
    private String errorlog;
    /**
     * This list is null until set and kept by reference, and the same holds for joinItems below.
     */
    private List<ItemsBean> items;
    private List<JoinItemsBean> joinItems;

    public int getPageCount() {
        return pageCount;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<JoinItemsBean> getJoinItems() {
        return joinItems;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setJoinItems(List<JoinItemsBean> joinItems) {
        this.joinItems = joinItems;
    }

    /**
     * A static nested summary holding six amount strings; no sums are computed here, so
     * sumInterest and the other totals are only what was stored.
     */
    public static class ItemsBean {

        /**
         * All amounts are strings, so comparing or adding them requires parsing, and string order
         * differs from numeric order: "9" sorts after "10".
         */
        private String fundAmount;
        private String sumInterest;
        private String sumActualAmount;
        private String waitAmount;
        private String interestAmount;
        private String lastAmount;

        public String getFundAmount() {
            return fundAmount;
        }

        public String getSumInterest() {
            return sumInterest;
        }

        public String getSumActualAmount() {
            return sumActualAmount;
        }

        public String getWaitAmount() {
            return waitAmount;
        }

        public String getInterestAmount() {
            return interestAmount;
        }

        public String getLastAmount() {
            return lastAmount;
        }

        public void setFundAmount(String fundAmount) {
            this.fundAmount = fundAmount;
        }

        public void setSumInterest(String sumInterest) {
            this.sumInterest = sumInterest;
        }

        public void setSumActualAmount(String sumActualAmount) {
            this.sumActualAmount = sumActualAmount;
        }

        public void setWaitAmount(String waitAmount) {
            this.waitAmount = waitAmount;
        }

        public void setInterestAmount(String interestAmount) {
            this.interestAmount = interestAmount;
        }

        public void setLastAmount(String lastAmount) {
            this.lastAmount = lastAmount;
        }
    }


}
