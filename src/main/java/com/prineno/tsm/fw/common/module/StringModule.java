/*
 * Offers static helpers over hex strings and file paths: XOR, bit inversion, odd parity, hex and
 * int conversion, hex-to-character decoding and path splitting. Hex byte conversion goes through
 * StrUtil, and the two ASCII wrappers delegate to TransUtil.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.util.StrUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

import java.nio.ByteBuffer;

public class StringModule {
	StringModule() {
        super();
    }
	
    public static String substr(String str, Integer start, Integer length) {
        return str.substring(start, length);
    }
    
    public static Integer len(String str) {
        return str.length();
    }
    
    /**
     * Walks strA's bytes, so the result has strA's byte length, and strB must decode to at least
     * as many bytes or indexing fails.
     */
    public static String xor(String strA, String strB) {
        byte[] BSs1 = StrUtil.hexString2Bytes(strA);
        byte[] BSs2 = StrUtil.hexString2Bytes(strB);
        for (int i = 0; i < BSs1.length; i++) {
            BSs1[i] = (byte) (BSs1[i] ^ BSs2[i]);
        }
        return StrUtil.bytes2HexString(BSs1);
    }
    
    /**
     * XOR with 0xffffffff flips all eight bits of each byte, e.g. byte 0x0F becomes 0xF0.
     */
    public static String negate(String str) {
    	byte[] BSs = StrUtil.hexString2Bytes(str);
    	for (int i = 0; i < BSs.length; i++) {
    		BSs[i] ^= 0xffffffff;
    	}
    	return StrUtil.bytes2HexString(BSs);
    }
    
    /**
     * Parses radix 16, e.g. "FF" gives 255; text beyond the int range throws
     * NumberFormatException.
     */
    public static Integer hexstrtoint(String str) {
    	return Integer.parseInt(str, 16);
    }
    
    public static String int2string(Integer nSrc, Integer nLen) {
    	return nSrc.toString();
    }
    
    /**
     * nLen is the minimum width, zero-filled in uppercase hex, e.g. 255 with nLen 4 gives "00FF";
     * wider values are not cut.
     */
    public static String int2hexstring(Integer nSrc, Integer nLen) {
    	return String.format("%0"+nLen+"X", nSrc);
    }
    
	public static String string2ascii(String value) {
        StringBuffer sbu = new StringBuffer();
        try {
			byte[] chars = value.getBytes("US-ASCII");
	        for (int i = 0; i < chars.length; i++) {
	        	if (i != chars.length - 1) {
	        		sbu.append(Integer.toHexString(chars[i]));
	        	} else {
	        		sbu.append(Integer.toHexString(chars[i]));
	        	}
	        }
	        return sbu.toString();
		} catch (Exception e) {
			return "";
		}
    }
    
    /**
     * Keeps the text after the last "/" and before the last ".", e.g. "/a/b/f.txt" gives "f"; a
     * name with no "." throws StringIndexOutOfBoundsException.
     */
    public static String clearSuffix(String fileName){
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        return fileName.substring(0, fileName.lastIndexOf("."));
    }
    
    public static String getFileName(String fileName) {
    	fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
    	return fileName;
    }
    
    public static String getFilePath(String fileName) {
    	fileName = fileName.substring(0, fileName.lastIndexOf("/"));
    	return fileName;
    }
    
    /**
     * Drops the last two "/" segments, e.g. "/a/b/f.txt" gives "/a"; fewer than two "/" throws.
     */
    public static String getFileParentPath(String fileName) {
    	fileName = fileName.substring(0, fileName.lastIndexOf("/"));
    	return fileName.substring(0, fileName.lastIndexOf("/"));
    }
    
    /**
     * Decodes each pair of hex digits as one char, e.g. "4142" gives "AB"; a trailing odd digit is
     * ignored.
     */
    public static String ascii2string(String ascii) {
    	
    	 	StringBuffer sbu = new StringBuffer();
	        String[] strs = new String[ascii.length()/2];
	        for(int i = 0; i < (ascii.length()/2); i++) {
	        	strs[i] = ascii.substring(i*2,i*2+2);
	        }
	        for (int a = 0; a < strs.length; a++) {
	             sbu.append((char) Integer.parseInt(strs[a], 16));
	        }
        	return sbu.toString();
    	
    }
    
    // 按奇校验设置每个字节的最低位
    public static String ParityCheck(String str) {
    	// Counts set bits 1 to 7, then sets bit 0 when that count is even and clears it when odd,
    	// so every byte ends with an odd number of ones: 0x00 becomes 0x01, and 0x03 becomes 0x02.
    	Byte by;  
        int i, j, temp;    
        byte[] BSs = StrUtil.hexString2Bytes(str);
        
        for(i = 0; i < BSs.length; i++){  
            by = BSs[i];  
            temp = 0;
            ByteBuffer bb = ByteBuffer.allocate(1);
            bb.put(by);
            bb.flip();
            for(j = 1; j < 8; j++){  
                temp += (by >> j)&1;  
            }  
            bb = ByteBuffer.allocate(1);
            if(temp%2 == 0) {
            	bb.put((byte)(by | 1));
            } else {
            	bb.put((byte)(by & 0xfe));
            }
            bb.flip();
            BSs[i] = bb.get(0);
        }
        return StrUtil.bytes2HexString(BSs);
    }
    
    public static String StrToAcsii(String str) {
    	return TransUtil.StrToAcsii(str);
    }
    
    public String AcsiiToStr(String str) {
    	return TransUtil.ascii2string(str);
    }
    
    //去除数据的填充
	public static String ClearPadding(String data) {
		// The last marker must start past index 1, so "8000" at offset 0 or 1 gives "", and so does no
		// marker at all.
		if (data.lastIndexOf("8000") > 1) {
			// For example "11228000" gives "1122"; only the text before the last marker is kept.
			return data.substring(0, data.lastIndexOf("8000"));
		}
		return "";
	}
	
	//去除数据开头的00
	public static String ClearHeaderZero(String data) {
		// Removes at most one leading "00" pair, e.g. "000012" gives "0012"; input shorter than
		// two characters throws.
		String sTemp = data.substring(0, 2);
		if(sTemp.equals("00")) {
			return data.substring(2, data.length());
		} else {
			return data;
		}
	}
}
