/*
 * Reads entry "1.txt" from a zip at a fixed local path and prints it as text; nothing is asserted.
 */
package com.prineno.tsm.fw.common.zip;

import com.prineno.tsm.fw.common.util.TransUtil;

import org.junit.Test;

public class ZipUtilTest {

	@Test
	public final void test() {
		byte[] data = ZipUtil.ReadFile("F:\\1.zip", "1.txt");
		String data2 = TransUtil.ascii2String(data);
		System.out.println("test : " + data2);
	}

}
