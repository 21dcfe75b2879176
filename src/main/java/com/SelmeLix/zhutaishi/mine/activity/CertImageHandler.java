/*
 * Applies an upload result on the Handler's thread. msg.what names the certificate slot 1–4, and
 * msg.obj carries the uploaded relative path. The path is shown through the image loader, makes
 * that slot's button visible and is stored in certUrls under the slot number.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class CertImageHandler implements Handler.Callback {
    final AuthenticationDoctorActivity activity;
    CertImageHandler(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String path = (String) msg.obj;
        // A slot number outside 1–4 matches no case, and the message is ignored.
        switch (msg.what) {
            case 1:
                ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + path, activity.picView1);
                activity. picButton1.setVisibility(View.VISIBLE);
                activity. certUrls.put("1", path);
                break;
            case 2:
                ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + path, activity.picView2);
                activity. picButton2.setVisibility(View.VISIBLE);
                activity. certUrls.put("2", path);
                break;
            case 3:
                ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + path, activity.picView3);
                activity. picButton3.setVisibility(View.VISIBLE);
                activity. certUrls.put("3", path);
                break;
            case 4:
                ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + path, activity.picView4);
                activity. picButton4.setVisibility(View.VISIBLE);
                activity. certUrls.put("4", path);
                break;
        }
        // Returning true tells the Handler the message was fully handled, so no further handling
        // runs.
        return true;
    }
}
