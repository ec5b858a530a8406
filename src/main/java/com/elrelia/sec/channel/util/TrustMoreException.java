/*
 * Checked exception that carries a status string as its message.
 */
package com.elrelia.sec.channel.util;

public class TrustMoreException extends Exception {

    public TrustMoreException(String status) {
        super(status);
    }
}
