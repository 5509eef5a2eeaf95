/*
 * Declares a factory returning a typed serializer for a requested serializer kind.
 */
package com.lanvebex.delmia.apriso.connector.itf;

import com.lanvebex.delmia.apriso.connector.MessageSerializerType;

public interface IMessageSerializerFactory {
    <T> IMessageSerializer<T> Get(MessageSerializerType messageSerializerType);
}
