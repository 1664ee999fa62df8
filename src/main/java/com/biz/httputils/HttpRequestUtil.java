/*
 * Sends POST requests with form fields to App's base URL through okhttpfinal and turns each reply
 * into a success or a failure on a HttpRequestCallback. Each request adds the client fields from
 * App plus the API name and a data string. The library parses the body into BizResponse, and
 * onSuccess then branches on its error field. Transport failures pass the library's code and
 * message straight through. getUrl issues a GET and only keeps the raw text in lastResponse.
 */
package com.biz.httputils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.orhanobut.logger.Logger;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 联网请求 工具类
 */
public class HttpRequestUtil {
    /**
     * Last non-empty body received by getUrl; written from its response callback.
     */
    private static String lastResponse;

    public static void getUrl() {
        // Key and domain come from App; a null value is concatenated as the text "null".
        HttpRequest.get("http://www.vendor.example/listen/app?key=" + App.getKey() + "&version=V3&domain=" + App.getApp_url(), new BaseHttpRequestCallback<BizResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);


                // An empty body is skipped, so lastResponse keeps its previous value.
                if (!TextUtils.isEmpty(response)) {

                    Log.e("OOOOOOO", "onResponse: " + response);
                    lastResponse = response;
                    Logger.d(lastResponse);
                }

            }


        });
    }

    /**
     * api names the server operation and data is sent unchanged as the "data" field; the callback
     * gets exactly one of onSuccess or onFailure for a parsed reply.
     */
    public static void httpRequest(String api, String data, final HttpRequestCallback callback) {
        //设置参数
        final RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", App.getClientApi());
        params.addFormDataPart("CLIENT_OS", App.getClientOs());
        params.addFormDataPart("CITY_ID", App.getCityId());
        params.addFormDataPart("TOKEN", App.getTOKEN());
        params.addFormDataPart("API", api);
        params.addFormDataPart("data", data);
        //设置请求头
        params.addHeader("User-Agent", App.getUseAgent());
        HttpRequest.post(App.getBaseUrl(), params, new BaseHttpRequestCallback<BizResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                // OkHttp's Headers.get returns the last value for a name, so only one Set-Cookie
                // value is kept when the server sends several.
                if (headers != null && headers.get("Set-Cookie") != null) {
                    Logger.e("onResponse: Set-Cookie received");
                    App.setCookieStore(headers.get("Set-Cookie"));
                }
                Logger.d(App.getBaseUrl() + "?API=" + api);
                if (!TextUtils.isEmpty(response)) {
                    Logger.json(response);
                }
            }

            @Override
            protected void onSuccess(BizResponse bizResponse) {
                super.onSuccess(bizResponse);
                // Putting the literal first means a null error falls to the failure branch.
                // Example: error "0" calls onSuccess, while error "101" calls onFailure(-220,
                // message) and shows the message as a toast.
                if ("0".equals(bizResponse.error)) {
                    callback.onSuccess(bizResponse);
                } else {
                    // -220 marks an error reported by the server itself, as distinct from the
                    // transport codes forwarded in onFailure below.
                    callback.onFailure(-220, bizResponse.message);
                    Toast.makeText(App.getApplication(), bizResponse.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                callback.onFailure(errorCode, msg);
                if (!TextUtils.isEmpty(msg)) {
                    Logger.e(msg);
                }

            }
        });
    }

    /**
     * The caller's RequestParams, which can already hold file parts, is mutated: the common fields
     * are appended to it before posting.
     */
    public static void requestFileData(String api, RequestParams params, String data, final HttpRequestCallback callback) {

        //设置参数
        params.addFormDataPart("CLIENT_API", App.getClientApi());
        params.addFormDataPart("CLIENT_OS", App.getClientOs());
        params.addFormDataPart("CITY_ID", App.getCityId());
        params.addFormDataPart("TOKEN", App.getTOKEN());
        params.addFormDataPart("API", api);
        params.addFormDataPart("data", data);
        // Unlike httpRequest, this path does not record Set-Cookie and does not log failure
        // messages.
        HttpRequest.post(App.getBaseUrl(), params, new BaseHttpRequestCallback<BizResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Logger.d(App.getBaseUrl() + "?API=" + api);

                if (!TextUtils.isEmpty(response)) {
                    Logger.json(response);
                }
            }

            @Override
            protected void onSuccess(BizResponse bizResponse) {
                super.onSuccess(bizResponse);
                if ("0".equals(bizResponse.error)) {
                    callback.onSuccess(bizResponse);
                } else {
                    callback.onFailure(-220, bizResponse.message);
                    Toast.makeText(App.getApplication(), bizResponse.message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                callback.onFailure(errorCode, msg);
            }

        });
    }
}
