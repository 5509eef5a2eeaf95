/*
 * Chooses the text format that SerializerFactory builds a serializer for.
 */
package com.lanvebex.delmia.erp.connector.serializer;

public enum Serializer
{
    JSON,
    XML;
}
