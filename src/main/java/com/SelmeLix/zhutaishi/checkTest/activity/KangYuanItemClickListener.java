/*
 * Item click listener for the two grids of SamplingDetailKangYuanActivity. In the farm type grid
 * it keeps exactly one item selected and copies that item's name into farmLevel. In the picture
 * grid it either opens the photo chooser, or opens PicDetailActivity with request code 9 on the
 * tapped picture.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;

 class KangYuanItemClickListener implements AdapterView.OnItemClickListener {
        final SamplingDetailKangYuanActivity activity;
        KangYuanItemClickListener(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.grid_farm_type:
                    // 点击了农场类型
                    int typeTotal = activity.farmTypes.size();
                    // Every item is visited so that the previous selection is cleared; afterwards
                    // the adapter is told to redraw.
                    for (int i = 0; i < typeTotal; i++) {
                        if (i == position) {
                            activity.farmTypes.get(i).setSelected(true);
                            activity.farmLevel = activity.farmTypes.get(i).getItemName();
                        } else {
                            activity.farmTypes.get(i).setSelected(false);
                        }
                    }
                    activity.farmTypeAdapter.notifyDataSetChanged();
                    break;
                case R.id.gridView_pic:
                    // The last cell is the "addLogo" placeholder only while picCount is below 6.
                    // With 2 pictures the list is p1, p2, addLogo, and tapping position 2 opens
                    // the chooser. At 6 pictures there is no placeholder, so the last cell opens
                    // its picture.
                    if (activity.picCount < 6 && position == activity.picPaths.size() - 1) {
                        // 选择图片
                        activity.showPhotoChooser();
                    } else {
                        // 打开图片
                        activity.picPaths.remove("addLogo");
                        // The placeholder has just been taken out of picPaths, so the detail
                        // screen gets only picture paths. Since the placeholder sits after the
                        // pictures, position still points to the tapped picture.
                        Intent mPicIntent = new Intent(activity.context, PicDetailActivity.class);
                        mPicIntent.putStringArrayListExtra("listPic", activity.picPaths);
                        mPicIntent.putExtra("url", activity.picPaths.get(position));
                        mPicIntent.putExtra("isNeedDeleteButton", true);
                        activity.startActivityForResult(mPicIntent, 9);
                    }
                    break;
            }
        }
    }
