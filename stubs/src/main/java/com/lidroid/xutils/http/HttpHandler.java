// Stand-in for xUtils 2 (com.lidroid.xutils): a running request over okhttp; its callbacks are posted to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandler<T> {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)\"?");
    /** Shortest gap between two onLoading calls while bytes keep arriving. */
    private static final long LOADING_INTERVAL_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile Call call;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    /** Stops the request; no further callback is delivered. */
    public void cancel() {
        // Nothing is delivered after this, unlike xUtils, whose cancel also calls the callback's
        // onCancelled.
        synchronized (this) {
            state = State.CANCELLED;
        }
        Call running = call;
        if (running != null) running.cancel();
    }

    /**
     * Sends the request built from params. With a target the body is saved to that file (appended
     * to it when the server answers a resumed range with 206) and the callback gets the File; else
     * it gets the body as a String.
     */
    @SuppressWarnings("unchecked")
    public void start(OkHttpClient client, String method, String url, RequestParams params,
                      final File target, final boolean autoRename) {
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(State.STARTED);
                callBack.onStart();
            }
        });
        Request request;
        try {
            request = params.buildRequest(method, url);
        } catch (IOException | RuntimeException e) {
            fail(new HttpException(e));
            return;
        }
        call = client.newCall(request);
        if (state == State.CANCELLED) call.cancel();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (target != null && response.code() == 416 && target.exists()) {
                        // The range asked for starts at the end of the file: it is already whole.
                        succeed((T) target);
                    } else if (!response.isSuccessful()) {
                        fail(new HttpException(response.code(), response.message()));
                    } else if (target == null) {
                        succeed((T) readString(response.body()));
                    } else {
                        succeed((T) readFile(response, target, autoRename));
                    }
                } catch (IOException e) {
                    fail(new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private String readString(ResponseBody body) throws IOException {
        MediaType type = body.contentType();
        Charset charset = type == null ? null : type.charset();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(body.byteStream(), out, body.contentLength(), 0);
        return new String(out.toByteArray(), charset == null ? Charset.forName("UTF-8") : charset);
    }

    private File readFile(Response response, File target, boolean autoRename) throws IOException {
        boolean append = response.code() == 206;
        long done = append ? target.length() : 0;
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        ResponseBody body = response.body();
        long length = body.contentLength();
        OutputStream out = new FileOutputStream(target, append);
        try {
            copy(body.byteStream(), out, length < 0 ? -1 : done + length, done);
        } finally {
            out.close();
        }
        if (autoRename) {
            String disposition = response.header("Content-Disposition");
            Matcher m = disposition == null ? null : FILENAME.matcher(disposition);
            if (m != null && m.find()) {
                File renamed = new File(dir, new File(m.group(1)).getName());
                if (target.renameTo(renamed)) return renamed;
            }
        }
        return target;
    }

    /** Copies the stream, telling onLoading as bytes arrive. */
    private void copy(InputStream in, OutputStream out, final long total, long current) throws IOException {
        moveTo(State.LOADING);
        byte[] buffer = new byte[8192];
        long lastPost = System.nanoTime() / 1000000;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            long now = System.nanoTime() / 1000000;
            // The gap is fixed at 200 ms here, while xUtils takes it from the callback's rate,
            // which is 1000 ms unless set.
            if (now - lastPost >= LOADING_INTERVAL_MS) {
                lastPost = now;
                loading(total, current);
            }
        }
        loading(total, current);
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only download progress reaches onLoading here, so isUploading is always false;
                // xUtils also reports the upload of a request body, with isUploading true.
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void succeed(final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(State.SUCCESS);
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private void fail(final HttpException error) {
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(State.FAILURE);
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    private synchronized void moveTo(State next) {
        if (state != State.CANCELLED) state = next;
    }

    /** Runs the callback on the main thread unless the request was cancelled by then. */
    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.CANCELLED) callback.run();
            }
        });
    }
}
