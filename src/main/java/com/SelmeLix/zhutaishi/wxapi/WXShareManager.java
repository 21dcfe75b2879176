/*
 * Shares web pages and plain text to WeChat through one lazily created IWXAPI. A page share runs
 * in two steps. share stores the type, title, content and URL in fields and starts a
 * ShareAsyncTask for the picture. The task's callback, setShareInfo, then builds and sends the
 * request from those fields, so the values from the latest share call are the ones sent. Text
 * shares skip the picture and send at once.
 */
package com.SelmeLix.zhutaishi.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.SelmeLix.zhutaishi.app.MyApplication;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareManager implements ShareCallBack{
    /**
     * Created on the first getInstance call; the constructor registers the app with WeChat at that
     * point.
     */
    private static WXShareManager instance = null;
    /**
     * 微信分享相关工具，初始化Appid,依附于IWXAPI
     */
    private IWXAPI wxApi;

    /**
     * 缩略图片
     */
    private final static int THUMB_SIZE = 100;
    
    /**
     * 当前分享类型,分享到朋友圈还是分享到微信好友
     */
	private int type ;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 网页内容
	 */
	private String content;
	/**
	 * 点击后跳转的链接
	 */
	private String url;

    private WXShareManager(){
        initWeixinShare();
    }

    public static WXShareManager getInstance(){
        if(instance == null){
            instance = new WXShareManager();
        }
        return instance;
    }

    /**
     * 初始化微信分享appid
     */
    private void initWeixinShare(){
        // 通过WXAPIFactory创建IWXApi
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appid注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 分享内容
     * @param context
     * @param shareBean 分享所需的各种组件bean
     */
    public void share(Context context, ShareBean shareBean){
        // Without the WeChat client, a toast is shown and neither the stored fields nor any
        // download are touched.
        if (!wxApi.isWXAppInstalled()) {
        	ToastUtils.show(context, "未能检测到微信客户端");
            return;
        } 
        type = shareBean.getType();
        title = shareBean.getTitle();
        content = shareBean.getContent();
        url = shareBean.getUrl();
        String pic = shareBean.getPic();
        ShareAsyncTask task = new ShareAsyncTask(this);
		task.execute(pic);
    }
    
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type; for example, "webpage" at millis
		// 1000 gives "webpage1000", and a null type gives just "1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

    /**
     * Encodes the bitmap as PNG (quality is ignored for PNG) and returns the bytes; with
     * needRecycle the bitmap is recycled after compress, so callers must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		 ByteArrayOutputStream output = new ByteArrayOutputStream();
		 bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		 if (needRecycle) {
			 bmp.recycle();
		 }
		 
		 byte[] result = output.toByteArray(); 
		 try {
			output.close();
		 } catch (Exception e) {
			e.printStackTrace();
		 }
	
		 return result;
	}

	@Override
	@SuppressLint("NewApi")
	public void setShareInfo(Bitmap bm) {
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;// 网页分享标题
        msg.description = content;// 网页分享内容
        // A null bitmap from an empty or failed download still sends the page, only without a
        // thumbnail.
        if (bm != null) {
        	try {
        		// Scales to 100 by 100 regardless of aspect ratio; for example, a 400x200 image is
        		// stretched to 100x100.
        		Bitmap thumb = Bitmap.createScaledBitmap(bm, THUMB_SIZE, THUMB_SIZE, true);
        		Log.i("123", "图片size="+thumb.getByteCount());
        		// createScaledBitmap may hand back the source itself when it already has the thumb size
        		if (thumb != bm) {
        			bm.recycle();
        		}
        		// Recycles thumb after encoding; if any step throws, thumbData stays unset and the
        		// page is still sent.
        		msg.thumbData = bmpToByteArray(thumb, true);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// The bean's type is passed straight through as the WeChat scene, so it must hold a
		// SendMessageToWX.Req scene value.
		req.scene = type;
		boolean weixinReturn = wxApi.sendReq(req);
		Log.i("123", "weixinReturn:="+weixinReturn);
	}
	
	/**
	 * Uses the bean's content as both the text and the description, reading the bean directly and
	 * leaving the stored page fields untouched.
	 */
	public void shareText(Context context, ShareBean shareBean){
		if (!wxApi.isWXAppInstalled()) {
        	ToastUtils.show(context, "未能检测到微信客户端");
            return;
        }
		WXTextObject textObj = new WXTextObject();
		textObj.text = shareBean.getContent();
			
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = shareBean.getContent();
			
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = shareBean.getType();
			
		wxApi.sendReq(req);
	}

}
