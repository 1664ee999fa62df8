/*
 * Edits three Hawk values. The two switches write their state as soon as they change, and a
 * single-choice list of bonded bluetooth devices writes the address of the tapped device. On open,
 * the saved address is matched against the bonded devices to restore the checked row.
 */
package com.talrorio.waimaibiz.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.orhanobut.hawk.Hawk;
import com.talrorio.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Printer settings: bluetooth and cloud printing switches (Hawk "blu" and "cloud"), and the bonded
 * bluetooth device to print on (Hawk "connect": its address, "no" when none).
 */
public class PrintNewSetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        initTitle(getString(R.string.打印设置));
        final ListView listView = (ListView) findViewById(R.id.list_view);
        ToggleButton tbBlu = (ToggleButton) findViewById(R.id.tb_blu);
        tbBlu.setChecked(Hawk.get("blu", false));
        tbBlu.setOnCheckedChangeListener((button, checked) -> {
            Hawk.put("blu", checked);
            // Turning bluetooth printing off also forgets the chosen device: connect is reset to
            // "no" and the list's checked row is cleared.
            if (!checked) {
                Hawk.put("connect", "no");
                listView.clearChoices();
                listView.requestLayout();
            }
        });
        ToggleButton tbCloud = (ToggleButton) findViewById(R.id.tb_cloud);
        tbCloud.setChecked(Hawk.get("cloud", false));
        tbCloud.setOnCheckedChangeListener((button, checked) -> Hawk.put("cloud", checked));

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        final List<BluetoothDevice> devices = new ArrayList<>();
        // getDefaultAdapter returns null on hardware without bluetooth, and the list then stays
        // empty.
        if (bluetooth != null) {
            devices.addAll(bluetooth.getBondedDevices());
        }
        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            // Each row shows the name and the address on two lines; row i stays in step with
            // devices.get(i).
            names.add(device.getName() + "\n" + device.getAddress());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        String connect = Hawk.get("connect", "no");
        for (int i = 0; i < devices.size(); i++) {
            // Each row is checked only when its address equals the saved one, so at most one row
            // ends up checked.
            listView.setItemChecked(i, devices.get(i).getAddress().equals(connect));
        }
        // A tap stores the device even while the bluetooth switch is off.
        listView.setOnItemClickListener((parent, view, position, id) -> Hawk.put("connect", devices.get(position).getAddress()));
    }
}
