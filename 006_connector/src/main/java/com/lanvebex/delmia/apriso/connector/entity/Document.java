/*
 * DS object describing an attached document by its format and URL location.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Document extends DSObject
{
  public String Format;
  public String URLLocation;
}
