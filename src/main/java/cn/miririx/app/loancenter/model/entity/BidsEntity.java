/*
 * Holds one bid as four plain string fields with setters and getters and no logic. Instances fill
 * the bids list of a borrow detail item. Because the class implements Serializable, any field type
 * added later must also be serializable.
 */
package cn.miririx.app.loancenter.model.entity;

import java.io.Serializable;

public class BidsEntity implements Serializable
{
    /**
     * The amount is kept as a string, so it must be parsed before any arithmetic; it is null until
     * set.
     */
    private String bidAmount;
    private String bidNote;
    private String bidTime;
    private String usernameMask;

    public void setBidAmount(String bidAmount) {
        this.bidAmount = bidAmount;
    }

    public void setBidNote(String bidNote) {
        this.bidNote = bidNote;
    }

    public void setBidTime(String bidTime) {
        this.bidTime = bidTime;
    }

    public void setUsernameMask(String usernameMask) {
        this.usernameMask = usernameMask;
    }

    public String getBidAmount() {
        return bidAmount;
    }

    public String getBidNote() {
        return bidNote;
    }

    public String getBidTime() {
        return bidTime;
    }

    public String getUsernameMask() {
        return usernameMask;
    }
}
