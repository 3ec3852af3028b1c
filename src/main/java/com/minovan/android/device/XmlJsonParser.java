/*
 * Converts a raw XML resource into a one-level JSONObject. Each direct child element of the root
 * becomes a key named after the element, mapped to an object of its attributes as strings. Text,
 * nested elements and the root's own attributes are ignored. Any failure prints a stack trace and
 * yields null.
 */
package com.minovan.android.device;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class XmlJsonParser {
	public static JSONObject loadXmlAsJson(Context context, int resid) {
		try {
			InputStream is = context.getResources().openRawResource(resid);
			if (is != null) {
				return parseXml(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * External entities are turned off where the parser supports it, and the finally block closes
	 * the given stream on every path.
	 */
	private static JSONObject parseXml(InputStream is) {
		DocumentBuilderFactory domFactory = DocumentBuilderFactory
				.newInstance();
		try {
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features; keep its defaults
		}

		try {
			DocumentBuilder dbuilder = domFactory.newDocumentBuilder();
			Document doc = dbuilder.parse(is);
			Element root = doc.getDocumentElement();
			NodeList childNodes = root.getChildNodes();
			JSONObject jsonroot = new JSONObject();
			// Example: <config><pay id="3" mode="a"/></config> gives
			// {"pay":{"id":"3","mode":"a"}}; a later element with the same name replaces the
			// earlier one.
			for (int i = 0; i < childNodes.getLength(); i++) {
				JSONObject jsonobj = new JSONObject();
				// Text and comment nodes between elements are skipped.
				if (childNodes.item(i) instanceof Element) {
					Element element = (Element) childNodes.item(i);
					NamedNodeMap attributes = element.getAttributes();
					int attributeCount = attributes.getLength();
					for (int j = 0; j < attributeCount; j++) {
						Node attribute = attributes.item(j);
						jsonobj.put(attribute.getNodeName(), attribute.getNodeValue());
					}
					jsonroot.put(element.getNodeName(), jsonobj);
				}
			}
			return jsonroot;
		} catch (IOException e) {
			e.printStackTrace();

		} catch (SAXException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
