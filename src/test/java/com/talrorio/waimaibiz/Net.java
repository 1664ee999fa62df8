/*
 * A shared MockWebServer for the tests, with static state that is reset for each test through
 * rule(). The server dispatches on its own thread. It parses each request's body into a map of
 * fields and records it, then answers with the response set for that request's API field, or with
 * an empty success. Tests set answers, trigger the app, and call flush before they read requests
 * with last, data or count. start points the app's base URL and Api.BASE_URL_NOHTTP at the server.
 * stop shuts it down and drops EventBus's default instance.
 */
package com.talrorio.waimaibiz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.biz.httputils.App;
import com.talrorio.waimaibiz.model.Api;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The tests' one MockWebServer: answers each API with what the test set (an empty success
 * otherwise), keeps every request's form fields, and runs the main looper until all answers are in.
 */
public final class Net {
    /**
     * A multipart part: group 1 is the field name, group 2 is set only for a file part, and group
     * 3 is the body up to the next boundary. DOTALL lets bodies that contain newlines match.
     */
    private static final Pattern PART = Pattern.compile(
            "name=\"([^\"]+)\"(; filename=\"[^\"]*\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);
    public static MockWebServer server;
    /**
     * Requests are added on the server's thread and read on the test thread, so every access locks
     * the list.
     */
    public static final List<Map<String, String>> requests = new ArrayList<>();
    /**
     * Answers are looked up by the API form field, not by the URL path.
     */
    private static final Map<String, MockResponse> answers = new HashMap<>();

    private Net() {
    }

    /** A test's server: started before each test, stopped after it. */
    public static org.junit.rules.TestRule rule() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() throws Throwable {
                start();
            }

            @Override
            protected void after() {
                try {
                    stop();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    public static void start() throws Exception {
        requests.clear();
        answers.clear();
        server = new MockWebServer();
        // dispatch runs on the server's thread for every request.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = form(request);
                synchronized (requests) {
                    requests.add(form);
                }
                MockResponse answer = answers.get(form.get("API"));
                // Without a set answer, the server returns error "0" with an empty item list.
                return answer != null ? answer : body("{\"error\":\"0\",\"message\":\"\",\"data\":{\"items\":[]}}");
            }
        });
        server.start();
        // Sent to App, so the HTTP helpers send requests to this server.
        App.setBaseUrl(server.url("/api").toString());
        // Code that reads this field on each call, such as the captcha loader, reaches the mock
        // server as well.
        Api.BASE_URL_NOHTTP = server.getHostName() + ":" + server.getPort();
    }

    /** Resets what outlives a test in this class loader: the server and EventBus' subscribers. */
    public static void stop() throws Exception {
        server.shutdown();
        // Clearing the static default instance makes the next EventBus.getDefault() create a new
        // bus, so subscribers from one test never receive another test's events.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public static MockResponse body(String json) {
        return new MockResponse().setBody(json);
    }

    /** An answer whose connection drops once the request is read: a failure on the network. */
    public static MockResponse dropped() {
        // The app sees an I/O failure and not an HTTP status.
        return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST);
    }

    /** API answers error "0" with this data object. */
    public static void answer(String api, String data) {
        // The data text goes in raw, so it must already be valid JSON.
        answers.put(api, body("{\"error\":\"0\",\"message\":\"ok\",\"data\":" + data + "}"));
    }

    public static void answer(String api, MockResponse response) {
        answers.put(api, response);
    }

    /** Taps a view, then lets the main looper run (ButterKnife's debounce re-arms there). */
    public static void click(android.view.View view) throws InterruptedException {
        view.performClick();
        flush();
    }

    /** Drags a finger over a view from one height to another, then lets the main looper run. */
    public static void drag(android.view.View view, float fromY, float toY) throws InterruptedException {
        // The three events are down, move and up at x 10, with event times 0, 1 and 2.
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        float[] ys = {fromY, toY, toY};
        for (int i = 0; i < 3; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
        }
        flush();
    }

    /** An items answer of n rows whose ids start at first. */
    public static String rows(int first, int n) {
        // For example, rows(5, 2) gives two items with order_id "5" and "6", uid "u5" and "u6",
        // and nickname "n5" and "n6".
        StringBuilder items = new StringBuilder("{\"items\":[");
        for (int i = first; i < first + n; i++) {
            items.append(i > first ? "," : "").append("{\"order_id\":\"").append(i).append("\",\"uid\":\"u").append(i)
                    .append("\",\"nickname\":\"n").append(i).append("\",\"contact\":\"c\",\"mobile\":\"139\"}");
        }
        return items.append("]}").toString();
    }

    /** Runs the main looper until no call is under way. */
    public static void flush() throws InterruptedException {
        // Keeps idling the main looper while OkHttp has calls running or queued, giving up after 5
        // seconds. The last idle delivers callbacks that were posted after the final call
        // finished.
        Dispatcher dispatcher = OkHttpFinal.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    /** The form fields of the latest request to this API, or null. */
    public static Map<String, String> last(String api) {
        synchronized (requests) {
            // The scan runs from the end, so the newest matching request wins.
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (api.equals(requests.get(i).get("API"))) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    /** The JSON "data" of the latest request to this API. */
    public static JSONObject data(String api) throws Exception {
        return new JSONObject(last(api).get("data"));
    }

    /**
     * Counts recorded requests whose API field equals api; 0 if none.
     */
    public static int count(String api) {
        int n = 0;
        synchronized (requests) {
            for (Map<String, String> request : requests) {
                n += api.equals(request.get("API")) ? 1 : 0;
            }
        }
        return n;
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        // ISO-8859-1 turns each byte into exactly one char. That keeps a file part's length equal
        // to its size in bytes, and lets the text parts be turned back into bytes and decoded as
        // UTF-8.
        String body = request.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
        // Missing headers are stored as null.
        form.put("Cookie", request.getHeader("Cookie"));
        form.put("User-Agent", request.getHeader("User-Agent"));
        try {
            // String.valueOf lets a missing Content-Type fall through to the URL-encoded branch.
            if (String.valueOf(request.getHeader("Content-Type")).startsWith("multipart")) {
                Matcher m = PART.matcher(body);
                while (m.find()) {
                    form.put(m.group(1), m.group(2) != null ? "file:" + m.group(3).length() : new String(m.group(3).getBytes("ISO-8859-1"), "UTF-8"));
                }
            } else {
                // A pair with no "=" is stored with an empty value.
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return form;
    }
}
