/*
 * Shows, in a ListView backed by a PigNumAdapter, the detail entries held at content slot 0 of
 * each LocalProjectKTiEntity passed under "listPigAndIll". It reuses the boar page's layout. On
 * the first onCreateView, setupAdapter fills each empty slot with one zero-count entry per stage
 * name, notes the selected entity and binds the adapter. Later calls return the cached view.
 * refreshData redraws the rows after the shared data changes.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 商品猪页面
 */

public class GoodsPigNumFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private ListView listView;
    PigNumAdapter adapter;
    /**
     * Written both by setupAdapter and by findSelectedIndex. The two can disagree: setupAdapter
     * keeps the last selected entity, while findSelectedIndex keeps the first.
     */
    int selectedIndex;
    /**
     * The order here is the order in which the placeholder entries are added.
     */
    private String[] stateNames = new String[]{"产房仔猪", "保育仔猪", "育肥猪"};
    ArrayList<LocalProjectKTiEntity> pigList;
    PriceRefreshCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        pigList = (ArrayList<LocalProjectKTiEntity>) getArguments().getSerializable("listPigAndIll");
        // Built once and cached. A reused view is detached from its previous parent, because a
        // View can have only one parent.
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

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.listView);
    }

    /**
     * 为空的商品猪数据补上默认项并设置适配器
     */
    private void setupAdapter() {
        if (pigList != null) {
            int count = pigList.size();
            for (int i = 0; i < count; i++) {
                // Slot 0 of getContents() must be a PigInfoEntity for every entity in the list.
                ArrayList<PigNumInfoDetailEntity> list = ((PigInfoEntity) pigList.get(i).getContents().get(0)).getContent();
                // There is no break here, so when several entities are selected the last one wins.
                if (pigList.get(i).isSelected()) {
                    selectedIndex = i;
                }
                // Null and empty lists are both padded to three entries, so an entity never
                // reaches the adapter with an empty slot 0.
                if (list != null) {
                    if (list.size() == 0) {
                        addStateItems(list);
                    }
                } else {
                    list = new ArrayList<PigNumInfoDetailEntity>();
                    addStateItems(list);
                }
                ((PigInfoEntity) pigList.get(i).getContents().get(0)).setContent(list);
            }
            // Index 0 selects the content slot the adapter shows. With a null pigList, no adapter
            // is set and refreshData does nothing.
            adapter = new PigNumAdapter(context, pigList, 0, messageHandler);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 按各阶段名称添加数量为0的默认数据
     *
     * @param list 待填充的列表
     */
    private void addStateItems(ArrayList<PigNumInfoDetailEntity> list) {
        // Appends one entry per stage name with count 0; for example, an empty list ends with
        // three entries in stateNames order.
        for (int i = 0, size = stateNames.length; i < size; i++) {
            PigNumInfoDetailEntity entity = new PigNumInfoDetailEntity();
            entity.setStateName(stateNames[i]);
            entity.setCount(0);
            list.add(entity);
        }
    }

    public void setCallback(PriceRefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * 找出选中项的位置
     */
    final void findSelectedIndex() {
        // Stops at the first selected entity and leaves selectedIndex unchanged when none is
        // selected. It needs pigList from onCreateView.
        int size = pigList.size();
        for (int i = 0; i < size; i++) {
            if (pigList.get(i).isSelected()) {
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void LazyLoad() {
    }

    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
           // Returning false reports the message as not handled.
           return false;
        }
    };
    /**
     * A field initializer, so the handler exists before onCreateView hands it to the adapter.
     */
    private HandlerWrapper messageHandler = new HandlerWrapper(new GoodsMessageHandler(this));

    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
