/*
 * Wraps an XmlPull XmlSerializer that writes into an in-memory StringWriter, so callers can build
 * XML with paired addTag and endTag calls and read the result as one string. Calls must follow
 * document order: an optional startDoc, then a start tag with its attributes, text, children and a
 * matching end tag, then close, and only then getXmlData. Methods print caught exceptions rather
 * than rethrowing them.
 */
package com.dalsanex.tsm.xmlUtil;

import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 该类封装了完成XML文件的产生任务
 */
public class XmlMaker {
    

	private StringWriter xmlWriter;//XML数据  
    private XmlSerializer xmlSerializer;//用于序列化XML  
    private XmlPullParserFactory pullFactory;
    /**
	 * 用于生成XML数据 初始化，尤其是对XmlSerializer进行相关的设置  
	 * @param xmlBufferSize 指定XmlData所使用的StringBuffer的初始长度，为0时使用默认长度  
	 * @param code 指定该XML的编码类型，为null时不开始文档   
	 */
    public XmlMaker(int xmlBufferSize,String code){  
		// If creating the factory or the serializer fails, the constructor returns early without
		// starting the document.
		try {
			//初始化xmlWriter.  
			if (xmlBufferSize == 0)  
			{
				xmlWriter = new StringWriter(); 
			}
			else
			{
				xmlWriter = new StringWriter(xmlBufferSize);
			}
			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length()); 
			pullFactory = XmlPullParserFactory.newInstance();
			//初始化xmlSerializer.针对xmlSerializer进行相关的设置：  
			xmlSerializer = pullFactory.newSerializer();
			//指定XML的输出对象 
			xmlSerializer.setOutput(xmlWriter);

		} catch (Exception e) {
			e.printStackTrace();  
			return;
		}  
		// Passing null for code skips the XML declaration; startDoc can then be called separately.
		if (code != null) 
		{
			startDoc(code);
		}
       
	}
	/**
    * 构造一个新的XML文档，定义一些必要信息。
    * @param code  xml文件编码格式 
    */
    public void startDoc(String code){  
		// A null standalone flag writes the declaration without a standalone attribute.
		try{  
			//开始文档   
			xmlSerializer.startDocument(code,null);  
		}catch(Exception e){
			e.printStackTrace(); 
			return;
		}  
	}
	
    /**
     * 生成一个xml标签 
     * @param tagName
     */
    public void addTag(String tagName){  
        try{  
            // The empty namespace makes tags unprefixed.
            xmlSerializer.startTag("", tagName);
        }catch(IOException e){  
            e.printStackTrace(); 
			return;
        }  
	}
    /**
    * 将一个属性添加到当前生成的节点中的XML节点上.  
    * @param name 需要添加的属性名  
    * @param value 需要添加的属性值  
    */
    public void addAttribute(String name, String value) { 
		try{
			// The serializer accepts attributes only while a start tag is still open, that is,
			// before any text or child is written.
			xmlSerializer.attribute("", name, value);
		}catch(IOException e){  
			e.printStackTrace(); 
			return;
		} 
	}
    /**
	 * 将数据按照XML节点形式添加到xmlSerializer上 
	 * @param name 节点名称  
	 * @param value 节点值  
	 */
	public void addText(String name, String value){  
		// Writes a complete leaf element, such as <MsgID>value</MsgID>, in one call.
		try{  
			xmlSerializer.startTag("", name);  
			xmlSerializer.text(value);
			xmlSerializer.endTag("", name); 
		}catch(Exception e){  
			e.printStackTrace(); 
			return;
		}  
	}
    /**
    * 为本节点设置文本值.  
    * @param txt 文本值  
    */
    public void addText(String txt){  
		// Writes text into whichever element is currently open, so it must come after that
		// element's addTag and its attributes.
		try{  
			xmlSerializer.text(txt);
		}catch(Exception e){  
			e.printStackTrace(); 
			return;
		}  
	}
    
    public void surroundWithTag(String parentName) {  
    }
    /**
     * 结束一个xml标签
     * @param name 标签名
     */
	public void endTag(String name){
		try {
			xmlSerializer.endTag("", name);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    /**
    * 结束生成 XML.  
    */
    public void close() {
		// endDocument closes any elements still open, and flush pushes buffered output into
		// xmlWriter; without this, getXmlData can return incomplete text.
		try {  
			xmlSerializer.endDocument(); 
			xmlSerializer.flush();
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}
	}
    
    /**
     * 获取生成的 XML 的字符串形式
     * @return
     */
    public String getXmlData(){
    	// Logs the whole document at info level, then returns the writer's current contents; it
    	// can be called more than once.
    	Log.i("XmlMaker:getXmlData", "xmlResult:" + xmlWriter.toString());
    	return xmlWriter.toString();
    }
}
