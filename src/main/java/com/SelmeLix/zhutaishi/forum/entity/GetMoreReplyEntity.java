/*
 * Data holder for one page of a reply's thread: a total and a list of MoreReply rows. Each row is
 * a flat record with getters and setters and no validation. Unlike ChildReplyEntity, each row also
 * carries an avatar and a reply time. Unset fields stay null and an unset total stays 0.
 */
package com.SelmeLix.zhutaishi.forum.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/forum/v1/childReply: a reply followed by the replies to it, one page at a
 * time; total counts them all, the reply itself included.
 */
public class GetMoreReplyEntity extends BaseEntity {

    /**
     * Because the reply itself is counted, the number of answers is total minus 1. For example, a
     * total of 6 means five answers.
     */
    private int total;
    private ArrayList<MoreReply> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, not a copy; null until set.
     */
    public ArrayList<MoreReply> getData() {
        return data;
    }

    public void setData(ArrayList<MoreReply> data) {
        this.data = data;
    }

    /** One row. */
    public static class MoreReply {

        /**
         * User id of the row's author, next to the name in userName.
         */
        private String fromUserId;
        private String userName;
        private String userAvatar;
        private String replyTime;
        private String replyContent;
        /** Null for the reply itself, the first row of page 1. */
        private String toUserName;

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        /**
         * Testing this for null tells the leading reply row apart from the rows that answer it.
         */
        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }
    }
}
