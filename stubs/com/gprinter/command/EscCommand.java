package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Stand-in for the Gprinter ESC/POS command builder: appends the ESC/POS bytes of each call; the
 * text is encoded in GB18030 as Chinese receipt printers take it.
 */
public class EscCommand {

    public enum FONT { FONTA, FONTB }

    public enum ENABLE { OFF, ON }

    public enum JUSTIFICATION { LEFT, CENTER, RIGHT }

    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    public void addInitializePrinter() {
        add(0x1B, '@');
    }

    public void addPrintAndFeedLines(byte n) {
        add(0x1B, 'd', n);
    }

    public void addSetLineSpacing(byte n) {
        add(0x1B, '3', n);
    }

    /** ESC ! n: font B 0x01, bold 0x08, double height 0x10, double width 0x20, underline 0x80 */
    public void addSelectPrintModes(FONT font, ENABLE bold, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = (font == FONT.FONTB ? 0x01 : 0) | (bold == ENABLE.ON ? 0x08 : 0)
                | (doubleHeight == ENABLE.ON ? 0x10 : 0) | (doubleWidth == ENABLE.ON ? 0x20 : 0)
                | (underline == ENABLE.ON ? 0x80 : 0);
        add(0x1B, '!', n);
    }

    public void addSelectJustification(JUSTIFICATION justification) {
        add(0x1B, 'a', justification.ordinal());
    }

    public void addText(String text) {
        for (byte b : text.getBytes(Charset.forName("GB18030"))) {
            command.add(b);
        }
    }

    public void addPrintAndFeedPaper(byte n) {
        add(0x1B, 'J', n);
    }

    public void addPrintAndLineFeed() {
        add(0x0A);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
