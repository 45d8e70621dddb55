/*
 * Pairs a province id with a type string; both start as null and are only stored and returned,
 * with no check on their contents.
 */
package cn.miririx.app.usercenter.model.entity;

public class Province {

    private String provinceId;
    private String provinceType;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceType() {
        return provinceType;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceType(String provinceType) {
        this.provinceType = provinceType;
    }
}
