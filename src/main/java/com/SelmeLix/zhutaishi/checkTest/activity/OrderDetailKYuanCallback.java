/*
 * Fills OrderActivity's order screen from a KYuan order detail response. It follows the same order
 * as the KTi variant: purpose text, discount and final price, invoice area, styled final price,
 * farm contact block, sampling time, then one row per test item. This variant's item detail lists
 * sample ids with their types instead of animal counts, and its farm block handles missing fields
 * differently. Rows are appended to activity.projectList without clearing it.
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
import com.SelmeLix.zhutaishi.checkTest.entity.GetTestOrderDetailInfoKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalIllKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.OrderLocalProjectListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.SampleInfoKYuanEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

import java.util.ArrayList;

/**
 * The response object is cast to GetTestOrderDetailInfoKYuanEntity, so this listener belongs only
 * to that request.
 */
class OrderDetailKYuanCallback implements ResponseListener {
  final OrderActivity activity;
  OrderDetailKYuanCallback(OrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object obj) {
    if (obj != null) {
      GetTestOrderDetailInfoKYuanEntity orderEntity = (GetTestOrderDetailInfoKYuanEntity) obj;
      GetTestOrderDetailInfoKYuanEntity.TestOrderDetailInfoKYuan orderInfo = orderEntity.getData();
      if (orderInfo != null) {
        String timeSampling = orderInfo.getSampleTime().getSamplePurpose();

        activity.priceTextView.setText(timeSampling);

        //优惠金额
        activity.priceReduce = orderInfo.getReducePrice();

        // Example: priceSum 150 and priceReduce 20 give priceFinal 130. With no positive
        // reduction, priceFinal equals priceSum and addressLayout is hidden.
        if (activity.priceReduce > 0) {
          activity.reduceView.setText("优惠" + activity.priceReduce + "元");
          //实际应付
          activity.priceFinal = activity.priceSum - activity.priceReduce;
        } else {//没优惠金额隐藏
          activity.priceFinal = activity.priceSum;
          activity.addressLayout.setVisibility(View.GONE);
        }

        //是否支持开发票需判断，若不支持则发票区域隐藏
        String isCoupon = orderInfo.getLabUserDetail().getIsCouponSupport();
        // Only the exact string "1" keeps the invoice area and checks the box. Null or any other
        // value hides it.
        if (!"1".equals(isCoupon)) {//不支持开发票
          activity.invoiceLayout.setVisibility(View.GONE);
        } else if ("1".equals(isCoupon)) {
          activity.invoiceCheckBox.setChecked(true);
        }

        // "130" becomes "130.00". The span below then styles the last two characters, indices 4 to
        // 6.
        String price = UrlParamParser.formatDecimal(activity.priceFinal, 2);
        //若小数点位数为整数，要带上".00"
        if (!price.contains(".")) {
          price += ".00";
        }
        int len = price.length();
        SpannableString priceStyle = new SpannableString(price);
        priceStyle.setSpan(
            new TextAppearanceSpan(activity.context, R.style.price_final_2),
            len - 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.priceFinalView.setText(priceStyle, TextView.BufferType.SPANNABLE);

        //农场信息
        FarmInformationEntity farm = orderInfo.getFarmInfo();

        if (farm != null) {
          activity.addContactHint.setVisibility(View.GONE);
          activity.contactLayout.setVisibility(View.VISIBLE);

          activity.contactName = farm.getContactUser();
          String userName = farm.getUserName();
          activity.contactPhone = farm.getContactMobile();
          activity.companyName = farm.getFarmName();
          // Unlike the KTi variant, farmArea is taken as is, with no fallback to the user's area
          // when it is empty.
          activity.companyArea = farm.getFarmArea();

          activity.farmInfoId = farm.getFarmId();
          activity.addressDetail = farm.getFarmAddress();

          // The contact label falls back from contactName to userName. If both are empty, the
          // previous label text stays.
          if (!TextUtils.isEmpty(activity.contactName)) {
            activity.contactNameView.setText("联系人：" + activity.contactName);
          } else if (!TextUtils.isEmpty(userName)) {
            activity.contactNameView.setText("联系人：" + userName);
          }

          activity.contactPhoneView.setText(activity.contactPhone);

          // An empty farm name leaves the bare label prefix visible rather than hiding the view.
          if (!TextUtils.isEmpty(activity.companyName)) {
            activity.companyNameView.setText("猪场名：" + activity.companyName);
          } else {
            activity.companyNameView.setText("猪场名：");
          }

          // Area and detail are joined with one space. Without detail, only the area is shown.
          if (!TextUtils.isEmpty(activity.addressDetail)) {
            activity.companyAreaView.setText(activity.companyArea + " " + activity.addressDetail);
          } else {
            activity.companyAreaView.setText(activity.companyArea);
          }
        } else {
          // No farm info shows the add-contact hint and resets every contact view, so earlier
          // values are cleared.
          activity.addContactHint.setVisibility(View.VISIBLE);
          activity.contactLayout.setVisibility(View.GONE);
          activity.contactNameView.setText("联系人：");
          activity.contactPhoneView.setText("");
          activity.companyNameView.setText("猪场名：");
          activity.companyAreaView.setText("");
        }

        GetTestOrderDetailInfoKYuanEntity.OrderItemAllKYuan orderItem = orderInfo.getOrderItemAll();
        String timeSampling2 = orderItem.getSamplingTime();
        activity.reducePriceView.setText(timeSampling2);

        ArrayList<LocalIllKYuanEntity> localProjectLists = orderItem.getIllDetails();

        // A null or empty item list skips row building and the adapter refresh.
        if (localProjectLists != null
            && localProjectLists.size() > 0) {
          int listSize = localProjectLists.size();

          for(int index = 0; index < listSize; index++) {

            OrderLocalProjectListEntity localProject = new OrderLocalProjectListEntity();
            localProject.setName(localProjectLists.get(index).getItemName());
            localProject.setNum(localProjectLists.get(index).getTestCount() + "");
            localProject.setPrice(localProjectLists.get(index).getItemPrice());

            //样本编号及样本类型
            StringBuilder details = new StringBuilder();
            ArrayList<SampleInfoKYuanEntity> detailLists =
                localProjectLists.get(index).getSampleDetails();

            int detailSize = detailLists.size();

            for(int detailIndex = 0; detailIndex < detailSize; detailIndex++) {
              String item = detailLists.get(detailIndex).getId();
              // Each sample becomes "id : type", and a newline is added only between entries, so
              // the text has no trailing newline. For example, two samples give "S1 : typeA\nS2 :
              // typeB".
              if (detailIndex == detailSize - 1) {
                details.append(item).append(" : ").append(detailLists.get(detailIndex).getSampleType());
              } else {
                details.append(item).append(" : ").append(detailLists.get(detailIndex).getSampleType()).append("\n");
              }
            }
            localProject.setDetail(details.toString());
            activity.projectList.add(localProject);
          }
          // One adapter refresh after the loop covers all the new rows.
          activity.projectAdapter.notifyDataSetChanged();
        }
      }
    }
  }
}
