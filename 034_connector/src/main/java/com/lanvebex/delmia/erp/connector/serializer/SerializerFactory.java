/*
 * Builds the serializer for the chosen format and class. JSON and XML each get their own
 * implementation, and any other constant throws UnsupportedOperationException.
 */
package com.lanvebex.delmia.erp.connector.serializer;

import com.lanvebex.delmia.erp.connector.serializer.json.JsonSerializer;
import com.lanvebex.delmia.erp.connector.serializer.xml.XmlSerializer;

public class SerializerFactory
{
    public static <T> ISerializer<T> Create(Serializer ser, Class<T> cls)
    {
        switch (ser)
        {
            case JSON:
                return new JsonSerializer<T>(cls);
            case XML:
                return new XmlSerializer<T>(cls);
            default:
                throw new UnsupportedOperationException();
        }
    }
}
