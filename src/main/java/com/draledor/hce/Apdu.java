/*
 * Parses a raw command APDU into its header bytes, length byte and data, and rebuilds a hex string
 * from those fields. `init` fills the fields in one pass. Callers then read them through the
 * getters, where `getLC` widens the length byte to 0–255.
 */
package com.draledor.hce;

import com.draledor.util.TransUtil;

public class Apdu {

	protected byte CLA;
    protected byte INS;
    protected byte P1;
    protected byte P2;
    protected byte LC;
    protected byte LE;
    protected byte[] data;
    
    public byte getCLA() {
        return CLA;
    }
    
    public void setCLA(byte b) {
        this.CLA = b;
    }
    
    public byte getINS() {
        return INS;
    }
    
    public void setINS(byte b) {
        this.INS = b;
    }
    
    public byte getP1() {
        return P1;
    }
    
    public void setP1(byte b) {
        this.P1 = b;
    }
    
    public byte getP2() {
        return P2;
    }
    
    public void setP2(byte b) {
        this.P2 = b;
    }
    
    public int getLC() {
        return unsignedByteToInt(LC);
    }
    
    public void setLC(byte b) {
        this.LC = b;
    }
    
    public byte[] getData() {
        return data;
    }
    
    public void setData(byte[] d) {
        this.data = d;
    }
    
    public byte getLE() {
        return LE;
    }
    
    public void setLE(byte b) {
        this.LE = b;
    }
    
    /**
     * Returns false for null or commands shorter than 5 bytes. On a later false return (LC larger
     * than the bytes present), the header fields have already been overwritten. For example, a
     * 7-byte command with LC 0x02 copies 2 data bytes, but LC 0x03 fails. Bytes beyond LC are
     * ignored.
     */
    public boolean init(byte[] cmd) {
        if (cmd == null) {
            return false;
        }
        
        if (cmd.length < 5) {
            return false;
        }
        CLA = cmd[0];
        INS = cmd[1];
        P1 = cmd[2];
        P2 = cmd[3];
        LC = cmd[4];
        if (cmd.length > 5) {
        	if (cmd.length - 5 < unsignedByteToInt(LC)) {
        		return false;
        	}
        	data = new byte[unsignedByteToInt(LC)];
        	System.arraycopy(cmd, 5, data, 0, unsignedByteToInt(LC));
        }
        // A 5-byte command has no data, so byte 4 is stored as both LC and LE.
        if (cmd.length == 5) {
        	LE = cmd[4];
        }
        return true;
    }
    
    /**
     * Masking keeps the value unsigned, so 0xFF gives 255 rather than -1.
     */
    public static int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }
    
    /**
     * Rebuilds header, LC and data only; LE is never emitted.
     */
    @Override
    public String toString() {
        int len = 5;
        if (data != null) {
            len += data.length;
        }
        
        byte[] apdu = new byte[len];
        apdu[0] = CLA;
        apdu[1] = INS;
        apdu[2] = P1;
        apdu[3] = P2;
        apdu[4] = LC;
        if (len > 5) {
            System.arraycopy(data, 0, apdu, 5, len - 5);
        }
        
        return TransUtil.Bytes2HexString(apdu);
    }
}
