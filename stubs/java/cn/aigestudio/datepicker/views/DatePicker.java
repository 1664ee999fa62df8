/*
 * Stand-in for DatePicker (not served by any registry): one month's days under its "yyyy-M"
 * heading; a tap on a day reports it as "yyyy-M-d", not zero-padded.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final TextView title;
    private final GridView days;
    private OnDatePickedListener listener;
    private int year;
    private int month;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        days = new GridView(context);
        days.setNumColumns(7);
        days.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onDatePicked(year + "-" + month + "-" + (position + 1));
            }
        });
        addView(title);
        addView(days);
    }

    /** month is 1-based. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        List<String> numbers = new ArrayList<>();
        for (int d = 1; d <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            numbers.add(String.valueOf(d));
        }
        title.setText(year + "-" + month);
        days.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, numbers));
    }

    /**
     * The mode is ignored in this stub, so every tap reports one day; the library's DatePicker
     * switches between single and multiple picking with it.
     */
    public void setMode(DPMode mode) {
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }
}
