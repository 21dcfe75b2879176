/*
 * Searches orders by keyword, shows them in a paged list where the user checks orders, applies a
 * discount item chosen from a picker to the checked orders, and then validates and updates them on
 * the server. The discount items come from the intent extra "listDiscount". Clicks, focus, text
 * changes and server responses are handled by separate listener and callback classes. Each of them
 * is given this activity and calls back into package-private methods such as loadOrders,
 * validateOrders, submitDiscount, updateOrders, updateButtonStates and checkBeforeExit. orderList
 * is shared by the adapter and all of these methods, and each order's checked flag and check
 * status ("1" once a discount is added) decide both the button states and which orders are sent.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.RefreshLoadMoreListener;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.mine.adapter.DiscountOrderAdapter;
import com.SelmeLix.zhutaishi.mine.entity.AddDiscountSubmitEntity;
import com.SelmeLix.zhutaishi.mine.entity.DiscountOrderSubmitEntity;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountListEntity;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;
import com.SelmeLix.zhutaishi.mine.views.DiscountSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class AddDiscountSearchActivity extends Activity implements RefreshLoadMoreListener {
    DiscountSelectDialog itemPicker;
    XListView listView;
    Context context;
    RelativeLayout titleLayout;
    EditText searchEdit;
    ImageView clearButton;
    LinearLayout bottomLayout;
    TextView submitButton;
    TextView validateButton;
    ArrayList<GetDiscountListEntity.DiscountEntity> discountList;
    /**
     * One-based page index sent as "pageNo"; onLoadMore only advances it while it is below
     * totalPages.
     */
    int pageNo = 1;
    int pageSize = 20;
    ConfirmDialog confirmDialog;
    DiscountOrderAdapter orderAdapter;
    ArrayList<GetDiscountOrderListEntity.DiscountOrderInfo> orderList;
    boolean isRefreshing;
    LinearLayout emptyLayout;
    TextView selectAllButton;
    ArrayList<String> itemNames;
    /**
     * Read only by checkBeforeExit, which reports RESULT_OK to the caller when this is true.
     */
    boolean resultChanged;
    /**
     * Upper bound for onLoadMore; while it stays 0, no further page is ever requested.
     */
    int totalPages;
    boolean hasPendingChange;
    /** 统一的点击监听器 */
    View.OnClickListener clickListener = new DiscountSearchClickListener(this);
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept for building dialogs and for passing to HttpHelper.
        context = this;

        setContentView(R.layout.activity_adddiscountsearch);

        // Must come before setListeners, which uses the view fields that bindViews fills.
        bindViews();
        setListeners();
    }

    /**
     * find views
     */
    public void bindViews() {
        // back button
        backButton = (ImageButton) findViewById(2131558689);
        // click to clear the editText
        clearButton = (ImageView) findViewById(R.id.imageViewClear);
        // show the result of the search
        listView = (XListView) findViewById(R.id.discount_result_list);
        // search input
        searchEdit = (EditText) findViewById(R.id.editTextSearch);
        // select all button
        selectAllButton = (TextView) findViewById(R.id.textviewSelectAll);
        // submit button
        submitButton = (TextView) findViewById(R.id.textviewSelect);
        // validate button
        validateButton = (TextView) findViewById(R.id.textviewSubmitValidate);
        // titleLayout
        titleLayout = (RelativeLayout) findViewById(R.id.rl_searchresult_title);
        // bottomLayout
        bottomLayout = (LinearLayout) findViewById(R.id.ll_searchresult_bottom);
        // EmptyLayout
        emptyLayout = (LinearLayout) findViewById(R.id.ll_searchresult_empty);
    }

    /**
     * set up event listeners for views
     */
    public void setListeners() {
        // prepare data for the dialog list
        discountList = (ArrayList<GetDiscountListEntity.DiscountEntity>) getIntent().getExtras().getSerializable("listDiscount");

        // back button
        backButton.setOnClickListener(clickListener);
        // clear button
        clearButton.setOnClickListener(clickListener);
        // select all button
        selectAllButton.setOnClickListener(clickListener);
        // submit button
        submitButton.setOnClickListener(clickListener);
        // validating
        validateButton.setOnClickListener(clickListener);

        // set up listeners for the result list
        orderList = new ArrayList<GetDiscountOrderListEntity.DiscountOrderInfo>();
        // The adapter gets this same list instance, so orders added to or changed in orderList are
        // the ones it shows.
        orderAdapter = new DiscountOrderAdapter(context, orderList);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new DiscountItemClickListener2(this));

        // focus
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        // text changes of the search input
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 更新按钮(包括底部的提交功能和认证功能)的状态，但是不要做业务的改变
     */
    final void updateButtonStates() {
        int checkedCount = 0;
        int ready2CheckCount = 0;
        int totalCount = orderList.size();

        for (int i = 0; i < totalCount; i++) {
            if (orderList.get(i).isChecked()) {
                checkedCount += 1;
            }

            // Counts orders that are both checked and already carry a discount (status "1"); only
            // these can be validated.
            if (orderList.get(i).isChecked() && "1".equals(orderList.get(i).getOrderCheckStatus())) {
                ready2CheckCount += 1;
            }
        }

        // 无选中的话提交置灰，反之可点；
        // 认证根据是否有已添加折扣的订单被选中
        if (checkedCount <= 0) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

        if (ready2CheckCount <= 0) {
            validateButton.setEnabled(false);
        } else {
            validateButton.setEnabled(true);
        }
    }

    /**
     * 后退前的用户操作信息确认对话框，弹出就返回真，反之
     */
    final boolean checkBeforeExit() {
        // Stops at the first checked order without a discount, shows the dialog and returns true
        // without finishing; otherwise it finishes and returns false.
        int totalCount = orderList.size();
        for (int i = 0; i < totalCount; i++) {
            // 已选中但未添加折扣的订单
            if (orderList.get(i).isChecked()
                    && !"1".equals(orderList.get(i).getOrderCheckStatus())) {
                showConfirmDialog();
                return true;
            }
        }

        if (resultChanged){
            setResult(Activity.RESULT_OK);
        }
        finish();
        return false;
    }

    /**
     * 对话框确认操作
     */
    private void showConfirmDialog() {
        // Built once and reused, so its message and listeners are set only on first use.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context, false);
            confirmDialog.setMessage("亲，您选中的订单还未添加折扣，是否添加？");
            confirmDialog.setPositiveClickListener(new DiscountConfirmPositiveListener(this));
            confirmDialog.setNegativeClickListener(new DiscountConfirmNegativeListener(this));
        }

        confirmDialog.show();
    }

    final void showItemPicker() {
        if (itemPicker == null) {
            // Names are added in discountList order, so picker position i corresponds to
            // discountList.get(i).
            if (itemNames == null){
                itemNames = new ArrayList<String>();
                int itemsCount = discountList.size();
                for (int i = 0; i < itemsCount; i++) {
                    itemNames.add(discountList.get(i).getItemName());
                }
            }

            itemPicker = new DiscountSelectDialog(context, itemNames, new ItemPickerCallback(this));
        }

        itemPicker.show();
    }

    final void loadOrders(){
        // 请求网络
        String path = "app_api/coupon/v2/getDiscountOrderlist";
        HashMap<String, String> params = new HashMap<String, String>();
        // Uses the current pageNo and the search box text as "likeObj"; OrderListSuccessCallback
        // handles the response.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        params.put("likeObj", searchEdit.getText().toString());
        HttpHelper.requestWithDialog(context, "get", "http://api.livestock.example/", path, params, GetDiscountOrderListEntity.class,
                new OrderListSuccessCallback(this), new OrderListFailureCallback(this));
    }

    final void validateOrders(final String itemName, final float discountAmountF){
        String path = "app_api/coupon/v2/isOrdersToValidate";
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuilder orderNos = new StringBuilder();
        int totalCount1 = orderList.size();
        for (int i = 0; i < totalCount1; i++){
            if (orderList.get(i).isChecked()){
                orderNos.append(orderList.get(i).getOrderNo()).append(",");
            }
        }

        // Joins checked order numbers with commas and drops the trailing one, so "A1,B2," becomes
        // "A1,B2"; with nothing checked an empty string is sent.
        params.put("orderNo", orderNos.toString().contains(",") ? orderNos.toString().substring(0, orderNos.toString().lastIndexOf(",")) : "");
        params.put("flag", "1");

        HttpHelper.requestWithDialog(context, "get", "http://api.livestock.example/", path, params, BaseEntity.class,
                new ValidateSuccessCallback(this, itemName, discountAmountF), new ValidateFailureCallback(this));
    }

    /**
     * Builds one entry per checked order with status "1", the chosen item name and the derived
     * discount amount, then posts them as a JSON list.
     */
    final void submitDiscount(final String itemName, final float discountAmountF) {
        String path1 = "app_api/coupon/v2/createRedisOrderCheckStatus";
        HashMap<String, String> params1 = new HashMap<String, String>();

        // 封装的bean
        ArrayList<AddDiscountSubmitEntity> lists = new ArrayList<AddDiscountSubmitEntity>();
        int totalCount1 = orderList.size();
        for (int i = 0; i < totalCount1; i++) {
            if (orderList.get(i).isChecked()) {
                AddDiscountSubmitEntity entity1 = new AddDiscountSubmitEntity();
                entity1.setOrderCheckStatus("1");
                entity1.setOrderNo(orderList.get(i).getOrderNo());
                entity1.setDiscountType(itemName);

                // The stored amount is the part taken off the total: a priceTotal of 200 with
                // discountAmountF 0.8 gives 200 × 0.2, about 40 in float arithmetic.
                entity1.setDiscountAmount(orderList.get(i).getPriceTotal() * (1.0f - discountAmountF));
                entity1.setCustomCodingDouble(discountAmountF);

                lists.add(entity1);
            }
        }

        // The whole list is sent as a single JSON string in the "checkStatus" form parameter.
        params1.put("checkStatus", JsonUtils.toJson(lists));
        HttpHelper.requestWithDialog(context, "post", "http://api.livestock.example/", path1, params1, BaseEntity.class,
                new SubmitSuccessCallback(this, discountAmountF, itemName), new SubmitFailureCallback(this));
    }

    /**
     * Sends only orders that are checked and already have status "1", as a JSON list plus their
     * comma-joined order numbers, using a PUT request.
     */
    final void updateOrders(){
        String path = "app_api/coupon/v2/updateDiscountOrderlist";
        HashMap<String, String> params = new HashMap<String, String>();

        // 封装参数
        int totalCount2 = orderList.size();
        ArrayList<DiscountOrderSubmitEntity> lists1 = new ArrayList<DiscountOrderSubmitEntity>();

        StringBuilder orderNos = new StringBuilder();
        for (int i = 0; i < totalCount2; i++) {
            if (orderList.get(i).isChecked()
                    && "1".equals(orderList.get(i).getOrderCheckStatus())) {
                DiscountOrderSubmitEntity entity2 = new DiscountOrderSubmitEntity();
                entity2.setId(orderList.get(i).getId());
                entity2.setOrderNo(orderList.get(i).getOrderNo());
                entity2.setDiscountType(orderList.get(i).getDiscountType());
                entity2.setDiscountAmount(orderList.get(i).getDiscountAmountStr());
                // The custom coding value read back from each order is passed through unchanged.
                entity2.setCustomCodingDouble(orderList.get(i).getCustomCoding());

                lists1.add(entity2);
                orderNos.append(orderList.get(i).getOrderNo()).append(",");
            }
        }

        // upOrders=json格式的上面的对象的集合，orderNos=逗号分隔的多个订单号
        params.put("upOrders", JsonUtils.toJson(lists1));
        String s = "";
        // Same trailing-comma trim as validateOrders; s stays empty when no order qualifies.
        if (orderNos.toString().contains(",")){
            int lastIndexOf = orderNos.toString().lastIndexOf(",");
            s = orderNos.toString().substring(0, lastIndexOf);
        }
        params.put("orderNos", s);

        HttpHelper.requestWithDialog(context, "put", "http://api.livestock.example/", path,
                params, BaseEntity.class, new UpdateSuccessCallback(this), new UpdateFailureCallback(this));
    }

    @Override
    public void onRefresh() {
        // Only raises the flag; no request is made here.
        isRefreshing = true;
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPages 3 and pageNo 3 nothing happens; with pageNo 2 it loads page 3.
        if (pageNo < totalPages){
            pageNo += 1;
            loadOrders();
        }
    }

    @Override
    protected void onPause() {
        // 设置activity的退出动画为无
        overridePendingTransition(0, 0);
        // The transition override is applied before super.onPause so that leaving this screen has
        // no animation.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; checkBeforeExit either shows the confirm dialog or
        // finishes the activity itself.
        checkBeforeExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
