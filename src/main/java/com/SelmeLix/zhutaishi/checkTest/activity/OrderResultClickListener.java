/*
 * Routes clicks on the order result screen. One view closes the screen. Another opens the order
 * detail page in WebviewActivity for the activity's orderNo. A third opens WuLiuInfoActivity with
 * the order number, pay type and real price under request code 5. Each new Intent is stored in the
 * activity's shared intent field before it is started.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;

class OrderResultClickListener implements View.OnClickListener {
  final OrderResultActivity activity;
  OrderResultClickListener(OrderResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // This view is matched by a raw numeric id rather than an R constant. Clicking it runs the
      // activity's normal back handling.
      case 2131558881:
        activity.onBackPressed();
        break;
      case R.id.orderDetailBtn: {
        activity.intent = new Intent(activity.context, WebviewActivity.class);
        // The detail page URL is the fixed page address with the orderNo appended as a query
        // value. If orderNo is null, the text "null" is appended.
        activity.intent.putExtra(
            "url", "http://farmers.example/html/detecOrderInfo.html?orderNo="
            + activity.orderNo);
        activity.intent.putExtra("title", "订单详情");
        activity.intent.putExtra("whereFrom", "OrderResultActivity");
        activity.startActivity(activity.intent);
        break;
      }
      case R.id.wuLiuBtn: {
        //填写物流信息
        activity.intent = new Intent(activity.context, WuLiuInfoActivity.class);
        activity.intent.putExtra("orderNo", activity.orderNo);
        activity.intent.putExtra("payType", activity.payType);
        activity.intent.putExtra("whereFrom", "OrderResultActivity");
        activity.intent.putExtra("priceSumNow", activity.priceReal);
        // Request code 5 marks the result from the logistics screen when it returns to
        // OrderResultActivity.
        activity.startActivityForResult(activity.intent, 5);
        break;
      }
      default:
        break;
    }
  }
}
