/*
 * Holds one image entry as two independent strings, imageAddress and imageUrl, each with a getter
 * and setter and nothing else.
 */
package cn.miririx.app.usercenter.model.entity;

public class FuliEntity {

    private String imageAddress;
    private String imageUrl;

    public String getImageAddress() {
        return imageAddress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
