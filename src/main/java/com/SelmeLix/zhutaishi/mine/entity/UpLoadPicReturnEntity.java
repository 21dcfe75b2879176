package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of admin_api/user/v1/pic/updateAppPicture: data is the stored picture's path on the static host.
 */
public class UpLoadPicReturnEntity extends BaseEntity {
    /**
     * A path on the static host, not a complete address; join it with the host before loading.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
