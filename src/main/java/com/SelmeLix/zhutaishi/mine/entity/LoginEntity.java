/*
 * Holds the sign-in or registration reply: data carries the session's user id, nickname, token,
 * image address and mobile number, all as Strings with no checks.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of admin_api/user/v1/ignore/login and ignore/register: the signed-in user.
 */
public class LoginEntity extends BaseEntity {

    /**
     * Null until set, so check it before reading the token.
     */
    private LoginInfo data;

    public LoginInfo getData() {
        return data;
    }

    public void setData(LoginInfo data) {
        this.data = data;
    }

    public static class LoginInfo {
        private String id;
        private String nickName;
        /**
         * Session token as received; this holder keeps it in memory only and neither stores nor
         * refreshes it.
         */
        private String token;
        private String userImageUrl;
        private String userMobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        public void setUserImageUrl(String userImageUrl) {
            this.userImageUrl = userImageUrl;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }
    }
}
