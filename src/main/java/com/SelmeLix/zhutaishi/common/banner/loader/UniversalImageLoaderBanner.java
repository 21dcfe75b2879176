/*
 * Banner loader that hands each path to the Universal-Image-Loader singleton, which loads it into
 * an ImageView made by the parent class.
 */
package com.SelmeLix.zhutaishi.common.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Type UniversalImageLoaderBanner
 * @Desc Universal-Image-Loader 图片加载器
 */
public class UniversalImageLoaderBanner extends ImageViewBannerLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String or the cast throws; the singleton must be initialized before
        // this runs.
        ImageLoader.getInstance().displayImage((String) path, imageView);
    }
}
