/*
 * Holds the fields common to every answer; isSuccess is true only for code 200, and any other code
 * counts as failure.
 */
package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * The media server's answer: a code (200 for success) and a message.
 */
public class PandaJsonBaseModel implements Serializable {
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 200;
    }
}
