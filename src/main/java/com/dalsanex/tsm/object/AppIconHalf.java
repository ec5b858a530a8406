package com.dalsanex.tsm.object;

import java.io.Serializable;

/**
 * An app's half-size card picture address, with its version.
 */
public class AppIconHalf implements Serializable {

    private String version;
    private String text;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
