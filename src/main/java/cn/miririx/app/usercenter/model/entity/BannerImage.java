/*
 * Holds one banner entry: the title, imagesUrl and address strings and an integer bindex, with
 * plain getters and setters.
 */
package cn.miririx.app.usercenter.model.entity;

public class BannerImage {

    private String address;
    /**
     * Because this is a primitive int, an entry whose bindex was never set reads as 0.
     */
    private int bindex;
    private String imagesUrl;
    private String title;

    public String getAddress() {
        return address;
    }

    public int getBindex() {
        return bindex;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBindex(int bindex) {
        this.bindex = bindex;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
