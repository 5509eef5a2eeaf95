/*
 * Product instance with nullable lot-tracking and serial-tracking flags.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class Product extends DSObjectInstance
{
  public Boolean IsLotTracked;
  public Boolean IsSerialTracked;
}
