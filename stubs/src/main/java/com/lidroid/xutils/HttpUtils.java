// Stand-in for xUtils 2 (com.lidroid.xutils): sends requests over okhttp, keeping cookies in an Apache cookie store.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each request goes out on an okhttp client whose network interceptor, on every network request
 * including redirects, adds a Cookie header built from the store's unexpired cookies that match
 * the URL and then copies the answer's Set-Cookie cookies back into that store. In xUtils 2, by
 * contrast, the DefaultHttpClient both carries the request and keeps the cookies itself.
 */
public class HttpUtils {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /** Holds the cookie store only: requests go over okhttp, with this store's cookies. */
    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private final OkHttpClient client;

    public HttpUtils() {
        client = BASE_CLIENT.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String cookies = cookieHeader(request.url());
                if (cookies != null) request = request.newBuilder().addHeader("Cookie", cookies).build();
                Response response = chain.proceed(request);
                CookieStore store = httpClient.getCookieStore();
                for (Cookie cookie : Cookie.parseAll(request.url(), response.headers())) {
                    store.addCookie(toClientCookie(cookie));
                }
                return response;
            }
        }).build();
    }

    /** The client whose cookie store holds this HttpUtils' cookies. */
    public HttpClient getHttpClient() {
        return httpClient;
    }

    /** Requests send this store's cookies and the answers' cookies land in it. */
    public HttpUtils configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(callBack);
        handler.start(client, method.name(), url, params == null ? new RequestParams() : params, null, false);
        return handler;
    }

    /**
     * Saves the body of a GET of url to target. With autoResume an existing file is continued
     * from its length; with autoRename the file takes the name of the answer's
     * Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        File file = new File(target);
        RequestParams params = new RequestParams();
        if (autoResume && file.length() > 0) params.addHeader("Range", "bytes=" + file.length() + "-");
        HttpHandler<File> handler = new HttpHandler<File>(callBack);
        handler.start(client, "GET", url, params, file, autoRename);
        return handler;
    }

    private String cookieHeader(HttpUrl url) {
        Date now = new Date();
        List<String> pairs = new ArrayList<>();
        for (org.apache.http.cookie.Cookie stored : httpClient.getCookieStore().getCookies()) {
            if (stored.isExpired(now) || stored.getDomain() == null) continue;
            Cookie cookie;
            try {
                cookie = toOkCookie(stored);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (cookie.matches(url)) pairs.add(cookie.name() + "=" + cookie.value());
        }
        if (pairs.isEmpty()) return null;
        StringBuilder header = new StringBuilder();
        for (String pair : pairs) {
            if (header.length() > 0) header.append("; ");
            header.append(pair);
        }
        return header.toString();
    }

    private static Cookie toOkCookie(org.apache.http.cookie.Cookie stored) {
        String domain = stored.getDomain();
        if (domain.startsWith(".")) domain = domain.substring(1);
        Cookie.Builder builder = new Cookie.Builder()
                .name(stored.getName())
                .value(stored.getValue() == null ? "" : stored.getValue())
                .path(stored.getPath() == null ? "/" : stored.getPath());
        boolean domainCookie = stored instanceof ClientCookie
                && ((ClientCookie) stored).containsAttribute(ClientCookie.DOMAIN_ATTR);
        if (domainCookie) builder.domain(domain); else builder.hostOnlyDomain(domain);
        if (stored.isSecure()) builder.secure();
        return builder.build();
    }

    private static BasicClientCookie toClientCookie(Cookie cookie) {
        BasicClientCookie stored = new BasicClientCookie(cookie.name(), cookie.value());
        stored.setDomain(cookie.domain());
        stored.setPath(cookie.path());
        stored.setSecure(cookie.secure());
        if (cookie.persistent()) stored.setExpiryDate(new Date(cookie.expiresAt()));
        if (!cookie.hostOnly()) stored.setAttribute(ClientCookie.DOMAIN_ATTR, cookie.domain());
        return stored;
    }
}
