/*
 * Pulls one named entry out of a zip archive given either as bytes or as a file path. Both
 * overloads walk the entries in order and stop at the first non-directory entry whose name matches
 * exactly and whose recorded size is positive. They fill an array of that size through readFully.
 */
package com.prineno.tsm.fw.common.zip;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    // 读取zipdata中名为str的文件
    public static byte[] ReadFile(byte[] zipdata, String str) {
        byte[] data = null;
        try {
            ZipInputStream zipInputStream = new ZipInputStream(
                    new BufferedInputStream(new ByteArrayInputStream(zipdata)));
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    if ((entry.getName().equals(str)) && (entry.getSize() > 0)) {
                        data = new byte[(int) entry.getSize()];
                        // Reads repeat until data is full or the entry ends.
                        readFully(zipInputStream, data);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    // 读取zip文件strFile中名为str的文件
    public static byte[] ReadFile(String strFile, String str) {
        byte[] data = null;
        try {
            BufferedInputStream inputStream = new BufferedInputStream(
                    new FileInputStream(strFile));
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    if ((entry.getName().equals(str)) && (entry.getSize() > 0)) {
                        data = new byte[(int) entry.getSize()];
                        readFully(zipInputStream, data);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Advances off by each read count, e.g. for a 10-byte entry, reads of 4 and 6 give offsets 4
     * and 10; if the entry ends early, the tail of data stays zero.
     */
    private static void readFully(ZipInputStream in, byte[] data) throws IOException {
        int off = 0;
        while (off < data.length) {
            int n = in.read(data, off, data.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
    }
}
