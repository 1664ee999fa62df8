/*
 * Tests the order tabs of MainActivity: the five manager pages with their header, the RefreshEvent
 * keys that reload single pages, and the list tab's date, day-picker, search and reload. setUp
 * opens MainActivity with a token before every test. loads() counts recorded requests by status
 * value, so each test reads how many times a given page loaded.
 */
package com.talrorio.waimaibiz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrorio.waimaibiz.Net;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.AdvanceOrderActivity;
import com.talrorio.waimaibiz.activity.MainActivity;
import com.talrorio.waimaibiz.activity.OrderDateSearch;
import com.talrorio.waimaibiz.activity.OrderSearchActivity;
import com.talrorio.waimaibiz.activity.ScanOrderActivity;
import com.talrorio.waimaibiz.model.Api;
import com.talrorio.waimaibiz.model.RefreshEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {
    @Rule
    public final TestRule net = Net.rule();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Api.TOKEN = "t1";
        activity = Robolectric.setupActivity(MainActivity.class);
        Net.flush();
    }

    /**
     * Counts requests on every endpoint whose data contains "status" equal to the given value.
     * String.valueOf turns missing data into "null", which never matches.
     */
    private int loads(String status) {
        int n = 0;
        for (java.util.Map<String, String> request : Net.requests) {
            n += String.valueOf(request.get("data")).contains("\"status\":\"" + status + "\"") ? 1 : 0;
        }
        return n;
    }

    private Fragment tab(int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    @Test
    public void managerHeaderSelectsPagesOpensScanAndAdvanceAndReloadsWhenShownAgain() throws Exception {
        OrderMangerFragment manager = (OrderMangerFragment) tab(0);
        int[] headers = {R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order, R.id.ll_back_order};
        String[] statuses = {"receive", "send", "take", "reminder", "back"};
        // Going from page 4 down to 0 makes every click change the page, since page 0 is shown at
        // start. Each page loads once, when it is first selected; page 0 had already loaded at
        // start.
        for (int page = 4; page >= 0; page--) {
            Net.click(activity.findViewById(headers[page]));
            assertEquals(page, manager.getViewPage().getCurrentItem());
            for (int h = 0; h < headers.length; h++) {
                assertEquals(h == page, activity.findViewById(headers[h]).isSelected());
            }
            assertEquals(1, loads(statuses[page]));
        }
        // Selecting the current page again adds no load. Leaving the tab and coming back reloads
        // only the current page, so take reaches 2 while send stays at 1.
        Net.click(activity.findViewById(R.id.ll_take_order));
        Net.click(activity.findViewById(R.id.tv_tab_mine));
        Net.click(activity.findViewById(R.id.tv_tab_manager));
        assertEquals(2, loads("take"));
        assertEquals(1, loads("send"));

        // title_back opens the scan screen and right_second_tv opens advance orders, which loads
        // with status "yuyue".
        Net.click(activity.findViewById(R.id.title_back));
        assertEquals(ScanOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Net.click(activity.findViewById(R.id.right_second_tv));
        Intent advance = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceOrderActivity.class.getName(), advance.getComponent().getClassName());
        Robolectric.buildActivity(AdvanceOrderActivity.class, advance).setup();
        Net.flush();
        assertEquals(1, loads("yuyue"));
    }

    @Test
    public void pagesListTheirStatusAndReloadOnTheirOwnKeyOnly() throws Exception {
        Net.answer("biz/waimai/order/items", Net.rows(1, 4));
        // Key "0" reloads the receive page alone. Its second load lists the 4 stubbed rows.
        EventBus.getDefault().post(new RefreshEvent("0"));
        Net.flush();
        ListView receive = (ListView) ((OrderMangerFragment) tab(0)).getmFragmentList().get(0).getView().findViewById(R.id.list_view);
        assertEquals(4, receive.getAdapter().getCount());
        assertEquals(2, loads("receive"));
        Net.click(activity.findViewById(R.id.tv_tab_list));
        int doing = loads("doing");
        // These two keys cause one complete load and one back load, while doing and receive keep
        // their counts.
        EventBus.getDefault().post(new RefreshEvent("l1"));
        EventBus.getDefault().post(new RefreshEvent("4"));
        Net.flush();
        assertEquals(doing, loads("doing"));
        assertEquals(2, loads("receive"));
        assertEquals(1, loads("complete"));
        assertEquals(1, loads("back"));
    }

    /**
     * Returns the first GridView found depth-first, or null when there is none.
     */
    private static GridView days(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = days(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsTodayPicksADaySearchesAndReloadsWhenShownAgain() throws Exception {
        Net.click(activity.findViewById(R.id.tv_tab_list));
        Calendar today = Calendar.getInstance();
        View list = tab(1).getView();
        // The date label is month-day without zero padding, and the first doing load sends
        // year-month-day the same way.
        assertEquals((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                ((TextView) list.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(1, loads("doing"));
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                Net.data("biz/waimai/order/items").getString("date"));

        Net.click(list.findViewById(R.id.ll_select_date));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position day - 1 assumes the grid places day 1 at position 0. Picking today closes the
        // dialog and starts nothing.
        days(dialog.getWindow().getDecorView()).performItemClick(null, today.get(Calendar.DAY_OF_MONTH) - 1, 0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Net.click(list.findViewById(R.id.ll_select_date));
        // Any day other than today opens OrderDateSearch. For example, on the 1st this picks day 2
        // at position 1, and on any other day it picks day 1 at position 0.
        int other = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        days(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, other - 1, 0);
        Intent byDate = shadowOf(activity).getNextStartedActivity();
        String date = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + other;
        assertEquals(date, byDate.getStringExtra("date"));
        Robolectric.buildActivity(OrderDateSearch.class, byDate).setup();
        Net.flush();
        // The date search screen loads orders for the day it was given.
        assertEquals(date, Net.data("biz/waimai/order/items").getString("date"));

        Net.click(list.findViewById(R.id.tv_order_num));
        Intent search = shadowOf(activity).getNextStartedActivity();
        OrderSearchActivity searching = Robolectric.buildActivity(OrderSearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.et_keyword)).setText("1007");
        Net.click(searching.findViewById(R.id.bt_search));
        // The search screen sends the typed keyword to the items endpoint.
        assertEquals("1007", Net.data("biz/waimai/order/items").getString("keyword"));

        ((com.talrorio.waimaibiz.fragment.OrderListFragment) tab(1)).viewPager.setCurrentItem(2);
        Net.flush();
        Net.click(activity.findViewById(R.id.tv_tab_customer));
        Net.click(activity.findViewById(R.id.tv_tab_list));
        // Page 2 of the list tab loads cancel orders once when selected, and once more when the
        // tab is shown again.
        assertEquals(2, loads("cancel"));
    }
}
