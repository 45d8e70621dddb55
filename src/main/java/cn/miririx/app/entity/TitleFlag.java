/*
 * Plain holder pairing a flag string with a title name; both stay null until set.
 */
package cn.miririx.app.entity;

public class TitleFlag {

    private String flag;

    private String titleName;

    public String getFlag() {
        return flag;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
