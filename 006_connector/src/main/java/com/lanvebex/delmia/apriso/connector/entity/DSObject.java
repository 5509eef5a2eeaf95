/*
 * Base entity holding identifier, names, title, description and version, all unset by default; the
 * second constructor seeds only DSID.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class DSObject
{
  public String DSID;
  public String Name;
  public String DSName;
  public String Title;
  public String Description;
  public Version Version;

  public DSObject()
  {
  }

  public DSObject(final String dsid)
  {
    DSID = dsid;
  }
}
