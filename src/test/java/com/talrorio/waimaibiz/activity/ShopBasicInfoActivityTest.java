/*
 * Robolectric tests that drive ShopBasicInfoActivity through loading the shop info, the pay, day
 * and category pickers, the required-field check, the send-time editor and the logo chooser. Each
 * test checks both the screen and the bodies posted to the update endpoints. Every test first
 * calls open(), which stubs the info endpoint with chosen pay flags and starts a fresh activity.
 * save() presses commit and returns what the edit endpoint received. pick() works only on the most
 * recently shown AlertDialog, so each picker must be opened just before it is called.
 */
package com.talrorio.waimaibiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrorio.waimaibiz.Net;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.model.RefreshEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopBasicInfoActivityTest {
    @Rule
    public final TestRule net = Net.rule();

    /**
     * Category tree for the picker test: the first top entry nests two levels down to leaves 111
     * and 112, and the second top entry, id 3, has no children at all.
     */
    private static final String CATES = "{\"error\":\"0\",\"data\":{},\"datas\":["
            + "{\"cate_id\":\"1\",\"title\":\"美食\",\"childrens\":[{\"cate_id\":\"11\",\"title\":\"中餐\",\"childrens\":["
            + "{\"cate_id\":\"111\",\"title\":\"川菜\",\"childrens\":[]},{\"cate_id\":\"112\",\"title\":\"粤菜\",\"childrens\":[]}]}]},"
            + "{\"cate_id\":\"3\",\"title\":\"超市\",\"childrens\":[]}]}";
    /**
     * Replaced on every open() call, so tests that open more than once always check the newest
     * instance.
     */
    private ShopBasicInfoActivity activity;
    /**
     * Filled by onEvent, and only while this object is registered on the default EventBus.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Only the three pay flags vary between calls. The fixed fields give a known form: cate_id 111
     * matches the last part of cate_str, and the two yy_peitime slots become the send-time label.
     */
    private void open(String peiType, String onlinePay, String isDaofu) throws Exception {
        Net.answer("biz/waimai/info/index", "{\"title\":\"老王\",\"pei_type\":\"" + peiType + "\",\"online_pay\":\"" + onlinePay
                + "\",\"is_daofu\":\"" + isDaofu + "\",\"logo\":\"\",\"phone\":\"0551-1\",\"cate_str\":\"美食-中餐-川菜\","
                + "\"cate_id\":\"111\",\"addr\":\"长江路\",\"yuyue_day\":\"2\",\"is_ziti\":\"1\",\"delcare\":\"欢迎\","
                + "\"yy_peitime\":[{\"stime\":\"10:00\",\"ltime\":\"14:00\"},{\"stime\":\"17:00\",\"ltime\":\"21:00\"}]}");
        activity = Robolectric.setupActivity(ShopBasicInfoActivity.class);
        // Flushing after setup lets the info reply reach the activity before any assertion reads
        // the form.
        Net.flush();
    }

    /**
     * Casting to TextView also covers EditText fields such as et_shop_address and et_declare.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the data of the edit request. A test that expects nothing to be sent uses Net.last
     * instead, so it can assert null.
     */
    private JSONObject save() throws Exception {
        Net.click(activity.findViewById(R.id.bt_commit));
        return Net.data("biz/waimai/update/edit");
    }

    /** The columns of the picker dialog shown last. */
    private static List<ListView> columns(View view, List<ListView> found) {
        // ListView is tested before ViewGroup because a ListView is itself a ViewGroup, and
        // descending into it would walk its row views. The walk is depth-first in child order, so
        // index 0 is the first column.
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                columns(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Row rows[c] is clicked in column c, and columns past rows.length keep their state. For
     * example, pick(0, 0, 1) picks the first top entry, its first child and that child's second
     * child, then confirms with the positive button.
     */
    private static void pick(int... rows) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<ListView> columns = columns(dialog.getWindow().getDecorView(), new ArrayList<>());
        for (int c = 0; c < rows.length; c++) {
            columns.get(c).performItemClick(null, rows[c], rows[c]);
        }
        Net.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * The first load has online_pay 1 and is_daofu 0. The loop then covers the other flag
     * combinations. The last case shows that pei_type "1" still gives the online-only label even
     * with is_daofu "1".
     */
    @Test
    public void loadFillsTheFormAndThePayLabelFromTheFlags() throws Exception {
        open("0", "1", "0");
        assertEquals("老王", text(R.id.tv_shop_name));
        assertEquals("0551-1", text(R.id.tv_service_mobile));
        assertEquals("美食-中餐-川菜", text(R.id.tv_shop_cate));
        assertEquals("长江路", text(R.id.et_shop_address));
        assertEquals("欢迎", text(R.id.et_declare));
        // Each slot is shown as stime-ltime, and slots are joined by commas in response order.
        assertEquals("10:00-14:00,17:00-21:00", text(R.id.tv_send_time));
        assertEquals("2天", text(R.id.tv_order_time));
        assertEquals("仅支持在线支付", text(R.id.tv_pay_type));
        // An empty logo leaves the add placeholder as the image resource.
        assertEquals(R.mipmap.ic_shop_add, shadowOf(((ImageView) activity.findViewById(R.id.iv_shop_tag)).getDrawable()).getCreatedFromResId());
        String[][] cases = {{"0", "1", "1", "全部支持"}, {"0", "0", "1", "仅支持货到付款"}, {"1", "0", "1", "仅支持在线支付"}};
        for (String[] c : cases) {
            open(c[0], c[1], c[2]);
            assertEquals(c[3], text(R.id.tv_pay_type));
        }
    }

    @Test
    public void pickersSetThePayPairAndTheAdvanceDays() throws Exception {
        open("0", "1", "1");
        String[] pairs = {"1/1", "1/0", "0/1"};
        // The loop runs from row 2 down so that each pick differs from the previous state,
        // starting from the loaded 1/1. Row 2 sends 0/1, row 1 sends 1/0, and row 0 sends 1/1
        // again, as read from pairs[row].
        for (int row = 2; row >= 0; row--) {
            Net.click(activity.findViewById(R.id.ll_pay_type));
            pick(row);
            JSONObject sent = save();
            assertEquals(pairs[row], sent.getString("online_pay") + "/" + sent.getString("is_daofu"));
        }
        Net.click(activity.findViewById(R.id.ll_order_time));
        // Row 3 shows "3天" and sends yuyue_day "3", so row n here means n days.
        pick(3);
        assertEquals("3天", text(R.id.tv_order_time));
        JSONObject sent = save();
        assertEquals("3", sent.getString("yuyue_day"));
        // Fields that were loaded but not edited, such as cate_id and is_ziti, are still sent with
        // the save.
        assertEquals("111", sent.getString("cate_id"));
        assertEquals("1", sent.getString("is_ziti"));
    }

    /**
     * A phone that is only a space counts as missing. Net.last being null proves that commit made
     * no request at all.
     */
    @Test
    public void aMissingRequiredFieldToastsAndSendsNothing() throws Exception {
        open("0", "1", "1");
        ((EditText) activity.findViewById(R.id.tv_service_mobile)).setText(" ");
        Net.click(activity.findViewById(R.id.bt_commit));
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        assertNull(Net.last("biz/waimai/update/edit"));
    }

    @Test
    public void categoryPickerSetsTheDeepestCateIdAndTheJoinedLabel() throws Exception {
        open("0", "1", "1");
        // CATES already carries its own error, data and datas envelope, which is why it goes
        // through Net.body.
        Net.answer("biz/waimai/info/cate", Net.body(CATES));
        Net.click(activity.findViewById(R.id.tv_shop_cate));
        pick(0, 0, 1);
        assertEquals("美食-中餐-粤菜", text(R.id.tv_shop_cate));
        assertEquals("112", save().getString("cate_id"));

        // Reopening the picker shows the top column with just the two root entries. pick(1) clicks
        // only that column, and because the chosen entry has no children the label is its title
        // alone and cate_id is 3.
        Net.click(activity.findViewById(R.id.tv_shop_cate));
        ListView top = columns(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<>()).get(0);
        assertEquals(2, top.getAdapter().getCount());
        pick(1);
        assertEquals("超市", text(R.id.tv_shop_cate));
        assertEquals("3", save().getString("cate_id"));
    }

    /**
     * Clicking row 0 in the editor removes the 10:00-14:00 slot. The posted list keeps 17:00-21:00
     * first and appends 06:00-08:00, so the count stays at 2.
     */
    @Test
    public void editedSlotsAreSavedAndShownBack() throws Exception {
        open("0", "1", "1");
        Net.click(activity.findViewById(R.id.ll_send_time));
        Intent slots = shadowOf(activity).getNextStartedActivity();
        // The editor is built from the very intent the activity started, so it receives the slots
        // the activity passed along.
        SetSendTimeActivity editor = Robolectric.buildActivity(SetSendTimeActivity.class, slots).setup().get();
        ListView list = (ListView) editor.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        ((EditText) editor.findViewById(R.id.et_stime)).setText("06:00");
        ((EditText) editor.findViewById(R.id.et_ltime)).setText("08:00");
        Net.click(editor.findViewById(R.id.bt_add));
        assertEquals(2, list.getAdapter().getCount());
        Net.click(editor.findViewById(R.id.right_tv));
        assertEquals("[{\"stime\":\"17:00\",\"ltime\":\"21:00\"},{\"stime\":\"06:00\",\"ltime\":\"08:00\"}]",
                Net.data("biz/waimai/update/peitime").getJSONArray("yy_peitime").toString());
        assertTrue(editor.isFinishing());

        // Robolectric does not route results between separately built activities, so the editor's
        // result intent is fed back to the activity by hand.
        shadowOf(activity).receiveResult(slots, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("17:00-21:00,06:00-08:00", text(R.id.tv_send_time));
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        events.add(event.key);
    }

    @Test
    public void saveAfterAGalleryPickUploadsTheCompressedLogoPostsShopAndCloses() throws Exception {
        // The PNG is written before the activity opens, and its length is kept so the test can
        // later show the file was rewritten.
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long before = picture.length();
        open("0", "1", "1");
        // Registering after open() means only events caused by the save are captured.
        EventBus.getDefault().register(this);
        Net.click(activity.findViewById(R.id.iv_shop_tag));
        // In the logo chooser, item 1 starts the gallery when no logo is set. The picked path
        // comes back under "select_result".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        save();
        // After the save, the logo is sent as a file part, its length has changed, exactly one
        // "shop" refresh event was posted, and the activity finishes.
        assertTrue(Net.last("biz/waimai/update/edit").get("logo").startsWith("file:"));
        assertTrue(picture.length() != before);
        assertEquals("[shop]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewOpensThePictureAndDeleteDropsTheLogo() throws Exception {
        // An empty temp file is enough here, since this test never reads or compresses the
        // picture.
        File picture = File.createTempFile("pick", ".jpg");
        open("0", "1", "1");
        Net.click(activity.findViewById(R.id.iv_shop_tag));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));

        // Once a logo is set, the chooser items change: item 0 previews the picture, while item 1
        // deletes it instead of opening the gallery.
        Net.click(activity.findViewById(R.id.iv_shop_tag));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookLocalImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the chosen path list under "pics".
        assertEquals(chosen, preview.getStringArrayListExtra("pics"));

        Net.click(activity.findViewById(R.id.iv_shop_tag));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        save();
        // After the delete, the save request carries no logo key at all.
        assertFalse(Net.last("biz/waimai/update/edit").containsKey("logo"));
    }
}
