package com.torsazo.icoverairload.util;

/**
 * 十六进制编解码，与卡层的相同
 */
public class Hex extends com.dalsanex.tsm.util.Hex {
}
