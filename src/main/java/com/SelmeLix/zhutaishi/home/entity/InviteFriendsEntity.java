/*
 * Holds the reply's list of invited users, each a FriendsInfo with plain getters and setters and
 * no logic. InviteFriendsDialog takes a list of these same objects, and its selectedFriends and
 * confirm callback pass them on.
 */
package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of admin_api/user/v1/getInvitedUser: the users the signed-in user invited, who may be
 * asked to answer a question.
 */
public class InviteFriendsEntity extends BaseEntity {

    /**
     * Null when the reply has no list, so check it before handing it to InviteFriendsDialog, whose
     * onStart calls isEmpty on the list.
     */
    private ArrayList<FriendsInfo> data;

    public ArrayList<FriendsInfo> getData() {
        return data;
    }

    public void setData(ArrayList<FriendsInfo> data) {
        this.data = data;
    }

    /** One invited user; isSelect "1" while picked in the invite dialog. */
    public static class FriendsInfo {

        private String id;
        private String userName;
        private String userJob;
        /**
         * helpNum is a String, so sums or comparisons need it parsed first.
         */
        private String helpNum;
        private String userArea;
        private String userAvatar;
        /**
         * A String flag, not a boolean; compare with "1".equals(isSelect) so that a null value
         * reads as not picked.
         */
        private String isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserJob() {
            return userJob;
        }

        public void setUserJob(String userJob) {
            this.userJob = userJob;
        }

        public String getHelpNum() {
            return helpNum;
        }

        public void setHelpNum(String helpNum) {
            this.helpNum = helpNum;
        }

        public String getUserArea() {
            return userArea;
        }

        public void setUserArea(String userArea) {
            this.userArea = userArea;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }
}
