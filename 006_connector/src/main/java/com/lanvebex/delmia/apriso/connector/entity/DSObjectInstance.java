/*
 * DS object that also carries an instance identifier and an instance name.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public abstract class DSObjectInstance extends DSObject
{
  public String DSInstanceID;
  public String DSInstanceName;
}
