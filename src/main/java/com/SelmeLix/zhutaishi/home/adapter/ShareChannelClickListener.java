/*
 * Handles the two buttons of the share dialog that VideoShareClickListener opens. Each button
 * builds a ShareBean from the share fields written to the adapter when the dialog opened, then
 * passes it to WXShareManager. The confirm button uses type 0 and the dismiss button type 1.
 * Clicks on any other view do nothing.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.util.Log;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;

class ShareChannelClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	ShareChannelClickListener(VideoListAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();
		if(id==R.id.bottom_view_confirm_button)
		{
			Log.i("123","shareUrl="+adapter.shareUrl);
			// The bean is stored on the adapter and replaced on every share.
			adapter.shareBean=new ShareBean(0,adapter.shareTitle,adapter.shareDescription,adapter.shareImageUrl,adapter.shareUrl);
            WXShareManager.getInstance().share(adapter.context,adapter.shareBean);
			// Both checks are needed: the dialog field may be null, and dismiss runs only while
			// the dialog is shown.
			if(adapter.shareDialog!=null&&adapter.shareDialog.isShowing())
			{
                adapter.shareDialog.dismiss();
			}
		}else if(id==R.id.bottom_view_dismiss_button)
		{
			adapter.shareBean=new ShareBean(1,adapter.shareTitle,adapter.shareDescription,adapter.shareImageUrl,adapter.shareUrl);
			WXShareManager.getInstance().share(adapter.context,adapter.shareBean);
			if(adapter.shareDialog!=null&&adapter.shareDialog.isShowing())
			{
                adapter.shareDialog.dismiss();
			}
		}
	}
}
