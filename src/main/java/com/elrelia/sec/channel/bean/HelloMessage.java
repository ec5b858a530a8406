/*
 * Carries the client hello contents for sendClientHello: one algorithm-suite byte and the random
 * bytes, with the array stored and returned as the same reference, never copied.
 */
package com.elrelia.sec.channel.bean;

public class HelloMessage {

	private byte cAlgSuite;

	private byte[] szRandomNum;

	public HelloMessage() {

	}

	public HelloMessage(byte cAlgSuite, byte[] szRandomNum) {
		this.cAlgSuite = cAlgSuite;
		this.szRandomNum = szRandomNum;
	}

	public byte getcAlgSuite() {
		return cAlgSuite;
	}

	public void setcAlgSuite(byte cAlgSuite) {
		this.cAlgSuite = cAlgSuite;
	}

	public byte[] getSzRandomNum() {
		return szRandomNum;
	}

	public void setSzRandomNum(byte[] szRandomNum) {
		this.szRandomNum = szRandomNum;
	}

}
