/*
 * Wraps card UIDs and APDU responses, splitting a response into its data and the trailing SW1 SW2.
 */
package com.torsazo.SDAndIC;

import java.util.Arrays;

/**
 * ISO 7816 数据单元：卡片标识与 APDU 应答(数据 + 状态字 SW1 SW2)。
 */
public class Iso7816 {

	/** 卡片的 UID */
	public static class ID {
		private final byte[] id;

		public ID(byte[] id) {
			this.id = id;
		}
	}

	/** 一条 APDU 应答；不足两字节的应答按出错处理 */
	public static class Response {
		/** 通讯出错时的应答：6F00 */
		public static final byte[] ERROR = {0x6F, 0x00};

		private final byte[] data;

		public Response(byte[] bytes) {
			// Null or one-byte input becomes 6F00, so isOkey is false and getBytes is empty.
			data = bytes == null || bytes.length < 2 ? ERROR : bytes;
		}

		/** 状态字为 9000 */
		public boolean isOkey() {
			// The status word is always the last two bytes.
			return data[data.length - 2] == (byte) 0x90 && data[data.length - 1] == 0x00;
		}

		/** 不含状态字的数据 */
		public byte[] getBytes() {
			return Arrays.copyOf(data, data.length - 2);
		}
	}
}
