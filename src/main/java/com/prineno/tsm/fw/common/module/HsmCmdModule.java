/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.prineno.tsm.fw.common.module;

public class HsmCmdModule {
}
