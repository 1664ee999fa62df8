/*
 * Stand-in for the okhttpfinal library (not served by any registry): receives one request's
 * outcome on the main thread, the body parsed by Gson into the callback's type argument.
 */
package cn.finalteam.okhttpfinal;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public class BaseHttpRequestCallback<T> {
    public static final int ERROR_NETWORK = 1001;
    public static final int ERROR_PARSE = 1002;

    public void onStart() {
    }

    public void onResponse(Response httpResponse, String response, Headers headers) {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    /**
     * Each outcome ends at onSuccess or onFailure. The okhttpfinal library then also calls an
     * onFinish hook, which this stub does not have.
     */
    @SuppressWarnings("unchecked")
    void deliver(Response httpResponse, String body) {
        onResponse(httpResponse, body, httpResponse.headers());
        if (!httpResponse.isSuccessful()) {
            onFailure(httpResponse.code(), httpResponse.message());
            return;
        }
        Type type = getClass().getGenericSuperclass();
        type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
        T result;
        try {
            result = type == String.class ? (T) body : (T) new Gson().fromJson(body, type);
        } catch (RuntimeException e) {
            onFailure(ERROR_PARSE, String.valueOf(e.getMessage()));
            return;
        }
        if (result == null) {
            onFailure(ERROR_PARSE, "empty response");
        } else {
            onSuccess(result);
        }
    }
}
