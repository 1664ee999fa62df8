/*
 * Public static, mutable strings that code all over the app reads, and that tests overwrite while
 * running.
 */
package com.talrorio.waimaibiz.model;

/**
 * Addresses of the API server and the session's keys.
 */
public class Api {
    /** host:port of the API server. */
    public static String BASE_URL_NOHTTP = "127.0.0.1:8080";
    /**
     * BASE_URL and IDENTIFY are built once, when the class loads, so a later change to
     * BASE_URL_NOHTTP never reaches them.
     */
    public static String BASE_URL = "http://" + BASE_URL_NOHTTP + "/api";
    public static String IDENTIFY = "http://" + BASE_URL_NOHTTP + "/page/identify";
    /**
     * Starts empty; a successful registration fills it with the token from the server's answer.
     */
    public static String TOKEN = "";
    public static String UPLOAD_TOKEN = "";
    /** The map provider the app uses. */
    public static String GAODE = "gaode";
}
