/*
 * Holds the reply as plain fields with getters and setters and no logic: a Data object with the
 * question's details and its list of comments, each an AskIllnessRecordEntity. Nothing is checked
 * or defaulted, so a value the reply lacks stays null, or 0 for voiceTime, and comments may be
 * null rather than empty. Callers must work out what kind each comment is themselves, since text,
 * picture path and voice length sit side by side in one class.
 */
package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/problem/v1/detailLevelThree: a question and the comments between its asker
 * and one replier (text, voice clip path ending in .amr, or picture path).
 */
public class GetAskIllnessRecordEntity extends BaseEntity {

    /**
     * The whole question sits under this single field; if the reply has none, getData() returns
     * null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Every id here and in the comments is kept as a String, so compare ids with equals, not
         * ==.
         */
        private String askId;
        private String illStage;
        private String symptonDetail;
        private String problemCreated;
        private String problemStatus;
        /**
         * Comments in the order the reply lists them; the getter returns this very list, so
         * changes made through it alter the entity.
         */
        private ArrayList<AskIllnessRecordEntity> comments;

        public String getAskId() {
            return askId;
        }

        public void setAskId(String askId) {
            this.askId = askId;
        }

        public String getIllStage() {
            return illStage;
        }

        public void setIllStage(String illStage) {
            this.illStage = illStage;
        }

        public String getSymptonDetail() {
            return symptonDetail;
        }

        public void setSymptonDetail(String symptonDetail) {
            this.symptonDetail = symptonDetail;
        }

        public String getProblemCreated() {
            return problemCreated;
        }

        public void setProblemCreated(String problemCreated) {
            this.problemCreated = problemCreated;
        }

        public String getProblemStatus() {
            return problemStatus;
        }

        public void setProblemStatus(String problemStatus) {
            this.problemStatus = problemStatus;
        }

        public ArrayList<AskIllnessRecordEntity> getComments() {
            return comments;
        }

        public void setComments(ArrayList<AskIllnessRecordEntity> comments) {
            this.comments = comments;
        }

        /** One comment; isAdopt "1" once the asker adopted it. */
        public static class AskIllnessRecordEntity {

            private String id;
            private String problemId;
            private String userId;
            private String replyAvatar;
            private String commentText;
            private String picUrl;
            /**
             * The only number among a comment's fields; it stays 0 when the reply gives none, so 0
             * cannot tell a missing value from a real zero.
             */
            private int voiceTime;
            private String createTime;
            /**
             * A String, not a boolean: test it with "1".equals(isAdopt), which also treats null as
             * not adopted.
             */
            private String isAdopt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProblemId() {
                return problemId;
            }

            public void setProblemId(String problemId) {
                this.problemId = problemId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getReplyAvatar() {
                return replyAvatar;
            }

            public void setReplyAvatar(String replyAvatar) {
                this.replyAvatar = replyAvatar;
            }

            public String getCommentText() {
                return commentText;
            }

            public void setCommentText(String commentText) {
                this.commentText = commentText;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getVoiceTime() {
                return voiceTime;
            }

            public void setVoiceTime(int voiceTime) {
                this.voiceTime = voiceTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIsAdopt() {
                return isAdopt;
            }

            public void setIsAdopt(String isAdopt) {
                this.isAdopt = isAdopt;
            }
        }
    }
}
