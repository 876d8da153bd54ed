// Stand-in for OkGo 2.x (com.lzy.okgo): how a request uses the answers kept from earlier requests.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server; no answer is kept. */
    NO_CACHE,
    /** Ask the server and keep a good answer; when the request fails, use the answer kept for the same URL. */
    REQUEST_FAILED_READ_CACHE
}
