/*
 * Tests the customer tab's lazy, paged loading and its link to a customer's orders, plus replying
 * to a reminder order. The customer list loads only on first show, asks for page 2 on load-more,
 * repeats a page after a failed load, and starts again from page 1 on pull-down. The reply screen
 * needs non-empty text, fills preset replies from its radio buttons, and posts the order id with
 * the text.
 */
package com.talrorio.waimaibiz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talrorio.waimaibiz.Net;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.CustomerDetailsActivity;
import com.talrorio.waimaibiz.activity.MainActivity;
import com.talrorio.waimaibiz.activity.ReplyReminderActivity;
import com.talrorio.waimaibiz.model.Api;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomersAndReplyTest {
    @Rule
    public final TestRule net = Net.rule();

    @Before
    public void setUp() throws Exception {
        // A non-empty token keeps MainActivity open instead of sending it to login.
        Api.TOKEN = "t1";
    }

    @Test
    public void customersLoadOnFirstShowPageByPageAndOpenTheirOrders() throws Exception {
        Net.answer("biz/member/order", Net.rows(1, 10));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Net.flush();
        // Nothing is requested until the customer tab is shown. Showing, hiding and showing it
        // again still makes only one request.
        assertEquals(0, Net.count("biz/member/order"));
        Net.click(activity.findViewById(R.id.tv_tab_customer));
        Net.click(activity.findViewById(R.id.tv_tab_mine));
        Net.click(activity.findViewById(R.id.tv_tab_customer));
        assertEquals(1, Net.count("biz/member/order"));
        assertEquals(1, Net.data("biz/member/order").getInt("page"));
        // Tag "tab2" holds the customer fragment.
        android.view.View page = activity.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        ListView list = (ListView) page.findViewById(R.id.list_view);
        assertEquals(10, list.getAdapter().getCount());

        // A load-more that fails on the network asks for the same page the next time.
        Net.answer("biz/member/order", Net.dropped());
        // Dragging from y 400 up to 50 scrolls the list to its bottom, which starts a load-more.
        Net.drag(page.findViewById(R.id.refresh), 400, 50);
        Net.answer("biz/member/order", Net.rows(11, 3));
        // Scrolled to its bottom, the list loads the next page.
        Net.drag(page.findViewById(R.id.refresh), 400, 50);
        assertEquals(2, Net.data("biz/member/order").getInt("page"));
        // The retried page 2 appends 3 rows to the first 10, giving 13.
        assertEquals(13, list.getAdapter().getCount());

        Net.answer("biz/member/order", Net.rows(21, 2));
        // The first drag scrolls the list back to its top, the second pulls it down.
        Net.drag(page.findViewById(R.id.refresh), 50, 400);
        Net.drag(page.findViewById(R.id.refresh), 50, 400);
        // The pull-down starts again at page 1, and its 2 rows replace the whole list.
        assertEquals(1, Net.data("biz/member/order").getInt("page"));
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Position 1 of the rows starting at 21 carries uid "u22".
        assertEquals("u22", details.getStringExtra("uid"));
        Robolectric.buildActivity(CustomerDetailsActivity.class, details).setup();
        Net.flush();
        // The details screen loads that customer's orders from the items endpoint by uid.
        assertEquals("u22", Net.data("biz/waimai/order/items").getString("uid"));
    }

    @Test
    public void replyToAReminderOpenedFromTheReminderPage() throws Exception {
        // One row starting at 7 gives order id "7" on the reminder page.
        Net.answer("biz/waimai/order/items", Net.rows(7, 1));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Net.click(activity.findViewById(R.id.ll_reminder_order));
        OrderMangerFragment manager = (OrderMangerFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        // Page 3 of the manager fragment is the reminder page selected by ll_reminder_order.
        ListView list = (ListView) manager.getmFragmentList().get(3).getView().findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", reply.getStringExtra("order_id"));

        ReplyReminderActivity screen = Robolectric.buildActivity(ReplyReminderActivity.class, reply).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.et_reply_content);
        Net.click(screen.findViewById(R.id.bt_keep));
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty reply shows a toast and posts nothing.
        assertNull(Net.last("biz/v3/waimai/order/cui_reply"));

        // Each radio button replaces the text with its own preset reply. The last one chosen,
        // rb_one, is what gets sent.
        screen.findViewById(R.id.rb_two).performClick();
        assertEquals("不好意思马上送到", text.getText().toString());
        screen.findViewById(R.id.rb_one).performClick();
        assertEquals("你的外卖已送出请留意电话", text.getText().toString());
        Net.click(screen.findViewById(R.id.bt_keep));
        assertEquals("7", Net.data("biz/v3/waimai/order/cui_reply").getString("order_id"));
        assertEquals("你的外卖已送出请留意电话", Net.data("biz/v3/waimai/order/cui_reply").getString("reply"));
        assertEquals("催单回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
