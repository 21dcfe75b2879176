/*
 * OkHttp callback for one certificate image upload. It captures pendingIndex when it is built. It
 * then parses the reply body into the uploaded path and posts it to the activity's uploader
 * handler, tagged with that slot. Both callbacks delete the temporary photo directory.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.mine.entity.UpLoadPicReturnEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PicUploadCallback implements Callback {
    final AuthenticationDoctorActivity activity;
    final int index;
    PicUploadCallback(AuthenticationDoctorActivity activity) {
        this.activity = activity;
        this.index = activity.pendingIndex;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("123", "uploadFile() error= " + e);
        StorageUtils.deleteDir(activity.photoDir);
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseString = response.body().string();
        Log.i("123", "uploadFile() response= " + responseString);
        // An empty body sends no message, so the slot keeps its previous image.
        if (!TextUtils.isEmpty(responseString)) {
            UpLoadPicReturnEntity data = JsonUtils.fromJsonOrNull(responseString, UpLoadPicReturnEntity.class);
            // If the JSON cannot be parsed, the message still goes out, carrying a null path.
            String urlPart = data != null ? data.getData() : null;
            final Message msg = new Message();
            // The slot is taken when the upload starts, so a later tap does not change where
            // the result goes.
            msg.what = index;
            msg.obj = urlPart;
            // OkHttp runs callbacks on a background thread, so the view work is handed to the
            // handler rather than done here.
            activity.uploader.sendMessage(msg);
        }
        StorageUtils.deleteDir(activity.photoDir);
    }
}
