/*
 * Base for sequenced work items that carry instruction text.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public abstract class AbstractWorkInstruction extends AbstractSequencedInstance
{
  public String Text;
}
