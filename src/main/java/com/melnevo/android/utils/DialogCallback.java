/*
 * Abstract AbsCallback that adds no members of its own.
 */
package com.melnevo.android.utils;

public abstract class DialogCallback implements  AbsCallback {

}
