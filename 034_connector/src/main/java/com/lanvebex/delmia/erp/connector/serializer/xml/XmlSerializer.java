package com.lanvebex.delmia.erp.connector.serializer.xml;

import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.serializer.ISerializer;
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
import java.util.Arrays;
import java.util.Optional;

import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

public class XmlSerializer<T> implements ISerializer<T>
{
    private static Log _log = new Log(XmlSerializer.class);
    private Class<T> _cls;

    public XmlSerializer(Class<T> cls)
    {
        if (cls == null) throw new IllegalArgumentException();
        _cls = cls;
    }

    @Override
    public String Serialize(T t)
    {
        _log.Entry(t);
        // Null input returns null. A marshalling failure is logged, and the method returns
        // null.
        if (t == null) return null;
        StringWriter writer = new StringWriter();
        try
        {
            if (_cls.isAnnotationPresent(XmlRootElement.class))
                JAXB.marshal(GetElement(t), writer);
            else
                MarshalWrapped(t, writer);
        }
        catch (Exception ex)
        {
            _log.Catch(ex);
            return null;
        }
        return writer.toString();
    }

    @Override
    public T Deserialize(String s)
    {
        _log.Entry(s);
        try
        {
            // Null or malformed input is logged and returns null.
            return _cls.isAnnotationPresent(XmlRootElement.class) ? JAXB.unmarshal(new StringReader(s), _cls) : UnmarshalWrapped(s);
        }
        catch (Exception ex)
        {
            _log.Catch(ex);
            return null;
        }
    }

    private String GetSchema(Class<T> cls)
    {
        Optional<Annotation> xmlSchema = Arrays.asList(cls.getPackage().getAnnotations()).stream().filter(a -> a.annotationType() == XmlSchema.class).findFirst();
        return xmlSchema.isPresent() ? ((XmlSchema) xmlSchema.get()).namespace() : null;
    }

    /**
     * With a namespace, t is wrapped in an element named after the class's simple name without its
     * "Type" suffix in that namespace, as the B2MML elements are named: ProductionScheduleType
     * becomes element ProductionSchedule. Without one, t is returned unwrapped only when its class is
     * a root element, and is wrapped in an element without namespace otherwise.
     */
    private Object GetElement(T t)
    {
        String ns = GetSchema(_cls);
        return Strings.isNullOrEmpty(ns) && _cls.isAnnotationPresent(XmlRootElement.class) ? t : new JAXBElement(new QName(ns, _cls.getSimpleName().replaceFirst("Type$", "")), _cls, t);
    }

    private T UnmarshalWrapped(String s) throws JAXBException
    {
        // A new JAXBContext is built on every call.
        JAXBContext jc = JAXBContext.newInstance(_cls);
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // Unmarshalling with a declared type does not check the root element's name.
        JAXBElement<T> root = unmarshaller.unmarshal(new StreamSource(new StringReader(s)), _cls);
        return root.getValue();
    }

    private void MarshalWrapped(T t, Writer writer) throws JAXBException
    {
        JAXBContext jc = JAXBContext.newInstance(_cls);
        Marshaller marshaller = jc.createMarshaller();
        marshaller.marshal(GetElement(t), writer);
    }
}
