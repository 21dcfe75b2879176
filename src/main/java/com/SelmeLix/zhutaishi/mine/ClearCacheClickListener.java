/*
 * Handles the two buttons of the clear-cache confirmation dialog that the fragment owns. The
 * negative button only closes the dialog. The positive one deletes stored chat records, clears the
 * general cache and removes the chat voice folder on external storage, then shows a toast and
 * closes the dialog.
 */
package com.SelmeLix.zhutaishi.mine;

import android.os.Environment;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.CacheCleaner;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;

import java.io.File;

class ClearCacheClickListener implements View.OnClickListener {
	final MineCenterFragment fragment;
	ClearCacheClickListener(MineCenterFragment mcf){
		fragment = mcf;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.confirm_view_button_negative){
			// The dialog is stored on the fragment only after the clear-cache row is clicked, so
			// both the null and showing checks guard the dismiss.
			if(fragment.clearCacheDialog != null && fragment.clearCacheDialog.isShowing()){
				fragment.clearCacheDialog.dismiss();
			}			
		}else if(id==R.id.confirm_view_button_positive){
			//清除本地聊天记录
			ChatRecordDao.deleteAll();
			CacheCleaner.clear();
			String dir = Environment.getExternalStorageDirectory() + "/scexam/chat_voice";
			File file = new File(dir);// 文件夹下的全部内容全部清除
			// The delete runs only when the folder exists, so if no voice folder was ever created
			// this step is skipped.
			if (file.exists()) {
				StorageUtils.deleteDir(file);
			}
			ToastUtils.show(fragment.context, "清理成功");
			if(fragment.clearCacheDialog != null && fragment.clearCacheDialog.isShowing()){
				fragment.clearCacheDialog.dismiss();
			}
		}
	}
}
