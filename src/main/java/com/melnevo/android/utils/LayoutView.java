/*
 * Declares an empty public class with no members.
 */
package com.melnevo.android.utils;

public class LayoutView {
}
