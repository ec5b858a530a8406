/*
 * Numbers DES variants from 0 to 4. valueOf(int) reverses value() and gives null for any other
 * number.
 */
package com.prineno.tsm.fw.common.script;

public enum DES_TYPE {
    DES_CBC(0),
    DES_ECB(1),
    DES2_CBC(2),
    DES2_ECB(3),
    DES2_ECB_Padding(4);

    private int value = 0;
    private DES_TYPE(int value){
        this.value = value;
    }
    public int value() {
        return this.value;
    }

    /**
     * Overloads, rather than replaces, the valueOf(String) every enum has.
     */
    public static DES_TYPE valueOf(int value) {
        switch (value){
            case 0:
                return DES_CBC;
            case 1:
                return DES_ECB;
            case 2:
                return DES2_CBC;
            case 3:
                return DES2_ECB;
            case 4:
                return DES2_ECB_Padding;
            default:
                return null;
        }
    }
}
