package com.dalsanex.ecash.utils;

/**
 * 电子现金模块的日志，与卡层的日志相同
 */
public class LogUtils extends com.dalsanex.tsm.util.LogUtils {
}
