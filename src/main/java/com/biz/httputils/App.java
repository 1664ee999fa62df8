/*
 * Holds process-wide static settings that the request helpers read each time they build a call:
 * base URL, client identifiers, city id, token, user agent and a lazily built cookie jar.
 * MyApplication fills these through the setters at startup. HttpRequestUtil reads them on every
 * request, so a setter called later affects the next request. setApplication must run before the
 * first getCookieJar call, because the jar's persistor is built from the stored Application.
 */
package com.biz.httputils;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * 网络请求全局配置类
 */
public class App {

    private static String BASE_URL;
    private static String CLIENT_API;
    private static String CLIENT_OS;
    private static String CITY_ID;
    private static String TOKEN;
    private static String registrationID;
    private static String UPLOAD_TOKEN;
    private static String useAgent;
    private static String cookieStore;
    /**
     * Created on the first getCookieStores call; every caller then shares this one mutable list.
     */
    private static List<Cookie> cookieStores;
    private static String app_url;
    private static String key;
    private static ClearableCookieJar cookieJar;

    /**
     * All state is static, so an instance carries nothing of its own.
     */
    public App() {

    }

    /**
     * Set by MyApplication.onCreate; read by getCookieJar and by the error toasts in
     * HttpRequestUtil.
     */
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        App.application = application;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    public static String getClientApi() {
        return CLIENT_API;
    }

    public static void setClientApi(String clientApi) {
        CLIENT_API = clientApi;
    }

    public static String getClientOs() {
        return CLIENT_OS;
    }

    public static void setClientOs(String clientOs) {
        CLIENT_OS = clientOs;
    }

    public static String getCityId() {
        return CITY_ID;
    }

    public static void setCityId(String cityId) {
        CITY_ID = cityId;
    }

    /**
     * Sent as the TOKEN form field by both httpRequest and requestFileData.
     */
    public static String getTOKEN() {
        return TOKEN;
    }

    public static void setTOKEN(String TOKEN) {
        App.TOKEN = TOKEN;
    }

    public static String getRegistrationID() {
        return registrationID;
    }

    public static void setRegistrationID(String registrationID) {
        App.registrationID = registrationID;
    }

    public static String getUploadToken() {
        return UPLOAD_TOKEN;
    }

    public static void setUploadToken(String uploadToken) {
        UPLOAD_TOKEN = uploadToken;
    }

    public static String getUseAgent() {
        return useAgent;
    }

    public static void setUseAgent(String useAgent) {
        App.useAgent = useAgent;
    }

    public static String getCookieStore() {
        return cookieStore;
    }

    /**
     * httpRequest overwrites this with the raw Set-Cookie header of each response that has one.
     */
    public static void setCookieStore(String cookieStore) {
        App.cookieStore = cookieStore;
    }

    public static String getApp_url() {
        return app_url;
    }

    public static void setApp_url(String app_url) {
        App.app_url = app_url;
    }

    public static String getKey() {
        return key;
    }

    public static void setKey(String key) {
        App.key = key;
    }

    public static ClearableCookieJar getCookieJar() {
        // Built once: SetCookieCache keeps cookies in memory and SharedPrefsCookiePersistor stores
        // them through the stored Application, which must already be set.
        if (cookieJar == null) {
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(application));
        }
        return cookieJar;
    }

    public static List<Cookie> getCookieStores() {
        if (cookieStores == null) {
            cookieStores = new ArrayList<>();
        }
        return cookieStores;
    }


}
