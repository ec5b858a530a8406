package com.dalsanex.tsm.object;

/**
 * A command APDU of a TSM script: its index, the status it must answer (ASSERT) and the command hex.
 */
public class C_APDU {

    private String index;
    private String ASSERT;
    private String text;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getASSERT() {
        return ASSERT;
    }

    public void setASSERT(String ASSERT) {
        this.ASSERT = ASSERT;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
