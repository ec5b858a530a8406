/*
 * Preference key names that TerminalDataMgr uses for the gesture switch and the PIN seed.
 */
package com.dalsanex.zunyi.cpf;

public class ShareKeyValue {


    /**
     * 手势密码开关的key
     */
    public static final String OPEN_GESTURE = "opengesture";

    /**
     *pin种子key
     */
    public static final String PINTOKENSEED = "PINTokenSeed";
}
