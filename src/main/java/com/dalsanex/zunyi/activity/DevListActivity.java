package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云签到：扫描附近的蓝牙签到设备并列出；看到序列号为 "a" 的设备即在签到范围内。
 * 结果码 10，extra "result"："true" 在范围内，扫描 SCAN_MILLIS 仍未看到为 "false"。
 */
public class DevListActivity extends Activity implements BluetoothAdapter.LeScanCallback {
    static final long SCAN_MILLIS = 8000;

    private BluetoothAdapter adapter;
    private final List<String> devices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private final Handler handler = new Handler();
    protected String sn;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sn = getIntent().getStringExtra("a");
        ListView listView = new ListView(this);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
        listView.setAdapter(listAdapter);
        setContentView(listView);
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !adapter.startLeScan(this)) {
            finishWith("false");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWith("false");
            }
        }, SCAN_MILLIS);
    }

    /** 看到一台设备时的结果，null 表示继续扫描 */
    protected String onDevice(String name) {
        return name.equals(sn) ? "true" : null;
    }

    protected int resultCode() {
        return 10;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String name = device.getName() != null ? device.getName() : device.getAddress();
                if (done || devices.contains(name)) {
                    return;
                }
                devices.add(name);
                listAdapter.notifyDataSetChanged();
                String result = onDevice(name);
                if (result != null) {
                    finishWith(result);
                }
            }
        });
    }

    private void finishWith(String result) {
        if (done) {
            return;
        }
        done = true;
        if (adapter != null) {
            adapter.stopLeScan(this);
        }
        handler.removeCallbacksAndMessages(null);
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(resultCode(), data);
        finish();
    }
}
