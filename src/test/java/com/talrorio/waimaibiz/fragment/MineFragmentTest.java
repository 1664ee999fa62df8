/*
 * Tests the mine tab of MainActivity: the header from shop info, the printer label, toggles kept
 * in Hawk, row navigation, the version check, work-status changes, network failures and logout.
 * setUp stores the token in Api, App and Hawk, and stubs shop info with msg "2" and yy_status "1".
 * openMine builds MainActivity through a controller and shows the mine tab. comeBack pauses and
 * resumes it so the tab refreshes, which is how changes made on other screens become visible.
 */
package com.talrorio.waimaibiz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.biz.httputils.App;
import com.orhanobut.hawk.Hawk;
import com.talrorio.waimaibiz.Net;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.AboutUsActivity;
import com.talrorio.waimaibiz.activity.LoginActivity;
import com.talrorio.waimaibiz.activity.MainActivity;
import com.talrorio.waimaibiz.activity.MessageManagerActivity;
import com.talrorio.waimaibiz.activity.MessageSetActivity;
import com.talrorio.waimaibiz.activity.PrintNewSetActivity;
import com.talrorio.waimaibiz.activity.ShopBasicInfoActivity;
import com.talrorio.waimaibiz.model.Api;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final TestRule net = Net.rule();

    /**
     * Kept so comeBack can drive pause and resume on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Api.TOKEN = "t1";
        App.setTOKEN("t1");
        Hawk.put("token", "t1");
        shop("2", "1");
    }

    private static void shop(String msg, String yyStatus) {
        // Only msg and yy_status vary; they drive the message dot and the status label.
        Net.answer("biz/v3/shop/shop/info", "{\"shop_title\":\"老王川菜馆\",\"face\":\"\",\"msg\":\"" + msg
                + "\",\"yy_status\":\"" + yyStatus + "\"}");
    }

    /**
     * Can be called twice in one test; each call replaces both controller and activity.
     */
    private void openMine() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Net.click(activity.findViewById(R.id.tv_tab_mine));
    }

    /** Leaves the screen and comes back, as after another screen closes. */
    private void comeBack() throws Exception {
        controller.pause().resume();
        // Flushing lets the refresh started on resume receive its reply before the test reads the
        // header.
        Net.flush();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next started intent, or null if the click started nothing.
     */
    private Intent tap(int id) throws Exception {
        Net.click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerFillsFromShopInfo() throws Exception {
        openMine();
        assertEquals("老王川菜馆", text(R.id.tv_shop_name));
        // msg "2" shows the message dot and yy_status "1" shows the open label. After re-stubbing
        // with "0" and "0", the dot is gone and the closed label appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_message_show).getVisibility());
        assertEquals("营业中", text(R.id.tv_status));
        // The version label shows the app's version "1.0.0".
        assertEquals("1.0.0", text(R.id.tv_version));
        shop("0", "0");
        comeBack();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_message_show).getVisibility());
        assertEquals("打烊中", text(R.id.tv_status));
    }

    @Test
    public void printerSettingsChangeThePrinterLabel() throws Exception {
        // The permission and one bonded device give the settings list a row 0 to choose.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        openMine();
        assertEquals("未连接", text(R.id.tv_connect));
        Intent intent = tap(R.id.ll_print_set);
        assertEquals(PrintNewSetActivity.class.getName(), intent.getComponent().getClassName());
        PrintNewSetActivity settings = Robolectric.buildActivity(PrintNewSetActivity.class, intent).setup().get();

        // Turning on Bluetooth alone still reads as not connected. Choosing row 0 connects and
        // saves its address under "connect". Turning Bluetooth off again clears both the label and
        // the list check. The cloud toggle on its own then reads as connected.
        settings.findViewById(R.id.tb_blu).performClick();
        comeBack();
        assertEquals("未连接", text(R.id.tv_connect));
        ((ListView) settings.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        comeBack();
        assertEquals("已连接", text(R.id.tv_connect));
        assertEquals("00:11:22:33:44:55", Hawk.get("connect", "no"));
        settings.findViewById(R.id.tb_blu).performClick();
        comeBack();
        assertEquals("未连接", text(R.id.tv_connect));
        assertEquals(ListView.INVALID_POSITION, ((ListView) settings.findViewById(R.id.list_view)).getCheckedItemPosition());
        settings.findViewById(R.id.tb_cloud).performClick();
        comeBack();
        assertEquals("已连接", text(R.id.tv_connect));
    }

    @Test
    public void togglesKeepTheirStateAcrossANewView() throws Exception {
        openMine();
        activity.findViewById(R.id.tb_set).performClick();
        activity.findViewById(R.id.tb_auto_receive).performClick();
        activity.findViewById(R.id.tb_auto_receive).performClick();
        // tb_set clicked once stores true. tb_auto_receive clicked twice returns to its start
        // state, and the stored false shows that start state was off. The default of true proves
        // the key was actually written.
        assertEquals(true, Hawk.get("auto", false));
        assertEquals(false, Hawk.get("auto_receive", true));
        // A second openMine builds a new activity, whose toggles must be read back from Hawk.
        openMine();
        assertTrue(((ToggleButton) activity.findViewById(R.id.tb_set)).isChecked());
        assertEquals(false, ((ToggleButton) activity.findViewById(R.id.tb_auto_receive)).isChecked());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        openMine();
        // Rows and screens are paired by index.
        int[] rows = {R.id.ll_base_info, R.id.ll_print_set, R.id.ll_message_set, R.id.ll_my_message, R.id.ll_use_desc};
        Class<?>[] screens = {ShopBasicInfoActivity.class, PrintNewSetActivity.class, MessageSetActivity.class,
                MessageManagerActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(rows[i]).getComponent().getClassName());
        }
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        // The about screen text ends with the app version.
        assertTrue(((TextView) about.findViewById(R.id.tv_content)).getText().toString().endsWith("1.0.0"));
    }

    @Test
    public void versionRowOffersANewerVersionElseSaysUpToDate() throws Exception {
        openMine();
        Net.answer("magic/version", "{\"apk_biz_version\":\"1.0.10\",\"apk_biz_intro\":\"新功能\","
                + "\"apk_biz_download\":\"http://127.0.0.1/app.apk\",\"apk_biz_force_update\":\"0\"}");
        Net.click(activity.findViewById(R.id.ll_version));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新功能", shadowOf(dialog).getMessage());
        // With a differing remote version, the dialog shows the intro. Its positive button opens
        // the download address with ACTION_VIEW.
        Net.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());

        // A reply with the same version as the app gives only the up-to-date toast.
        Net.answer("magic/version", "{\"apk_biz_version\":\"1.0.0\"}");
        Net.click(activity.findViewById(R.id.ll_version));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusPickSendsItAndChangesTheLabelOnlyOnSuccess() throws Exception {
        openMine();
        Net.click(activity.findViewById(R.id.ll_work_status));
        // Item 2 sends yy_status "0" and switches the label to closed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Net.flush();
        assertEquals("0", Net.data("biz/waimai/update/close_shop").getString("yy_status"));
        assertEquals("打烊中", text(R.id.tv_status));

        // An error reply to the item 1 pick still sends "1", but it keeps the closed label and
        // toasts the reply's message.
        Net.answer("biz/waimai/update/close_shop", Net.body("{\"error\":\"1\",\"message\":\"不可营业\"}"));
        Net.click(activity.findViewById(R.id.ll_work_status));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Net.flush();
        assertEquals("1", Net.data("biz/waimai/update/close_shop").getString("yy_status"));
        assertEquals("打烊中", text(R.id.tv_status));
        assertEquals("不可营业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failuresOnTheNetworkCloseTheDialogAndSaySo() throws Exception {
        Net.answer("biz/v3/shop/shop/info", Net.dropped());
        openMine();
        // A dropped info request closes the loading dialog and shows the network error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        Net.answer("biz/waimai/update/close_shop", Net.dropped());
        Net.click(activity.findViewById(R.id.ll_work_status));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Net.flush();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutSendsTheRegistrationIdClearsTheTokenAndOpensLogin() throws Exception {
        openMine();
        Net.click(activity.findViewById(R.id.bt_back));
        // Logout sends the JPush registration id under "regiesterID".
        assertEquals(JPushInterface.getRegistrationID(activity), Net.data("biz/account/logout").getString("regiesterID"));
        assertEquals("", Api.TOKEN);
        assertEquals("", App.getTOKEN());
        // The default "x" proves the token was written as an empty string rather than removed.
        assertEquals("", Hawk.get("token", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
