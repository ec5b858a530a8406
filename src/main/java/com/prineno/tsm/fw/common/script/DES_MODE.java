/*
 * Block cipher modes: CBC chains each block to the one before it, while ECB encrypts each block on
 * its own.
 */
package com.prineno.tsm.fw.common.script;

public enum DES_MODE {
    CBC,
    ECB
}
