/*
 * Runs the HTTP helpers against Net's mock server under Robolectric. Each test sets up session
 * values and the answers, calls the helper, and flushes until the callback has run. It then checks
 * the form fields the server recorded and what the callback was told. Together the tests cover the
 * common form fields, how the error field is mapped to the callbacks, cookie round trips and
 * multipart uploads.
 */
package com.biz.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.talrorio.waimaibiz.Net;

import cn.finalteam.okhttpfinal.RequestParams;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {
    @Rule
    public final TestRule net = Net.rule();

    /** What the callback was told: "ok:" + message, or code + ":" + message. */
    private String outcome;
    /**
     * One callback shared by every call in a test; each answer overwrites outcome, so the asserts
     * read only the latest result.
     */
    private final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onSuccess(BizResponse bizResponse) {
            outcome = "ok:" + bizResponse.message;
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            outcome = errorCode + ":" + msg;
        }
    };

    @Test
    public void sendsTheCommonFieldsAndPassesErrorZeroToOnSuccess() throws Exception {
        // The token and agent are set before the call, because the asserts below expect the
        // request to carry them.
        App.setTOKEN("tk1");
        App.setUseAgent("agent/1");
        // Net.answer wraps the data with error "0" and message "ok", which is why the outcome is
        // "ok:ok".
        Net.answer("a/b", "{}");
        HttpRequestUtil.httpRequest("a/b", "{\"x\":1}", callback);
        Net.flush();
        Map<String, String> form = Net.last("a/b");
        assertEquals("BIZ", form.get("CLIENT_API"));
        assertEquals("ANDROID", form.get("CLIENT_OS"));
        // CITY_ID is set by the helper itself and not by the test.
        assertEquals("0551", form.get("CITY_ID"));
        assertEquals("tk1", form.get("TOKEN"));
        assertEquals("{\"x\":1}", form.get("data"));
        // User-Agent is taken from the request header, not from the form body.
        assertEquals("agent/1", form.get("User-Agent"));
        assertEquals("ok:ok", outcome);
    }

    @Test
    public void otherErrorsFailWithMinus220AndToastWhileTransportFailuresPassThrough() throws Exception {
        // A well-formed answer whose error is not "0".
        Net.answer("a/b", Net.body("{\"error\":\"101\",\"message\":\"token gone\"}"));
        HttpRequestUtil.httpRequest("a/b", "{}", callback);
        Net.flush();
        // Any such error reaches onFailure with code -220 and the server's message.
        assertEquals("-220:token gone", outcome);
        assertEquals("token gone", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A 503 with a body that is not JSON tests a failure at the HTTP level.
        Net.answer("a/b", Net.body("oops").setResponseCode(503));
        HttpRequestUtil.httpRequest("a/b", "{}", callback);
        Net.flush();
        // The HTTP status is passed through as the error code, and the check below shows that no
        // toast is raised in this case.
        assertTrue(outcome, outcome.startsWith("503:"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsSetCookieAndSendsTheCookieBack() throws Exception {
        // The Set-Cookie value has attributes after the session pair.
        Net.answer("a/b", Net.body("{\"error\":\"0\",\"data\":{}}").addHeader("Set-Cookie", "sid=s42; Path=/"));
        HttpRequestUtil.httpRequest("a/b", "{}", callback);
        Net.flush();
        // The header is stored word for word, Path attribute included.
        assertEquals("sid=s42; Path=/", App.getCookieStore());
        HttpRequestUtil.httpRequest("c/d", "{}", callback);
        Net.flush();
        // A request to a different API sends the stored cookie back.
        assertTrue(Net.last("c/d").get("Cookie").contains("sid=s42"));
    }

    @Test
    public void requestFileDataSendsTheFilePartWithTheCommonFields() throws Exception {
        // Five bytes, so the file part can be checked by its length.
        File file = File.createTempFile("logo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        RequestParams params = new RequestParams();
        params.addFormDataPart("logo", file);
        App.setTOKEN("tk2");
        // The non-ASCII character checks that the text part comes through UTF-8 intact.
        HttpRequestUtil.requestFileData("up/load", params, "{\"t\":\"名\"}", callback);
        Net.flush();
        Map<String, String> form = Net.last("up/load");
        // Net.form records a file part as "file:" plus its size in bytes.
        assertEquals("file:5", form.get("logo"));
        assertEquals("tk2", form.get("TOKEN"));
        assertEquals("{\"t\":\"名\"}", form.get("data"));
        // No answer is set for "up/load", so Net's default success with an empty message gives
        // "ok:".
        assertEquals("ok:", outcome);
    }
}
