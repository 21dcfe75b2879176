/*
 * Wraps the reply's data object, whose single int field holds the user's current points.
 */
package com.SelmeLix.zhutaishi.home.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of app_api/points/v1/getMyPoints: the points the user can spend as a question's reward.
 */
public class GetUserAvailableIntegralEntity extends BaseEntity {

    private AvailableIntegral data;

    public AvailableIntegral getData() {
        return data;
    }

    public void setData(AvailableIntegral data) {
        this.data = data;
    }

    public static class AvailableIntegral {

        /**
         * Stays 0 if the reply carries no value, which reads the same as a user who has no points.
         */
        private int pointsCurrent;

        public int getPointsCurrent() {
            return pointsCurrent;
        }

        public void setPointsCurrent(int pointsCurrent) {
            this.pointsCurrent = pointsCurrent;
        }
    }
}
