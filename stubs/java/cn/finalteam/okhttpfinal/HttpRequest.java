/*
 * Stand-in for the okhttpfinal library (not served by any registry): sends GET and POST requests
 * through OkHttpFinal's client and reports to a BaseHttpRequestCallback on the main thread.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, BaseHttpRequestCallback callback) {
        send(new Request.Builder().url(url).get(), callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        send(new Request.Builder().url(url).headers(params.headers()).post(params.body()), callback);
    }

    private static void send(Request.Builder request, final BaseHttpRequestCallback callback) {
        callback.onStart();
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> callback.onFailure(BaseHttpRequestCallback.ERROR_NETWORK, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                MAIN.post(() -> callback.deliver(response, body));
            }
        });
    }
}
