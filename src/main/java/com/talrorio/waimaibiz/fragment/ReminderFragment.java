/*
 * An OrderPageFragment configured in its constructor, which also replaces the inherited row tap
 * with opening the reminder reply screen.
 */
package com.talrorio.waimaibiz.fragment;

import android.content.Intent;

import com.biz.httputils.mode.Item;
import com.talrorio.waimaibiz.activity.ReplyReminderActivity;

/**
 * Orders page "已催单": status reminder, reloaded by RefreshEvent("3"); a tap answers the reminder.
 */
public class ReminderFragment extends OrderPageFragment {
    public ReminderFragment() {
        filter("3", "status", "reminder");
    }

    @Override
    protected void onOrderClick(Item item) {
        // Only the tapped row's order id is sent, under the extra name "order_id"; the reply
        // screen gets nothing else from the list.
        startActivity(new Intent(getActivity(), ReplyReminderActivity.class).putExtra("order_id", item.order_id));
    }
}
