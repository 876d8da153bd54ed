/*
 * Runs multipart uploads and file downloads on one shared OkHttp client and reports their progress
 * and outcome through an HttpCallback. Each request is tagged with its URL, which lets cancelCalls
 * stop earlier queued or running calls to the same URL before a new one starts. Progress is
 * reported per chunk of up to 2048 bytes, with a whole-number percent from formatPercent. Every
 * callback is posted to a Handler on the main looper, so HttpCallback methods run on the UI
 * thread. Errors from cancelled calls or closed sockets are dropped instead of being reported.
 */
package com.valvoza.shop.webcore.jssdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpClient {

    /**
     * A single OkHttpClient serves every request, so all calls share the dispatcher that
     * cancelCalls inspects.
     */
    private OkHttpClient client;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static HttpClient instance;
    private static Handler mainHandler;
    static {
        // Created once, on the main looper, so posts from OkHttp's background threads run on the
        // UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private HttpClient() {
        // Connect timeout is 10 s and write timeout is 50 s. The read timeout stays at OkHttp's
        // default.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(50,TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two clients.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * When isAllow is false, any queued or running call tagged with url is cancelled first, so
     * only the newest upload to that URL goes ahead. When it is true, uploads to the same URL run
     * side by side. File values in param become streamed file parts, and any other value is sent
     * as text through toString. A null value throws inside the loop and is reported through
     * postError.
     */
    public void upload(boolean isAllow, String url, HashMap<String, Object> param,
                       HashMap<String, String> header, HttpCallback callback) {
        try {
            if (!isAllow) {
                cancelCalls(client, url);
            }

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            // HashMap has no fixed order, so the parts may appear in the body in a different order
            // from insertion.
            for (String key : param.keySet()) {
                Object obj = param.get(key);
                if (!(obj instanceof File)) {
                    builder.addFormDataPart(key, null, RequestBody.create(MediaType.parse("text/plain"), obj.toString()));
                } else {
                    final File file = (File) obj;
                    // A custom body lets the bytes be counted as OkHttp writes them.
                    RequestBody fileBody = new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("multipart/form-data");
                        }

                        @Override
                        public long contentLength() {
                            // file.length() is read each time it is called, and it serves both as
                            // the declared part size and as the total for percentages.
                            return file.length();
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {
                            Source source = null;
                            try {
                                source = Okio.source(file);
                                Buffer buffer = new Buffer();
                                long total = contentLength(), len, current = 0;
                                // Each read moves up to 2048 bytes from the file into buffer, and
                                // the write drains them into the request. For example, a 5000-byte
                                // file read as 2048, 2048 and 904 bytes reports 41%, 82% and 100%.
                                while ((len = source.read(buffer, 2048)) != -1) {
                                    sink.write(buffer, len);
                                    current += len;
                                    String percent = formatPercent(current, total);
                                    postProgress(callback, total, current, percent);
                                }
                            } catch (Exception e) {
                                // Exceptions during streaming go to postError instead of being
                                // rethrown from writeTo.
                                postError(callback, e);
                            } finally {
                                if (source != null) {
                                    source.close();
                                }
                            }
                        }
                    };
                    // The file name is URL-encoded as UTF-8 before it becomes the part's filename,
                    // so a space turns into +.
                    builder.addFormDataPart(key, URLEncoder.encode(file.getName(), "UTF-8"), fileBody);
                }
            }
            MultipartBody requestBody = builder.build();

            Request.Builder reqBuilder = new Request.Builder();
            if (header != null) {
                for (String key : header.keySet()) {
                    reqBuilder.addHeader(key, header.get(key));
                }
            }
            // cancelCalls later matches calls against this url tag.
            Request request = reqBuilder.url(url).tag(url).post(requestBody).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    postError(callback, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a 2xx status counts as success. The body text is passed on, with no
                    // file.
                    if (response.isSuccessful()) {
                        postSuccess(callback, null, response.body().string());
                    } else {
                        // Any non-2xx status becomes an error whose text includes the status code.
                        postError(callback, new IllegalAccessException("response unSucessful:" + response.code()));
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the request, such as encoding the file name or parsing a
            // malformed url, end up here.
            postError(callback, e);
        }
    }

    /**
     * The target is always replaced: an existing file is deleted and earlier calls to the same URL
     * are cancelled before the new request is queued.
     */
    public void download(final String url, final File file, final HttpCallback callback) {
        file.delete();
        cancelCalls(client, url);
        Request request = new Request.Builder().url(url).tag(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    // A non-2xx reply reports the status code and closes the response without
                    // opening the file.
                    if (!response.isSuccessful()) {
                        postError(callback, new IllegalAccessException("response unSucessful:" + response.code()));
                        response.close();
                        return;
                    }
                    // total is the body length the response declares, and it is used for every
                    // percentage.
                    long total = response.body().contentLength();
                    long current = 0;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    // Each read copies up to 2048 bytes and posts progress. For example, with
                    // total 4096, two full reads report 50% and then 100%.
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        String percent = formatPercent(current, total);
                        postProgress(callback, total, current, percent);
                    }
                    // The file is flushed before success is posted, so the callback receives a
                    // complete file along with the text success.
                    fos.flush();
                    // 下载完成
                    postSuccess(callback, file, "success");
                } catch (IOException e) {
                    postError(callback, e);
                } finally {
                    // Failures while closing the streams are also reported through postError.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        postError(callback, e);
                    }
                }
            }
        });
    }

    /**
     * Posting to the main Handler delivers progress on the UI thread in the order it was posted.
     */
    private void postProgress(final HttpCallback callback, final long total, final long current, final String percent)  {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(total, current, percent);
            }
        });
    }

    private void postSuccess(final HttpCallback callback, final File file, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(file, result);
            }
        });
    }

    /**
     * A closed socket or OkHttp's Canceled IOException is dropped, so calls stopped by cancelCalls
     * report nothing. Every other exception reaches onError as its toString text.
     */
    private void postError(final HttpCallback callback, final Exception exception) {
        if (exception instanceof SocketException && "Socket is closed".equals(exception.getMessage())
                || (exception instanceof SocketException && "Socket closed".equals(exception.getMessage())
                || (exception instanceof IOException && "Canceled".equals(exception.getMessage())))) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(exception.toString());
            }
        });
    }

    /**
     * Scans both the dispatcher's waiting queue and its running calls and cancels each call whose
     * request tag equals tag. A null client or tag cancels nothing.
     */
    private void cancelCalls(OkHttpClient client, Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Divides to two decimals, multiplies by 100 and rounds to a whole number. For example, 1 of 3
     * gives 0.33, then 33, then 33%; 2 of 3 gives 0.67 and 67%.
     */
    private String formatPercent(long current, long total) {
        String percent = new BigDecimal(current)
                .divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "";
        percent += "%";
        return percent;
    }
}
