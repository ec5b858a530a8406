/*
 * Parses an XML response and flattens the elements two levels below the root into the caller's map
 * as name-to-text pairs. The caller owns the map: entries are added to it and the same map is
 * returned, so a later element with the same name overwrites an earlier one.
 */
package com.torsazo.icoverairload.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLUtils {
	public static ServerResponseBean g_ResponseBean = null;

	public static Map<String, Object> parseResponse(byte[] responseResult,
			Map<String, Object> responseBean) {
		// Null or empty input returns null and leaves the map untouched.
		if (null != responseResult && responseResult.length > 0) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				try {
					factory.setFeature(
							"http://xml.org/sax/features/external-general-entities",
							false);
					factory.setFeature(
							"http://xml.org/sax/features/external-parameter-entities",
							false);
				} catch (ParserConfigurationException e) {
					// parser does not support these features; it keeps its defaults
				}
				DocumentBuilder db = factory.newDocumentBuilder();
				Document document = db.parse(new ByteArrayInputStream(
						responseResult));

				NodeList nl = document.getChildNodes();
				// An extra top-level node, such as a comment before the root element, makes this
				// count differ from one, and the method then returns null.
				if (nl.getLength() == 1) {
					Node rootNode = nl.item(0);
					NodeList rootNodeChildList = rootNode.getChildNodes();
					for (int i = 0; i < rootNodeChildList.getLength(); i++) {
						Node rootNodeChild = rootNodeChildList.item(i);
						NodeList childOfRootNodeChildList = rootNodeChild
								.getChildNodes();
						if (childOfRootNodeChildList.getLength() > 0) {
							for (int k = 0; k < childOfRootNodeChildList
									.getLength(); k++) {
								Node childOfRootNodeChild = childOfRootNodeChildList
										.item(k);
								String rootNodeChildNodeName = childOfRootNodeChild
										.getNodeName().trim();
								String textContent = null;
								// A text child means the root's child holds text, so its whole
								// text is stored under its own name (<a>1</a> gives a=1);
								// otherwise each element grandchild is stored under its own name
								// (<b><c>2</c></b> gives c=2).
								if ("#text".equals(rootNodeChildNodeName
										.trim())) {
									textContent = rootNodeChild
											.getTextContent();
									responseBean.put(
											rootNodeChild.getNodeName(),
											textContent);
								} else if (null != rootNodeChildNodeName
										&& !"".equals(rootNodeChildNodeName
												.trim())) {
									textContent = childOfRootNodeChild
											.getTextContent();
									responseBean
											.put(childOfRootNodeChild
													.getNodeName(),
													textContent);
								}
							}
						}
					}
				} else {
					return null;
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return responseBean;
		}
		return null;
	}

}
