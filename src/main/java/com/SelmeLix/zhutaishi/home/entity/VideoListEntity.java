/*
 * Holds one page of the video list reply as VideoEntity objects with plain getters and setters.
 * VideoListActivity names this type in each page request, and its adapter shows VideoEntity items
 * from the activity's videoList. No field is checked or defaulted: a missing value stays null for
 * Strings and for the list, and 0 for id and playAmount.
 */
package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/video/v1/list: one page of lecture videos.
 */
public class VideoListEntity extends BaseEntity {

    /**
     * Null when the reply carries no list, so a caller that appends it to another list must check
     * it first.
     */
    private ArrayList<VideoEntity> data;

    public ArrayList<VideoEntity> getData() {
        return data;
    }

    public void setData(ArrayList<VideoEntity> data) {
        this.data = data;
    }

    /** One video of the list; videoImage is a path under the static host. */
    public static class VideoEntity {

        /**
         * The id is an int here, while VideoMoreEntity lists episode ids as Strings, so matching
         * the two needs a conversion.
         */
        private int id;
        private String videoUrl;
        private String videoImage;
        private String videoTitle;
        private String userName;
        private String videoDiscribe;
        private String discribleTitle;
        /**
         * videoTime is text and playAmount is a number; neither is formatted or checked here.
         */
        private String videoTime;
        private int playAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVideoDiscribe() {
            return videoDiscribe;
        }

        public void setVideoDiscribe(String videoDiscribe) {
            this.videoDiscribe = videoDiscribe;
        }

        public String getDiscribleTitle() {
            return discribleTitle;
        }

        public void setDiscribleTitle(String discribleTitle) {
            this.discribleTitle = discribleTitle;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public int getPlayAmount() {
            return playAmount;
        }

        public void setPlayAmount(int playAmount) {
            this.playAmount = playAmount;
        }
    }
}
