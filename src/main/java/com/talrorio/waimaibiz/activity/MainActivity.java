/*
 * Entry screen. With no Api.TOKEN it hands off to LoginActivity and closes. Otherwise it builds
 * the four bottom tabs, each a fragment that is added to fl_content the first time it is selected
 * and afterwards only shown or hidden, so each keeps its state. Fragments that the FragmentManager
 * restored are found again by their tab tags. upData asks the server for its version, and isNewer
 * compares that with the installed one.
 */
package com.talrorio.waimaibiz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.fragment.MineFragment;
import com.talrorio.waimaibiz.fragment.OrderCustomerFragment;
import com.talrorio.waimaibiz.fragment.OrderListFragment;
import com.talrorio.waimaibiz.fragment.OrderMangerFragment;
import com.talrorio.waimaibiz.model.Api;
import com.talrorio.waimaibiz.utils.ToastUtil;
import com.talrorio.waimaibiz.utils.Utils;

/**
 * The launcher: the log-in screen when no token is saved, else the four tabs, each added when first
 * shown and then switched by show and hide.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set only after the token check passes, so it holds the last MainActivity that showed its
     * tabs.
     */
    public static MainActivity instance;
    /**
     * Tab views in order; index i here matches fragments[i] and the fragment tag "tab" + i.
     */
    private static final int[] TABS = {R.id.tv_tab_manager, R.id.tv_tab_list, R.id.tv_tab_customer, R.id.tv_tab_mine};
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(Api.TOKEN)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        // New fragments are built on every create, but each is used only when no fragment with
        // that tab's tag survived, for example after the activity was recreated.
        Fragment[] created = {new OrderMangerFragment(), new OrderListFragment(), new OrderCustomerFragment(), new MineFragment()};
        for (int i = 0; i < TABS.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = created[i];
            }
            // A copy of i, because the lambda needs an effectively final value.
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> select(index));
        }
        // The first tab is selected on every create, even when another tab was shown before
        // recreation.
        select(0);
    }

    /** Shows the tab's fragment, added the first time, and hides the others. */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (i == index) {
                // isAdded decides between add and show, so a fragment is added at most once and
                // keeps its views afterwards.
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(R.id.fl_content, fragments[i], "tab" + i);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            // Only the chosen tab view is marked selected: select(2) selects tv_tab_customer and
            // clears the other three.
            findViewById(TABS[i]).setSelected(i == index);
        }
        // commitNow applies the transaction at once, so isAdded is already true when select runs
        // next.
        transaction.commitNow();
    }

    /**
     * Asks the server for the latest version and offers its download when it is newer than this
     * one; otherwise, when showLatest is true, says this one is the latest.
     */
    public void upData(final boolean showLatest) {
        // Sends an empty JSON body; only apk_biz_version, apk_biz_force_update, apk_biz_intro and
        // apk_biz_download are read from the reply.
        HttpRequestUtil.httpRequest("magic/version", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                final Data data = bizResponse.data;
                if (isNewer(data.apk_biz_version, Utils.getVersion())) {
                    // Only the exact string "1" forces the update: the dialog then cannot be
                    // cancelled and has no cancel button.
                    boolean force = "1".equals(data.apk_biz_force_update);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getString(R.string.发现新版本) + " " + data.apk_biz_version)
                            .setMessage(data.apk_biz_intro)
                            .setCancelable(!force)
                            .setPositiveButton(R.string.下载, (dialog, which) ->
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.apk_biz_download))));
                    if (!force) {
                        builder.setNegativeButton(R.string.取消, null);
                    }
                    builder.show();
                } else if (showLatest) {
                    ToastUtil.show(MainActivity.this, R.string.已是最新版本);
                }
            }

            // A failed check shows nothing, whatever showLatest is.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /** Compares dotted versions number by number, so "1.10" is newer than "1.9". */
    static boolean isNewer(String remote, String local) {
        // An empty or null remote version is never newer.
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        // Both strings are split on literal dots, and a missing part counts as 0, so "1.2" equals
        // "1.2.0".
        String[] r = remote.split("\\."), l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            // Parts compare as numbers: for remote "2.0.1" and local "2.1", 2 equals 2, then 0 is
            // less than 1, so the result is false.
            int a = i < r.length ? number(r[i]) : 0, b = i < l.length ? number(l[i]) : 0;
            // The first differing part decides, and equal versions fall through to false.
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * A part that is not an integer, such as "3-beta", counts as 0 instead of failing the
     * comparison.
     */
    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
