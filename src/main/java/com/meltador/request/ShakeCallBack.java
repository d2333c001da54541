/*
 * Adapts OkHttp's background callback to the server's JSON envelope. Results go to four abstract
 * methods, run through a Handler on the thread that created the instance. A body with status 1
 * goes to onSuccess with its data member as JSON text, and any other status goes to onDataError. A
 * non-2xx HTTP code goes to onNetError, and transport or parse failures go to onUnknowError. Once
 * the stored Call is cancelled, none of them is invoked.
 */
package com.meltador.request;

import android.os.Handler;

import com.meltador.util.MyLog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShakeCallBack implements Callback {

    private Call call;
    /**
     * Holds the envelope's status; only the value 1 counts as success.
     */
    private int status = 0;// 1为成功，其他为失败
    private String msg = "";
    private JSONObject data = null;
    private JSONArray dataArray = null;
    /**
     * new Handler() binds to the Looper of the constructing thread, so an instance must be created
     * on a thread that has one, usually the main thread.
     */
    private Handler handler = new Handler();


    /**
     * ShakeRequest.post sets this before enqueueing, so cancelRequest can stop both the request
     * and the delivery of its result.
     */
    public void setCall(Call call) {
        this.call = call;
    }

    public void cancelRequest(){
        if (call != null)
            call.cancel();
    }

    public abstract void onSuccess(String data);
    public abstract void onNetError(int code);
    public abstract void onDataError(int  status,String msg);
    public abstract void onUnknowError();



    private void onSuccess(JSONObject data){
        onSuccess(data.toString());
    }
    private void onSuccess(JSONArray data){
        onSuccess(data.toString());
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // 有可能取消任务
        if (call == null || !call.isCanceled())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onUnknowError();
                }
            });
    }

    @Override
    public void onResponse(final Response response) throws IOException {
        // 有可能取消任务
        if (call == null || !call.isCanceled()) {
            if (response.isSuccessful()) {
                try {
                    // Reset for each response, because the Runnable posted below reads these
                    // fields later.
                    data = null;
                    dataArray = null;
                    String jsonStr = response.body().string();
                    MyLog.log(this,jsonStr);
                    JSONObject jo = new JSONObject(jsonStr);
                    // A missing status or msg throws, and the catch reports it as onUnknowError.
                    status = jo.getInt("status");
                    msg = jo.getString("msg");
                    // The opt calls return null for a mismatched type. An object value therefore
                    // sets only data, an array sets only dataArray, and any other value leaves
                    // both null.
                    if (jo.has("data")) {
                        dataArray = jo.optJSONArray("data");
                        data = jo.optJSONObject("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUnknowError();
                        }
                    });
                    return;
                }
                if (status == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null)
                                onSuccess(data);
                            if (dataArray != null)
                                onSuccess(dataArray);
                            // A success whose data is absent or neither object nor array, for
                            // example "data":"ok", yields onSuccess with an empty string.
                            if (data == null && dataArray == null) {
                                onSuccess("");
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.log(this,msg);
                            onDataError(status, msg);

                        }
                    });

                }

            } else {
                // The unread body is closed so the connection is released before the HTTP code is
                // reported.
                response.body().close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onNetError(response.code());
                    }
                });


            }
        } else {
            // A cancelled call still closes its body but reports nothing.
            response.body().close();
        }
    }
}
