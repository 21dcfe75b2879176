/*
 * Partial banner loader that fixes the view type to a plain ImageView and leaves displayImage to
 * subclasses.
 */
package com.SelmeLix.zhutaishi.common.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageViewBannerLoader implements BannerImageLoader<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
