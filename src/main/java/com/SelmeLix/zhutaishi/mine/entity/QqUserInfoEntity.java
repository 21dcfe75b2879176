/*
 * Holds four QQ profile fields as plain Strings, each null until set, with no parsing or checks.
 */
package com.SelmeLix.zhutaishi.mine.entity;

/**
 * QQ's user profile (user/get_user_info): nickname, head image and place.
 */
public class QqUserInfoEntity {

    private String nickname;
    /**
     * Head image address; the getter and setter keep the name as it stands, as getFigureurl_qq_2.
     */
    private String figureurl_qq_2;
    private String province;
    private String city;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
