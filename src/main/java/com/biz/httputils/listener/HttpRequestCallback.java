/*
 * Receives either a successful BizResponse or an error code with a message.
 */
package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

public interface HttpRequestCallback {

    void onSuccess(BizResponse bizResponse);

    void onFailure(int errorCode, String msg);
}
