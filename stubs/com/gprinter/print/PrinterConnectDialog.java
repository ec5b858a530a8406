package com.gprinter.print;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gprinter.service.GpPrintService;

/**
 * Stand-in for the Gprinter printer-connection screen: lists the printer slots and whether each is
 * connected, from the boolean[] extra "connect.status"; tapping a slot connects its printer.
 */
public class PrinterConnectDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean[] state = getIntent().getBooleanArrayExtra("connect.status");
        LinearLayout slots = new LinearLayout(this);
        slots.setOrientation(LinearLayout.VERTICAL);
        slots.setPadding(32, 32, 32, 32);
        for (int i = 0; state != null && i < state.length; i++) {
            final int printerId = i;
            final TextView slot = new TextView(this);
            slot.setPadding(0, 16, 0, 16);
            slot.setText("打印机" + (i + 1) + (state[i] ? "：已连接" : "：未连接"));
            slot.setOnClickListener(v -> {
                GpPrintService.connect(printerId);
                // The slot is marked connected as soon as it is tapped, with no port to choose,
                // whereas the SDK's screen first asks for the port to use.
                slot.setText("打印机" + (printerId + 1) + "：已连接");
            });
            slots.addView(slot);
        }
        setContentView(slots);
    }
}
