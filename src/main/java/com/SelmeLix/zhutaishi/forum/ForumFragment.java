/*
 * Builds the forum tab from the user's channels, read through ChannelDao. loadChannels runs when
 * the view is created and again when the channel manager returns RESULT_OK. It makes one tab and
 * one ForumListFragment per channel, and the tabs, pages and channels share index order. Tab
 * clicks and the manage button go through one ForumClickListener. Page changes go to a
 * ForumPageChangeListener that holds this fragment.
 */
package com.SelmeLix.zhutaishi.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.chat.ChannelDao;
import com.SelmeLix.zhutaishi.common.chat.ChatDbHelper;
import com.SelmeLix.zhutaishi.forum.activity.ChannelManageActivity;
import com.SelmeLix.zhutaishi.forum.adapter.MyFragmentPagerAdapter;
import com.SelmeLix.zhutaishi.forum.entity.ChannelEntity;

import java.util.ArrayList;

/**
 * 论坛: the main screen's forum tab. A row of the user's channels over a pager with one post list
 * per channel; the manage button opens ChannelManageActivity, and a changed channel order comes
 * back as its result and rebuilds the tabs.
 */
public class ForumFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to know the result came from the channel manager.
     */
    static final int REQUEST_CHANNEL_MANAGE = 1;

    private View rootView;
    LinearLayout channelBar;
    ViewPager viewPager;
    private ImageView manageButton;

    /**
     * Index i here is tab i (tagged i) and page i.
     */
    ArrayList<ChannelEntity> channels = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Updated only by selectTab.
     */
    int currentIndex;

    View.OnClickListener clickListener = new ForumClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forum, container, false);
        channelBar = (LinearLayout) rootView.findViewById(R.id.forum_channel_bar);
        viewPager = (ViewPager) rootView.findViewById(R.id.forum_pager);
        manageButton = (ImageView) rootView.findViewById(R.id.forum_channel_manage);
        manageButton.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(new ForumPageChangeListener(this));
        loadChannels();
        return rootView;
    }

    /**
     * 读取用户的频道并为每个频道建一页帖子列表
     */
    final void loadChannels() {
        // On the first call there is no adapter and no old pages to drop.
        if (pagerAdapter != null) {
            // Pages of the old order are dropped, so each position gets its new channel's list.
            viewPager.setAdapter(null);
            // Child fragments belong to this fragment's own manager, so the pages are removed
            // there.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            // Runs the removal at once, before the new adapter adds its pages, and does not throw
            // if state is already saved.
            ft.commitNowAllowingStateLoss();
        }
        channels = ChannelDao.getInstance(new ChatDbHelper()).getUserChannels();
        fragments = new ArrayList<>();
        // Old tabs go, so tab indices start again at 0 for the new order.
        channelBar.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < channels.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.forum_channel_tab, channelBar, false);
            tab.setText(channels.get(i).getName());
            // ForumClickListener reads this index to turn the pager.
            tab.setTag(i);
            tab.setOnClickListener(clickListener);
            channelBar.addView(tab);
            fragments.add(ForumListFragment.newInstance(channels.get(i).getId()));
        }
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Only marks the first tab; the pager is not moved by this call.
        selectTab(0);
    }

    /**
     * 标出当前频道
     */
    final void selectTab(int index) {
        // An index outside the tabs leaves no tab selected.
        currentIndex = index;
        // setSelected lets the tab layout's selector states show which tab is current.
        for (int i = 0; i < channelBar.getChildCount(); i++) {
            channelBar.getChildAt(i).setSelected(i == index);
        }
    }

    final void openChannelManage() {
        Intent intent = new Intent(getActivity(), ChannelManageActivity.class);
        startActivityForResult(intent, REQUEST_CHANNEL_MANAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChannelManageActivity answers RESULT_OK only when the channels changed.
        if (requestCode == REQUEST_CHANNEL_MANAGE && resultCode == Activity.RESULT_OK) {
            // Other results leave the current tabs and pages as they are.
            loadChannels();
        }
    }

    @Override
    public void LazyLoad() {
    }
}
