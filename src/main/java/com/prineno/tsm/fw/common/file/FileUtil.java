/*
 * Writes a whole byte array to a path, creating any missing parent folders first.
 */
package com.prineno.tsm.fw.common.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the framework's data files.
 */
public class FileUtil {

	/** Writes the bytes over the file, making its folder where missing; false where the folder can't be made. */
	public static boolean WriteFile(String fileName, byte[] data) throws IOException {
		File file = new File(fileName);
		// Taking the absolute file gives a bare name such as "a.bin" a parent, the working folder.
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			return false;
		}
		// An existing file is truncated and overwritten.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			// The stream is closed even when the write throws.
			out.close();
		}
		return true;
	}
}
