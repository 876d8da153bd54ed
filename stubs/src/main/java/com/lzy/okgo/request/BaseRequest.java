// Stand-in for OkGo 2.x (com.lzy.okgo): builds a request, sends it over okhttp and calls back on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    /** Good answers kept for REQUEST_FAILED_READ_CACHE, by request URL, for the life of the process. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            this.params.putUrlParams(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.put(params);
        return (R) this;
    }

    /** Sets a header of the request; a null value makes the request fail in onError. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    protected abstract Request buildRequest();

    /** A request builder with the tag and headers set. */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Calls onBefore, then sends the request; the other callbacks run on the main thread unless the
     * request was cancelled by its tag.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        final Request request;
        try {
            request = buildRequest();
        } catch (final RuntimeException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                    callback.onAfter(null, e);
                }
            });
            return;
        }
        final String cacheKey = request.url().toString();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, response, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    String body = response.body().string();
                    // Answers are kept only in memory, under the full request URL; OkGo stores its
                    // cache in a database.
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) CACHE.put(cacheKey, body);
                    succeed(call, response, body);
                } catch (IOException e) {
                    fail(call, response, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Response response, final Exception e) {
                String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? CACHE.get(cacheKey) : null;
                if (cached != null && !call.isCanceled()) {
                    // The kept answer goes to onSuccess with a null response; OkGo hands a cached
                    // answer to onCacheSuccess instead.
                    succeed(call, null, cached);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        callback.onError(call, response, e);
                        callback.onAfter(null, e);
                    }
                });
            }

            private void succeed(final Call call, final Response response, final String body) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        callback.onSuccess(body, call, response);
                        callback.onAfter(body, null);
                    }
                });
            }
        });
    }
}
