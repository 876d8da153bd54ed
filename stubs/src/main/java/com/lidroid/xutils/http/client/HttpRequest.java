// Stand-in for xUtils 2 (com.lidroid.xutils): holds the request methods HttpUtils.send accepts.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST is defined, unlike xUtils 2, which also has GET, PUT, DELETE and others.
         */
        POST
    }
}
