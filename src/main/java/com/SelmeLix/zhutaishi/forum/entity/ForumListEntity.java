/*
 * Data holder for one page of the forum post list: plain getters and setters over a total count
 * and a list of ForumPostsEntity rows, with no checks, defaults or conversion. An unset list stays
 * null and an unset total stays 0. Like and reply counts are kept as strings here, while the
 * detail reply holds likeNum as an int, so values moved between the two need converting.
 */
package com.SelmeLix.zhutaishi.forum.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/forum/v1/list: one page of posts and the total number of posts matching.
 */
public class ForumListEntity extends BaseEntity {

    /**
     * Counts every matching post over all pages, so it can be larger than the size of data, which
     * holds only the current page.
     */
    private int total;
    /**
     * Null until set; the class never creates an empty list, so check for null before iterating.
     */
    private ArrayList<ForumPostsEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ForumPostsEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ForumPostsEntity> data) {
        this.data = data;
    }

    /** One post of the list. */
    public static class ForumPostsEntity {

        private String id;
        /** Author's user id. */
        private String userId;
        private String userName;
        /** A path under the CDN host, or a full URL when it contains "wx.". */
        private String userAvatar;
        /**
         * Kept as the raw string; nothing here parses or formats it.
         */
        private String postTime;
        private String postTitle;
        private String postContent;
        /** Picture paths under the CDN host. */
        private ArrayList<String> postPic;
        /**
         * Strings, not ints: parse before any arithmetic such as adding one after a like.
         */
        private String likeNum;
        private String replyNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getPostTime() {
            return postTime;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public String getPostContent() {
            return postContent;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        /**
         * Returns the held list itself, not a copy, so changes made by the caller show up in this
         * entity.
         */
        public ArrayList<String> getPostPic() {
            return postPic;
        }

        public void setPostPic(ArrayList<String> postPic) {
            this.postPic = postPic;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }
    }
}
