/*
 * Receives writeCard outcomes: error, success, or pending when the result is uncertain.
 */
package com.lannenex.buscard.nfc;

public interface WriteCardCallback {
    /**
     * 写卡失败
     */
    void WriteCardError(String str);
    /**
     * 写卡成功
     */
    void WriteCardSuccess(String str);
    /**
     * 认可不确定
     */
    void WriteCardPending(String str);
}
