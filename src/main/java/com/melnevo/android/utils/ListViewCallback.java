/*
 * Declares a single callback method that receives one int value.
 */
package com.melnevo.android.utils;

public interface ListViewCallback {

    public void selectItim(int post);
}
