/*
 * Contract for banner image loading: createImageView builds the view of type T, and displayImage
 * fills that view from a path.
 */
package com.SelmeLix.zhutaishi.common.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface BannerImageLoader<T extends View> extends Serializable {

    // 加载图片
    void displayImage(Context context, Object path, T imageView);

    //创建imageview
    T createImageView(Context context);
}
