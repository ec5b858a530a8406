package com.dalsanex.tsm.object;

import java.io.Serializable;

/**
 * An app's icon address, with its version.
 */
public class AppICON implements Serializable {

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
