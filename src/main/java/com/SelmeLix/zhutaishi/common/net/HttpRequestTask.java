/*
 * Runs one HTTP request off the main thread and parses the JSON reply into the given type.
 * onPreExecute checks connectivity and may show a loading dialog. doRequest then sends the request
 * chosen by method name and parses the reply. onPostExecute closes the dialog and passes the
 * result, or null, to the response listener. Failures are sent as messages to a handler whose
 * callback shows a toast and calls the error listener.
 */
package com.SelmeLix.zhutaishi.common.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class HttpRequestTask extends AsyncTask<Integer, Integer, Object> {
    private String fullUrl, method;
    private Map<String, String> params;
    private Type responseType;
    private ResponseListener responseListener;
    ErrorListener errorListener;
    /**
     * networkAvailable is set in onPreExecute and decides whether doRequest sends anything.
     * finishing stays true unless the context is an Activity that is not finishing.
     */
    private boolean networkAvailable, finishing, showDialog;
    Context context;
    private Activity activity;
    private Dialog loadingDialog;
    /**
     * Error messages from doRequest go to this handler, and its callback reports them through
     * errorListener.
     */
    private HandlerWrapper handler = new HandlerWrapper(new ErrorHandlerCallback(this));

    public HttpRequestTask(Context context, String method, String baseUrl, String url, Map<String, String> params,
                           Type responseType, ResponseListener responseListener, ErrorListener errorListener, boolean showDialog) {
        this.context = context;
        this.method = method;
        this.fullUrl = baseUrl + url;
        this.params = params;
        this.responseType = responseType;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
        this.showDialog = showDialog;
    }

    @Override
    protected void onPreExecute() {
        networkAvailable = NetworkUtils.isNetworkAvailable(context);
        // It starts as true, so a context that is not an Activity, whose cast throws, never gets a
        // loading dialog.
        finishing = true;
        try {
            activity = (Activity) context;
            finishing = activity.isFinishing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no network only a toast is shown; doRequest then sends nothing and the listener
        // receives null.
        if (!networkAvailable) {
            ToastUtils.show(context, "网络已断开,请检查网络连接");
        } else if (!finishing && showDialog) {
            loadingDialog = DialogUtils.createLoadingDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Integer... params) {
        return doRequest(params);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    /**
     * An empty hook for subclasses; nothing in this class calls publishProgress.
     */
    protected void updateProgress(Integer... progress) {

    }

    protected Object doRequest(Integer... params) {
        Object result = null;
        if (networkAvailable) {
            // Method names are trimmed and compared ignoring case, so " get " matches GET. Any
            // other name sends nothing and returns null.
            if (method.trim().equalsIgnoreCase("GET")) {
                try {
                    result = JsonUtils.fromJson(HttpManager.getInstance().get(fullUrl, this.params, null), responseType);
                } catch (Exception e) {
                    // Any exception, whether from the call or from parsing, leaves result null and
                    // sends its text to the handler.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e.toString();
                    handler.sendMessage(msg);
                }
            } else if (method.trim().equalsIgnoreCase("POST")) {
                try {
                    result = JsonUtils.fromJson(HttpManager.getInstance().post(fullUrl, this.params), responseType);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e.toString();
                    handler.sendMessage(msg);
                }
            } else if (method.trim().equalsIgnoreCase("PUT")) {
                try {
                    result = JsonUtils.fromJson(HttpManager.getInstance().put(fullUrl, this.params), responseType);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e.toString();
                    handler.sendMessage(msg);
                }
            } else if (method.trim().equalsIgnoreCase("DELETE")) {
                try {
                    result = JsonUtils.fromJson(HttpManager.getInstance().delete(fullUrl, this.params), responseType);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e.toString();
                    handler.sendMessage(msg);
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // This runs after a failure too, with null, so on a failure both the error listener and
        // the response listener are called.
        responseListener.onResponse(result);
    }

}
