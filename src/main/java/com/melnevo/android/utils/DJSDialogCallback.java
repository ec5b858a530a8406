/*
 * Abstract PayResultCallback with no members of its own; DJSDialog takes it as its listener.
 */
package com.melnevo.android.utils;

public abstract class DJSDialogCallback implements PayResultCallback {

}
