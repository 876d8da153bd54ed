// Stand-in for OkGo 2.x (com.lzy.okgo): callbacks of a request answered with text, all run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    /** The request failed: response is null when no answer arrived. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess (s is the body, e null) or onError (s null). */
    public void onAfter(String s, Exception e) {
    }
}
