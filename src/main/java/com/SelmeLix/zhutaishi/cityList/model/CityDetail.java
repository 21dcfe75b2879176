/*
 * Holds a title, phone number and address for one entry. Clone is Object's shallow copy; because
 * all three fields are strings, which are immutable, the copy can be changed without affecting the
 * original.
 */
package com.SelmeLix.zhutaishi.cityList.model;

public class CityDetail implements Cloneable {
    private String title;
    private String phone;
    private String address;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        CityDetail cityDetail = (CityDetail) super.clone();
        return cityDetail;
    }
}
