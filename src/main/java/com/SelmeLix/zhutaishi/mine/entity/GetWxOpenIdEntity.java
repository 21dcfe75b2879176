package com.SelmeLix.zhutaishi.mine.entity;

/**
 * WeChat's reply to exchanging a sign-in code (sns/oauth2/access_token): the access token and
 * the user's open id.
 */
public class GetWxOpenIdEntity {

    /**
     * These field names follow WeChat's JSON keys access_token and openid, so renaming them breaks
     * name-based parsing.
     */
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
