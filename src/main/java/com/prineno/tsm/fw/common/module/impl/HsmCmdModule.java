/*
 * Builds a command message in a fixed 2048-byte buffer. Callers append fields with SetString,
 * SetLen and SetBinary, and each writes at m_nCurLen and then advances it. GetBinBuffer or
 * GetHexBuffer then write the body length into the first two bytes, high byte first. The
 * constructor and CmdClear both start writing at offset 2, so those two bytes stay reserved for
 * the length.
 */
package com.prineno.tsm.fw.common.module.impl;

import com.prineno.tsm.fw.common.log.LogUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

public class HsmCmdModule
{
    /**
     * Shared output buffer; bytes 0 and 1 hold the length, and fields follow from offset 2.
     */
    protected byte[] m_cBuffer;
    /**
     * Next write position, which also equals the total bytes used, including the two length bytes.
     */
    protected short m_nCurLen;

    public void print(Integer obj) {
        ;
    }

    public void print(String msg) {
        LogUtil.debug(msg,"HsmCmd::print()");
    }

    public void CmdClear() {
        this.m_cBuffer = new byte[2048];
        // A fresh buffer of the same size is assigned here, so Set calls after CmdClear build a new
        // command.
        this.m_nCurLen = 2; //总长度 + 命令
    }

    public HsmCmdModule() {
        this.m_cBuffer = new byte[2048];
        this.m_nCurLen = 2; //总长度 + 命令
    }

    public void SetString(String value) {
        // Copies value.length() bytes of getBytes(), which matches the whole string only when each
        // character encodes to one byte.
        System.arraycopy(value.getBytes(), 0, this.m_cBuffer, this.m_nCurLen, value.length());
        this.m_nCurLen += value.length();
    }

    /**
     * intType 0 gives two characters, otherwise four; hexType 0 gives decimal, otherwise uppercase
     * hex. For example, paramLen 26 with intType 0 and hexType 1 writes "1A", and with intType 1
     * and hexType 0 it writes "0026".
     */
    public void SetLen(Integer paramLen, Integer intType, Integer hexType) {
        String sValue;
        if (intType == 0) {//int
            if (hexType==0)
                sValue = String.format("%02d", paramLen);
            else
                sValue = String.format("%02X", paramLen);
        }
        else {//short    int
            if (hexType==0)
                sValue = String.format("%04d", paramLen);
            else
                sValue = String.format("%04X", paramLen);
        }
        System.arraycopy(sValue.getBytes(), 0, this.m_cBuffer, this.m_nCurLen, sValue.length());
        this.m_nCurLen += sValue.length();
    }

    public void SetBinary(String value) {
        // Decodes the hex text, so "0A0B" appends the two bytes 0x0A and 0x0B.
        byte[] bBuffer = TransUtil.HexString2Bytes(value);
        System.arraycopy(bBuffer, 0, this.m_cBuffer, this.m_nCurLen, bBuffer.length);
        this.m_nCurLen += bBuffer.length;
    }

    public byte[] GetBinBuffer() {
        byte[] bLen = new byte[2];
        // Body length excludes the two prefix bytes; with m_nCurLen 10 it is 8, and the swap below
        // leaves bytes 00 08.
        short nLen = (short)(this.m_nCurLen - 2);
        bLen[0] = (byte)(nLen & 0x00FF);
        bLen[1] = (byte)(nLen >> 8);
        byte cTemp = bLen[0];
        bLen[0] = bLen[1];
        bLen[1] = cTemp;
        System.arraycopy(bLen, 0, this.m_cBuffer, 0, bLen.length);
        // Returns the whole 2048-byte array, so the caller must take the used length from
        // m_nCurLen.
        return this.m_cBuffer;
    }

    public String GetHexBuffer() {
        byte[] bLen = new byte[2];
        short nLen = (short)(this.m_nCurLen - 2);
        bLen[0] = (byte)(nLen & 0x00FF);
        bLen[1] = (byte)(nLen >> 8);
        byte cTemp = bLen[0];
        bLen[0] = bLen[1];
        bLen[1] = cTemp;
        // Unlike GetBinBuffer, only the m_nCurLen bytes in use are copied out and hex-encoded.
        byte[] bTemp = new byte[this.m_nCurLen];
        System.arraycopy(bLen, 0, this.m_cBuffer, 0, bLen.length);
        System.arraycopy(this.m_cBuffer, 0, bTemp, 0, this.m_nCurLen);
        return TransUtil.Bytes2HexString(bTemp);
    }

}
