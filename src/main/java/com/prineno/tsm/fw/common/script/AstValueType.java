/*
 * Kinds of value; AstValue sets only INT, STR and OBJ, while CheckType returns FLOAT.
 */
package com.prineno.tsm.fw.common.script;

public enum AstValueType
{
    INT,  STR,  OBJ, FLOAT;
}
