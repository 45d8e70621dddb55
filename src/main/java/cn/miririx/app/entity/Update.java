package cn.miririx.app.entity;

/**
 * One app-version item of the update-check reply (UpdateResult.items).
 */
public class Update {
    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;
}
