/*
 * Named resource that may hold a nested list of secondary resources.
 */
package com.lanvebex.delmia.erp.connector.entity;

import java.util.List;

public class Resource {
  public String Name;
  public List<Resource> SecondaryResources;

  public Resource(String name) {
    Name = name;
  }
}
