/*
 * Stand-in for the okhttpfinal library (not served by any registry): holds the one OkHttpClient
 * that HttpRequest sends through.
 */
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.timeout, TimeUnit.MILLISECONDS);
        if (configuration.cookieJar != null) {
            builder.cookieJar(configuration.cookieJar);
        }
        client = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
