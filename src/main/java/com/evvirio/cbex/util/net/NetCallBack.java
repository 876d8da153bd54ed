package com.evvirio.cbex.util.net;

/**
 * 用于接口返回的回调
 *
 */
public interface NetCallBack {
    /**
     * 返回数据
     * @param result 结果
     */
    void success(int ApiID, Result result);

    /**
     * 返回错误
     * @param exception
     */
    void failed(Exception exception);
}
