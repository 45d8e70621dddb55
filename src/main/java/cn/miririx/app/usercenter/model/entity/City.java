/*
 * Holds a city entry as two strings, cityId and cityType, with plain getters and setters and no
 * checks.
 */
package cn.miririx.app.usercenter.model.entity;

/**
 * desc  : 城市类
 */
public class City {

    private String cityId;
    private String cityType;

    public String getCityId() {
        return cityId;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }
}
