/*
 * Logs the hot-patch load status that SophixManager reports for MyApplication. Code 1 means the
 * patch loaded, 12 means a restart is needed, and 13 also calls cleanPatches to remove local
 * patches. Any other code is only logged.
 */
package com.SelmeLix.zhutaishi.app;

import android.util.Log;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

class PatchStatusListener implements PatchLoadStatusListener {

    final MyApplication application;
    
    PatchStatusListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
        if (code == 1) {
            Log.i("123", "code=" + code + "补丁加载成功");
        } else if (code == 12) {
            Log.i("123", "code=" + code + "补丁生效需要重启");
        } else if (code == 13) {
            Log.i("123", "code=" + code + "内部引擎异常, 推荐此时清空本地补丁");
            SophixManager.getInstance().cleanPatches();
        } else {
            Log.i("123", "code=" + code + "其它错误信息, 查看PatchStatus类说明");
        }
    }
}
