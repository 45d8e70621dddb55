package cn.miririx.app.usercenter.model.entity;

/**
 * One announcement of the banner reply; aid is the id AnnoucePageActivity loads.
 */
public class AnnouncementItemsEntity {

    private String aid;
    private String title;

    public String getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }
}
