package com.lanvebex.delmia.apriso.connector;

/**
 * Wire formats a message can be serialized to.
 */
public enum MessageSerializerType {
  JSON,
  XML
}
