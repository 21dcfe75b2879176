/*
 * Holds the signed-in user's profile reply and adds two shortcuts over the inherited reply fields:
 * isResult turns the code into yes or no, and getMessage hands back the message. The profile in
 * data carries identity, contact and job fields, four counts, a name-hiding flag and a nested
 * UserDetail with the head icon address.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of admin_api/user/v1/myDetail: the signed-in user's profile and counts.
 */
public class GetUserInfoEntity extends BaseEntity {

    /**
     * Null until set; isResult looks only at the code, so a true result does not prove data is
     * present.
     */
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /** Whether the server answered success (code "0"). */
    public boolean isResult() {
        // The literal comes first, so a null code gives false instead of throwing; any code other
        // than exactly "0", such as "00" or " 0", also gives false.
        return "0".equals(getCode());
    }

    /**
     * Delegates to the inherited getMsg() without change.
     */
    public String getMessage() {
        return getMsg();
    }

    public static class UserInfo {
        private String id;
        /**
         * The login, user, nick and real names are held apart; nothing here picks one, so the
         * caller decides which to show.
         */
        private String loginName;
        private String userName;
        private String nickName;
        private String realName;
        private String userAvatar;
        private String userMobile;
        private String userType;
        private String userArea;
        private String userJob;
        private String userSex;
        /**
         * A flag stored as an int rather than a boolean, so any value is kept; it is 0 until set.
         */
        private int isNameHide;
        /**
         * The four counts are ints that start at 0, so a missing count and a true zero look the
         * same.
         */
        private int adoptNum;
        private int helpNum;
        private int pointsNum;
        private int likeNum;
        /**
         * Null until set; the head icon sits one level down, so getUserDetail().getHeadICon()
         * throws a NullPointerException when userDetail is null.
         */
        private UserDetail userDetail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserArea() {
            return userArea;
        }

        public void setUserArea(String userArea) {
            this.userArea = userArea;
        }

        public String getUserJob() {
            return userJob;
        }

        public void setUserJob(String userJob) {
            this.userJob = userJob;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public int getIsNameHide() {
            return isNameHide;
        }

        public void setIsNameHide(int isNameHide) {
            this.isNameHide = isNameHide;
        }

        public int getAdoptNum() {
            return adoptNum;
        }

        public void setAdoptNum(int adoptNum) {
            this.adoptNum = adoptNum;
        }

        public int getHelpNum() {
            return helpNum;
        }

        public void setHelpNum(int helpNum) {
            this.helpNum = helpNum;
        }

        public int getPointsNum() {
            return pointsNum;
        }

        public void setPointsNum(int pointsNum) {
            this.pointsNum = pointsNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(UserDetail userDetail) {
            this.userDetail = userDetail;
        }
    }

    /** The user's detail block: the head icon address. */
    public static class UserDetail {
        private String headICon;

        public String getHeadICon() {
            return headICon;
        }

        public void setHeadICon(String headICon) {
            this.headICon = headICon;
        }
    }
}
