/*
 * Shows a fixed page in a web view that the activity builds in code and adds to the llWebview
 * container, under a title and a back button. onCreate must call initViews before initInfo, since
 * initInfo uses the views initViews finds and builds. onDestroy tears the web view down.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.views.MyWebview;

/**
 * 兽医在线：兽医列表网页
 */
public class VetDoctorListActivity extends BaseActivity {

    Context context;
    ImageButton backBtn;
    TextView tvTitle;
    LinearLayout llWebview;
    MyWebview webview;
    String homeUrl = "http://farmers.app.example/html/doctorList.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_doctor_list);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llWebview = (LinearLayout) findViewById(R.id.llWebview);
        // Built in code with the activity context, then added to the container, so it does not
        // appear in the layout file.
        webview = new MyWebview(context);
        webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llWebview.addView(webview);
    }

    @Override
    public void initInfo() {
        tvTitle.setText("兽医在线");
        backBtn.setOnClickListener(new VetDoctorListClickListener(this));
        // A plain WebViewClient makes tapped links load inside this view instead of being handed
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(homeUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initViews never ran. Removing child views and then destroying frees the web
        // view when the activity ends.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
