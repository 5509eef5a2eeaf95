/*
 * Common resource fields: class, type, serial number, extensions, documents, group, reservation,
 * priority and symbolic id. Boxed Boolean and Integer fields start as null rather than false or
 * zero.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public abstract class AbstractResource extends DSObjectInstance
{
  public Boolean IsPreferred;
  public String Class;
  public ResourceType Type;
  public String SerialNo;
  public List<String> Extensions;
  public List<Document> Documents;
  public Integer GroupID;
  public Boolean IsReservedFromFirstStep;
  public Integer Priority;
  public String SymbolicId;
}
