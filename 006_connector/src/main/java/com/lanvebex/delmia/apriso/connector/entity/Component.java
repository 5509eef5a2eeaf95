/*
 * Product used with a quantity, a unit of measure and usage labels.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class Component extends Product
{
  public Double Quantity;
  public String UOM;
  public String Usage;
  public String LinkUsage;
}
