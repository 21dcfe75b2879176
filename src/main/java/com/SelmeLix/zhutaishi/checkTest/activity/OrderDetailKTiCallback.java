/*
 * Fills OrderActivity's order screen from a KTi order detail response. It writes into the
 * activity's shared fields and views in a fixed order: sample purpose text, discount and final
 * price, invoice area, styled final price, farm contact block, sampling time, then one list row
 * per test item. The final price is derived from activity.priceSum as it stands when the response
 * arrives. Rows are appended to activity.projectList without clearing it first, so each response
 * adds its rows to whatever the list already holds.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.FarmInformationEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetTestOrderDetailInfoKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalProjectKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.OrderLocalProjectListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigInfoEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

import java.util.ArrayList;

/**
 * The response object is cast straight to GetTestOrderDetailInfoKTiEntity, so this listener must
 * only be registered for that request.
 */
class OrderDetailKTiCallback implements ResponseListener {
  final OrderActivity activity;
  OrderDetailKTiCallback(OrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object obj) {
    if (obj != null) {
      GetTestOrderDetailInfoKTiEntity orderEntity = (GetTestOrderDetailInfoKTiEntity) obj;
      GetTestOrderDetailInfoKTiEntity.TestOrderDetailInfo orderInfo = orderEntity.getData();
      if (orderInfo != null) {
        // The text shown in priceTextView comes from the sample-time object's purpose field, not
        // from a price.
        String timeSampling = orderInfo.getSampleTime().getSamplePurpose();

        activity.priceTextView.setText(timeSampling);

        //优惠金额
        activity.priceReduce = orderInfo.getReducePrice();
        // Example: priceSum 200 with reducePrice 30 gives priceFinal 170 and the label shows the
        // 30. A reduction of zero or less leaves priceFinal equal to priceSum and hides
        // addressLayout.
        if (activity.priceReduce > 0) {
          activity.reduceView.setText("优惠" + activity.priceReduce + "元");
          //实际应付
          activity.priceFinal = activity.priceSum - orderInfo.getReducePrice();
        } else {//没优惠金额隐藏
          activity.priceFinal = activity.priceSum;
          activity.addressLayout.setVisibility(View.GONE);
        }

        //是否支持开发票需判断，若不支持则发票区域隐藏
        String isCoupon = orderInfo.getLabUserDetail().getIsCouponSupport();
        // Any value other than the string "1", including null, hides the whole invoice area. "1"
        // keeps it visible and pre-checks the invoice box.
        if (!"1".equals(isCoupon)) {//不支持开发票
          activity.invoiceLayout.setVisibility(View.GONE);
        } else if ("1".equals(isCoupon)) {
          activity.invoiceCheckBox.setChecked(true);
        }

        // If formatDecimal returns "170", the suffix makes it "170.00". A string that already has
        // a decimal point is kept as returned.
        String price = UrlParamParser.formatDecimal(activity.priceFinal, 2);
        //若小数点位数为整数，要带上".00"
        if (!price.contains(".")) {
          price += ".00";
        }

        int len = price.length();
        SpannableString priceStyle = new SpannableString(price);
        // The span covers the last two characters. For "170.00" (length 6) that is indices 4 to 6,
        // the "00".
        priceStyle.setSpan(
            new TextAppearanceSpan(activity.context, R.style.price_final_2),
            len - 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.priceFinalView.setText(priceStyle, TextView.BufferType.SPANNABLE);

        //农场信息
        FarmInformationEntity farmInfo = orderInfo.getFarmInfo();
        if (farmInfo != null) {
          activity.addContactHint.setVisibility(View.GONE);
          activity.contactLayout.setVisibility(View.VISIBLE);

          activity.contactName = farmInfo.getContactUser();
          String userName = farmInfo.getUserName();
          activity.contactPhone = farmInfo.getContactMobile();
          activity.companyName = farmInfo.getFarmName();

          // The farm area is used only when it is non-empty and does not contain the text "null".
          // Otherwise the user's area is shown, so "nullnull" also falls back.
          if (!TextUtils.isEmpty(farmInfo.getFarmArea())
              && !farmInfo.getFarmArea().contains("null")) {
            activity.companyArea = farmInfo.getFarmArea();
          } else {
            activity.companyArea = farmInfo.getUserArea();
          }

          activity.farmInfoId = farmInfo.getFarmId();
          activity.addressDetail = farmInfo.getFarmAddress();

          // The contact label prefers contactName and then userName. When both are empty, the
          // label keeps whatever text it had before.
          if (!TextUtils.isEmpty(activity.contactName)) {
            activity.contactNameView.setText("联系人：" + activity.contactName);
          } else if (!TextUtils.isEmpty(userName)) {
            activity.contactNameView.setText("联系人：" + userName);
          }

          activity.contactPhoneView.setText(activity.contactPhone);

          // An empty farm name hides companyNameView entirely instead of showing a bare label.
          if (!TextUtils.isEmpty(activity.companyName)) {
            activity.companyNameView.setText("猪场名：" + activity.companyName);
          } else {
            activity.companyNameView.setVisibility(View.GONE);
          }

          // Area and street detail are joined with one space, for example "AreaX RoadY". With no
          // detail, only the area is shown.
          if (!TextUtils.isEmpty(activity.addressDetail)) {
            activity.companyAreaView.setText(activity.companyArea + " " + activity.addressDetail);
          } else {
            activity.companyAreaView.setText(activity.companyArea);
          }
        } else {
          // With no farm info, the add-contact hint is shown and every contact view is reset to
          // its empty label, so data from an earlier response does not linger.
          activity.addContactHint.setVisibility(View.VISIBLE);
          activity.contactLayout.setVisibility(View.GONE);
          activity.contactNameView.setText("联系人：");
          activity.contactPhoneView.setText("");
          activity.companyNameView.setText("猪场名：");
          activity.companyAreaView.setText("");
        }

        GetTestOrderDetailInfoKTiEntity.OrderItemAllKTi orderItem = orderInfo.getOrderItemAll();
        String timeSampling2 = orderItem.getSamplingTime();
        activity.reducePriceView.setText(timeSampling2);

        ArrayList<LocalProjectKTiEntity> localProjectLists = orderItem.getIllDetails();

        // A null or empty item list leaves projectList and the adapter untouched.
        if (localProjectLists != null
            && localProjectLists.size() > 0) {
          int listSize = localProjectLists.size();

          for(int index = 0; index < listSize; index++) {

            OrderLocalProjectListEntity localProject = new OrderLocalProjectListEntity();
            localProject.setName(localProjectLists.get(index).getItemName());
            // The test count is turned into a string because the row entity stores the number as
            // text.
            localProject.setNum(localProjectLists.get(index).getTestCount() + "");
            localProject.setPrice(localProjectLists.get(index).getItemPrice());

            StringBuilder details = new StringBuilder();
            ArrayList<PigInfoEntity> pigLists = localProjectLists.get(index).getContents();

            int pigSize = pigLists.size();
            for(int pigIndex = 0; pigIndex < pigSize; pigIndex++) {
              //检测项目子项数量
              int contentNum = pigLists.get(pigIndex).getTestNum();
              // Sub-items with a count of zero or less add nothing to the detail line.
              if (contentNum > 0) {
                String contentType = pigLists.get(pigIndex).getContentType();
                // Each known content type adds "name×count " with a trailing space. For example,
                // SPZ 10 and MZ 2 give "商品猪×10 母猪×2 ". Unknown type codes are skipped.
                switch (contentType) {
                  case "SPZ":
                    details.append("商品猪").append("×").append(contentNum).append(" ");
                    break;
                  case "GZ":
                    details.append("公猪").append("×").append(contentNum).append(" ");
                    break;
                  case "MZ":
                    details.append("母猪").append("×").append(contentNum).append(" ");
                    break;
                  case "HBZ":
                    details.append("后备猪").append("×").append(contentNum).append(" ");
                    break;
                }
              }
            }
            localProject.setDetail(details.toString());
            activity.projectList.add(localProject);
          }
          // The adapter is refreshed once after all rows are added, not per row.
          activity.projectAdapter.notifyDataSetChanged();
        }
      }
    }
  }
}
