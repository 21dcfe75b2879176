/*
 * Reads the token and open id out of the QQ sign-in result by mirroring its nesting: the outer
 * object holds only nameValuePairs, and the two Strings sit one level down.
 */
package com.SelmeLix.zhutaishi.mine.entity;

/**
 * The QQ sign-in result (a JSONObject) as Gson writes it: its members under "nameValuePairs".
 */
public class QqLoginReturnEntity {

    /**
     * Null until set; check it before calling getNameValuePairs().getOpenid().
     */
    private NameValuePairs nameValuePairs;

    public NameValuePairs getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(NameValuePairs nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    public static class NameValuePairs {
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
}
