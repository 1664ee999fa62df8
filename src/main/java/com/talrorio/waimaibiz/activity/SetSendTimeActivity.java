/*
 * Edits a list of delivery slots in memory and sends it only on save. The pei_times extra seeds
 * the list, add and tap-to-remove change it, and showSlots redraws the adapter from the list after
 * every change. save posts the whole list as yy_peitime to biz/waimai/update/peitime and, on
 * success, returns it to the caller under pei_times.
 */
package com.talrorio.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.utils.ProgressDialogUtil;
import com.talrorio.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's delivery slots ("pei_times"): add one from a start and an end time, tap one to remove
 * it; save sends them and hands them back under "pei_times".
 */
public class SetSendTimeActivity extends BaseActivity {
    /**
     * The source of truth for the slots; the adapter holds only their "stime-ltime" strings, so
     * row positions match list indexes.
     */
    private ArrayList<PeiTime> peiTimes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_send_time);
        initTitle(getString(R.string.配送时间));
        // A missing extra leaves the list empty.
        List<PeiTime> given = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        if (given != null) {
            peiTimes.addAll(given);
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Removes the slot at once, without asking; the server learns of it only on save.
            peiTimes.remove(position);
            showSlots();
        });
        final EditText etStime = (EditText) findViewById(R.id.et_stime);
        final EditText etLtime = (EditText) findViewById(R.id.et_ltime);
        findViewById(R.id.bt_add).setOnClickListener(v -> {
            PeiTime peiTime = new PeiTime();
            peiTime.stime = etStime.getText().toString().trim();
            peiTime.ltime = etLtime.getText().toString().trim();
            // Both times must be non-empty after trimming; their format and order are not checked,
            // so 12:00 to 09:00 is accepted.
            if (TextUtils.isEmpty(peiTime.stime) || TextUtils.isEmpty(peiTime.ltime)) {
                ToastUtil.show(this, getString(R.string.请将信息补充完整));
                return;
            }
            peiTimes.add(peiTime);
            // The fields are cleared only after a valid add, so the typed text stays when the
            // toast shows.
            etStime.setText("");
            etLtime.setText("");
            showSlots();
        });
        TextView save = (TextView) findViewById(R.id.right_tv);
        save.setText(R.string.保存);
        save.setOnClickListener(v -> save());
        showSlots();
    }

    private void showSlots() {
        // The rows are rebuilt from scratch: slots 09:00/11:00 and 17:00/19:00 show as
        // "09:00-11:00" and "17:00-19:00".
        adapter.clear();
        for (PeiTime peiTime : peiTimes) {
            adapter.add(peiTime.stime + "-" + peiTime.ltime);
        }
    }

    private void save() {
        JSONArray slots = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            for (PeiTime peiTime : peiTimes) {
                slots.put(new JSONObject().put("stime", peiTime.stime).put("ltime", peiTime.ltime));
            }
            // When every slot was removed, an empty array is sent.
            object.put("yy_peitime", slots);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/waimai/update/peitime", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // peiTimes is an ArrayList of Serializable PeiTime, so it can travel back to the
                // caller as a Serializable extra.
                setResult(RESULT_OK, new Intent().putExtra("pei_times", peiTimes));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the screen stays open with the unsaved list, so the user can save
                // again.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
