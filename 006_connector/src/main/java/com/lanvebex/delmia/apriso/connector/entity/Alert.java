/*
 * Work instruction with a show mode and a nullable confirmation-tracking flag.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Alert extends AbstractWorkInstruction
{
  public int ShowMode;
  public Boolean TrackConfirmation;
}
