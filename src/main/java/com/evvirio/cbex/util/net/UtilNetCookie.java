package com.evvirio.cbex.util.net;

import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.StringUtil;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * Form POST to one service address carrying the logged-in user's session cookie. It runs on the
 * calling thread (callers run it through UtilThread) and reports on that thread.
 */
public class UtilNetCookie {
    private static final int TIMEOUT = 30 * 1000;
    private final String url;

    public UtilNetCookie(String url) {
        this.url = url;
    }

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
            HttpPost post = new HttpPost(url);
            post.setHeader("Request-By", "android");
            String sessionId = Global.getInstance().getUser().getSessionId();
            if (StringUtil.isNotNull(sessionId)) {
                post.setHeader("Cookie", "JSESSIONID=" + sessionId);
            }
            String token = Global.getInstance().getUser().getToken();
            if (StringUtil.isNotNull(token)) {
                post.setHeader("Request-Token", token);
            }
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse response = initHttpClient(new org.apache.http.params.BasicHttpParams()).execute(post);
            status = response.getStatusLine().getStatusCode();
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (status != 200) {
                throw new Exception("HTTP " + status + " from " + url);
            }
            result = Result.parse(body);
        } catch (Exception e) {
            callBack.failed(e);
            return;
        }
        callBack.success(status, result);
    }
}
