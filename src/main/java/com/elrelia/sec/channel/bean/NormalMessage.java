/*
 * Represents one typed protocol message as a type byte, a length and a payload, and can link to a
 * following message through next, forming a singly linked chain. The type constants group the
 * handshake messages from 0x80 to 0x87, then error and application data and payment start and end.
 * They also cover plain, encrypted and mixed data variants, with separate NFC codes.
 */
package com.elrelia.sec.channel.bean;

public class NormalMessage {

	/**
	 * 消息类型，1字节
	 * */
	public static final byte MSG_TYPE_CLIENT_HELLO = (byte) 0x80;
	public static final byte MSG_TYPE_SERVER_HELLO = (byte) 0x81;
	public static final byte MSG_TYPE_CLIENT_FINISHED = (byte) 0x87;
	public static final byte MSG_TYPE_SERVER_FINISHED = (byte) 0x86;
	public static final byte MSG_TYPE_CLIENT_CERTIFICATE = (byte) 0x83;
	public static final byte MSG_TYPE_CERTIFICATE_VERIFY = (byte) 0x84;
	public static final byte MSG_TYPE_SERVER_CERTIFICATE = (byte) 0x82;
	public static final byte MSG_TYPE_CLIENT_KEY_EXCHANGE = (byte) 0x85;
	public static final byte MSG_TYPE_PLAIN_DATA = (byte) 0xA0;
	public static final byte MSG_TYPE_NFC_PLAIN_DATA = (byte) 0xA1;
	public static final byte MSG_TYPE_NFC_ENC_DATA = (byte) 0x90;
	public static final byte MSG_TYPE_NFC_MIX_DATA = (byte) 0xB1;
	public static final byte MSG_TYPE_MIX_DATA = (byte) 0xB0;
	public static final byte MSG_TYPE_APPLICATION_DATA = (byte) 0x89;
	public static final byte MSG_TYPE_ERROR_MESSAGE = (byte) 0x88;
	public static final byte MSG_TYPE_START_PAY = (byte) 0x94;
	public static final byte MSG_TYPE_END_PAY = (byte) 0x95;


	private byte cType;

	/**
	 * Kept apart from pData.length; nothing here checks that the two agree, so callers must set
	 * both consistently.
	 */
	private int nLen;

	private byte[] pData;

	/**
	 * Null ends the chain; setNext replaces any existing link rather than inserting a message
	 * after it.
	 */
	private NormalMessage next;

	public NormalMessage() {

	}

	public NormalMessage(byte cType, int nLen, byte[] pData) {
		this.cType = cType;
		this.nLen = nLen;
		this.pData = pData;
	}

	public void setNext(NormalMessage next) {
		this.next = next;
	}

	public NormalMessage next() {
		return next;
	}

	public byte getcType() {
		return cType;
	}

	public void setcType(byte cType) {
		this.cType = cType;
	}

	public int getnLen() {
		return nLen;
	}

	public void setnLen(int nLen) {
		this.nLen = nLen;
	}

	public byte[] getpData() {
		return pData;
	}

	public void setpData(byte[] pData) {
		this.pData = pData;
	}

}
