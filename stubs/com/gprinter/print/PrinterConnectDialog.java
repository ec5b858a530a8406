package com.gprinter.print;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Gprinter printer-connection screen: lists the printer slots and whether each is
 * connected, from the boolean[] extra "connect.status".
 */
public class PrinterConnectDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean[] state = getIntent().getBooleanArrayExtra("connect.status");
        StringBuilder text = new StringBuilder();
        for (int i = 0; state != null && i < state.length; i++) {
            text.append("打印机").append(i + 1).append(state[i] ? "：已连接" : "：未连接").append('\n');
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
