/*
 * Lets the user move channels between two grids: their own channels in a draggable grid and the
 * remaining channels in a plain grid, both read from ChannelDao when the screen opens. A tap on
 * either grid snapshots the tapped cell into an ImageView and adds the channel to the opposite
 * adapter at once. About 50 ms later it hands the snapshot, its start point and the source
 * position to a drag or drop runnable. startMoveAnimation is the shared step that flies a snapshot
 * across an overlay layer. On back, both adapters' lists replace the stored channels, and a
 * changed own list finishes with RESULT_OK.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.chat.ChannelDao;
import com.SelmeLix.zhutaishi.common.chat.ChatDbHelper;
import com.SelmeLix.zhutaishi.common.views.DragGridview;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.forum.adapter.ChannelAdapter;
import com.SelmeLix.zhutaishi.forum.adapter.EditableChannelAdapter;
import com.SelmeLix.zhutaishi.forum.entity.ChannelEntity;

import java.util.ArrayList;

/**
 * 论坛模块的频道管理(区域管理)Activity
 */
public class ChannelManageActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Holds the user's own channels; its first two cells are fixed and ignore taps.
	 */
	DragGridview mineGridView;
	SuitSelfGridView otherGridView;

	EditableChannelAdapter mineAdapter;
	ChannelAdapter otherAdapter;

	/**
	 * Created lazily by initInfo or saveChannels, whichever runs first; after that the same helper
	 * is reused.
	 */
	private ChatDbHelper channelDatabase;
	private ArrayList<ChannelEntity> mineChannels = new ArrayList<>();
	private ArrayList<ChannelEntity> otherChannels = new ArrayList<>();

	/**
	 * Checked first in onItemClick; while true, every tap on either grid returns without any
	 * change.
	 */
	boolean isAnimating = false;
	private HandlerWrapper delayedRunner = new HandlerWrapper();//延时执行任务

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_manage);
		// initViews must run first, because initInfo attaches adapters and listeners to the grids
		// it looks up.
		initViews();
		initInfo();

	}

	@Override
	public void initViews() {
		mineGridView = (DragGridview) findViewById(R.id.mineGridView);
		otherGridView = (SuitSelfGridView) findViewById(R.id.otherGridView);
	}

	@Override
	public void initInfo() {
		if (channelDatabase == null) {
			channelDatabase = new ChatDbHelper();
		}
		// Both lists come from the DAO instance obtained with channelDatabase and become the
		// adapters' data.
		mineChannels = ChannelDao.getInstance(channelDatabase).getUserChannels();
		otherChannels = ChannelDao.getInstance(channelDatabase).getOtherChannels();

		mineAdapter = new EditableChannelAdapter(ChannelManageActivity.this,mineChannels);
		mineGridView.setAdapter(mineAdapter);
		otherAdapter = new ChannelAdapter( ChannelManageActivity.this, otherChannels);
		otherGridView.setAdapter(otherAdapter);

		// One listener serves both grids; onItemClick tells them apart by the parent view id.
		otherGridView.setOnItemClickListener(ChannelManageActivity.this);
		mineGridView.setOnItemClickListener(ChannelManageActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(isAnimating)	return;

		switch (parent.getId()) {
			case R.id.mineGridView: {
				// Position 0 or 1 returns before any snapshot or adapter change, so those two
				// channels never leave the own grid.
				if(position == 0 || position ==1) return;//前两项不可移动

				ImageView moveImag = snapshotView(view);

				if (moveImag != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					int[] startLocation = new int[2];
					// The start point is the cell label's position in window coordinates, the same
					// space as the overlay added to the decor view.
					newTextView.getLocationInWindow(startLocation);
					EditableChannelAdapter adapter =(EditableChannelAdapter) parent.getAdapter();
					ChannelEntity channel = adapter.getChannel(position);

					// The other grid gets the channel right away with editing off; the own grid is
					// not touched here, and the runnable receives position.
					otherAdapter.setEditable(false);
					otherAdapter.addChannel(channel);

					// The move runs 50 ms later instead of inside this click callback.
					delayedRunner.postDelayed(new ChannelDragRunnable( this, moveImag, startLocation,  channel, position), 50L);
				}
				break;
			}
			case R.id.otherGridView:{
				ImageView moveImag = snapshotView(view);

				if (moveImag != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);

					ChannelAdapter adapter = (ChannelAdapter) parent.getAdapter();
					ChannelEntity channel = adapter.getChannel(position);
					// Mirror of the own-grid case: the channel is added to the own grid with
					// editing off and ChannelDropRunnable gets the same arguments; every cell here
					// can be tapped.
					mineAdapter.setEditable(false);
					mineAdapter.addChannel(channel);

					delayedRunner.postDelayed( new ChannelDropRunnable( this, moveImag, startLocation,channel, position), 50L);
				}
				break;
			}
		}
	}

	/**
	 * Flies the snapshot over an overlay above the whole window: placeViewAt puts it at its read
	 * window position, and a TranslateAnimation moves it by offsets running from startLocation to
	 * endLoc over 300 ms. Fill-after is off, so the view returns to its placed spot when the
	 * animation ends. ChannelAnimationListener receives the layer, the view and targetGrid.
	 */
	final void startMoveAnimation(View moveImag,final int[] startLocation,
			int[] endLoc,  ChannelEntity ch,final GridView targetGrid) {
		int[] initLoc = new int[2];
		moveImag.getLocationInWindow(initLoc);

		ViewGroup animationLayer = createAnimationLayer();
		final View moveView = placeViewAt(animationLayer,moveImag, initLoc);
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLoc[0], startLocation[1], endLoc[1]);
		moveAnimation.setDuration(300L);

		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new ChannelAnimationListener( this, animationLayer, moveView,targetGrid));

	}

	private View placeViewAt(ViewGroup viewGroup, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		viewGroup.addView(view);
		// -2 is WRAP_CONTENT, so the snapshot keeps its bitmap size, and the margins shift it by x
		// and y inside the layer.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}

	private ViewGroup createAnimationLayer() {
		// The decor view is the window's root, so a full-size child added to it draws above the
		// activity content; each call adds a new layer.
		ViewGroup animationLayer = (ViewGroup)getWindow().getDecorView();
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		animationLayer.addView(linearLayout);
		return linearLayout;
	}

	private ImageView snapshotView(View view) {
		Bitmap bitmap;
		// Dropping the old cache first makes the snapshot show the cell's current look.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		// createBitmap copies the cache because the cache bitmap belongs to the view and is
		// released when caching is turned off on the next line.
		bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(ChannelManageActivity.this);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	private void saveChannels() {
		if (channelDatabase == null) {
			channelDatabase = new ChatDbHelper();
		}
		// Clears every stored channel, then writes both current adapter lists, so storage matches
		// the split shown on screen.
		ChannelDao.getInstance(channelDatabase).deleteAll();
		ChannelDao.getInstance(channelDatabase).saveUserChannels(mineAdapter.getChannels());
		ChannelDao.getInstance(channelDatabase).saveOtherChannels(otherAdapter.getChannels());
	}

	@Override
	public void onBackPressed() {
		// Saving happens on every back press, changed or not; only the own list's change flag
		// decides whether the caller gets RESULT_OK.
		saveChannels();
		if(mineAdapter.isChanged()){
			Intent intent = new Intent();
			intent.putExtra("", "");//这里可以放一些需要在返回的时候带回去的值
			setResult(Activity.RESULT_OK, intent);
			finish();
		}else {
			// Default back handling finishes without any result set here.
			super.onBackPressed();
		}
	}
}
