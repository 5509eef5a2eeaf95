/*
 * Converts objects to and from XML strings with JAXB. The element name comes from the class's
 * simple name, and the namespace from the package's XmlSchema annotation or, if there is none, the
 * package name. Serialize and Deserialize first cast the Type to a Class, then pick a path by an
 * annotation check. Every failure in either direction is logged and surfaces as a null result
 * rather than an exception.
 */
package com.lanvebex.delmia.apriso.connector.serializer.xml;

import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializer;
import com.google.common.base.Strings;

import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchema;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Optional;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;

public class JaxbSerializer<T> implements IMessageSerializer<T> {

	private static XLogger _log = XLoggerFactory.getXLogger(JaxbSerializer.class);

	/**
	 * Returns null for a null value or for a type that is not a Class. Marshalling errors are
	 * logged, not thrown, and null is returned.
	 */
	public String Serialize(T value, Type type) {
		_log.entry(value);
	
		if (value == null) {
			return null;
		}

		Class<T> typeClass = getClass(type);

		if (typeClass == null) {
			return null;
		}

		StringWriter writer = new StringWriter();

		try {
			// The annotation is looked up on the runtime class of the Type object, which is
			// java.lang.Class when a Class is passed, not on typeClass; that choice decides
			// between direct JAXB and the wrapped marshaller.
			if (type.getClass().isAnnotationPresent(XmlRootElement.class)) {
				JAXB.marshal(GetElement(value, typeClass), writer);
			} else {
				MarshalWrapped(value, writer, typeClass);
			}
		} catch (Exception e) {
			_log.catching(e);
			return null;
		} 

		return writer.toString();
	}

	@SuppressWarnings("unchecked")
	public T Deserialize(String value, Type type) {
		_log.entry(value);

		Class<T> typeClass = getClass(type);

		if (typeClass == null) {
			return null;
		}

		try {
			return type.getClass().isAnnotationPresent(XmlRootElement.class)
					? JAXB.unmarshal(value, typeClass)
					: UnmarshalWrapped(value, typeClass);
		} catch (Exception e) {
			_log.catching(e);
		} 

		return null;
	}

	public MessageSerializerType GetType() {
		return MessageSerializerType.XML;
	}

	@SuppressWarnings("unchecked")
	private Class<T> getClass(Type type) {
		try {
			// The erased cast to Class is still checked at runtime, so a ParameterizedType throws
			// ClassCastException here, which is logged and becomes null. A null type passes the
			// cast as null, and both callers then return null.
			return (Class<T>) type;
		} catch (Exception e) {
			_log.catching(e);
		} 

		return null;
	}

	private String GetSchema(Class<T> typeClass) {
		Optional<Annotation> xmlSchema = Arrays.asList(typeClass.getPackage().getAnnotations())
				.stream()
				.filter(x -> x.annotationType() == XmlSchema.class)
				.findFirst();

		// An XmlSchema namespace is used even when it is empty; without the annotation the package
		// name itself becomes the namespace, so a class in com.example.model gets namespace
		// "com.example.model".
		return xmlSchema.isPresent()
				? ((XmlSchema) xmlSchema.get()).namespace()
				: typeClass.getPackage().getName();
	}

	private Object GetElement(T value, Class<T> typeClass) {
		String namespace = GetSchema(typeClass);
		// The bare value goes to JAXB only when the namespace is empty and the class is a root
		// element. Otherwise it is wrapped in a JAXBElement named after the simple class name in
		// that namespace, so classes without XmlRootElement can still be marshalled.
		return Strings.isNullOrEmpty(namespace) && typeClass.isAnnotationPresent(XmlRootElement.class)
				? value
				: new JAXBElement<T>(new QName(namespace, typeClass.getSimpleName()), typeClass, value);
	}

	private T UnmarshalWrapped(String value, Class<T> typeClass) throws JAXBException {
		Unmarshaller unmarshaller = JAXBContext.newInstance(typeClass).createUnmarshaller();

		try {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// Namespace processing is off so prefixed names reach IgnorePrefixFilter as raw
			// qualified names to strip, and xmlns declarations reach it as attributes it can drop.
			parserFactory.setNamespaceAware(false);
			// Do not resolve external entities or DTDs
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = parserFactory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();

			// An empty namespace makes the filter re-emit every element and attribute with no
			// namespace before unmarshalling.
			XMLFilter filter = new IgnorePrefixFilter(xmlReader, "");
			filter.setContentHandler(unmarshaller.getUnmarshallerHandler());
			filter.setFeature("http://xml.org/sax/features/namespaces", false);

			StringWriter sw = new StringWriter();
			// An identity transform drives the filter over the input and writes the filtered
			// events back to a string. That string is then unmarshalled with typeClass as the
			// declared type, so the root element name need not match the class.
			TransformerFactory.newInstance().newTransformer().transform(
					new SAXSource(
							filter, new InputSource(
									new StringReader(value))), new StreamResult(sw));

			StreamSource source = new StreamSource(new StringReader(sw.toString()));
			JAXBElement<T> element = unmarshaller.unmarshal(source, typeClass);
			return element.getValue();
		} catch (Exception e) {
			_log.catching(e);
		}

		// Parsing, transforming and unmarshalling failures end here as null; only JAXBContext
		// creation can throw JAXBException to the caller.
		return null;
	}
	
	private void MarshalWrapped(T value, Writer writer, Class<T> typeClass) throws JAXBException {
		// A new JAXBContext is created on every call.
		JAXBContext jc = JAXBContext.newInstance(typeClass);
		Marshaller m = jc.createMarshaller();
		m.marshal(GetElement(value, typeClass), writer);
	}
}
