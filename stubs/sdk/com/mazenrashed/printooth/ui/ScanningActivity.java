package com.mazenrashed.printooth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mazenrashed.printooth.Printooth;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): lists the Bluetooth devices paired with the
 * phone; tapping one makes it the printer and returns RESULT_OK.
 */
public class ScanningActivity extends Activity {

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BluetoothDevice> devices = new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : devices)
            names.add(device.getName() + "\n" + device.getAddress());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            Printooth.setPrinter(device.getName(), device.getAddress());
            setResult(RESULT_OK);
            finish();
        });
        setContentView(list);
    }
}
