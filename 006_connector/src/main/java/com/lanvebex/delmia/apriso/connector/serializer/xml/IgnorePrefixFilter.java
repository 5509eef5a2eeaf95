/*
 * A SAX filter between an XMLReader and a downstream content handler that rewrites each element
 * event before passing it on. The namespace URI is replaced by the one given to the constructor,
 * and qualified names keep only the part after the prefix. Attributes whose qualified name starts
 * with xmlns are dropped. startElement and endElement run names through the same filterQName, so
 * matching tags stay paired.
 */
package com.lanvebex.delmia.apriso.connector.serializer.xml;

import com.google.common.base.Strings;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * This class is used to filter out prefixes when de-serializing XML data back into typed objects. This enables JAXB to properly de-serialize properties which are marked 
 * with prefixes.
 *
 */
public class IgnorePrefixFilter extends XMLFilterImpl 
{
	private static final XLogger _log = XLoggerFactory.getXLogger(IgnorePrefixFilter.class);

	private static final String _colon = ":";
	private static final String _xmlnsPrefix = "xmlns";
	private final String _xmlNs;
		
	public IgnorePrefixFilter(XMLReader reader, String nameSpace) 
	{
		super(reader);
		_xmlNs = nameSpace;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException 
	{
		// The incoming uri is ignored, so every element is reported in the constructor's
		// namespace, with attributes rebuilt by filterAttributes.
		super.startElement(_xmlNs, localName, filterQName(qName), filterAttributes(atts));
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(_xmlNs, localName, filterQName(qName));
	}

	private String filterQName(String qName) 
	{
		// "ns:Order" splits into ["ns", "Order"] and returns "Order", and a name with no colon
		// comes back unchanged. Only the second segment is kept, so "a:b:c" becomes "b".
		String[] split = qName.split(_colon);
		
		return split.length > 1 ? split[1] : qName;
	}

	private AttributesImpl filterAttributes(Attributes atts) 
	{
		AttributesImpl newAttributes = new AttributesImpl();
		
		for (int i = 0; i < atts.getLength(); i++) 
		{
			// When the reader is not namespace-aware, namespace declarations such as xmlns or
			// xmlns:ns arrive as plain attributes, so they are removed here. Every other attribute
			// is copied with the fixed namespace and a stripped qualified name.
			if (Strings.isNullOrEmpty(atts.getQName(i)) || !atts.getQName(i).startsWith(_xmlnsPrefix)) 
			{
				newAttributes.addAttribute(_xmlNs, atts.getLocalName(i), filterQName(atts.getQName(i)), atts.getType(i), atts.getValue(i));
			}
		}
		
		return newAttributes;
	}
}
