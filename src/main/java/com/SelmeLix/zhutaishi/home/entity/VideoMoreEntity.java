/*
 * Holds the reply for one video as a VideoMore with plain getters and setters and no logic.
 * VideoMore has no id field of its own, so a caller that wants this video's place among videoIds
 * must look up the id it asked for in that list. Values the reply lacks stay null.
 */
package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of app_api/video/v1/detail: one video and the ids of every episode of its series.
 */
public class VideoMoreEntity extends BaseEntity {

    /**
     * Null when the reply lacks the object, so check it before reading any video field.
     */
    private VideoMore data;

    public VideoMore getData() {
        return data;
    }

    public void setData(VideoMore data) {
        this.data = data;
    }

    public static class VideoMore {

        private String videoUrl;
        private String videoTitle;
        /** A path under the image host. */
        private String videoImage;
        private String videoDiscribe;
        private String discribleTitle;
        /**
         * videoTypeName, like videoIds, has no counterpart in VideoListEntity.VideoEntity, so it
         * is only known after this detail request.
         */
        private String videoTypeName;
        /** The series' episodes in order, this video among them. */
        private ArrayList<String> videoIds;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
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

        public String getVideoTypeName() {
            return videoTypeName;
        }

        public void setVideoTypeName(String videoTypeName) {
            this.videoTypeName = videoTypeName;
        }

        public ArrayList<String> getVideoIds() {
            return videoIds;
        }

        public void setVideoIds(ArrayList<String> videoIds) {
            this.videoIds = videoIds;
        }
    }
}
