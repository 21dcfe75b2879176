/*
 * OkHttp callback for an image upload started by AskIllnessRecordActivity. When the reply's data
 * holds a non-empty path, it builds an image chat message, hands it to the chat service and posts
 * it as a comment. The temporary picture directory is deleted after a reply or a failure alike.
 * OkHttp runs these methods on its own background thread, not the main thread.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.mine.entity.UpLoadPicReturnEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UploadFileCallback implements Callback {
    final AskIllnessRecordActivity activity;

    UploadFileCallback(AskIllnessRecordActivity askillnessrecordactivity) {
        super();
        activity = askillnessrecordactivity;
    }

    public void onFailure(Call call, final IOException arg0) {
        Log.e("123", "uploadFile() error= " + arg0);

        StorageUtils.deleteDir(activity.picDir);
    }

    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once as text, since an OkHttp response body can be consumed only once.
        // A parse failure yields a null entity, and nothing is sent.
        String temp = response.body().string();
        Log.i("123", "uploadFile() response= " + temp);
        if (!TextUtils.isEmpty(temp)) {
            UpLoadPicReturnEntity entity = JsonUtils.fromJsonOrNull(temp, UpLoadPicReturnEntity.class);
            String data = entity != null ? entity.getData() : null;
            if (!TextUtils.isEmpty(data)) {
                // The message has type "2", and its content is the returned path after a fixed
                // static host. Status "0" is set before the message is serialized into the intent.
                ChatMsgData msg = AskIllnessRecordActivity.buildChatMsg(UserSession.getInstance().getUserId(), activity.userNickName, "2", "http://static.pigclinic.example/" + data, activity.problemId, activity.userPhone, activity.userAvatar, 0);
                msg.setStatus("0");
                Intent i = new Intent();
                i.setAction("com.zts.chatServeFarmer");
                i.putExtra("msgJson", JsonUtils.toJson(msg));
                i.putExtra("qid", activity.problemId);
                i.putExtra("messageType", "2");
                // The chat service send and the local postComment both receive the same relative
                // path and type "2".
                activity.chatService.sendImage(i);
                activity.postComment(data, "2");
            }
        }

        // deleteDir runs whether or not the reply produced a path, so the local pictures are
        // removed once the request ends.
        StorageUtils.deleteDir(activity.picDir);
    }
}
