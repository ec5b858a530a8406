/*
 * Builds an on-screen PIN pad for the host activity and turns a six-digit entry into a format-0
 * PIN block. setup creates the view and clears any earlier entry. Each key press goes through
 * press, which edits the shared pin buffer. Once six digits are in and the activity implements
 * SecureKeyInformer, press computes pinBlock with the card number, clears the buffer and hands the
 * block to the activity. The display shows only one dot per digit.
 */
package com.braratro.securitykeyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 安全密码键盘：数字键输入 6 位密码，输入完成后把 PIN block(ISO 9564 格式0，与卡号异或)
 * 交给宿主界面的 SecureKeyInformer。密码不以明文显示。
 */
public class SecurityKeyboard {

    /** 接收密码输入结果的界面 */
    public interface SecureKeyInformer {
        /**
         * Called once per completed entry with the 16-character hex PIN block; its return value is
         * not used here.
         */
        String outPutSecuredKey(String pinBlock);
    }

    private static final int PIN_LENGTH = 6;

    private final Activity activity;
    /**
     * Digits entered so far, shared by every view that setup builds; each setup call empties it.
     */
    private final StringBuilder pin = new StringBuilder();

    /** windowManager 与 type 由宿主给出：键盘视图由宿主加到窗口上，各类型的键盘相同 */
    public SecurityKeyboard(WindowManager windowManager, Activity activity, int type) {
        // Only the activity is kept: it is the context for the views and is checked for
        // SecureKeyInformer when an entry completes.
        this.activity = activity;
    }

    /** 键盘视图，pan 为卡号 */
    public View setup(final String pan) {
        pin.setLength(0);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);
        final TextView dots = new TextView(activity);
        dots.setGravity(Gravity.CENTER);
        dots.setTextSize(24);
        dots.setTextColor(0xFF222222);
        root.addView(dots);
        GridLayout keys = new GridLayout(activity);
        keys.setColumnCount(3);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清除", "0", "删除"};
        for (final String label : labels) {
            Button key = new Button(activity);
            key.setText(label);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // press runs before the dots are redrawn, so after a completed entry, which
                    // empties the buffer, the display clears.
                    press(label, pan);
                    StringBuilder shown = new StringBuilder();
                    for (int i = 0; i < pin.length(); i++) {
                        shown.append('●');
                    }
                    dots.setText(shown);
                }
            });
            keys.addView(key);
        }
        root.addView(keys);
        return root;
    }

    private void press(String label, String pan) {
        if ("清除".equals(label)) {
            pin.setLength(0);
        } else if ("删除".equals(label)) {
            if (pin.length() > 0) {
                pin.setLength(pin.length() - 1);
            }
        } else if (pin.length() < PIN_LENGTH) {
            pin.append(label);
            if (pin.length() == PIN_LENGTH && activity instanceof SecureKeyInformer) {
                String block = pinBlock(pin.toString(), pan);
                // The plain digits are cleared before the callback, so the buffer no longer holds
                // them while the host handles the block.
                pin.setLength(0);
                ((SecureKeyInformer) activity).outPutSecuredKey(block);
            }
        }
    }

    /** ISO 9564 格式0：0N + 密码 + F 填充，与 0000 + 卡号(去掉校验位)右 12 位异或 */
    static String pinBlock(String pin, String pan) {
        // Example with pin "123456" and pan "4000001234567899": the block is "06123456FFFFFFFF"
        // and the account is "0000000123456789". XOR of each hex digit pair gives
        // "06123457DCBA9876".
        StringBuilder block = new StringBuilder(String.format("%02d", pin.length())).append(pin);
        while (block.length() < 16) {
            block.append('F');
        }
        String digits = pan == null ? "" : pan.replaceAll("[^0-9]", "");
        // Non-digits are stripped first, and a null pan counts as no digits. More than twelve
        // digits: the twelve before the last digit are taken. Twelve or fewer: they are
        // left-padded with zeros and used whole, so "12345" becomes "000000012345".
        String account = digits.length() > 12 ? digits.substring(digits.length() - 13, digits.length() - 1)
                : String.format("%12s", digits).replace(' ', '0');
        account = "0000" + account;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int v = Character.digit(block.charAt(i), 16) ^ Character.digit(account.charAt(i), 16);
            out.append(Character.toUpperCase(Character.forDigit(v, 16)));
        }
        return out.toString();
    }
}
