package com.dalsanex.tsm.object;

/**
 * A response APDU sent back to the TSM: its index and the command and reply joined by |.
 */
public class R_APDU {

    private String index;
    private String text;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
