/*
 * Stand-in for the okhttpfinal library (not served by any registry): the client settings that
 * OkHttpFinal.init applies.
 */
package cn.finalteam.okhttpfinal;

import okhttp3.CookieJar;

public class OkHttpFinalConfiguration {
    final CookieJar cookieJar;
    final long timeout;

    private OkHttpFinalConfiguration(Builder builder) {
        cookieJar = builder.cookieJar;
        timeout = builder.timeout;
    }

    public static class Builder {
        private CookieJar cookieJar;
        private long timeout = 30000L;

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        /** Connect, read and write time-out, in milliseconds. */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
