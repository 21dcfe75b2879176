/*
 * Data holder for a post's detail reply, nested three levels deep: the post, its first-level
 * replies, and for each reply up to two child replies. Each level is plain fields with getters and
 * setters and no validation; unset objects and lists stay null and unset ints stay 0. The counts
 * narrow on the way down. replyNum covers every reply, total only first-level ones, and childCount
 * one reply's children. Each count can therefore exceed the list it sits beside, since a list
 * holds one page or the first two children.
 */
package com.SelmeLix.zhutaishi.forum.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/forum/v1/detail: the post and one page of its replies; total counts the
 * replies to the post itself.
 */
public class GetForumPostsDetailEntity extends BaseEntity {

    /**
     * Used against the size of the replies list over pages. For example, a total of 23 at 10
     * replies per page means three pages: 10, 10 and 3.
     */
    private int total;
    /**
     * Null until set; every field of the post, including the reply list, is reached through it.
     */
    private ForumDeatilEntity data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ForumDeatilEntity getData() {
        return data;
    }

    public void setData(ForumDeatilEntity data) {
        this.data = data;
    }

    /** The post. */
    public static class ForumDeatilEntity {

        private String id;
        private String userId;
        private String userName;
        private String userAvatar;
        private String postTime;
        private String postTitle;
        private String postContent;
        private ArrayList<String> postPics;
        /**
         * An int here, while replyNum below is a String; parse replyNum before comparing the two.
         */
        private int likeNum;
        /** All replies, child replies included. */
        private String replyNum;
        /** "1" when the asking user has liked the post. */
        private String isLike;
        /** One page of the replies to the post itself. */
        private ArrayList<ReplyEntity> replies;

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
         * Named postPics here but postPic in ForumListEntity, so the two entities' accessors are
         * not interchangeable.
         */
        public ArrayList<String> getPostPics() {
            return postPics;
        }

        public void setPostPics(ArrayList<String> postPics) {
            this.postPics = postPics;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        /**
         * Returns the raw string. Only "1" marks a like, so test with "1".equals(...), which also
         * copes with null.
         */
        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        /**
         * Returns the held list itself, not a copy. Appending the next page's replies to it
         * changes this entity.
         */
        public ArrayList<ReplyEntity> getReplies() {
            return replies;
        }

        public void setReplies(ArrayList<ReplyEntity> replies) {
            this.replies = replies;
        }

        /** A reply to the post. */
        public static class ReplyEntity {

            private String id;
            private String postId;
            /**
             * User id of the reply's author; the post's author is userId on ForumDeatilEntity.
             */
            private String fromUserId;
            private String userName;
            private String userAvatar;
            /**
             * Raw time string; not parsed here.
             */
            private String replyTime;
            private String replyContent;
            /** Number of replies to this reply. */
            private int childCount;
            /** The first of them (at most two). */
            private ArrayList<ChildReplyEntity> childReplies;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPostId() {
                return postId;
            }

            public void setPostId(String postId) {
                this.postId = postId;
            }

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
             * Compare with the size of childReplies to see how many children this entity does not
             * carry. For example, a childCount of 5 with two listed leaves 3.
             */
            public int getChildCount() {
                return childCount;
            }

            public void setChildCount(int childCount) {
                this.childCount = childCount;
            }

            /**
             * Null unless set; no empty list is made by default, even when childCount is 0.
             */
            public ArrayList<ChildReplyEntity> getChildReplies() {
                return childReplies;
            }

            public void setChildReplies(ArrayList<ChildReplyEntity> childReplies) {
                this.childReplies = childReplies;
            }

            /** A reply to a reply. */
            public static class ChildReplyEntity {

                /**
                 * Holds only names and text, with no id, avatar or time, unlike ReplyEntity.
                 */
                private String userName;
                /**
                 * User id of the child reply's author, whose name is userName.
                 */
                private String fromUserId;
                /**
                 * Name of the user this child reply answers.
                 */
                private String toUserName;
                private String replyContent;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getFromUserId() {
                    return fromUserId;
                }

                public void setFromUserId(String fromUserId) {
                    this.fromUserId = fromUserId;
                }

                public String getToUserName() {
                    return toUserName;
                }

                public void setToUserName(String toUserName) {
                    this.toUserName = toUserName;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }
            }
        }
    }
}
