/*
 * Application subclass that sets up the app's libraries when the process starts and then publishes
 * its settings into App for the request helpers. onCreate runs in a fixed order: register with
 * App, initialize Hawk, load the saved token, configure OkHttpFinal with App's persistent cookie
 * jar, start JPush, configure Logger, then copy the settings into App. It also hands out shared
 * singletons, a ConfirmDialog and a MediaPlayer, each created on first request.
 */
package com.talrorio.waimaibiz;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.talrorio.waimaibiz.dialog.ConfirmDialog;
import com.talrorio.waimaibiz.model.Api;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.orhanobut.logger.Logger;

/**
 * 程序入口执行类
 */

public class MyApplication extends Application {

    private static MyApplication myApplication;
    public static Context context;

    public static String MAP = Api.GAODE;

    /**
     * initApp copies this into App, and httpRequest sends it as the User-Agent header.
     */
    public static String useAgent;
    public static String cookieStore;


    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // Must run before App.getCookieJar below, because the jar's persistor is built from this
        // application.
        App.setApplication(this);
        context = this;
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();
        // The default "" means a missing stored token yields an empty string; initApp copies the
        // value into App so the first request sends it.
        Api.TOKEN = Hawk.get("token", "");

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        // The persistent jar lets cookies survive across process restarts.
        builder.setCookieJar(App.getCookieJar());
        builder.setTimeout(1500L);//超时时间
        OkHttpFinal.getInstance().init(builder.build());


        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        Logger.init("WaiMaiBiz")           // 自定义Tag
                .setMethodCount(3)                 // 显示的方法行数
                .hideThreadInfo()                  // 隐藏线程信息
                .setLogLevel(com.orhanobut.logger.LogLevel.FULL);

        // Runs last, after Api.TOKEN has been loaded from Hawk.
        initApp();
    }

    private void initApp() {
        // GetIntanse returns the instance stored in onCreate, so this is the same object set
        // earlier.
        App.setApplication(GetIntanse());
        App.setBaseUrl(Api.BASE_URL);
        App.setClientApi("BIZ");
        App.setClientOs("ANDROID");
        // A fixed city id, sent as CITY_ID on every request.
        App.setCityId("0551");
        App.setTOKEN(Api.TOKEN);
        App.setUploadToken(Api.UPLOAD_TOKEN);
        App.setUseAgent(useAgent);
        App.setApp_url(Api.BASE_URL_NOHTTP);
    }

    /**
     * 获取MyAppLication实例
     *
     * @return MyAppLication
     */
    public static MyApplication GetIntanse() {
        // Returns the instance stored by onCreate; a new one is constructed only when this is
        // called before onCreate has run.
        if (myApplication == null)
            myApplication = new MyApplication();
        return myApplication;
    }

    /**
     * 为了解决当代码超过65535个方法的问题。
     *
     * @param base base
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so the extra dex files load before
        // onCreate uses their classes.
        MultiDex.install(this);
    }

    private static ConfirmDialog confirmDialog;

    /**
     * 构建一个全局的dialog
     */
    public static ConfirmDialog InintConfirmDialog() {
        if (confirmDialog == null) {
            // Built on the application context and cached until IsNullInintConfirmDialog clears
            // it; the next call after that builds a fresh dialog.
            confirmDialog = new ConfirmDialog(myApplication);
        }
        return confirmDialog;
    }

    /**
     * 置空 dialog
     */
    public static void IsNullInintConfirmDialog() {
        confirmDialog = null;
    }

    private static MediaPlayer mp;

    /**
     * 避免重复创建对象，节省内存。
     */
    public static MediaPlayer inIntMediaPlayer() {
        // One player is shared, so every caller gets the same instance along with any state left
        // on it from earlier use.
        if (mp == null) {
            mp = new MediaPlayer();
        }
        return mp;
    }
}
