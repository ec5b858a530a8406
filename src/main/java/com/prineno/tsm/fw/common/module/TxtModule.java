/*
 * Loads a sectioned text file of tag|length|value lines into a map keyed by section and
 * upper-cased tag, which getTlv(section, tag) then reads. Separately, Save sets a list of lines
 * that WriteFile joins with the platform line separator and writes out.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.file.FileUtil;
import com.prineno.tsm.fw.common.module.impl.TLV;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TxtModule {
	protected Vector<String> tags = new Vector<String>();
	protected Map<String, TLV> tlvs = new HashMap<String, TLV>();
	
    public TxtModule() {
        super();
    }
    
    public void Save(Vector<String> tags) {
        this.tags = tags;
    }
    
    /**
     * Returns 0 on success, 1 when FileUtil.WriteFile reports false and -1 on IOException.
     */
    public Integer WriteFile(String fileName) {
    	String sPerData = "";
    	for (String item : this.tags) {
    		if(!sPerData.isEmpty())
    			sPerData = sPerData + System.getProperty("line.separator") + item;
    		else
    			sPerData = sPerData + item;
    	}
    	
    	try {
			if (!FileUtil.WriteFile(fileName, sPerData.getBytes())) {
				return 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
    	
        return 0;
    }
    
    public Integer Init(String fileName) {
    	FileReader oFileReader = null;
    	BufferedReader oBufRdr = null;
    	try {
    		oFileReader = new FileReader(fileName);
    		oBufRdr = new BufferedReader(oFileReader);
    		String line = "";
    		String section = "";
    		// A line containing "[" becomes the section key as written, brackets included. Lines
    		// before any section are stored under "@TAG", and a later duplicate key replaces the
    		// earlier entry.
    		while((line = oBufRdr.readLine()) != null) {
    			if (line.indexOf("[") != -1) {
    				section = line;
    				continue;
    			}
    			TLV oTlv = this.getTlv(line);
    			this.tlvs.put(section+"@"+oTlv.getTag().toUpperCase(), oTlv);
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    		return -1;
    	} finally {
    		try {
				if (oBufRdr != null) {
					oBufRdr.close();
				}
				if (oFileReader != null) {
					oFileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
        return 0;
    }
    
    protected TLV getTlv(String tag) {
    	String[] tlv = tag.split("\\|");
    	// String.split drops trailing empty fields, so "9F01|0||" yields two parts and an empty
    	// value; a blank line yields one part and throws, and Init returns -1 with earlier entries
    	// kept.
    	String sVal = tlv.length == 2 ? "" : tlv[2];
    	return new TLV(Integer.parseInt(tlv[1]), tlv[0], sVal);
    }
    
    public String getTlv(String section, String tag) {
    	tag = tag.toUpperCase();
    	if (!this.tlvs.containsKey(section+"@"+tag)) {
    		return "";
    	}
    	// The section is matched case-sensitively while the tag is upper-cased; a missing key
    	// gives "".
    	return this.tlvs.get(section+"@"+tag).getValue().toUpperCase();
    }
}
