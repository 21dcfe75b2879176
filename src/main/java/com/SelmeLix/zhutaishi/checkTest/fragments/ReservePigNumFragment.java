/*
 * Shows, in a ListView backed by a PigNumAdapter, the detail entries held at content slot 3 of
 * each LocalProjectKTiEntity passed in the arguments under "listPigAndIll". It reuses the boar
 * page's layout. The first onCreateView builds the view and runs setupAdapter, which gives each
 * empty slot a placeholder before binding the adapter with a HandlerWrapper. Later calls return
 * the cached view. refreshData redraws the rows after the shared entities change, and
 * findSelectedIndex records the selected entity's position.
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
 * 后备猪页面
 */

public class ReservePigNumFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private ListView listView;
    PigNumAdapter adapter;
    /**
     * Stays 0 unless findSelectedIndex finds a selected entity.
     */
    int selectedIndex = 0;
    ArrayList<LocalProjectKTiEntity> pigList;
    PriceRefreshCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        pigList = (ArrayList<LocalProjectKTiEntity>) getArguments().getSerializable("listPigAndIll");
        // The view is built once and cached. A reused view is detached from its previous parent
        // first, because a View can belong to only one parent at a time.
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
     * 为空的后备猪数据补一条默认项并设置适配器
     */
    private void setupAdapter() {
        if (pigList != null) {
            int count = pigList.size();
            for (int i = 0; i < count; i++) {
                // Slot 3 of getContents() is cast to PigInfoEntity, so every entity passed in must
                // hold one at that index.
                ArrayList<PigNumInfoDetailEntity> list = ((PigInfoEntity) pigList.get(i).getContents().get(3)).getContent();
                // A null or empty list gets one placeholder entry with state name "G", so each row
                // shows at least one entry. For example, an empty list grows to size 1.
                if (list != null) {
                    if (list.size() == 0) {
                        PigNumInfoDetailEntity entity = new PigNumInfoDetailEntity();
                        entity.setStateName("G");
                        list.add(entity);
                    }
                } else {
                    list = new ArrayList<PigNumInfoDetailEntity>();
                    PigNumInfoDetailEntity entity = new PigNumInfoDetailEntity();
                    entity.setStateName("G");
                    list.add(entity);
                }
                ((PigInfoEntity) pigList.get(i).getContents().get(3)).setContent(list);
            }
            // The 3 picks the content slot the adapter shows. If pigList was null, no adapter
            // exists and refreshData skips the redraw.
            adapter = new PigNumAdapter(context, pigList, 3, messageHandler);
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
        // Takes the first selected entity and leaves selectedIndex unchanged when none is
        // selected. It relies on pigList being set by onCreateView.
        int size = pigList.size();
        for (int i = 0; i < size; i++) {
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
            adapter.notifyDataSetChanged();
            Log.i("123", "后备猪页refreshData");
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false reports the message as not handled.
            return false;
        }
    };
    /**
     * Created as a field initializer, so it exists before onCreateView passes it to the adapter.
     */
    private HandlerWrapper messageHandler = new HandlerWrapper(new ReserveMessageHandler(this));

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
