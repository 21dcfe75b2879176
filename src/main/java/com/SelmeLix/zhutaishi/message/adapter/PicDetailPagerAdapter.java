/*
 * Pages through a list of image URLs with one zoomable image view per page. Each page is built
 * when the pager asks for it, loading its image through the shared ImageLoader and attaching the
 * adapter's single tap and long press listeners, and is removed from the container when the pager
 * destroys it.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.SelmeLix.zhutaishi.common.views.MessageDialog;
import com.SelmeLix.zhutaishi.common.views.ViewTapListener;
import com.SelmeLix.zhutaishi.common.views.ZoomImageViewInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PicDetailPagerAdapter extends PagerAdapter {
  Context context;
  ArrayList<String> imageUrls;
  boolean enabled;
  MessageDialog cachedView;
  ViewTapListener onTapListener = new PicDetailCloseListener(this);
  View.OnLongClickListener longClickListener=new PicLongClickListener(this);

  public PicDetailPagerAdapter(Context ctx, ArrayList<String> imageUrls, boolean enabled) {
    this.context = ctx;
    this.imageUrls = imageUrls;
    this.enabled = enabled;
  }

  @Override
  public int getCount() {
    // imageUrls must be non-null, and its current size is the page count.
    return imageUrls.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ZoomImageViewInterface view = new ZoomImageViewInterface(context);
    // A string containing "http" is loaded as given; any other string is treated as a path and
    // prefixed with the image host.
    if(imageUrls.get(position).contains("http")){
      ImageLoader.getInstance().displayImage(imageUrls.get(position), view);
    }else {
      // relative paths are resolved against the image host
      ImageLoader.getInstance().displayImage("http://images.example/" + imageUrls.get(position), view);
    }
    view.setOnViewSingleTapUpListerner(onTapListener);
    view.setOnLongClickListener(longClickListener);
    // Tagging the view with its page index lets code that holds only the view find its entry in
    // imageUrls.
    view.setTag(position);
    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page object is the view itself, because instantiateItem returns the view it adds.
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild all
    // pages instead of keeping the current ones.
    return POSITION_NONE;
  }
}
