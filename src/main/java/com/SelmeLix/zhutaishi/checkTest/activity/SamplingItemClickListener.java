package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;

/**
 * Handles item taps in the sampling screen's grids. The type, purpose and star grids each keep a
 * single selection: they mark the tapped item, clear the others, store its name in the matching
 * activity field and refresh that adapter. The picture grid either opens the photo menu or opens
 * PicDetailActivity for viewing and deleting.
 */
class SamplingItemClickListener implements AdapterView.OnItemClickListener {
  final SamplingDetailKangTiActivity activity;
  SamplingItemClickListener(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    switch (adapterView.getId()) {
      case R.id.samplingTypeGrid: {
        int typesSize = activity.sampleTypes.size();
        for (int index = 0; index < typesSize; index ++) {
          // Exactly one item ends up selected. A position outside the list clears every item and
          // leaves sampleType unchanged.
          if (index == position) {
            activity.sampleType = activity.sampleTypes.get(index).getItemName();
            activity.sampleTypes.get(index).setSelected(true);
          } else {
            activity.sampleTypes.get(index).setSelected(false);
          }
        }
        activity.sampleTypeAdapter.notifyDataSetChanged();
        break;
      }
      case R.id.samplingPurposeGrid: {
        int purposeSize = activity.purposeItems.size();
        for (int index = 0; index < purposeSize; index ++) {
          if (index == position) {
            activity.purposeItems.get(index).setSelected(true);
            //记录下来采样目的的文字
            activity.samplePurpose = activity.purposeItems.get(index).getItemName();
          } else {
            activity.purposeItems.get(index).setSelected(false);
          }
        }
        activity.purposeAdapter.notifyDataSetChanged();
        break;
      }
      case R.id.starGrid: {
        int starSize = activity.farmLevels.size();
        for (int index = 0; index < starSize; index ++) {
          if (index == position) {
            activity.farmLevels.get(index).setSelected(true);
            //记录下来猪场等级
            activity.farmLevel = activity.farmLevels.get(index).getItemName();
          } else {
            activity.farmLevels.get(index).setSelected(false);
          }
        }
        activity.farmLevelAdapter.notifyDataSetChanged();
        break;
      }
      case R.id.samplingPicKTiGrid: {
        // The add slot is the last entry of picPaths and counts only while fewer than 6 pictures
        // exist. For example, with picPaths [a, b, addLogo] and picCount 2, tapping position 2
        // opens the menu.
        if (activity.picCount < 6
            && (position == activity.picPaths.size() - 1)) {
          activity.showPhotoMenu();
        } else {
          // The placeholder is removed from the activity's own list before it is passed on, so the
          // viewer receives only real paths. Tapping position 0 in [a, b, addLogo] sends [a, b]
          // with url a.
          activity.picPaths.remove("addLogo");
          Intent intent = new Intent(activity.activityContext, PicDetailActivity.class);
          intent.putStringArrayListExtra("listPic", activity.picPaths);
          intent.putExtra("url", activity.picPaths.get(position));
          intent.putExtra("isNeedDeleteButton", true);
          // Request code 9 brings back the viewer's result, which can include deletions.
          activity.startActivityForResult(intent, 9);
        }
        break;
      }
      default:
        break;
    }
  }
}
