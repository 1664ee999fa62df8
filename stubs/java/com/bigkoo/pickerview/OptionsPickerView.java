/*
 * Stand-in for Android-PickerView (not served by any registry): a dialog of one to three linked
 * columns, read from the given lists each time it shows; a tap in a column picks a row and relinks
 * the columns right of it, OK reports the picked rows.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<String> options1;
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;
    private boolean cancelable;
    private OnOptionsSelectListener listener;
    private final int[] picked = new int[3];
    private final ListView[] columns = new ListView[3];

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * The flags are ignored here, so a column never wraps around; Android-PickerView makes each
     * wheel cyclic when its flag is true.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        int count = options1 == null ? 0 : options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int c = 0; c < count; c++) {
            final int column = c;
            columns[c] = new ListView(context);
            columns[c].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[c].setOnItemClickListener((parent, view, position, id) -> pick(column, position));
            row.addView(columns[c], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (count > 0) {
            columns[0].setAdapter(adapter(options1));
            pick(0, 0);
        }
        new AlertDialog.Builder(context).setView(row).setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null && count > 0) {
                        listener.onOptionsSelect(picked[0], picked[1], picked[2]);
                    }
                }).show();
    }

    private void pick(int column, int position) {
        picked[column] = position;
        columns[column].setItemChecked(position, true);
        if (column < 2 && columns[column + 1] != null) {
            List<String> next = column == 0 ? options2.get(position) : options3.get(picked[0]).get(position);
            columns[column + 1].setAdapter(adapter(next));
            pick(column + 1, 0);
        }
    }

    private ArrayAdapter<String> adapter(List<String> items) {
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
    }
}
