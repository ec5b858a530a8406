/*
 * Classifies script tokens by their text and maps operator symbols to instruction names through a
 * static table filled once when the class loads.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.Map;

public class CheckType {

    protected static Map<String, String> m_OperMap = new HashMap<String, String>();

    /**
     * A double quote anywhere wins over a dot, so "3.5" is FLOAT but "\"a.b\"" is STR.
     */
    public AstValueType CheckTypeAst (String exp) {
        if (exp.indexOf("\"") != -1)
            return AstValueType.STR;
        else if (exp.indexOf(".") != -1)
            return AstValueType.FLOAT;
        else
            return AstValueType.INT;
    }

    static {
        m_OperMap.put("+", "add");
        m_OperMap.put("-", "sub");
        m_OperMap.put("*", "mul");
        m_OperMap.put("/", "div");
        m_OperMap.put(">", "gt");
        m_OperMap.put(">=", "ge");
        m_OperMap.put("<", "lt");
        m_OperMap.put("<=", "le");
        m_OperMap.put("==", "eq");
        m_OperMap.put("!=", "neq");
        m_OperMap.put("||", "or");
        m_OperMap.put("&&", "and");
        m_OperMap.put("!", "not");
    }

    /**
     * Returns null for a symbol that is not in the table.
     */
    public static String Getinstruction(String exp) {
        return m_OperMap.get(exp);
    }

    /**
     * Checks each character with Character.isDigit, so "-1" and "1.0" are false, and the empty
     * string is true because the loop never runs.
     */
    public static boolean isNumeric(String str) {
        int sz = str.length();
        for (int i = sz; --i >= 0; )
            if (!Character.isDigit(str.charAt(i)))
                return false;
        return true;
    }

    public static boolean isString(String exp) {
        if (exp.indexOf("\"") != -1)
            return true;
        else
            return false;
    }

}
