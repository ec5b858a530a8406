/*
 * Reads and writes text files. writeFiles and readFiles use the app's private storage through
 * Context. fileIsExists checks any path. writeFileSdcardFile appends timestamped log lines to a
 * path.
 */
package com.draledor.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FilesUtil {
	
	/**
	 * 写入内部文件 /data/data/包名/
	 * @param con
	 * @param fileName
	 * @param object
	 * @throws Exception
	 */
	public static void writeFiles(Context con,String fileName,String object)throws Exception{
		
		FileOutputStream fo = null;
		// MODE_PRIVATE replaces any existing file of that name. getBytes uses the platform default
		// charset.
		fo = con.openFileOutput(fileName, Context.MODE_PRIVATE);
		fo.write(object.getBytes());
		fo.close();
	}


	/**
	 * 读取内部文件
	 * @param con
	 * @param fileName
	 * @return
	 */
	public static String readFiles(Context con,String fileName){

		ByteArrayOutputStream outputS = new ByteArrayOutputStream();
		FileInputStream inputS = null;
		String obj = "";
		try {
			inputS = con.openFileInput(fileName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputS.read(buffer)) != -1) {
				outputS.write(buffer, 0, length);
			}
			// The collected bytes are decoded with the default charset, matching how writeFiles
			// encoded them.
			obj = outputS.toString();

		} catch (Exception e) {

			Log.i("files error", "not found files"+fileName);
			e.printStackTrace();
			// Any failure, including a missing file, yields "", so callers cannot tell it apart
			// from an empty file.
			obj = "";
		} finally {

			try {
				if (inputS != null) {

					inputS.close();
				}
				if (outputS != null) {

					outputS.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return obj;
	}
	
public static boolean fileIsExists(String strFile) {  
		  
		  try  
		  {  
		    File f=new File(strFile);  
		    // Returns true only when the path exists. Any exception while checking counts as not
		    // existing.
		    if(!f.exists())  
		    {  
		      return false;  
		    }  
		      
		  }
		  catch (Exception e)  
		  {  
		    return false;  
		  }
		  
		  return true;  
		}
	
	/**
	 * 写入SD卡文件
	 * @param fileName 文件名
	 * @param text 文本内容
	 */
	public static void writeFileSdcardFile(String fileName,String text){
		
		try {
			
			// Each entry is prefixed with the current date string in brackets and ends with a
			// newline, giving one log line per call.
			String value="["+TimeUtil.getCurrentDateString()+"]  "+text;
			
			File file = new File(fileName);
			Log.i("fileName", fileName);
			if(!file.exists()){
				
				file.createNewFile();
			}
			
			
			// The true flag appends to the end of the file instead of overwriting it. Any
			// exception is printed and then dropped.
			FileWriter writer = new FileWriter(fileName,true);
			writer.write(value+"\n");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
