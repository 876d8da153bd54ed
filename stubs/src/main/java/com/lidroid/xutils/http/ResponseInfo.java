// Stand-in for xUtils 2 (com.lidroid.xutils): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /** The body as a String, or the downloaded File. */
    public final T result;

    public ResponseInfo(T result) {
        // Only the result is kept, unlike xUtils 2, which also carries the status code.
        this.result = result;
    }
}
