package com.pelledex.util.applet.pboc;

/**
 * 交易日志格式中的一项：标签与值的字节长度
 */
public class LogTitle {
	public final String m_szTitle;
	public final int m_nLen;

	public LogTitle(String title, int len) {
		m_szTitle = title;
		m_nLen = len;
	}
}
