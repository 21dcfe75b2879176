/*
 * Shows, in a ListView backed by a PigNumAdapter, the detail entries held at content slot 2 of
 * each LocalProjectKTiEntity passed in the fragment arguments under "listPigAndIll". onCreateView
 * reads that list and builds the view on the first call only. setupAdapter then gives each empty
 * slot a placeholder and binds the adapter. After the shared entities change, the host calls
 * refreshData to redraw the rows, and findSelectedIndex records which entity is marked selected.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.checkTest.adapter.PigNumAdapter;
import com.SelmeLix.zhutaishi.checkTest.activity.PriceRefreshCallback;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalProjectKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;

import java.util.ArrayList;

/**
 * 公猪数量页面
 */

public class BoarPigNumFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private ListView listView;
    PigNumAdapter adapter;
    /**
     * Stays 0 when no entity is selected, because findSelectedIndex only writes it on a match.
     */
    int selectedIndex = 0;
    ArrayList<LocalProjectKTiEntity> pigList;
    PriceRefreshCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        pigList = (ArrayList<LocalProjectKTiEntity>) getArguments().getSerializable("listPigAndIll");
        // rootView is cached, so the list and adapter are built once. On a later call the cached
        // view is first detached from any old parent, because a View can have only one parent and
        // adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_boar_pig_num, container, false);
            initListView();
            setupAdapter();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.listView);
    }

    /**
     * 为空的公猪数据补一条默认项并设置适配器
     */
    private void setupAdapter() {
        if (pigList != null) {
            int count = pigList.size();
            for (int i = 0; i < count; i++) {
                // Slot 2 of getContents() is cast to PigInfoEntity, so every entity in pigList
                // must hold one at that index.
                ArrayList<PigNumInfoDetailEntity> list = ((PigInfoEntity) pigList.get(i).getContents().get(2)).getContent();
                if (list != null) {
                    // An empty or null list gets a single placeholder entry with state name "B",
                    // so every row has at least one entry. For example, a null list becomes a new
                    // one-item list.
                    if (list.size() == 0) {
                        PigNumInfoDetailEntity entity = new PigNumInfoDetailEntity();
                        entity.setStateName("B");
                        list.add(entity);
                    }
                } else {
                    list = new ArrayList<PigNumInfoDetailEntity>();
                    PigNumInfoDetailEntity entity = new PigNumInfoDetailEntity();
                    entity.setStateName("B");
                    list.add(entity);
                }
                ((PigInfoEntity) pigList.get(i).getContents().get(2)).setContent(list);
            }
            // The 2 tells the adapter which content slot to show. When pigList is null no adapter
            // is set, and refreshData then does nothing.
            adapter = new PigNumAdapter(context, pigList, 2, messageHandler);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void LazyLoad() {
    }

    public void setCallback(PriceRefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * 找出选中项的位置
     */
    final void findSelectedIndex() {
        // Keeps the first selected entity. It needs pigList, which is set in onCreateView.
        int size = pigList.size();
        for (int i = 0; i < size; i ++) {
            if (pigList.get(i).isSelected()) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refreshData() {
        if (adapter != null) {
            Log.i("123", "公猪页refreshData");
            adapter.notifyDataSetChanged();
        }
    }


    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Returning false reports the message as not handled.
            return false;
        }
    };
    /**
     * Created as a field initializer, so it already exists when onCreateView passes it to the
     * adapter.
     */
    private HandlerWrapper messageHandler = new HandlerWrapper(new BoarMessageHandler(this));

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Log.i("123", "fragment:---requestCode= " + requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
