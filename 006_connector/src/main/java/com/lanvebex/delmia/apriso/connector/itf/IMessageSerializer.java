/*
 * Declares conversion of a message to and from a string for a given reflective Type, and reports
 * its serializer kind.
 */
package com.lanvebex.delmia.apriso.connector.itf;

import com.lanvebex.delmia.apriso.connector.MessageSerializerType;

import java.lang.reflect.Type;

public interface IMessageSerializer<T> {
    String Serialize(T message, Type type);
    T Deserialize(String message, Type type);
    MessageSerializerType GetType();
}
