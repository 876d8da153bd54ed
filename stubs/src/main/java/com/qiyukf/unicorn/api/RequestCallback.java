// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api): the outcome of a call to the service.
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
