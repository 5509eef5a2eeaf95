/*
 * Contract for turning objects of one type into strings and back.
 */
package com.lanvebex.delmia.erp.connector.serializer;

public interface ISerializer<T>
{
    String Serialize(T t);
    T Deserialize(String s);
}
