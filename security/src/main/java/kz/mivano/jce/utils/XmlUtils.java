/*
 * Converts XML between text and DOM and finds the XML-DSig Signature element. parseXml builds a
 * namespace-aware document, which getSignatureElement needs because it searches by namespace URI.
 * documentToString writes a document back to text through an identity transform.
 */
package kz.mivano.jce.utils;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xml.security.utils.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class XmlUtils
{
	public static Document parseXml(String xmlString) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, parsed elements carry no namespace URI, so the
		// getElementsByTagNameNS lookup in getSignatureElement would find nothing.
		factory.setNamespaceAware(true);
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");

		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlString)));
	}

	public static String documentToString(Document document) throws Exception
	{
		StringWriter writer = new StringWriter();
		// newTransformer() with no stylesheet copies the DOM unchanged into the writer.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));

		return writer.toString();
	}

	/**
	 * Элемент Signature (http://www.w3.org/2000/09/xmldsig#) документа
	 */
	public static Element getSignatureElement(Document document)
	{
		// item(0) gives the first Signature element in document order, or null when the document
		// has none.
		return (Element) document.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_SIGNATURE).item(0);
	}
}
