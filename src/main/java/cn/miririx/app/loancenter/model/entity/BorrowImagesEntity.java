/*
 * Serializable bean that carries one image URL string through a plain getter and setter pair.
 */
package cn.miririx.app.loancenter.model.entity;

import java.io.Serializable;

public class BorrowImagesEntity implements Serializable
{
    /**
     * Null until the setter runs; the setter stores any string, null included, without checks.
     */
    private String borrowImageUrl;

    public String getBorrowImageUrl() {
        return borrowImageUrl;
    }

    public void setBorrowImageUrl(String borrowImageUrl) {
        this.borrowImageUrl = borrowImageUrl;
    }
}
