package com.evvirio.cbex.util.net;

import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.StringUtil;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form POST to one service address carrying the logged-in user's session cookie. It runs on the
 * calling thread (callers run it through UtilThread) and reports on that thread.
 */
public class UtilNetCookie {
    private static final int TIMEOUT = 30 * 1000;
    /**
     * The posts go over okhttp: the Android runtime's own org.apache.http.conn.ssl.SSLSocketFactory
     * does not fit the Apache HttpClient 4.5 that DefaultHttpClient comes from, so https failed.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
    private final String url;

    public UtilNetCookie(String url) {
        this.url = url;
    }

    /**
     * Both timeouts are 30 s. The given params are changed in place.
     */
    public static HttpClient initHttpClient(HttpParams params) {
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return new DefaultHttpClient(params);
    }

    /**
     * Posts the pairs; an answer with HTTP 200 is parsed into a Result for success(status,
     * result). Any other status, a network error or an answer that is not a Result goes to failed.
     */
    public void send(List<NameValuePair> pairs, NetCallBack callBack) {
        Result result;
        int status;
        try {
            // The entity supplies both the content type and the UTF-8 encoded bytes for okhttp's
            // request body.
            UrlEncodedFormEntity form = new UrlEncodedFormEntity(pairs, "UTF-8");
            Request.Builder post = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse(form.getContentType().getValue()), EntityUtils.toByteArray(form)));
            post.header("Request-By", "android");
            // A null user throws here and reaches failed like any other error.
            String sessionId = Global.getInstance().getUser().getSessionId();
            // isNotNull also skips the text "null", so no cookie is sent for a session id stored
            // that way.
            if (StringUtil.isNotNull(sessionId)) {
                post.header("Cookie", "JSESSIONID=" + sessionId);
            }
            String token = Global.getInstance().getUser().getToken();
            if (StringUtil.isNotNull(token)) {
                post.header("Request-Token", token);
            }
            String body;
            // The response is closed after reading, which frees its connection for reuse.
            try (Response response = CLIENT.newCall(post.build()).execute()) {
                status = response.code();
                body = response.body().string();
            }
            // okhttp follows redirects itself, so this is the status of the final answer.
            if (status != 200) {
                throw new Exception("HTTP " + status + " from " + url);
            }
            result = Result.parse(body);
        } catch (Exception e) {
            callBack.failed(e);
            return;
        }
        // Called outside the try, so an exception thrown by success is not reported through
        // failed.
        callBack.success(status, result);
    }
}
