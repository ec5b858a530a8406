/*
 * Drives an ISO 7816 card over the IsoDep NFC link. Each command method formats its APDU as hex
 * and passes it to sendAPDU, which transceives it and keeps the whole answer as the Tag's last
 * Response. The command then returns that answer's status word. Callers test the status and only
 * then read GetRes or getResponse, because the next command replaces the stored answer. connect
 * has to succeed before any command is sent.
 */
package com.pelledex.util.nfcdrive;

import android.nfc.tech.IsoDep;

import com.pelledex.util.jwbaseutil.JWBaseUtil;

import java.io.IOException;
import java.util.Arrays;

/**
 * ISO 7816 over NFC: the card (IsoDep) and its APDU answers. Each command keeps the last answer's
 * data (GetRes / getResponse) and returns its status word; a failed exchange returns 0x6F00.
 */
public class Iso7816_nfc {

	/** One APDU answer: data followed by SW1 SW2. */
	public static class Response {
		private final byte[] raw;

		public Response(byte[] raw) {
			// An answer shorter than a status word becomes 6F00, so getSw and getBytes can always
			// index the last two bytes.
			this.raw = raw == null || raw.length < 2 ? new byte[]{0x6F, 0x00} : raw;
		}

		public boolean isOkey() {
			return getSw() == 0x9000;
		}

		public int getSw() {
			return ((raw[raw.length - 2] & 0xff) << 8) | (raw[raw.length - 1] & 0xff);
		}

		/** The data, without the status word. */
		public byte[] getBytes() {
			// A bare 90 00 answer gives an empty array, never a negative length.
			return Arrays.copyOf(raw, raw.length - 2);
		}

		public int size() {
			return raw.length - 2;
		}
	}

	public static class Tag {
		private final IsoDep isoDep;
		/**
		 * Starts as 6F00 with no data, so reading the response before any command yields no data.
		 */
		private Response last = new Response(null);

		public Tag(IsoDep isoDep) {
			this.isoDep = isoDep;
		}

		public boolean connect() {
			try {
				// An already open link is left as it is, so connect may be called before every
				// command.
				if (!isoDep.isConnected()) {
					isoDep.connect();
				}
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		public void close() {
			try {
				isoDep.close();
			} catch (IOException ignored) {
			}
		}

		public int sendAPDU(String hex) {
			byte[] answer;
			try {
				// Any exception, such as a malformed hex string or a lost link, leaves answer
				// null, which the Response turns into 6F00.
				answer = isoDep.transceive(JWBaseUtil.hex2byte(hex));
			} catch (Exception e) {
				answer = null;
			}
			last = new Response(answer);
			return last.getSw();
		}

		/** The last answer's data in hex. */
		public String GetRes() {
			return JWBaseUtil.byte2hex(last.getBytes());
		}

		public byte[] getResponse() {
			return last.getBytes();
		}

		public int selectByName(byte[] name) {
			return sendAPDU("00A40400" + String.format("%02X", name.length) + JWBaseUtil.byte2hex(name) + "00");
		}

		public int selectByID(byte[] fid) {
			return sendAPDU("00A40000" + String.format("%02X", fid.length) + JWBaseUtil.byte2hex(fid));
		}

		/** READ BINARY of the file with this short identifier. */
		public int readBinary(int sfi) {
			// P1 is 0x80 plus the identifier, with offset 0 and Le 00; for example, sfi 0x15 gives
			// 00B0950000. The identifier must fit in five bits.
			return sendAPDU(String.format("00B0%02X0000", 0x80 | sfi));
		}

		/** READ RECORD number index of the file with this short identifier. */
		public int readRecord(int sfi, int index) {
			// P2 holds the identifier in its upper five bits and 100 in the low bits, which marks
			// P1 as a record number; for example, sfi 1 and index 2 give 00B2020C00.
			return sendAPDU(String.format("00B2%02X%02X00", index, (sfi << 3) | 4));
		}

		public int verify(byte[] pin) {
			return sendAPDU("00200000" + String.format("%02X", pin.length) + JWBaseUtil.byte2hex(pin));
		}

		/** GET DATA of tag p1 p2. */
		public int getData(byte p1, byte p2) {
			// Masking keeps a negative byte at two digits, so (byte)0x9F gives 9F rather than
			// FFFFFF9F.
			return sendAPDU(String.format("80CA%02X%02X00", p1 & 0xff, p2 & 0xff));
		}
	}
}
