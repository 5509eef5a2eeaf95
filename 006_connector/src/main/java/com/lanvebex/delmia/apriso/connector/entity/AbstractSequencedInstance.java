/*
 * Adds sequence and tree-order text to a DS object instance.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public abstract class AbstractSequencedInstance extends DSObjectInstance
{
  public String Sequence;
  public String TreeOrder;
}
