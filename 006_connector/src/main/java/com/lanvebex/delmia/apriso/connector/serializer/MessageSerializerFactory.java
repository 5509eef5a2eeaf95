/*
 * Maps a MessageSerializerType to a new serializer: JSON gives a JsonMessageSerializer, XML gives
 * a JaxbSerializer, and any other value throws IllegalArgumentException naming the type. Get
 * delegates to static Create, so each call returns a fresh instance.
 */
package com.lanvebex.delmia.apriso.connector.serializer;

import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializer;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializerFactory;
import com.lanvebex.delmia.apriso.connector.serializer.json.JsonMessageSerializer;
import com.lanvebex.delmia.apriso.connector.serializer.xml.JaxbSerializer;

public final class MessageSerializerFactory implements IMessageSerializerFactory {
    private static final String InvalidSerializerTypeError = "Unsupported serializer type: %s";

    @Override
    public <T> IMessageSerializer<T> Get(MessageSerializerType type) {
        return Create(type);
    }

    public static <T> IMessageSerializer<T> Create(MessageSerializerType type) {
        // A null type makes the switch throw NullPointerException before any case is tried.
        switch (type) {
        case JSON:
            return new JsonMessageSerializer<T>();
        case XML:
            return new JaxbSerializer<T>();
        default:
            throw new IllegalArgumentException(String.format(InvalidSerializerTypeError, type));
        }
    }
}
