/*
 * Receives a parsed result bean or a user-facing failure message.
 */
package com.melvovan.special.utils.http;

/**
 * 类描述: 请求回调
 */

public abstract class ResultCallback<T> {

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(String msg);
}
