/*
 * Holds two WeChat profile fields as Strings that stay null until set, under lowercase names such
 * as headimgurl.
 */
package com.SelmeLix.zhutaishi.mine.entity;

/**
 * WeChat's user profile (sns/userinfo): nickname and head image address.
 */
public class WxUserInfoEntity {

    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
